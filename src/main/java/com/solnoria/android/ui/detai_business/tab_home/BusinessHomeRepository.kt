/*
 * Wraps shop-detail server endpoints in NetworkBoundResource objects, so callers get a resource
 * instead of making the request themselves. Each method returns an anonymous subclass whose
 * createCall passes the method's captured arguments to BaseDependencies.serverAPI and returns its
 * Flowable of Retrofit Response. The repository keeps no state between methods. The logo and
 * banner uploads are the only methods with setup: they fill a multipart form builder before the
 * resource is created. The request is reached only through createCall, so NetworkBoundResource
 * decides when it runs.
 */
package com.solnoria.android.ui.detai_business.tab_home

import solnoria.com.core_app.api.request.UpdateBannerRequest
import solnoria.com.core_app.api.request.UpdateLogoRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.UserShop
import solnoria.com.core_app.data.model.business_detail.gallery_media.CollectionShopList
import solnoria.com.core_app.data.model.business_detail.gallery_media.ImageShopList
import solnoria.com.core_app.data.model.business_detail.gallery_media.ProductShopList
import solnoria.com.core_app.data.model.business_detail.gallery_media.VideoShopList

import io.reactivex.Flowable

import okhttp3.MultipartBody

import retrofit2.Response

class BusinessHomeRepository {

    // Get Shop Video
    fun getBusinessVideo(
        userID: Long,
        videoShop: Int?
    ): NetworkBoundResource<BaseResponse<VideoShopList>> {
        // The anonymous object captures userID and videoShop, so every createCall invocation sends
        // the same values.
        return object : NetworkBoundResource<BaseResponse<VideoShopList>>() {
            override fun createCall(): Flowable<Response<BaseResponse<VideoShopList>>> {
                return BaseDependencies.serverAPI.getBusinessVideo(userID, videoShop)
            }
        }
    }

    // Get Shop Image
    fun getBusinessImage(
        userID: Long,
        imageShop: Int?
    ): NetworkBoundResource<BaseResponse<ImageShopList>> {
        return object : NetworkBoundResource<BaseResponse<ImageShopList>>() {
            override fun createCall(): Flowable<Response<BaseResponse<ImageShopList>>> {
                return BaseDependencies.serverAPI.getBusinessImage(userID, imageShop)
            }
        }
    }

    // Get Shop Product Or Coupon
    fun getBusinessProductCoupon(
        userID: Long,
        productShop: Int? = null,
        couponShop: Int? = null
    ): NetworkBoundResource<BaseResponse<ProductShopList>> {
        return object : NetworkBoundResource<BaseResponse<ProductShopList>>() {
            override fun createCall(): Flowable<Response<BaseResponse<ProductShopList>>> {
                // Both filters default to null and are passed on unchanged, so a call that gives
                // only userID sends two nulls.
                return BaseDependencies.serverAPI.getBusinessProductCoupon(
                    userID,
                    productShop,
                    couponShop
                )
            }
        }
    }

    // Get Shop Collection
    fun getBusinessCollection(
        userID: Long,
        collectionShop: Int?
    ): NetworkBoundResource<BaseResponse<CollectionShopList>> {
        return object : NetworkBoundResource<BaseResponse<CollectionShopList>>() {
            override fun createCall(): Flowable<Response<BaseResponse<CollectionShopList>>> {
                return BaseDependencies.serverAPI.getBusinessCollection(userID, collectionShop)
            }
        }
    }

    // Get News Shop
    fun getNews(id: Long, page: Int, newsID: Long = 0): NetworkBoundResource<BaseResponse<News>> {
        return object : NetworkBoundResource<BaseResponse<News>>() {

            override fun createCall(): Flowable<Response<BaseResponse<News>>> {
                // newsID defaults to 0 and is sent as is, together with the page number.
                return BaseDependencies.serverAPI.getShopNews(id, page, newsID)
            }
        }
    }

    // Update Logo Shop
    fun updateLogo(logoRequest: UpdateLogoRequest): NetworkBoundResource<BaseResponse<Shop>> {
        // The builder is filled now, when updateLogo is called, but build runs inside createCall,
        // so each createCall makes a new MultipartBody from the same part.
        val builder = MultipartBody.Builder()
        // FORM sets the body's content type to multipart/form-data.
        builder.setType(MultipartBody.FORM)
        // If getLogo returns null, no part is added. OkHttp's build then throws
        // IllegalStateException when createCall runs, because a multipart body needs at least one
        // part.
        logoRequest.getLogo()?.let { builder.addPart(it) }
        return object : NetworkBoundResource<BaseResponse<Shop>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Shop>>> {
                return BaseDependencies.serverAPI.updateShopLogo(builder.build())
            }
        }
    }

    // Update Banner Shop
    fun updateBanner(bannerRequest: UpdateBannerRequest): NetworkBoundResource<BaseResponse<Shop>> {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        // Same order as updateLogo: a null banner leaves the builder empty, and build in
        // createCall then throws IllegalStateException.
        bannerRequest.getBanner()?.let { builder.addPart(it) }
        return object : NetworkBoundResource<BaseResponse<Shop>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Shop>>> {
                return BaseDependencies.serverAPI.updateShopBanner(builder.build())
            }
        }
    }

    /**
     * Takes only the id, with no page or filter argument, and forwards it unchanged to
     * getUserShop.
     */
    fun getUserShop(id: Long): NetworkBoundResource<BaseResponse<UserShop>> {
        return object : NetworkBoundResource<BaseResponse<UserShop>>() {
            override fun createCall(): Flowable<Response<BaseResponse<UserShop>>> {
                return BaseDependencies.serverAPI.getUserShop(id)
            }

        }
    }
}
