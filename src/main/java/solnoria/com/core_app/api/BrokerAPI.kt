/*
 * Declares the broker back-end endpoints as a Retrofit service. Each constant below is a relative
 * URL template, and each interface method ties one template to an HTTP verb, fills its braces from
 * @Path arguments and adds @Query arguments or a request body. Every call returns an RxJava
 * Flowable of Retrofit's Response, so the request runs only when subscribed. HTTP error statuses
 * arrive as Response values that callers must inspect, while transport failures go to onError.
 * Reads use GET and come back in BasePagingResponse or BaseResponse wrappers; changes use POST
 * with a body.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.BrokerRevenueResponse
import solnoria.com.core_app.api.response.GetLinkCreateBrokerResponse
import solnoria.com.core_app.api.response.InviteResponse
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.data.model.broker.BrokerCommissionAllInfo
import solnoria.com.core_app.data.model.broker.BrokerDiscountCode
import solnoria.com.core_app.data.model.broker.BrokerOrder
import solnoria.com.core_app.data.model.broker.BrokerProduct
import solnoria.com.core_app.data.model.broker.ShopBroker
import solnoria.com.core_app.data.model.consign.ConsignStatistical
import solnoria.com.core_app.data.model.consign.ConsignStatisticalPaging
import solnoria.com.core_app.data.model.group.GroupStatistical
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderDetail

import com.google.gson.JsonObject

import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

const val GET_BROKER = "broker/list-child/{brokerOwnerId}"
const val GET_PRODUCTS = "broker/list-product/{brokerOwnerId}"
const val GET_COMMISSION_FOR_SHOP = "broker/get-setting-fee-user/{brokerOwnerId}/{shopUserId}"
const val SET_COMMISSION_FOR_SHOP = "broker/setting-fee-user/{brokerOwnerId}"
const val SET_COMMISSION_FOR_ALL_SHOP = "broker/setting-fee-all/{brokerOwnerId}"
const val SET_COMMISSION_FOR_BROKER = "broker/setting-revenue-user/{brokerOwnerId}"
const val SET_COMMISSION_FOR_ALL_BROKER = "broker/setting-revenue-all/{brokerOwnerId}"
const val GET_COMMISSION_ALL = "broker/get-setting-all/{brokerOwnerId}/{userId}"
const val GET_FRIEND_DATA = "broker/list-friends/{brokerOwnerId}"
const val GET_LIST_SHOP = "broker/list-shop/{brokerOwnerId}"
const val TOGGLE_BLOCK_SHOP = "broker/block-shop/{brokerOwnerId}"
const val TOGGLE_BLOCK_GOODS = "broker/block-product/{brokerOwnerId}"
const val GET_REVENUE = "broker/statistic/revenue/{brokerOwnerId}"
const val UPDATE_INVITE_BROKER = "broker/update-invite/{brokerId}"
const val GET_ORDERS = "broker/list-order/{brokerOwnerId}"
const val INVITE_BROKER = "broker/invite/{brokerOwnerId}"
const val GET_BROKER_DISCOUNT_CODE = "broker/list-voucher/{brokerOwnerId}"
const val GET_BROKER_ORDER = "broker/get-order/{brokerOwnerId}"
const val GET_INFO_BROKER = "broker/get-info-broker/{brokerOwnerId}/{userId}"
const val SET_ROLE_BROKER = "broker/setting-role/{brokerOwnerId}"
const val GET_LIST_INVITE = "broker/list-invite/{brokerOwnerId}"
const val STATISTIC_BROKER_OVERVIEW = "broker/statistic/overview/{brokerOwnerId}"
const val STATISTIC_BROKER_ORDER = "broker/statistic/order/{brokerOwnerId}"
const val GET_INVITE_LINK = "broker/get-link/{brokerOwnerId}"

/**
 * Retrofit supplies the implementation at runtime through create(), so changing a method means
 * changing only its annotations and signature here.
 */
interface BrokerAPI {

    @GET(GET_BROKER)
    fun getBrokers(
        @Path("brokerOwnerId") brokerOwnerId: Int,
        @Query("type") level: String?,
        @Query("page") page: Int,
        @Query("parent_user_id") parentId: Int?,
        @Query("search") search: String?
    ): Flowable<Response<BasePagingResponse<List<Broker>>>>

