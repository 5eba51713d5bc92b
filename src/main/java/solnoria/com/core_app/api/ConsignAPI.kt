/*
 * Declares the Retrofit endpoints for the deposit flow: browsing a shop's products and categories,
 * reading and saving deposit and commission settings, sending, updating, cancelling and answering
 * deposit requests, listing senders and receivers, and reading order history and statistics. Every
 * call returns an RxJava Flowable of a Retrofit Response, so HTTP error codes arrive as values
 * whose success must be checked. Paths come from the top-level constants, and each {name}
 * placeholder in them is filled by the @Path argument of the same name. Nullable query arguments
 * are left out of the URL when null, and the Kotlin defaults on getConsignProduct and the
 * statistic calls let callers omit those arguments.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.consign.ConsignCommissionCtv
import solnoria.com.core_app.data.model.consign.ConsignOrder
import solnoria.com.core_app.data.model.consign.ConsignProduct
import solnoria.com.core_app.data.model.consign.ConsignSetting
import solnoria.com.core_app.data.model.consign.ConsignSettingRequest
import solnoria.com.core_app.data.model.consign.ConsignSettingResponse
import solnoria.com.core_app.data.model.consign.ConsignStatistical
import solnoria.com.core_app.data.model.consign.ConsignStatisticalPaging
import solnoria.com.core_app.data.model.consign.ConsignStoreInfo
import solnoria.com.core_app.data.model.consign.SendConsignProductRequest
import solnoria.com.core_app.data.model.group.GroupStatistical
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderDetail

import io.reactivex.Flowable

import java.math.BigDecimal

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

const val GET_CONSIGN_PRODUCT = "deposit/get-by-user/{shopUserId}/shop/get-product"

const val GET_CONSIGN_CATEGORY = "deposit/get-by-user/{shopUserId}/shop/get-category"

const val GET_SETTING_AFF = "deposit/product/get-setting-aff/{depositProId}"

const val SETTING_AFF = "deposit/product/setting-aff"

const val DEPOSIT_SETTING = "deposit/setting"

const val DEPOSIT_SETTING_SAVE = "deposit/setting/save"

const val SEND_DEPOSIT_PRODUCT = "deposit/product/send-request"

const val CANCEL_DEPOSIT_PRODUCT = "deposit/product/cancel-request/{consignId}"

const val PRODUCT_SEND = "deposit/product/sender/list"

const val PRODUCT_RECEIVE = "deposit/product/receiver/list"

/**
 * Keyed by a user id rather than a single consign id; setStatusReceiveAllProduct sends
 * current_status together with the new status.
 */
const val PRODUCT_RECEIVE_ACCEPT_ALL = "deposit/product/response-all-request/{userId}"

const val PRODUCT_UPDATE_STATUS = "deposit/product/update-status-request/{consignId}"

const val PRODUCT_RECEIVE_ACCEPT = "deposit/product/response-request/{consignId}"

/**
 * Counterpart of PRODUCT_RECEIVE_ACCEPT_ALL for the sending side, also keyed by user id.
 */
const val PRODUCT_UPDATE_STATUS_ALL = "deposit/product/update-status-all-request/{userId}"

const val STORE_SEND = "deposit/product/sender/list-by-shop"

const val STORE_RECEIVE = "deposit/product/receiver/list-by-shop"

const val REVENUE = "deposit/order-earning"

const val UPDATE_DEPOSIT_PRODUCT = "deposit/product/update-request/{consignId}"

const val GET_SETTING_BY_USER = "deposit/get-setting-by-user/{userId}"

const val ORDER_HISTORY = "deposit/order-history"

const val PRODUCTS_DEPOSIT = "page-business/products-for-deposit"

const val GET_CONSIGN_ORDER_DETAIL = "deposit/order-detail/{consignOrderId}"

const val STATISTIC_ORDER = "deposit/statistic/order"

const val STATISTIC_OVERVIEW = "deposit/statistic/overview"

const val STATISTIC_REVENUE = "deposit/statistic/revenue"

interface ConsignAPI {


