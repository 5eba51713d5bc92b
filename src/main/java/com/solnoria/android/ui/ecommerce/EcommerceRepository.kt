/*
 * Builds one network-only NetworkBoundResource for each of four lists: stores, categories,
 * discount codes and products. Each resource's createCall reads marketType and the id fields when
 * it runs, not when the resource is built, and picks the matching endpoint from groupAPI,
 * marketAPI or consignAPI. None of the resources keeps a local copy, because isOfflineModel is
 * false, loadFromDb returns null and saveCallResult does nothing. Every result therefore comes
 * straight from the response, so set marketType and the ids before the call starts.
 */
package com.solnoria.android.ui.ecommerce

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.data.model.group.Store
import solnoria.com.core_app.utils.value

import com.solnoria.android.Dependencies
import com.solnoria.android.ui.main.group.products.MarketType

import io.reactivex.Flowable

import java.math.BigDecimal

import retrofit2.Response

/**
 * The four constructor values are mutable and are read each time a call is created. GROUP branches
 * use groupId, and the other request branches use shopUserId. Only BROKER branches also send
 * brokerUserId.
 */
class EcommerceRepository(var marketType: MarketType,
                          var groupId: Int?,
                          var shopUserId: Int?,
                          var brokerUserId: Int?) {

    /**
     * page and search pass through unchanged to every branch that sends a request.
     */
    fun getStores(page: Int, search: String?): NetworkBoundResource<BasePagingResponse<List<Store>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<Store>>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BasePagingResponse<List<Store>>>> {
                return when (marketType) {
                    MarketType.GROUP -> BaseDependencies.groupAPI.getStore(groupId.value(), page, search)
                    MarketType.AFFILIATE -> Dependencies.marketAPI.getShopStore(shopUserId.value(), page, search)
                    // CONSIGN has no store endpoint here, so its stream fails at once with a bare
                    // Throwable and no request is made.
                    MarketType.CONSIGN -> Flowable.error(Throwable())
                    MarketType.ECOMMERCE -> Dependencies.marketAPI.getStore(shopUserId.value(), page, search)
                    MarketType.BROKER -> Dependencies.marketAPI.getStore(shopUserId.value(), page, search, brokerUserId)
                }
            }

            /**
             * Left empty because nothing is stored; with loadFromDb returning null there is no
             * cached copy to refresh.
             */
            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<Store>>>? = null
        }
    }

    /**
     * Unlike the store and discount-code lists, CONSIGN has a category endpoint here, so all five
     * market types send a request. proType and cateId are forwarded as given, including null.
     */
    fun getCategories(proType: Int?, cateId: Int?): NetworkBoundResource<BaseResponse<List<Topic>>> {
        return object : NetworkBoundResource<BaseResponse<List<Topic>>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<List<Topic>>>> {
                return when (marketType) {
                    MarketType.GROUP -> BaseDependencies.groupAPI.getCategory(groupId.value(), proType, cateId)
                    MarketType.AFFILIATE -> Dependencies.marketAPI.getShopCategory(shopUserId.value(), proType, cateId)
                    MarketType.CONSIGN -> BaseDependencies.consignAPI.getConsignCategory(shopUserId.value(), proType, cateId)
                    MarketType.ECOMMERCE -> Dependencies.marketAPI.getCategory(shopUserId.value(), proType, cateId)
                    MarketType.BROKER -> Dependencies.marketAPI.getCategory(shopUserId.value(), proType, cateId, brokerUserId)
                }
            }

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<Topic>>>? = null

        }
    }

    /**
     * userId and page default to null and are forwarded as is to each request branch.
     */
    fun getDiscountCode(userId: Int? = null, page: Int? = null): NetworkBoundResource<BaseResponse<List<BusinessDiscountCode>>> {
        return object : NetworkBoundResource<BaseResponse<List<BusinessDiscountCode>>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<List<BusinessDiscountCode>>>> {
                return when (marketType) {
                    MarketType.GROUP -> BaseDependencies.groupAPI.getDiscountCode(
                            groupId.value(), userId, page
                    )
                    // As with stores, CONSIGN emits an error immediately instead of requesting
                    // discount codes.
                    MarketType.CONSIGN -> Flowable.error(Throwable())
                    MarketType.AFFILIATE -> Dependencies.marketAPI.getShopDiscountCode(
                        shopUserId.value(), userId, page
                    )
                    MarketType.ECOMMERCE -> Dependencies.marketAPI.getDiscountCode(
                            shopUserId.value(), userId, page
                    )
                    MarketType.BROKER -> Dependencies.marketAPI.getDiscountCode(
                        shopUserId.value(), userId, page, brokerUserId)
                }
            }

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<BusinessDiscountCode>>>? = null
        }
    }

    /**
     * Accepts each filter under its own name and under the names the market screens use. The local
     * vals below shadow the parameters, so the request object captures only the merged values.
     */
    fun getProducts(proType: Int? = null,
                    proCate: Int? = null,
                    costFrom: BigDecimal? = null,
                    costTo: BigDecimal? = null,
                    typeSaleOff: Int? = null,
                    proBuy: Int? = null,
                    proQuality: Int? = null,
                    page: Int? = null,
                    userId: Int? = null,
                    perPage: Int? = 20,
                    search: String? = null,
                    // The names the market screens pass for the same filters.
                    saleOffType: Int? = null, isOnSale: Int? = null, sale_off: Int? = null, topic_id: Int? = null,
                    priceFrom: BigDecimal? = null, priceTo: BigDecimal? = null, proStatus: Int? = null, creId: Int? = null,
                    filter: Int? = null, id: Int? = null, hotFlag: Int? = null, orderBy: Int? = null): NetworkBoundResource<BaseResponse<List<Community>>> {
        // Each merge keeps the first parameter when it is non-null, so an alias only fills a gap
        // and never overrides it.
        val proCate = proCate ?: topic_id
        val costFrom = costFrom ?: priceFrom
        val costTo = costTo ?: priceTo
        // Names are tried left to right and the first non-null one wins. For example, with
        // typeSaleOff and saleOffType null and isOnSale = 1, the request sends 1 even if sale_off
        // is 0.
        val typeSaleOff = typeSaleOff ?: saleOffType ?: isOnSale ?: sale_off
        // newest (1) / best selling (2) go in the pro_buy slot
        val proBuy = proBuy ?: filter ?: id ?: hotFlag ?: orderBy
        val proQuality = proQuality ?: proStatus
        val userId = userId ?: creId
        return object : NetworkBoundResource<BaseResponse<List<Community>>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<List<Community>>>> {
                // search reaches only the ECOMMERCE and BROKER endpoints, and GROUP, AFFILIATE and
                // CONSIGN drop it. perPage goes to every branch and is 20 unless the caller
                // overrides it, even with an explicit null.
                return when (marketType) {
                    MarketType.GROUP -> BaseDependencies.groupAPI.getProduct(groupId.value(), proType, proCate, costFrom, costTo, typeSaleOff, proBuy, proQuality, page, userId, perPage)
                    MarketType.AFFILIATE -> Dependencies.marketAPI.getShopProduct(shopUserId.value(), proType, proCate, costFrom, costTo, typeSaleOff, proBuy, proQuality, page, userId, perPage)
                    MarketType.CONSIGN -> BaseDependencies.consignAPI.getConsignProduct(shopUserId.value(), proType, proCate, costFrom, costTo, typeSaleOff, proBuy, proQuality, page, userId, perPage)
                    // ECOMMERCE names search, which skips the positional slot that BROKER fills
                    // with brokerUserId.
                    MarketType.ECOMMERCE -> Dependencies.marketAPI.getProduct(shopUserId.value(), proType, proCate, costFrom, costTo, typeSaleOff, proBuy, proQuality, page, userId, perPage, search = search)
                    MarketType.BROKER -> Dependencies.marketAPI.getProduct(shopUserId.value(), proType, proCate, costFrom, costTo, typeSaleOff, proBuy, proQuality, page, userId, perPage, brokerUserId, search)
                }
            }

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<Community>>>? = null
        }
    }
}
