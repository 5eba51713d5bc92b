/*
 * Wraps each order-management backend request in a NetworkBoundResource. Every public method
 * returns a new anonymous resource whose createCall picks the endpoint from the captured
 * arguments. No resource keeps local data, because loadFromDb returns null, saveCallResult is
 * empty and isOfflineModel is false. Detail lookups and status changes pick the shop or user
 * endpoint by whether a user id is given, while lists pick by TypeOrder. Calls go through
 * BaseDependencies.orderAPI, except the affiliate detail lookup, which uses Dependencies.affApi.
 */
package com.solnoria.android.ui.shop_backend.order_management

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.shop_backend.order_management.OrderData
import solnoria.com.core_app.data.model.shop_backend.order_management.UserOrder
import solnoria.com.core_app.data.model.shop_backend.order_management.UserOrderRequest
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.ReasonCancel
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderDetail
import solnoria.com.core_app.utils.value
import com.solnoria.android.Dependencies
import io.reactivex.Flowable
import retrofit2.Response

class OrderManagementRepository {

    /**
     * Returns a resource that has not run yet. The arguments are captured and read only when
     * createCall runs, so an unsupported orderType throws at that point and not when this method
     * returns. userId, orderUser and subType reach only the shop endpoint, and filterUserId
     * reaches only the group endpoint.
     */
    fun getListOrders(
            orderType: TypeOrder, userId: Int, startDate: String?,
            endDate: String?, proType: Int?, customerName: String?, proName: String?,
            orderId: Int?, transporter: Int?, status: String?, page: Int, groupId: Int?,
            orderUser: Int?, filterUserId: Int?, subType: String? = null
    ) =

            object : NetworkBoundResource<BaseResponse<List<OrderData>>>() {
                // Set to false, as in every resource here, so none of these resources declares an
                // offline model.
                override fun isOfflineModel(): Boolean {
                    return false
                }

                override fun createCall(): Flowable<Response<BaseResponse<List<OrderData>>>> {
                    // This when is an expression with no else branch, so it must name every
                    // TypeOrder constant, and adding a constant stops compilation until a branch
                    // is chosen for it.
                    return when (orderType) {
                        TypeOrder.SHOP -> BaseDependencies.orderAPI.getListOrdersShop(
                            userId,
                            startDate,
                            endDate,
                            proType,
                            customerName,
                            proName,
                            orderId,
                            transporter,
                            status,
                            page,
                            orderUser, subType
                        )
                        // The user endpoint takes no userId, so the caller's userId, groupId,
                        // orderUser, filterUserId and subType are ignored on this path.
                        TypeOrder.USER -> BaseDependencies.orderAPI.getListOrdersUser(
                            startDate,
                            endDate,
                            proType,
                            customerName,
                            proName,
                            orderId,
                            transporter,
                            status,
                            page
                        )
                        // groupId passes through value() before it is sent, and filterUserId
                        // narrows the group list, while orderUser and subType are not sent.
                        TypeOrder.GROUP -> BaseDependencies.orderAPI.getListOrdersGroup(
                            groupId.value(),
                            startDate,
                            endDate, proType, customerName, proName, orderId, transporter, status,
                            filterUserId,
                            page
                        )
                        // Listing is not supported for these order types
                        TypeOrder.CTV, TypeOrder.BROKER, TypeOrder.EXCHANGE, TypeOrder.DIRECT_SALES, TypeOrder.CONSIGN_RECEIVER -> throw NotImplementedError()
                    }
                }

                // Left empty, so the response is never stored, and with loadFromDb returning null
                // nothing is kept between calls.
                override fun saveCallResult(data: Any) {
                }

                override fun loadFromDb(): Flowable<BaseResponse<List<OrderData>>>? {
                    return null
                }

            }

    /**
     * A non-null userId selects the shop detail endpoint with that userId, and a null userId
     * selects the user endpoint, which receives only orderId and proType.
     */
    fun getOrderDetail(userId: Int?, orderId: Int, proType: Int?) =
            object : NetworkBoundResource<BaseResponse<OrderDetail>>() {

                override fun isOfflineModel(): Boolean {
                    return false
                }

