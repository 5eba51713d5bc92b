/*
 * Declares the order endpoints as a Retrofit interface, with separate shop, personal-user and
 * group variants of listing, detail lookup and status change. Each method maps its arguments onto
 * query parameters of a GET to a path from OrderAPIKt.kt, and nullable filters are left out when
 * null. Results come as a Flowable of Response so HTTP status and body are both visible. The order
 * lists are wrapped in plain BaseResponse rather than a paging wrapper, so the page number is sent
 * but page metadata is not parsed here.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.data.model.shop_backend.order_management.OrderData
import solnoria.com.core_app.data.model.shop_backend.order_management.UserOrder
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.ReasonCancel
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderDetail

import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface OrderAPI {
    /**
     * orderType and page are always sent. priceFrom and priceTo bound the price only when
     * non-null, and key is matched against the customer name.
     */
    @GET(GET_LIST_CUSTOMER_ORDERS)
    fun getListCustomer(
            @Query("user_id") userId: Int?,
            @Query("user_order_type") orderType: Int,
            @Query("price_from") priceFrom: Long?,
            @Query("price_to") priceTo: Long?,
            @Query("customer_name") key: String?,
            @Query("page") page: Int
    ): Flowable<Response<BasePagingResponse<List<UserOrder>>>>

    /**
     * userId, page and the rest of the filters go into the query string; any filter passed as null
     * is simply left out, so passing all nulls lists every order of the shop for that page.
     */
    @GET(GET_LIST_ORDERS_SHOP)
    fun getListOrdersShop(@Query("user_id") userId: Int,
                          @Query("start_date") startDate: String?,
                          @Query("end_date") endDate: String?,
                          @Query("pro_type") proType: Int?,
                          @Query("customer_name") customerName: String?,
                          @Query("pro_name") proName: String?,
                          @Query("order_id") orderId: Int?,
                          @Query("transporters") transporter: Int?,
                          @Query("order_status") status: String?,
                          @Query("page") page: Int, @Query("order_user") orderUser: Int?,
                          @Query("type") type: String?
    ): Flowable<Response<BaseResponse<List<OrderData>>>>

    /**
     * Same filters as getListOrdersShop but with no user_id, order_user or type.
     */
    @GET(GET_LIST_ORDERS_USER)
    fun getListOrdersUser(@Query("start_date") startDate: String?,
                          @Query("end_date") endDate: String?,
                          @Query("pro_type") proType: Int?,
                          @Query("customer_name") customerName: String?,
                          @Query("pro_name") proName: String?,
                          @Query("order_id") orderId: Int?,
                          @Query("transporters") transporter: Int?,
                          @Query("order_status") status: String?,
                          @Query("page") page: Int
    ): Flowable<Response<BaseResponse<List<OrderData>>>>

    /**
     * groupId is required; userId additionally narrows the group's orders to one member when
     * non-null.
     */
    @GET(GET_LIST_ORDERS_GROUP)
    fun getListOrdersGroup(
            @Query("group_id") groupId: Int,
            @Query("start_date") startDate: String?,
            @Query("end_date") endDate: String?,
            @Query("pro_type") proType: Int?,
            @Query("customer_name") customerName: String?,
            @Query("pro_name") proName: String?,
            @Query("order_id") orderId: Int?,
            @Query("transporters") transporter: Int?,
            @Query("order_status") status: String?,
            @Query("user_id") userId: Int?,
            @Query("page") page: Int
    ): Flowable<Response<BaseResponse<List<OrderData>>>>

    @GET(GET_ORDER_DETAIL_SHOP)
    fun getOrderDetailShop(@Query("user_id") userId: Int, @Query("order_id") orderId: Int, @Query("type") proType: Int?): Flowable<Response<BaseResponse<OrderDetail>>>

    @GET(GET_ORDER_DETAIL_USER)
    fun getOrderDetailUser(@Query("order_id") orderId: Int, @Query("type") proType: Int?): Flowable<Response<BaseResponse<OrderDetail>>>

    /**
     * Unlike the shop and user variants, proType here is a non-null Int and is therefore always
     * sent.
     */
    @GET(GET_ORDER_DETAIL_GROUP)
    fun getOrderDetailGroup(@Query("order_id") orderId: Int, @Query("group_id") groupId: Int, @Query("type") proType: Int): Flowable<Response<BaseResponse<OrderDetail>>>

    /**
     * The status change is sent as a GET with every value in the query string. cancelReason and
     * code are dropped when null, so one method serves both plain status moves and cancellations.
     */
    @GET(CHANGE_ORDER_STATUS_SHOP)
    fun changeOrderStatusShop(@Query("user_id") userId: Int,
                              @Query("order_id") orderId: Int,
                              @Query("order_status") newStatus: String?,
                              @Query("cancel_reason") reasonCancel: String?,
                              @Query("type") type: Int?,
                              @Query("sCode") code: String?
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * The user-side variant has no user_id or sCode, and type is omitted when null.
     */
    @GET(CHANGE_ORDER_STATUS_USER)
    fun changeOrderStatusUser(@Query("order_id") orderId: Int,
                              @Query("order_status") newStatus: String?,
                              @Query("cancel_reason") reasonCancel: String?,
                              @Query("type") type: Int?
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * type is required and chooses which set of ReasonCancel entries the server returns for the
     * cancel flow.
     */
    @GET(GET_REASON_CANCEL_ORDER)
    fun getReasonCancelOrder(@Query("type") type: Int): Flowable<Response<BaseResponse<List<ReasonCancel>>>>
}