    /**
     * Either filter may be null, and Retrofit then drops that query key, so a call with both null
     * sends only the shop user id in the path.
     */
    @GET(GET_CONSIGN_CATEGORY)
    fun getConsignCategory(
        @Path("shopUserId") id: Int,
        @Query("pro_type") proType: Int?,
        @Query("cat_id") cateId: Int?
    ): Flowable<Response<BaseResponse<List<Topic>>>>

    /**
     * Only the shop user id is required. per_page defaults to 20 and every other filter to null,
     * which leaves it out of the URL. The cost bounds are written with BigDecimal.toString(), so a
     * value with a negative scale such as 1E+3 is sent in that exponent form rather than as 1000.
     */
    @GET(GET_CONSIGN_PRODUCT)
    fun getConsignProduct(
        @Path("shopUserId") id: Int,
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

    /**
     * Every argument is non-null, so all five query keys are always sent, and the reply is wrapped
     * in BasePagingResponse, unlike getConsignProduct.
     */
    @GET(PRODUCTS_DEPOSIT)
    fun getDepositProducts(
        @Query("user_id") userId: Int,
        @Query("user_id_deposit") userIdDeposit: Int,
        @Query("title") title: String,
        @Query("pro_type") proType: Int,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<BasePagingResponse<List<Community>>>>>

    /**
     * Takes no arguments; the empty parameter list only keeps the declaration style of the other
     * calls.
     */
    @GET(DEPOSIT_SETTING)
    fun getDepositSetting(
    ): Flowable<Response<BaseResponse<ConsignSettingResponse>>>

    /**
     * The request object is serialized whole by Retrofit's converter as the POST body.
     */
    @POST(DEPOSIT_SETTING_SAVE)
    fun saveDepositSetting(
        @Body data: ConsignSettingRequest
    ): Flowable<Response<BaseResponse<Any>>>

    @POST(SETTING_AFF)
    fun setAffCommission(
        @Body consignCommissionCtv: ConsignCommissionCtv
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * The path placeholder is depositProId, so the argument fills
     * "deposit/product/get-setting-aff/{depositProId}".
     */
    @GET(GET_SETTING_AFF)
    fun getSettingAff(
        @Path("depositProId") depositProId: Int
    ): Flowable<Response<BaseResponse<ConsignCommissionCtv>>>

    @GET(GET_SETTING_BY_USER)
    fun getSettingByUser(
        @Path("userId") userId: Int
    ): Flowable<Response<BaseResponse<ConsignSetting>>>

    /**
     * The Kotlin parameter is named productId but fills the {consignId} placeholder, and status
     * goes in the form-encoded body.
     */
    @FormUrlEncoded
    @POST(PRODUCT_UPDATE_STATUS)
    fun setStatusSendProduct(
        @Path("consignId") productId: Int,
        @Field("status") status: Int
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * Sends both the target status and current_status, so the server receives both the new value
     * and a current one to compare against.
     */
    @FormUrlEncoded
    @POST(PRODUCT_UPDATE_STATUS_ALL)
    fun setStatusSendAllProduct(
        @Path("userId") userId: Int,
        @Field("status") status: Int,
        @Field("current_status") currentStatus: Int): Flowable<Response<BaseResponse<Any>>>

    /**
     * deny_reason is a non-null String, so it is always present in the form body, even when the
     * status being set is not a denial.
     */
    @FormUrlEncoded
    @POST(PRODUCT_RECEIVE_ACCEPT)
    fun setStatusReceiveProduct(
        @Path("consignId") productId: Int,
        @Field("status") status: Int,
        @Field("deny_reason") reason: String
    ): Flowable<Response<BaseResponse<Any>>>

    @FormUrlEncoded
    @POST(PRODUCT_RECEIVE_ACCEPT_ALL)
    fun setStatusReceiveAllProduct(
        @Path("userId") userId: Int,
        @Field("status") status: Int,
        @Field("current_status") currentStatus: Int,
        @Field("deny_reason") reason: String
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * The Kotlin names do not match the keys: status is sent as user_id_receive and currentStatus
     * as status, so callers must go by position or by these keys.
     */
    @GET(PRODUCT_SEND)
    fun getProductsSend(
        @Query("user_id_receive") status: Int,
        @Query("status") currentStatus: Int,
        @Query("name") name: String,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<BasePagingResponse<List<ConsignProduct>>>>>

    /**
     * The argument named currentStatus is sent as the name query.
     */
    @GET(STORE_SEND)
    fun getStoresSend(
        @Query("name") currentStatus: String,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<BasePagingResponse<List<ConsignStoreInfo>>>>>

    /**
     * Mirrors getProductsSend with user_id_send instead of user_id_receive; status again carries
     * the user id and currentStatus the status value.
     */
    @GET(PRODUCT_RECEIVE)
    fun getProductsReceive(
        @Query("user_id_send") status: Int,
        @Query("status") currentStatus: Int,
        @Query("name") name: String,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<BasePagingResponse<List<ConsignProduct>>>>>

    /**
     * As with getStoresSend, currentStatus is sent as the name query.
     */
    @GET(STORE_RECEIVE)
    fun getStoresReceive(
        @Query("name") currentStatus: String,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<BasePagingResponse<List<ConsignStoreInfo>>>>>

    /**
     * currentStatus is sent as the status query.
     */
    @GET(REVENUE)
    fun getRevenue(
        @Query("status") currentStatus: Int,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<ConsignStatisticalPaging<List<ConsignOrder>>>>>

    @POST(SEND_DEPOSIT_PRODUCT)
    fun sendConsignProduct(
        @Body data: SendConsignProductRequest
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * Uses the same request type as sendConsignProduct, with the consign id in the path choosing
     * the request to change.
     */
    @POST(UPDATE_DEPOSIT_PRODUCT)
    fun updateConsignProduct(
        @Path("consignId") consignId: Int,
        @Body data: SendConsignProductRequest
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * Withdraws a deposit request the receiver has not answered in time.
     */
    @POST(CANCEL_DEPOSIT_PRODUCT)
    fun cancelRequestDepositProduct(@Path("consignId") consignId: Int): Flowable<Response<BaseResponse<Any>>>

    @GET(ORDER_HISTORY)
    fun getOrderHistory(
        @Query("name") name: String,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<BasePagingResponse<List<ConsignOrder>>>>>

    @GET(GET_CONSIGN_ORDER_DETAIL)
    fun getConsignOrderDetail(
        @Path("consignOrderId") consignOrderId: Int
    ): Flowable<Response<BaseResponse<OrderDetail>>>

    /**
     * Dates are sent as given, with no format check here. A null accountId drops user_id_send, and
     * status is sent as 1 unless the caller overrides it.
     */
    @GET(STATISTIC_ORDER)
    fun getStatisticOrder(
        @Query("from_date") fromDate: String,
        @Query("to_date") toDate: String,
        @Query("user_id_send") accountId: Int?,
        @Query("page") page: Int,
        @Query("status") status: Int = 1
    ): Flowable<Response<BaseResponse<ConsignStatisticalPaging<List<ConsignStatistical>>>>>

    /**
     * Takes the same filters as getStatisticOrder but has no page, and returns one
     * GroupStatistical instead of a paged list.
     */
    @GET(STATISTIC_OVERVIEW)
    fun getStatisticOverview(
        @Query("from_date") fromDate: String,
        @Query("to_date") toDate: String,
        @Query("user_id_send") accountId: Int?,
        @Query("status") status: Int = 1
    ): Flowable<Response<BaseResponse<GroupStatistical>>>

    /**
     * Same query set and defaults as getStatisticOrder, against the revenue path.
     */
    @GET(STATISTIC_REVENUE)
    fun getStatisticRevenue(
        @Query("from_date") fromDate: String,
        @Query("to_date") toDate: String,
        @Query("user_id_send") accountId: Int?,
        @Query("page") page: Int,
        @Query("status") status: Int = 1
    ): Flowable<Response<BaseResponse<ConsignStatisticalPaging<List<ConsignStatistical>>>>>
}
