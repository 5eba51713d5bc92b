/*
 * Builds network-only NetworkBoundResource objects for the product detail screen: the product
 * detail, liking a product, product and shop review statistics, and product reviews. Each object
 * calls one ServerAPI method in createCall, returns null from loadFromDb, reports isOfflineModel
 * as false and leaves saveCallResult empty. No local data is supplied or saved here. Each method
 * call creates a new resource object, so callers get a fresh request every time.
 */
package com.solnoria.android.ui.detail_product

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.product_detail.ProductDetail
import solnoria.com.core_app.data.model.product_detail.ReviewProduct
import solnoria.com.core_app.data.model.product_detail.StatisticReview

import io.reactivex.Flowable

class DetailProductRepository {
    /**
     * afId and depositId are nullable and are passed unchanged to the API call.
     */
    fun getProductDetail(id: Long, afId: String?, depositId: Int?) = object :
        NetworkBoundResource<BaseResponse<ProductDetail>>() {
        override fun createCall() =
            BaseDependencies.getServerAPI().getProductDetail(id, afId, depositId)
        override fun loadFromDb(): Flowable<BaseResponse<ProductDetail>>? = null
        override fun isOfflineModel(): Boolean = false
        // Left empty: with loadFromDb returning null, there is no local copy to update.
        override fun saveCallResult(data: Any) {
        }
    }

    /**
     * The response is typed BaseResponse<Any>, so callers get no specific model for the reply.
     */
    fun like(id: Long) = object :
        NetworkBoundResource<BaseResponse<Any>>() {
        override fun createCall() =
            BaseDependencies.getServerAPI().likeProducts(id)
        override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null
        override fun isOfflineModel(): Boolean = false
        override fun saveCallResult(data: Any) {
        }
    }

    /**
     * The product id is a Long here, while getShopStatistic takes an Int shop id. Both return the
     * same StatisticReview type.
     */
    fun getProductStatistic(productId: Long) = object :
        NetworkBoundResource<BaseResponse<StatisticReview>>() {
        override fun createCall() =
            BaseDependencies.getServerAPI().getProductStatistic(productId)

        override fun loadFromDb(): Flowable<BaseResponse<StatisticReview>>? = null
        override fun isOfflineModel(): Boolean = false
        override fun saveCallResult(data: Any) {
        }
    }

    fun getShopStatistic(shopId: Int) = object :
        NetworkBoundResource<BaseResponse<StatisticReview>>() {
        override fun createCall() =
            BaseDependencies.getServerAPI().getShopStatistic(shopId)

        override fun loadFromDb(): Flowable<BaseResponse<StatisticReview>>? = null
        override fun isOfflineModel(): Boolean = false
        override fun saveCallResult(data: Any) {
        }
    }

    /**
     * Fetches the reviews for one product by its Long id, again without local caching.
     */
    fun getReviewProduct(productId: Long) = object :
        NetworkBoundResource<BaseResponse<ReviewProduct>>() {
        override fun createCall() =
            BaseDependencies.getServerAPI().getReviewProduct(productId)

        override fun loadFromDb(): Flowable<BaseResponse<ReviewProduct>>? = null
        override fun isOfflineModel(): Boolean = false
        override fun saveCallResult(data: Any) {
        }
    }
}
