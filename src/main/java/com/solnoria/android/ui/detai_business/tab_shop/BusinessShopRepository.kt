/*
 * Builds network-only requests for a shop: uploading a new logo, uploading a new banner, and
 * loading the store's product listing. Each method returns an anonymous NetworkBoundResource in
 * which loadFromDb returns null, saveCallResult does nothing and isOfflineModel is false, so
 * results go from the server API to the caller without being cached. The upload methods assemble
 * the multipart form before the resource exists, and the body itself is built only when createCall
 * runs.
 */
package com.solnoria.android.ui.detai_business.tab_shop

import solnoria.com.core_app.api.request.UpdateBannerRequest
import solnoria.com.core_app.api.request.UpdateLogoRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.shop.ShopListProduct
import solnoria.com.core_app.utils.value

import io.reactivex.Flowable

import okhttp3.MultipartBody

import retrofit2.Response

class BusinessShopRepository  {

    fun updateLogo(logoRequest: UpdateLogoRequest): NetworkBoundResource<BaseResponse<Shop>> {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        // If the request has no logo part, the builder stays empty and OkHttp's build() throws
        // IllegalStateException inside createCall, because a multipart body needs at least one
        // part.
        logoRequest.getLogo()?.let { builder.addPart(it) }
        return object : NetworkBoundResource<BaseResponse<Shop>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Shop>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean = false

            override fun createCall(): Flowable<Response<BaseResponse<Shop>>> {
                return BaseDependencies.getServerAPI().updateShopLogo(builder.build())
            }
        }
    }

    fun updateBanner(bannerRequest: UpdateBannerRequest): NetworkBoundResource<BaseResponse<Shop>> {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        bannerRequest.getBanner()?.let { builder.addPart(it) }
        return object : NetworkBoundResource<BaseResponse<Shop>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Shop>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean = false

            override fun createCall(): Flowable<Response<BaseResponse<Shop>>> {
                return BaseDependencies.getServerAPI().updateShopBanner(builder.build())
            }
        }
    }

    /**
     * Takes afId before userId but passes userId before afId to the server API, so callers must
     * follow this signature rather than the API's order.
     */
    fun getShopStore(id : Long ,afId: String?, userId: Int?): NetworkBoundResource<BaseResponse<ShopListProduct>> {
        return object : NetworkBoundResource<BaseResponse<ShopListProduct>>() {

            override fun loadFromDb(): Flowable<BaseResponse<ShopListProduct>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean = false

            override fun createCall(): Flowable<Response<BaseResponse<ShopListProduct>>> {
                return BaseDependencies.getServerAPI().getShopStore(id, userId, afId.value())
            }
        }
    }
}
