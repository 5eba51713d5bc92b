/*
 * Builds paged video-list requests for shops, personal profiles and groups, each as a new
 * anonymous NetworkBoundResource that gets its data only from a server call. Every variant returns
 * null from loadFromDb, ignores saveCallResult and reports isOfflineModel as false, so nothing is
 * read from or written to a local store here. Only createCall differs: it picks the API endpoint
 * and passes the caller's ids and page through unchanged.
 */
package com.solnoria.android.ui.tab_detail

import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo
import com.solnoria.android.ui.timeline_video.TypeVideo
import io.reactivex.Flowable
import retrofit2.Response

class BusinessListVideoRepository{
    /**
     * Each call yields a new resource object that captures id and page, so loading the next page
     * needs another call with the next page value.
     */
    fun getListVideo(id:Long,page:Int) = object : NetworkBoundResource<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>(){
        override fun loadFromDb(): Flowable<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>? {
            return null
        }

        override fun createCall(): Flowable<Response<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>> {
            // The shop listing goes through serverAPI, while getGroupVideos goes through groupAPI
            // instead.
            return BaseDependencies.serverAPI.getShopListVideos(id,page)
        }

        override fun saveCallResult(data:Any) {
        }

        override fun isOfflineModel(): Boolean {
            return false
        }
    }

    fun getPersonalListVideo(id: Long, page:Int) = object : NetworkBoundResource<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>(){
        override fun loadFromDb(): Flowable<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>? {
            return null
        }

        override fun createCall(): Flowable<Response<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>> {
            return BaseDependencies.serverAPI.getPersonalListVideos(id,page)
        }

        override fun saveCallResult(data:Any) {
        }

        override fun isOfflineModel(): Boolean {
            return false
        }
    }

    /**
     * Unlike the other two methods, the ids here are Int rather than Long, and idVideo is sent as
     * a second key alongside groupId.
     */
    fun getGroupVideos(groupId:Int, idVideo: Int,  page: Int) = object : NetworkBoundResource<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>(){
        override fun loadFromDb(): Flowable<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>? {
            return null
        }

        override fun createCall(): Flowable<Response<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>> {
            // date is always 0 and tbl always NEWS_VIDEO; only groupId, idVideo and page vary
            // per call.
            return BaseDependencies.groupAPI.getVideos(groupId, idVideo, page, date = 0, tbl = TypeVideo.NEWS_VIDEO.value)
        }

        override fun saveCallResult(data: Any) {
        }

        override fun isOfflineModel(): Boolean {
            return false
        }
    }

}
