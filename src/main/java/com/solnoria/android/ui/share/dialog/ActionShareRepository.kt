/*
 * Five share-related API calls are each wrapped in an anonymous NetworkBoundResource that only
 * ever talks to the network. In every resource, loadFromDb returns null and saveCallResult keeps
 * nothing, so createCall is the only source of data. Each method captures its arguments and
 * returns the resource without running it. shareAPI is called only from inside createCall, so no
 * request starts until the caller's runner invokes createCall.
 */
package com.solnoria.android.ui.share.dialog

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.share.DataUpdateThumbnail
import solnoria.com.core_app.data.model.share.DataUploadThumbnail
import solnoria.com.core_app.data.model.share.ShareLink
import io.reactivex.Flowable
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * Has no fields, so one instance can build any number of resources, and those resources are
 * independent of each other.
 */
class ActionShareRepository {

    /**
     * Every argument is forwarded to shareAPI.getShareLink unchanged and in the same order. A null
     * from is passed on as null.
     */
    fun getShareLink(id: Int, type: Int, alias: String, type_link: String, from: Int?): NetworkBoundResource<BaseResponse<ShareLink>> {
        return object : NetworkBoundResource<BaseResponse<ShareLink>>() {

            override
            /**
             * Returning false here, together with the null loadFromDb below, leaves the live call
             * as the only thing this resource can provide.
             */
            fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<ShareLink>>> {
                return BaseDependencies.shareAPI.getShareLink(id, type, alias, type_link, from)
            }

            override
            fun loadFromDb(): Flowable<BaseResponse<ShareLink>>? {
                return null
            }

            /**
             * Left empty on purpose, because this resource keeps nothing locally once the call
             * completes.
             */
            override fun saveCallResult(data: Any) {

            }
        }
    }

    /**
     * The multipart body arrives fully built from ActionShareViewModel.uploadThumbnail, with
     * image, id and type parts, and is sent exactly as received.
     */
    fun uploadImageThumbnail(multipart: MultipartBody): NetworkBoundResource<BaseResponse<DataUploadThumbnail>> {
        return object : NetworkBoundResource<BaseResponse<DataUploadThumbnail>>() {

            override
            fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<DataUploadThumbnail>>> {
                return BaseDependencies.shareAPI.uploadImageThumbnail(multipart)
            }

            override
            fun loadFromDb(): Flowable<BaseResponse<DataUploadThumbnail>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }
        }
    }

    /**
     * The path is sent as a plain string and no file is attached. Uploading a file goes through
     * uploadImageThumbnail instead.
     */
    fun updateImageThumbnail(id: Int, path: String, type: Int): NetworkBoundResource<BaseResponse<DataUpdateThumbnail>> {
        return object : NetworkBoundResource<BaseResponse<DataUpdateThumbnail>>() {

            override
            fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<DataUpdateThumbnail>>> {
                return BaseDependencies.shareAPI.updateImageThumbnail(id, path, type)
            }

            override
            fun loadFromDb(): Flowable<BaseResponse<DataUpdateThumbnail>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * The payload is typed Any because the caller only needs to know that the call finished.
     */
    fun deleteImageThumbnail(id: Int, type: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {

            override
            fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.shareAPI.deleteImageThumbnail(id, type)
            }

            override
            fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }
        }
    }

    /**
     * The parameter order is type, id, source, which matches shareAPI.pushShareNotify. The view
     * model passes its arguments in this same order.
     */
    fun pushNotifyShare(type: Int, id: Int, source: String): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {

            override
            fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.shareAPI.pushShareNotify(type, id, source)
            }

            override
            fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }
}
