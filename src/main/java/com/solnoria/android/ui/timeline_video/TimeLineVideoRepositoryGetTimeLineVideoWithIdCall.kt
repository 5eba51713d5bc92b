/*
 * Network-only resource for a page of timeline videos selected by user and shop, with no offline
 * model and no database load or save.
 */
package com.solnoria.android.ui.timeline_video

import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo

import io.reactivex.Flowable

import retrofit2.Response

class TimeLineVideoRepositoryGetTimeLineVideoWithIdCall(private val page: Int, private val datePage: Long, private val userId: Int, private val shopId: Int) : NetworkBoundResource<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>() {
    /**
     * Unlike the map-based call, every argument goes to getTimeLineVideoWithId unchanged, so zero
     * or negative userId and shopId are still sent.
     */
    override fun createCall(): Flowable<Response<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>> = BaseDependencies.getServerAPI().getTimeLineVideoWithId(page, datePage, userId, shopId)

    override fun isOfflineModel(): Boolean = false

    override fun loadFromDb(): Flowable<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>? = null

    override fun saveCallResult(data: Any) {}
}
