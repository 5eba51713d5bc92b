/*
 * Retrofit endpoints for a shop's ecommerce tabs: categories, vouchers, products, stores and which
 * tabs to show. The first group fills the {user_id} path segment and accepts an optional broker
 * id. The getShop group fills {shopUserId} in the consignment paths and takes no broker. Retrofit
 * leaves out any @Query argument that is null, so parameters defaulting to null drop that filter
 * from the URL.
 */
package com.solnoria.android.api

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.data.model.group.Store

import com.solnoria.android.ui.detai_business.tab_ecommerce.model.ShowTabResponse

import io.reactivex.Flowable

import java.math.BigDecimal

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MarketAPI {

    @GET(GET_CATEGORY)
    fun getCategory(@Path("user_id") shopUserId: Int, @Query("pro_type") proType: Int?, @Query("cat_id") cateId: Int?, @Query("broker") brokerUserId: Int? = null):
            Flowable<Response<BaseResponse<List<Topic>>>>

    @GET(GET_DISCOUNT_CODE)
    fun getDiscountCode(
        @Path("user_id") shopUserId: Int,
        @Query("user_id") userId: Int?,
        @Query("page") page: Int?,
        @Query("broker") brokerUserId: Int? = null
    ): Flowable<Response<BaseResponse<List<BusinessDiscountCode>>>>

    /**
     * per_page defaults to 20, so it is sent unless the caller passes null. BigDecimal bounds are
     * written using their string form. For example, getProduct(5, page = 2) requests
     * ecommerce/list-product/5?page=2&per_page=20.
     */
    @GET(GET_PRODUCT)
    fun getProduct(
        @Path("user_id") shopUserId: Int,
        @Query("pro_type") proType: Int? = null,
        @Query("pro_category") proCate: Int? = null,
        @Query("pro_cost_from") costFrom: BigDecimal? = null,
        @Query("pro_cost_to") costTo: BigDecimal? = null,
        @Query("pro_type_saleoff") typeSaleOff: Int? = null,
        @Query("pro_buy") proBuy: Int? = null,
        @Query("pro_quality") proQuality: Int? = null,
        @Query("page") page: Int? = null,
        @Query("user_id") userId: Int? = null,
        @Query("per_page") perPage: Int? = 20, @Query("broker") brokerUserId: Int? = null,
        @Query("search") search: String? = null
    ): Flowable<Response<BaseResponse<List<Community>>>>

    // get shop

    @GET(GET_STORE)
    fun getStore(
        @Path("user_id") shopUserId: Int,
        @Query("page") page: Int?, @Query("search") search: String?, @Query("broker") brokerUserId: Int? = null
    ): Flowable<Response<BasePagingResponse<List<Store>>>>

    /**
     * Takes only the shop id and returns a single ShowTabResponse, not a list.
     */
    @GET(GET_TAB)
    fun getTab(@Path("user_id") shopUserId: Int): Flowable<Response<BaseResponse<ShowTabResponse>>>





    /**
     * Returns the store list as a BasePagingResponse, like getStore, but from the consignment
     * path.
     */
    @GET(SHOP_GET_STORE)
    fun getShopStore(
        @Path("shopUserId") shopUserId: Int,
        @Query("page") page: Int?, @Query("search") search: String?
    ): Flowable<Response<BasePagingResponse<List<Store>>>>

    @GET(SHOP_GET_CATEGORY)
    fun getShopCategory(@Path("shopUserId") shopUserId: Int, @Query("pro_type") proType: Int?, @Query("cat_id") cateId: Int?):
            Flowable<Response<BaseResponse<List<Topic>>>>

    @GET(SHOP_GET_DISCOUNT_CODE)
    fun getShopDiscountCode(
        @Path("shopUserId") shopUserId: Int,
        @Query("user_id") userId: Int?,
        @Query("page") page: Int?
    ): Flowable<Response<BaseResponse<List<BusinessDiscountCode>>>>

    /**
     * Takes the same filters as getProduct without broker or search, and per_page also defaults to
     * 20.
     */
    @GET(SHOP_GET_PRODUCT)
    fun getShopProduct(
        @Path("shopUserId") shopUserId: Int,
        @Query("pro_type") proType: Int? = null,
        @Query("pro_category") proCate: Int? = null,
        @Query("pro_cost_from") costFrom: BigDecimal? = null,
        @Query("pro_cost_to") costTo: BigDecimal? = null,
        @Query("pro_type_saleoff") typeSaleOff: Int? = null,
        @Query("pro_buy") proBuy: Int? = null,
        @Query("pro_quality") proQuality: Int? = null,
        @Query("page") page: Int? = null,
        @Query("user_id") userId: Int? = null,
        @Query("per_page") perPage: Int? = 20
    ): Flowable<Response<BaseResponse<List<Community>>>>
}
