/*
 * Network-only resource for one page of followers. createCall asks the shared server API for that
 * page, and the other overrides switch off offline mode and the database path.
 */
package com.solnoria.android.ui.timeline_video

import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.timeline_video.Follower

import io.reactivex.Flowable

import retrofit2.Response

class TimeLineVideoRepositoryGetFollowerTimeLineVideoCall(private val page: Int) : NetworkBoundResource<BaseResponse<BaseLoadNext<List<Follower>>>>() {
    override fun createCall(): Flowable<Response<BaseResponse<BaseLoadNext<List<Follower>>>>> =
            BaseDependencies.getServerAPI().getFollowerTimeLineVideo(page)

    override fun isOfflineModel(): Boolean = false

    /**
     * There is no local cache here: null means nothing is loaded from a database, and
     * saveCallResult below discards every response.
     */
    override fun loadFromDb(): Flowable<BaseResponse<BaseLoadNext<List<Follower>>>>? = null

    override fun saveCallResult(data: Any) {}
}