                override fun createCall(): Flowable<Response<BaseResponse<OrderDetail>>> {
                    return if (userId != null)
                        BaseDependencies.orderAPI.getOrderDetailShop(userId, orderId, proType)
                    else BaseDependencies.orderAPI.getOrderDetailUser(orderId, proType)
                }

                override fun saveCallResult(data: Any) {
                }

                override fun loadFromDb(): Flowable<BaseResponse<OrderDetail>>? {
                    return null
                }

            }

    /**
     * Uses Dependencies.affApi instead of BaseDependencies.orderAPI, takes no user id and forwards
     * orderId, affOrderType and typeAffiliate unchanged.
     */
    fun getOrderDetailCtv(orderId: Int, affOrderType: Int, typeAffiliate: Int) =
        object : NetworkBoundResource<BaseResponse<OrderDetail>>() {

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<OrderDetail>>> {
                return Dependencies.affApi.getOrderDetailCtv(orderId, affOrderType, typeAffiliate)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<OrderDetail>>? {
                return null
            }

        }

    fun changeOrderStatus(
            userId: Int?,
            orderId: Int,
            newStatus: String,
            reasonCancel: String?,
            type: Int?,
            code: String? = null
    ) =
            object : NetworkBoundResource<BaseResponse<Any>>() {

                override fun isOfflineModel(): Boolean {
                    return false
                }

                override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                    // Uses the same null check as getOrderDetail, but the user path does not
                    // forward code, so a code given with a null userId is dropped.
                    return if (userId != null) BaseDependencies.orderAPI.changeOrderStatusShop(
                        userId,
                        orderId,
                        newStatus,
                        reasonCancel,
                        type,
                        code
                    )
                    else BaseDependencies.orderAPI.changeOrderStatusUser(orderId, newStatus, reasonCancel, type)
                }

                override fun saveCallResult(data: Any) {
                }

                override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                    return null
                }

            }

    /**
     * Every id is required here and only one endpoint is called, with no null-based routing.
     */
    fun getOrderDetailGroup(orderId: Int, groupId: Int, proType: Int) =
            object : NetworkBoundResource<BaseResponse<OrderDetail>>() {

                override fun isOfflineModel(): Boolean {
                    return false
                }

                override fun createCall(): Flowable<Response<BaseResponse<OrderDetail>>> {
                    return BaseDependencies.orderAPI.getOrderDetailGroup(orderId, groupId, proType)
                }

                override fun saveCallResult(data: Any) {
                }

                override fun loadFromDb(): Flowable<BaseResponse<OrderDetail>>? {
                    return null
                }

            }

    /**
     * Unpacks the request into userId, orderType, priceFrom, priceTo, key and page, and the result
     * type is the paging response rather than BaseResponse.
     */
    fun getCustomerList(request: UserOrderRequest) =
            object : NetworkBoundResource<BasePagingResponse<List<UserOrder>>>() {

                override fun isOfflineModel(): Boolean {
                    return false
                }

                override fun createCall(): Flowable<Response<BasePagingResponse<List<UserOrder>>>> {
                    return BaseDependencies.orderAPI.getListCustomer(
                            request.userId,
                            request.orderType,
                            request.priceFrom,
                            request.priceTo,
                            request.key,
                            request.page
                    )
                }

                override fun saveCallResult(data: Any) {
                }

                override fun loadFromDb(): Flowable<BasePagingResponse<List<UserOrder>>>? {
                    return null
                }

            }

    fun getReasonCancelOrder(type: Int) =
            object : NetworkBoundResource<BaseResponse<List<ReasonCancel>>>() {

                override fun isOfflineModel(): Boolean {
                    return false
                }

                override fun createCall(): Flowable<Response<BaseResponse<List<ReasonCancel>>>> {
                    // The type is forwarded unchanged as the only argument.
                    return BaseDependencies.orderAPI.getReasonCancelOrder(type)
                }

                override fun saveCallResult(data: Any) {
                }

                override fun loadFromDb(): Flowable<BaseResponse<List<ReasonCancel>>>? {
                    return null
                }

            }


}
