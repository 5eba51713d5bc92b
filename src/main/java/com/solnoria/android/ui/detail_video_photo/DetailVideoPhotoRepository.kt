/*
 * Builds network-only loaders for photo and video details, group image and video details, and like
 * actions. Each method returns a new anonymous NetworkBoundResource whose createCall picks a
 * server or group API endpoint from the arguments. The other three overrides are the same
 * everywhere: loadFromDb returns null, saveCallResult does nothing and isOfflineModel returns
 * false. The API lookup sits inside createCall, so the methods here only build the resource and
 * make no request themselves. The class keeps no state of its own.
 */
package com.solnoria.android.ui.detail_video_photo

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.business_detail.detail_image.DetailPhoto
import solnoria.com.core_app.data.model.business_detail.detail_video.DetailVideo
import solnoria.com.core_app.data.model.detail_video_photo.DetailVideoPhoto
import io.reactivex.Flowable
import retrofit2.Response

/**
 * Has no fields, so each call returns an independent resource and the methods can be called in any
 * order.
 */
class DetailVideoPhotoRepository {

    /**
     * isVideo picks the endpoint, and both endpoints are typed to DetailVideoPhoto, so the caller
     * handles one response type. For example, getDetail(42) calls getDetailPhoto(42), and
     * getDetail(42, true) calls getDetailVideo(42).
     */
    fun getDetail(id: Int, isVideo: Boolean = false): NetworkBoundResource<BaseResponse<DetailVideoPhoto>> {
        return object : NetworkBoundResource<BaseResponse<DetailVideoPhoto>>() {
            /**
             * Returns null, so no locally stored copy is offered. Every resource in this class
             * does the same.
             */
            override fun loadFromDb(): Flowable<BaseResponse<DetailVideoPhoto>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<DetailVideoPhoto>>> {
                return if (isVideo) BaseDependencies.getServerAPI().getDetailVideo(id) else
                    BaseDependencies.getServerAPI().getDetailPhoto(id)
            }

            /**
             * Left empty, so the fetched response is not saved anywhere.
             */
            override fun saveCallResult(data: Any) {

            }

            /**
             * Returns false, which reports this resource as not an offline model. Every resource
             * here does the same.
             */
            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }

    /**
     * Uses the group API instead of the server API and passes groupId before id. It returns the
     * same DetailVideoPhoto type as getDetail.
     */
    fun getDetailGroupNewsImage(groupId: Int, id: Int): NetworkBoundResource<BaseResponse<DetailVideoPhoto>> {
        return object : NetworkBoundResource<BaseResponse<DetailVideoPhoto>>() {
            override fun loadFromDb(): Flowable<BaseResponse<DetailVideoPhoto>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<DetailVideoPhoto>>> {
                return BaseDependencies.getGroupAPI().getDetailGroupImageNews(groupId, id)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }

    /**
     * Only id, style and page reach the request. The result is typed DetailPhoto, not
     * DetailVideoPhoto.
     */
    fun getDetailImage(id: Int, isVideo: Boolean = false, style: Int, page: Int): NetworkBoundResource<BaseResponse<DetailPhoto>> {
        return object : NetworkBoundResource<BaseResponse<DetailPhoto>>() {
            override fun loadFromDb(): Flowable<BaseResponse<DetailPhoto>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<DetailPhoto>>> {
                return BaseDependencies.getServerAPI().getDetailImage(id, style, page)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }

    /**
     * Group counterpart of getDetailImage. It passes groupId, id, style and page to the group API
     * in that order.
     */
    fun getDetailGroupImageNewsLib(groupId: Int, id: Int, style: Int, page: Int): NetworkBoundResource<BaseResponse<DetailPhoto>> {
        return object : NetworkBoundResource<BaseResponse<DetailPhoto>>() {
            override fun loadFromDb(): Flowable<BaseResponse<DetailPhoto>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<DetailPhoto>>> {
                return BaseDependencies.getGroupAPI().getDetailGroupImageNewsLib(groupId, id, style, page)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }


    /**
     * Forwards id, page and the tbl string unchanged to the server API. The result is typed
     * DetailVideo.
     */
    fun getDetailVideoV2(id: Int, page: Int, tbl: String): NetworkBoundResource<BaseResponse<DetailVideo>> {
        return object : NetworkBoundResource<BaseResponse<DetailVideo>>() {
            override fun loadFromDb(): Flowable<BaseResponse<DetailVideo>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<DetailVideo>>> {
                return BaseDependencies.getServerAPI().getDetailVideoV2(id, page, tbl)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }


    /**
     * Group counterpart of getDetailVideoV2, with groupId placed first in the argument order.
     */
    fun getDetailGroupVideo(groupId: Int, id: Int, page: Int, tbl: String): NetworkBoundResource<BaseResponse<DetailVideo>> {
        return object : NetworkBoundResource<BaseResponse<DetailVideo>>() {
            override fun loadFromDb(): Flowable<BaseResponse<DetailVideo>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<DetailVideo>>> {
                return BaseDependencies.getGroupAPI().getDetailGroupVideo(groupId, id, page, tbl)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }

    /**
     * Uses the same isVideo switch as getDetail: true calls likeVideos and false calls likeImages.
     * The body is typed Any, so callers get no specific payload type.
     */
    fun like(id: Int, isVideo: Boolean = false): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return if (isVideo) BaseDependencies.getServerAPI().likeVideos(id) else
                    BaseDependencies.getServerAPI().likeImages(id)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }

    /**
     * Always calls likeNews on the server API, with no image or video switch.
     */
    fun likeNews(id: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.getServerAPI().likeNews(id)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }

}
