/*
 * Builds, for each market request, a one-off NetworkBoundResource whose only data source is a
 * server call on BaseDependencies.serverAPI. In all seven builders loadFromDb returns null,
 * saveCallResult does nothing and isOfflineModel returns false, so nothing is read from or written
 * to local storage here. The view model hands each returned resource to its builderRepository,
 * which runs it and feeds a LiveData. Some calls delay their result by 300 ms; the others pass the
 * server Flowable through unchanged.
 */
package com.solnoria.android.ui.market

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.market.FilterProduct
import solnoria.com.core_app.data.model.market.MarketProductCategories
import solnoria.com.core_app.data.model.market.MarketProductTab
import io.reactivex.Flowable
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * Holds no state, so one instance can be shared and each method can be called repeatedly; every
 * call returns a fresh resource object.
 */
class MarketRepository {

    /**
     * Fetches the product tab with a 300 ms delay, unlike the add, remove and category-list calls
     * below.
     */
    fun getMarketProduct(): NetworkBoundResource<BaseResponse<MarketProductTab>> {
        return object : NetworkBoundResource<BaseResponse<MarketProductTab>>() {
            override fun createCall(): Flowable<Response<BaseResponse<MarketProductTab>>> {
                return BaseDependencies.serverAPI.getMarketProduct().delay(300, TimeUnit.MILLISECONDS)
            }

            /**
             * Null here means no cached copy is offered for this request.
             */
            override fun loadFromDb(): Flowable<BaseResponse<MarketProductTab>>? {
                return null
            }

            /**
             * Left empty because nothing from the response is persisted.
             */
            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Same shape as getMarketProduct but for the coupon tab, also with the 300 ms delay.
     */
    fun getMarketCoupon(): NetworkBoundResource<BaseResponse<MarketProductTab>> {
        return object : NetworkBoundResource<BaseResponse<MarketProductTab>>() {
            override fun createCall(): Flowable<Response<BaseResponse<MarketProductTab>>> {
                return BaseDependencies.serverAPI.getMarketCoupon().delay(300, TimeUnit.MILLISECONDS)
            }

            override fun loadFromDb(): Flowable<BaseResponse<MarketProductTab>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Chooses between two server overloads by url. An empty url queries by category id, which may
     * be null and is passed as is. A non-empty url queries that path instead and does not use id.
     * The filter fields and page go to both calls unchanged.
     */
    fun getMarketProductByCategory(id: Int?, filter: FilterProduct, url: String, page: Int): NetworkBoundResource<BaseResponse<MarketProductCategories>> {
        return object : NetworkBoundResource<BaseResponse<MarketProductCategories>>() {
            override fun createCall(): Flowable<Response<BaseResponse<MarketProductCategories>>> {
                // Example: url "" and page 2 take the id call with no delay; url
                // "market/coupons-saleoff" and page 1 take the url call with the 300 ms delay.
                return if (url.isEmpty())
                    // Only the first page is delayed; later pages are emitted as soon as the
                    // server answers.
                    if (page == 1)
                        BaseDependencies.serverAPI.getMarketProductByCategory(id, filter.status, filter.order, filter.saleoff, filter.bansi, filter.price_from, filter.price_to, page).delay(300, TimeUnit.MILLISECONDS)
                    else
                        BaseDependencies.serverAPI.getMarketProductByCategory(id, filter.status, filter.order, filter.saleoff, filter.bansi, filter.price_from, filter.price_to, page)
                else
                    if (page == 1)
                        BaseDependencies.serverAPI.getMarketProductByCategory(url, filter.status, filter.order, filter.saleoff, filter.bansi, filter.price_from, filter.price_to, page).delay(300, TimeUnit.MILLISECONDS)
                    else
                        BaseDependencies.serverAPI.getMarketProductByCategory(url, filter.status, filter.order, filter.saleoff, filter.bansi, filter.price_from, filter.price_to, page)
            }

            override fun loadFromDb(): Flowable<BaseResponse<MarketProductCategories>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Sends the id to the server to add that product; the response body is typed as Any and is not
     * inspected here.
     */
    fun addMarketProduct(id: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.addMarketProduct(id)
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Counterpart of addMarketProduct for removal; the two results go to separate LiveData in the
     * view model.
     */
    fun removeMarketProduct(id: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.removeMarketProduct(id)
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Returns coupon category topics with no delay.
     */
    fun getCategoryCoupon(): NetworkBoundResource<BaseResponse<List<Topic>>> {
        return object : NetworkBoundResource<BaseResponse<List<Topic>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<List<Topic>>>> {
                return BaseDependencies.serverAPI.getCategoryCoupon()
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<Topic>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Fetches the child topics of category id through the market-specific endpoint.
     */
    fun getChildrenCategory(id: Int): NetworkBoundResource<BaseResponse<List<Topic>>> {
        return object : NetworkBoundResource<BaseResponse<List<Topic>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<List<Topic>>>> {
                return BaseDependencies.serverAPI.getChildrenCategoryMarket(id)
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<Topic>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }
}
