/*
 * Builds network-only request objects that send a MediaHeaderRequest to one of five server
 * endpoints. Each public method returns an anonymous NetworkBoundResource: createCall picks the
 * endpoint, while the storage hooks read nothing, store nothing and return false for
 * isOfflineModel. HeaderShopViewModel passes these objects to its builderRepository together with
 * updateMediaData.
 */
package com.solnoria.android.ui.header_shop

import solnoria.com.core_app.api.response.BaseHeaderMediaResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeaderRequest
import io.reactivex.Flowable
import retrofit2.Response

/**
 * Holds no state, so one instance can serve every call. The five methods differ only in the
 * endpoint named inside createCall.
 */
class HeaderShopRepository {

    /**
     * The request is captured by the returned object, and getServerAPI is reached only through
     * createCall. Calling this method alone builds the object without contacting the server.
     */
    fun updateShopAvatar(request: MediaHeaderRequest): NetworkBoundResource<BaseHeaderMediaResponse<Any>> {
        return object : NetworkBoundResource<BaseHeaderMediaResponse<Any>>() {

            /**
             * Returns null because no cached copy of this response is kept to load.
             */
            override fun loadFromDb(): Flowable<BaseHeaderMediaResponse<Any>>? {
                return null
            }

            /**
             * Returns the body wrapped in a Retrofit Response, so whoever consumes the Flowable
             * can see both the status code and the body.
             */
            override fun createCall(): Flowable<Response<BaseHeaderMediaResponse<Any>>> {
                return BaseDependencies.getServerAPI().updateShopAvatarNew(request)
            }

            /**
             * Empty, so the server's reply is not persisted here.
             */
            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }
    /**
     * Same shape as updateShopAvatar, but sends the request to updateShopBannerNew.
     */
    fun updateShopBanner(request: MediaHeaderRequest): NetworkBoundResource<BaseHeaderMediaResponse<Any>> {
        return object : NetworkBoundResource<BaseHeaderMediaResponse<Any>>() {

            override fun loadFromDb(): Flowable<BaseHeaderMediaResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseHeaderMediaResponse<Any>>> {
                return BaseDependencies.getServerAPI().updateShopBannerNew(request)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }


    /**
     * Same shape again; only createCall differs, and it calls updateShopBackgroundNew.
     */
    fun updateShopBackground(request: MediaHeaderRequest): NetworkBoundResource<BaseHeaderMediaResponse<Any>> {
        return object : NetworkBoundResource<BaseHeaderMediaResponse<Any>>() {

            override fun loadFromDb(): Flowable<BaseHeaderMediaResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseHeaderMediaResponse<Any>>> {
                return BaseDependencies.getServerAPI().updateShopBackgroundNew(request)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }


    /**
     * Calls updateMeAvatar instead of a shop endpoint; every other hook matches the shop variants.
     */
    fun updateMeAvatar(request: MediaHeaderRequest): NetworkBoundResource<BaseHeaderMediaResponse<Any>> {
        return object : NetworkBoundResource<BaseHeaderMediaResponse<Any>>() {

            override fun loadFromDb(): Flowable<BaseHeaderMediaResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseHeaderMediaResponse<Any>>> {
                return BaseDependencies.getServerAPI().updateMeAvatar(request)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }

    /**
     * Calls updateMeBanner. Any change to the shared hooks must be repeated in all five copies.
     */
    fun updateMeBanner(request: MediaHeaderRequest): NetworkBoundResource<BaseHeaderMediaResponse<Any>> {
        return object : NetworkBoundResource<BaseHeaderMediaResponse<Any>>() {

            override fun loadFromDb(): Flowable<BaseHeaderMediaResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseHeaderMediaResponse<Any>>> {
                return BaseDependencies.getServerAPI().updateMeBanner(request)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }

}
