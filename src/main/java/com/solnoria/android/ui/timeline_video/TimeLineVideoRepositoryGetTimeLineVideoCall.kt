/*
 * Network-only resource that turns the video id, optional type, page and date into a string query
 * map for the server's timeline-video endpoint. Nothing is read from or written to a local
 * database.
 */
package com.solnoria.android.ui.timeline_video

import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo

import io.reactivex.Flowable

import retrofit2.Response

class TimeLineVideoRepositoryGetTimeLineVideoCall(private val videoId: Long, private val videoType: TypeVideo?, private val page: Int, private val datePage: Long) : NetworkBoundResource<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>() {
    override fun createCall(): Flowable<Response<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>> {
        val map = hashMapOf<String, String>()
        // Ids of 0 or less are left out; for example, videoId 0 with page 2 and date 0 sends only
        // page=2 and date=0, plus tbl when a type is given.
        if (videoId > 0)
            map["id"] = videoId.toString()
        // A null type sends no tbl key; otherwise the enum's string value is sent.
        videoType?.let {
            map["tbl"] = it.value
        }
        map["page"] = page.toString()
        // The date is always sent, even when it is zero.
        map["date"] = datePage.toString()
        return BaseDependencies.getServerAPI().getTimeLineVideo(map)
    }

    override fun isOfflineModel(): Boolean = false

    override fun loadFromDb(): Flowable<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>? = null

    override fun saveCallResult(data: Any) {}
}