    /**
     * type has a Kotlin default of null, so Kotlin callers may omit it, and the request then
     * carries no type parameter at all.
     */
    @GET(GET_LIST_SHOP)
    fun getListShop(
        @Path("brokerOwnerId") brokerOwnerId: Int,
        @Query("page") page: Int,
        @Query("search") search: String?,
        @Query("parent_user_id") parentId: Int?,
        @Query("type") type: Int? = null
    ): Flowable<Response<BasePagingResponse<List<ShopBroker>>>>

    /**
     * Unlike the other lists, paging data here sits inside BaseResponse as a
     * ConsignStatisticalPaging, so callers read page information from the data field. The date
     * strings are passed through unchanged, and any format check is left to the caller.
     */
    @GET(STATISTIC_BROKER_ORDER)
    fun getStatisticBrokerOrderAndRevenue(
        @Path("brokerOwnerId") brokerOwnerId: Int,
        @Query("from_date") fromDate: String?,
        @Query("to_date") toDate: String?,
        @Query("user_id") userId: Int?,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<ConsignStatisticalPaging<List<ConsignStatistical>>>>>

    /**
     * proType is a non-null Int and is always sent, while search and proUserId are dropped from
     * the URL when null.
     */
    @GET(GET_PRODUCTS)
    fun getProducts(
        @Path("brokerOwnerId") brokerOwnerId: Int,
        @Query("type") proType: Int,
        @Query("page") page: Int,
        @Query("search") search: String?,
        @Query("pro_user") proUserId: Int?
    ): Flowable<Response<BasePagingResponse<List<BrokerProduct>>>>

    /**
     * Both ids fill path segments and are required; the commission comes back as a bare Double
     * inside BaseResponse.
     */
    @GET(GET_COMMISSION_FOR_SHOP)
    fun getCommissionForShop(
        @Path("brokerOwnerId") brokerOwnerId: Int,
        @Path("shopUserId") shopUserId: Int
    ): Flowable<Response<BaseResponse<Double>>>

    /**
     * Returns the same BrokerCommissionAllInfo type that setCommissionForAllBroker posts, so a
     * caller can load it, change fields and send it back.
     */
    @GET(GET_COMMISSION_ALL)
    fun getCommissionInfo(
        @Path("brokerOwnerId") brokerOwnerId: Int,
        @Path("userId") userId: Int?
    ): Flowable<Response<BaseResponse<BrokerCommissionAllInfo>>>

    @GET(GET_FRIEND_DATA)
    fun getFriendData(
        @Path("brokerOwnerId") brokerOwnerId: Int,
        @Query("page") page: Int,
        @Query("search") search: String?
    ): Flowable<Response<BasePagingResponse<List<Broker>>>>

    /**
     * The reply is parsed straight into BrokerRevenueResponse rather than a generic wrapper. Note
     * the renames: typeFilterShop goes out as "type" and shopUserId as "user_id". Each of the
     * seven optional filters is left out when null.
     */
    @GET(GET_REVENUE)
    fun getRevenue(
            @Path("brokerOwnerId") brokerOwnerId: Int,
            @Query("page") page: Int,
            @Query("from_date") fromDate: String?,
            @Query("to_date") toDate: String?,
            @Query("type") typeFilterShop: Int?,
            @Query("user_id") shopUserId: Int?,
            @Query("type_statistic") typeStatistic: Int?,
            @Query("search") search: String?
    ): Flowable<Response<BrokerRevenueResponse>>

    @GET(GET_ORDERS)
    fun getOrders(
        @Path("brokerOwnerId") brokerOwnerId: Int,
        @Query("page") page: Int,
        @Query("from_date") fromDate: String?,
        @Query("to_date") toDate: String?,
        @Query("search") search: String?,
        @Query("type_search") typeSearch: String?,
        @Query("order_status") orderStatus: String?
    ): Flowable<Response<BasePagingResponse<List<BrokerOrder>>>>

    /**
     * Invites come back in their own InviteResponse type instead of BasePagingResponse, so paging
     * fields are read from that type.
     */
    @GET(GET_LIST_INVITE)
    fun getListInvite(
        @Path("brokerOwnerId") brokerOwnerId: Int,
        @Query("page") page: Int,
        @Query("search") search: String?
    ): Flowable<Response<InviteResponse>>

    @GET(GET_BROKER_DISCOUNT_CODE)
    fun getDiscountCode(
            @Path("brokerOwnerId") brokerOwnerId: Int,
            @Query("page") page: Int,
            @Query("search") search: String?,
            @Query("pro_user") proUserId: Int?
    ): Flowable<Response<BasePagingResponse<List<BrokerDiscountCode>>>>

    /**
     * Takes the same date range and user filter as getStatisticBrokerOrderAndRevenue but no page,
     * and returns one GroupStatistical summary.
     */
    @GET(STATISTIC_BROKER_OVERVIEW)
    fun getStatisticBrokerOverview(
            @Path("brokerOwnerId") brokerOwnerId: Int,
            @Query("from_date") fromDate: String?,
            @Query("to_date") toDate: String?,
            @Query("user_id") userId: Int?
        ): Flowable<Response<BaseResponse<GroupStatistical>>>

    /**
     * order_id and type are both non-null and always sent as query values.
     */
    @GET(GET_BROKER_ORDER)
    fun getOrderDetail(
            @Path("brokerOwnerId") brokerOwnerId: Int,
            @Query("order_id") orderId: Int,
            @Query("type") proType: Int
    ): Flowable<Response<BaseResponse<OrderDetail>>>

    /**
     * The body is a JsonObject built by the caller and serialized as is. The keys the server
     * expects are not checked here, and the same holds for the other JsonObject posts below.
     */
    @POST(TOGGLE_BLOCK_SHOP)
    fun toggleBlockShop(
        @Path("brokerOwnerId") brokerOwnerId: Int,
        @Body body: JsonObject
    ): Flowable<Response<BaseResponse<Any>>>

    @POST(SET_COMMISSION_FOR_SHOP)
    fun setCommissionForShop(
        @Path("brokerOwnerId") brokerOwnerId: Int,
        @Body jsonObject: JsonObject
    ): Flowable<Response<BaseResponse<Any>>>

    @POST(SET_ROLE_BROKER)
    fun setRoleBroker(
            @Path("brokerOwnerId") brokerOwnerId: Int,
            @Body body: JsonObject
    ): Flowable<Response<BaseResponse<Any>>>

    @POST(SET_COMMISSION_FOR_ALL_SHOP)
    fun setCommissionForAllShop(
        @Path("brokerOwnerId") brokerOwnerId: Int,
        @Body jsonObject: JsonObject
    ): Flowable<Response<BaseResponse<Any>>>

    @POST(SET_COMMISSION_FOR_BROKER)
    fun setCommissionForBroker(
        @Path("brokerOwnerId") brokerOwnerId: Int,
        @Body jsonObject: JsonObject
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * Unlike its siblings, this call takes a typed body, so field names come from
     * BrokerCommissionAllInfo's serialization rather than from hand-built keys.
     */
    @POST(SET_COMMISSION_FOR_ALL_BROKER)
    fun setCommissionForAllBroker(
        @Path("brokerOwnerId") brokerOwnerId: Int,
        @Body body: BrokerCommissionAllInfo
    ): Flowable<Response<BaseResponse<Any>>>

    @POST(TOGGLE_BLOCK_GOODS)
    fun toggleBlockGoods(
        @Path("brokerOwnerId") brokerOwnerId: Int,
        @Body body: JsonObject
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * On success the data field holds the resulting Broker.
     */
    @POST(INVITE_BROKER)
    fun inviteBroker(
        @Path("brokerOwnerId") brokerOwnerId: Int,
        @Body body: JsonObject
    ): Flowable<Response<BaseResponse<Broker>>>

    @GET(GET_INFO_BROKER)
    fun getInfoBroker(
        @Path("brokerOwnerId") brokerOwnerId: Int,
        @Path("userId") userId: Int
    ): Flowable<Response<BaseResponse<Broker>>>

    /**
     * Sent as a GET with status as a query value; a null status leaves the parameter out.
     */
    @GET(UPDATE_INVITE_BROKER)
    fun updateInviteBroker(
            @Path("brokerId") brokerId: Int,
            @Query("status") status: String?
    ): Flowable<Response<BaseResponse<Broker>>>

    /**
     * typeShare is optional and left out of the URL when null.
     */
    @GET(GET_INVITE_LINK)
    fun getInviteLink(
            @Path("brokerOwnerId") brokerOwnerId: Int,
            @Query("type_share") typeShare: String?
    ): Flowable<Response<BaseResponse<GetLinkCreateBrokerResponse>>>

}
