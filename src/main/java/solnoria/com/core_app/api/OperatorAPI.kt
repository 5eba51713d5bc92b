/*
 * Declares the operator endpoints as a Retrofit interface. Each method's annotations turn its
 * arguments into one HTTP request against a path constant from OperatorAPIKt.kt. Each result is a
 * Flowable of Response, so the caller sees both the HTTP status and the parsed body. Many list
 * calls share the same page, search, type_role and app_owner filters. Retrofit leaves out any
 * nullable query or form argument passed as null, so the server gets no value for that filter at
 * all.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.BrokerRevenueResponse
import solnoria.com.core_app.api.response.GetLinkCreateBrokerResponse
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.data.model.broker.BrokerDiscountCode
import solnoria.com.core_app.data.model.broker.BrokerOrder
import solnoria.com.core_app.data.model.broker.BrokerProduct
import solnoria.com.core_app.data.model.broker.ShopBroker
import solnoria.com.core_app.data.model.cash_flow.ItemEcommerce
import solnoria.com.core_app.data.model.consign.ConsignStatistical
import solnoria.com.core_app.data.model.consign.ConsignStatisticalPaging
import solnoria.com.core_app.data.model.group.GroupStatistical
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderDetail

import com.google.gson.JsonObject

import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OperatorAPI {

    /**
     * page is a non-null Int, so it is always sent. The four filters are nullable: passing null
     * for proUserId sends no pro_user parameter, which is different from sending an empty value.
     */
    @GET(GET_VOUCHER_OPERATOR)
    fun getDiscountCode(@Query("page") page: Int,
                        @Query("search") search: String?,
                        @Query("pro_user") proUserId: Int?,
                        @Query("type_role") type_role: String?,
                        @Query("app_owner") app_owner: String?)
            : Flowable<Response<BasePagingResponse<List<BrokerDiscountCode>>>>

    /**
     * proType is sent as the "type" parameter and, like page, is always present; search, pro_user,
     * type_role and app_owner are dropped when null.
     */
    @GET(GET_PRODUCTS_OPERATOR)
    fun getProducts(@Query("type") proType: Int,
                    @Query("page") page: Int,
                    @Query("search") search: String?,
                    @Query("pro_user") proUserId: Int?,
                    @Query("type_role") type_role: String?,
                    @Query("app_owner") app_owner: String?)
            : Flowable<Response<BasePagingResponse<List<BrokerProduct>>>>

    /**
     * fromDate and toDate are passed through as strings, so the format the server expects must be
     * produced by the caller. Nothing here checks it.
     */
    @GET(GET_ORDERS_OPERATOR)
    fun getOrders(
            @Query("page") page: Int,
            @Query("from_date") fromDate: String?,
            @Query("to_date") toDate: String?,
            @Query("search") search: String?,
            @Query("type_search") typeSearch: String?,
            @Query("order_status") orderStatus: String?,
            @Query("type_role") typeRole: String?,
            @Query("app_owner") app_owner: String?
    ): Flowable<Response<BasePagingResponse<List<BrokerOrder>>>>

    /**
     * The result is a single object in BaseResponse, not a page, because only one link is returned
     * per share type.
     */
    @GET(GET_LINK)
    fun getLink(@Query("type_share") typeShare: String?): Flowable<Response<BaseResponse<GetLinkCreateBrokerResponse>>>

    /**
     * orderId and proType are always sent; typeRole and app_owner narrow the lookup only when
     * non-null.
     */
    @GET(GET_OPERATOR_ORDER)
    fun getOrderDetail(
            @Query("order_id") orderId: Int,
            @Query("type") proType: Int,
            @Query("type_role") typeRole: String?,
            @Query("app_owner") app_owner: String?
    ): Flowable<Response<BaseResponse<OrderDetail>>>

    /**
     * Unlike most list calls here, page is nullable, so a null page sends no page parameter at
     * all.
     */
    @GET(GET_LIST_OPERATOR_SHOP)
    fun getListOperatorShop(
            @Query("page") page: Int?,
            @Query("search") search: String?,
            @Query("parent_user_id") parentId: Int?,
            @Query("app_owner") appOwner: String?,
            @Query("type_role") typeRole: String?): Flowable<Response<BasePagingResponse<List<ShopBroker>>>>

    /**
     * page is left out when null (the first page).
     */
    @GET(GET_LIST_OPERATOR)
    fun getListOperator(@Query("status") status: Int?, @Query("search") search: String?, @Query("parent_user_id") parentId: Int?, @Query("page") page: Int? = null): Flowable<Response<BasePagingResponse<List<Broker>>>>

    /**
     * page defaults to 1 only for Kotlin callers through the default argument. Retrofit receives
     * whatever value is finally passed, and Java callers must pass it themselves.
     */
    @GET(GET_LIST_APP_CHILD_OPERATOR)
    fun getListAppChildOperator(@Query("user_id") userId: Int?, @Query("type") type: String?, @Query("search") search: String?, @Query("type_role") typeRole: String?, @Query("page") page: Int = 1): Flowable<Response<BasePagingResponse<List<Broker>>>>

    @GET(GET_LIST_CHILD_OPERATOR)
    fun getListChildOperator(@Query("app_owner") appOwner: String?, @Query("search") search: String?, @Query("page") page: Int = 1): Flowable<Response<BasePagingResponse<List<Broker>>>>

    @FormUrlEncoded
    @POST(INVITE_OPERATOR)
    fun inviteOperator(@Field("invite_user_id") inviteUserId: Long): Flowable<Response<BaseResponse<Broker>>>

    /**
     * percent is always sent. A null type, userId or appOwner is left out of the form body instead
     * of being sent empty.
     */
    @FormUrlEncoded
    @POST(SET_COMMISSION_ALL_TYPE)
    fun setCommissionAllType(@Field("type") type: String?,
                                 @Field("percent") percent: Double,
                                 @Field("user_id") userId: Long?,
                             @Field("app_owner") appOwner: String?): Flowable<Response<BaseResponse<Any>>>


    /**
     * The setting comes back as a bare Double inside BaseResponse. It is the read side of
     * setCommissionAllType, with the same type, user and app_owner keys.
     */
    @GET(GET_COMMISSION_ALL_TYPE)
    fun getCommissionAllType(@Query("type") type: String?, @Query("user_id") userId: Long?, @Query("app_owner") appOwner: String?): Flowable<Response<BaseResponse<Double>>>

    /**
     * inviteUserId replaces the {invite_user_id} placeholder in UPDATE_INVITE_OPERATOR, so the two
     * names must match or Retrofit rejects the method when it builds it; only status goes in the
     * form body.
     */
    @FormUrlEncoded
    @POST(UPDATE_INVITE_OPERATOR)
    fun updateInviteOperator(@Path("invite_user_id") inviteUserId: Long, @Field(value = "status") status: String): Flowable<Response<BaseResponse<Broker>>>

    /**
     * The body is parsed straight into BrokerRevenueResponse, without the BaseResponse or
     * BasePagingResponse wrapper the other calls use.
     */
    @GET(GET_REVENUE_OPERATOR)
    fun getRevenue(@Query("page") page: Int,
                   @Query("from_date") fromDate: String?,
                   @Query("to_date") toDate: String?,
                   @Query("type") typeFilterShop: Int?,
                   @Query("user_id") shopUserId: Int?,
                   @Query("type_statistic") typeStatistic: Int?,
                   @Query("search") search: String?,
                   @Query("type_role") typeRole: String?,
                   @Query("app_owner") app_owner: String?): Flowable<Response<BrokerRevenueResponse>>

    @GET(STATISTIC_OPERATOR_OVERVIEW)
    fun getStatisticOperatorOverview(@Query("from_date") fromDate: String?, @Query("to_date") toDate: String?, @Query("user_id") userId: Int?, @Query("type_role") typeRole: String?, @Query("app_owner") app_owner: String?): Flowable<Response<BaseResponse<GroupStatistical>>>

    /**
     * Paging is nested inside BaseResponse through ConsignStatisticalPaging, so page metadata is
     * read from the data object, not from a BasePagingResponse.
     */
    @GET(STATISTIC_OPERATOR_ORDER)
    fun getStatisticOperatorOrderAndRevenue(@Query("from_date") fromDate: String?,
                                            @Query("to_date") toDate: String?,
                                            @Query("user_id") userId: Int?,
                                            @Query("page") page: Int,
                                            @Query("type_role") typeRole: String?,
                                            @Query("app_owner") app_owner: String?): Flowable<Response<BaseResponse<ConsignStatisticalPaging<List<ConsignStatistical>>>>>

    /**
     * type, page and search map one to one onto query parameters; only search may be omitted.
     */
    @GET(GET_FRIEND)
    fun getListFriend(
            @Query("type") type: Int,
            @Query("page") page: Int,
            @Query("search") search: String?): Flowable<Response<BasePagingResponse<List<Broker>>>>


    @GET(GET_LIST_ECOMMERCE_SELLING)
    fun getListEcommerce(@Query("page") page: Int, @Query("search") keyword: String?, @Query("type_role") typeRole: String?)
            : Flowable<Response<BasePagingResponse<List<ItemEcommerce>>>>


    @GET(GET_LIST_SHOP_EXCHANGE)
    fun getListShopByExchange(@Query("page") page: Int, @Query("search") search: String?, @Query("parent_user_id") parentId: Int?)
            : Flowable<Response<BasePagingResponse<List<ShopBroker>>>>


    /**
     * isSend is sent as an Int form field, not a Boolean.
     */
    @FormUrlEncoded
    @POST(ON_OFF_SEND_PRODUCT)
    fun onOffSendProduct(@Field("user_id") userId: Long, @Field(value = "is_send") isSend: Int): Flowable<Response<BaseResponse<Any>>>

    /**
     * The JsonObject is written as the raw request body by the converter, so the caller alone
     * decides its keys; the same holds for the three POST calls below.
     */
    @POST(TOGGLE_BLOCK_GOODS_OPERATOR)
    fun toggleBlockGoods(@Body body: JsonObject): Flowable<Response<BaseResponse<Any>>>

    @POST(TOGGLE_BLOCK_SHOP_OPERATOR)
    fun toggleBlockShop(@Body body: JsonObject): Flowable<Response<BaseResponse<Any>>>

    /**
     * This list is fetched with a POST and a JSON body, not query parameters, yet it is still
     * returned as a paged BasePagingResponse.
     */
    @POST(GET_LIST_ECOMMERCE_CONSIGN)
    fun getListEcommerceConsign(@Body body: JsonObject): Flowable<Response<BasePagingResponse<List<ItemEcommerce>>>>

    @POST(GET_CHOOSE_ECOMMERCE_CONSIGN)
    fun chooseEcommerceConsign(@Body body: JsonObject): Flowable<Response<BaseResponse<Any>>>
}
