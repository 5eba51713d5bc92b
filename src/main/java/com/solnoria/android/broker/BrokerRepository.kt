/*
 * Builds the network requests for the broker and operator screens. Each method returns a
 * NetworkBoundResource, and that resource's createCall supplies a Flowable of a Retrofit Response.
 * The class has no fields, so no state is shared and its methods can be called in any order or
 * more than once. In the inline resources, the arguments are captured when the method runs.
 * BaseDependencies is asked for the API interface only when createCall runs. Some methods convert
 * nullable strings with the value() extension before handing them on; the rest forward their
 * arguments as they are.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.BrokerRevenueResponse
import solnoria.com.core_app.api.response.GetLinkCreateBrokerResponse
import solnoria.com.core_app.api.response.InviteResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.data.model.broker.BrokerCommissionAllInfo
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

/**
 * Every method returns a new NetworkBoundResource. The inline ones build their request in
 * createCall through BaseDependencies. The rest pass their arguments unchanged and in the same
 * order to the matching ...Resource class.
 */
class BrokerRepository {

    /**
     * typeShare stays nullable here and reaches LinkCreateBrokerResource as is; getLink takes the
     * same response type without a brokerOwnerId.
     */
    fun getLinkCreateBroker(brokerOwnerId: Int, typeShare: String?): NetworkBoundResource<BaseResponse<GetLinkCreateBrokerResponse>> = LinkCreateBrokerResource(brokerOwnerId, typeShare)

    /**
     * search is non-null here, unlike most list queries in this class, so callers must pass a
     * string even when nothing is searched.
     */
    fun getFriendData(brokerOwnerId: Int, page: Int, search: String): NetworkBoundResource<BasePagingResponse<List<Broker>>> = FriendDataResource(brokerOwnerId, page, search)

    /**
     * Defaults let callers leave out typeRole (null) and page (first page, 1). Both are still
     * sent, so the API always receives five arguments in the order userId, type, search, typeRole,
     * page.
     */
    fun getAppChildOperators(
        userId: Int?,
        type: String?,
        search: String?,
        typeRole: String? = null,
        page: Int = 1
    ): NetworkBoundResource<BasePagingResponse<List<Broker>>> =
        object : NetworkBoundResource<BasePagingResponse<List<Broker>>>() {
            // The operator API is fetched here rather than when getAppChildOperators is called, so
            // each createCall invocation asks BaseDependencies again.
            override fun createCall(): Flowable<Response<BasePagingResponse<List<Broker>>>> =
                BaseDependencies.getOperatorAPI().getListAppChildOperator(userId, type, search, typeRole, page)
        }

    /**
     * No brokerOwnerId is taken; ownership is narrowed only by parentId, appOwnerId and typeRole,
     * all forwarded unchanged.
     */
    fun getOperatorsShop(
        page: Int,
        search: String?,
        parentId: Int?,
        appOwnerId: String?,
        typeRole: String?
    ): NetworkBoundResource<BasePagingResponse<List<ShopBroker>>> = OperatorsShopResource(page, search, parentId, appOwnerId, typeRole)

    /**
     * level, parentId and search may be null and are forwarded unchanged to the broker API, in a
     * different order from this signature's order: brokerOwnerId, level, page, parentId, search.
     */
    fun getBrokers(
        brokerOwnerId: Int,
        level: String?,
        page: Int,
        parentId: Int?,
        search: String?
    ): NetworkBoundResource<BasePagingResponse<List<Broker>>> =
        object : NetworkBoundResource<BasePagingResponse<List<Broker>>>() {
            override fun createCall(): Flowable<Response<BasePagingResponse<List<Broker>>>> =
                BaseDependencies.getBrokerAPI().getBrokers(brokerOwnerId, level, page, parentId, search)
        }

    fun getInfoBroker(brokerOwnerId: Int, userId: Int): NetworkBoundResource<BaseResponse<Broker>> = InfoBrokerResource(brokerOwnerId, userId)

    fun inviteBroker(brokerOwnerId: Int, inviteUserId: Int): NetworkBoundResource<BaseResponse<Broker>> = InviteBrokerResource(brokerOwnerId, inviteUserId)

    fun updateInviteBroker(brokerId: Int, status: String): NetworkBoundResource<BaseResponse<Broker>> = UpdateInviteBrokerResource(brokerId, status)

    /**
     * userId may be null and is handed to getCommissionInfo unchanged; the result is the same
     * BrokerCommissionAllInfo type that setCommissionForAllBroker accepts as its body.
     */
    fun getCommissionAll(
        brokerOwnerId: Int,
        userId: Int?
    ): NetworkBoundResource<BaseResponse<BrokerCommissionAllInfo>> =
        object : NetworkBoundResource<BaseResponse<BrokerCommissionAllInfo>>() {
            override fun createCall(): Flowable<Response<BaseResponse<BrokerCommissionAllInfo>>> =
                BaseDependencies.getBrokerAPI().getCommissionInfo(brokerOwnerId, userId)
        }

    /**
     * Here appOwner defaults to null and is sent unchanged through the operator API, while
     * setCommissionForAllType converts the same parameter with value() first.
     */
    fun getCommissionAllType(
        type: String,
        userId: Long?,
        appOwner: String? = null
    ): NetworkBoundResource<BaseResponse<Double>> =
        object : NetworkBoundResource<BaseResponse<Double>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Double>>> =
                BaseDependencies.getOperatorAPI().getCommissionAllType(type, userId, appOwner)
        }

    fun setCommissionForAllShop(brokerOwnerId: Int, commission: Double): NetworkBoundResource<BaseResponse<Any>> = SetCommissionForAllShopResource(brokerOwnerId, commission)

    /**
     * Only appOwner passes through value(); type, percent and the nullable userId reach
     * SetCommissionForAllTypeResource unchanged.
     */
    fun setCommissionForAllType(
        type: String,
        percent: Double,
        userId: Long?,
        appOwner: String? = null
    ): NetworkBoundResource<BaseResponse<Any>> = SetCommissionForAllTypeResource(type, percent, userId, appOwner.value())

    fun setCommissionForAllBroker(
        brokerOwnerId: Int,
        body: BrokerCommissionAllInfo
    ): NetworkBoundResource<BaseResponse<Any>> = SetCommissionForAllBrokerResource(brokerOwnerId, body)

    fun getCommissionForShop(brokerOwnerId: Int, shopUserId: Int): NetworkBoundResource<BaseResponse<Double>> = CommissionForShopResource(brokerOwnerId, shopUserId)

    fun setCommissionForShop(
        brokerOwnerId: Int,
        shopUserId: Int,
        commission: Double
    ): NetworkBoundResource<BaseResponse<Any>> = SetCommissionForShopResource(brokerOwnerId, shopUserId, commission)

    /**
     * commission is an Int here, while setCommissionForShop takes a Double; the Int is handed on
     * without conversion.
     */
    fun setCommissionForBroker(
        brokerOwnerId: Int,
        shopUserId: Int,
        commission: Int
    ): NetworkBoundResource<BaseResponse<Any>> = SetCommissionForBrokerResource(brokerOwnerId, shopUserId, commission)

    fun getListShopBroker(
        brokerOwnerId: Int,
        page: Int,
        search: String?,
        parentId: Int?,
        type: Int?
    ): NetworkBoundResource<BasePagingResponse<List<ShopBroker>>> = ListShopBrokerResource(brokerOwnerId, page, search, parentId, type)

    /**
     * Unlike getListShopBroker, this list takes no owner id or type filter, only page, search and
     * parentId.
     */
    fun getListShopByExchange(
        page: Int,
        search: String?,
        parentId: Int?
    ): NetworkBoundResource<BasePagingResponse<List<ShopBroker>>> = ListShopByExchangeResource(page, search, parentId)

    fun toggleBlockShop(
        brokerOwnerId: Int,
        shopUserId: Int,
        status: Int
    ): NetworkBoundResource<BaseResponse<Any>> = ToggleBlockShopResource(brokerOwnerId, shopUserId, status)

    /**
     * The operator variant drops brokerOwnerId and keeps the numeric status forwarded as is.
     */
    fun toggleBlockShopOperator(shopUserId: Int, status: Int): NetworkBoundResource<BaseResponse<Any>> = ToggleBlockShopOperatorResource(shopUserId, status)

    fun getProducts(
        brokerOwnerId: Int,
        proType: Int,
        page: Int,
        search: String?,
        proUserId: Int?
    ): NetworkBoundResource<BasePagingResponse<List<BrokerProduct>>> = ProductsResource(brokerOwnerId, proType, page, search, proUserId)

    fun getProductsOperator(
        proType: Int,
        page: Int,
        search: String?,
        proUserId: Int?,
        typeRole: String?,
        appOwner: String?
    ): NetworkBoundResource<BasePagingResponse<List<BrokerProduct>>> = ProductsOperatorResource(proType, page, search, proUserId, typeRole, appOwner)

    fun getDiscountCodes(
        brokerOwnerId: Int,
        page: Int,
        search: String?,
        proUserId: Int?
    ): NetworkBoundResource<BasePagingResponse<List<BrokerDiscountCode>>> = DiscountCodesResource(brokerOwnerId, page, search, proUserId)

    fun getDiscountCodesOperator(
        page: Int,
        search: String?,
        proUserId: Int?,
        typeRole: String?,
        appOwner: String?
    ): NetworkBoundResource<BasePagingResponse<List<BrokerDiscountCode>>> = DiscountCodesOperatorResource(page, search, proUserId, typeRole, appOwner)

    /**
     * goodIds and blockStatus apply one block state to every id in the list in a single request
     * object; an empty list is still forwarded.
     */
    fun toggleBlockGoods(
        brokerOwnerId: Int,
        proType: Int,
        goodIds: List<Int>,
        blockStatus: Boolean
    ): NetworkBoundResource<BaseResponse<Any>> = ToggleBlockGoodsResource(brokerOwnerId, proType, goodIds, blockStatus)

    fun toggleBlockGoodsOperator(
        proType: Int,
        goodIds: List<Int>,
        blockStatus: Boolean
    ): NetworkBoundResource<BaseResponse<Any>> = ToggleBlockGoodsOperatorResource(proType, goodIds, blockStatus)

    fun getStatisticBrokerOverview(
        brokerOwnerId: Int,
        fromDate: String,
        toDate: String,
        userId: Int?
    ): NetworkBoundResource<BaseResponse<GroupStatistical>> = GetStatisticBrokerOverviewResource(brokerOwnerId, fromDate, toDate, userId)

    /**
     * typeRole and appOwner are converted with value() before reaching the resource, whereas
     * userId stays nullable.
     */
    fun getStatisticOperatorOverview(
        fromDate: String,
        toDate: String,
        userId: Int?,
        typeRole: String?,
        appOwner: String?
    ): NetworkBoundResource<BaseResponse<GroupStatistical>> = GetStatisticOperatorOverviewResource(fromDate, toDate, userId, typeRole.value(), appOwner.value())

    /**
     * The result nests the paged statistics inside BaseResponse, unlike the list methods that
     * return BasePagingResponse directly.
     */
    fun getStatisticBrokerOrderAndRevenue(
        brokerOwnerId: Int,
        fromDate: String,
        toDate: String,
        userId: Int?,
        page: Int
    ): NetworkBoundResource<BaseResponse<ConsignStatisticalPaging<List<ConsignStatistical>>>> = GetStatisticBrokerOrderAndRevenueResource(brokerOwnerId, fromDate, toDate, userId, page)

    /**
     * As in getStatisticOperatorOverview, only typeRole and appOwner go through value(); page is
     * forwarded unchanged.
     */
    fun getStatisticOperatorOrderAndRevenue(
        fromDate: String,
        toDate: String,
        userId: Int?,
        page: Int,
        typeRole: String?,
        appOwner: String?
    ): NetworkBoundResource<BaseResponse<ConsignStatisticalPaging<List<ConsignStatistical>>>> = GetStatisticOperatorOrderAndRevenueResource(fromDate, toDate, userId, page, typeRole.value(), appOwner.value())

    /**
     * All filters are nullable and forwarded unchanged, so any combination of dates, search and
     * status can be left out by passing null.
     */
    fun getOrders(
        brokerOwnerId: Int,
        page: Int,
        fromDate: String?,
        toDate: String?,
        search: String?,
        typeSearch: String?,
        orderStatus: String?
    ): NetworkBoundResource<BasePagingResponse<List<BrokerOrder>>> = OrdersResource(brokerOwnerId, page, fromDate, toDate, search, typeSearch, orderStatus)

    /**
     * typeRole and appOwner are forwarded as nullable values here, unlike the statistics and
     * revenue operator methods, which convert them with value().
     */
    fun getOrdersOperator(
        page: Int,
        fromDate: String?,
        toDate: String?,
        search: String?,
        typeSearch: String?,
        orderStatus: String?,
        typeRole: String?,
        appOwner: String?
    ): NetworkBoundResource<BasePagingResponse<List<BrokerOrder>>> = OrdersOperatorResource(page, fromDate, toDate, search, typeSearch, orderStatus, typeRole, appOwner)

    /**
     * fromDate, toDate and search go through value(), while the Int filters typeFilterShop,
     * shopUserId and typeStatistic stay nullable. The response type is BrokerRevenueResponse
     * itself rather than a BaseResponse wrapper.
     */
    fun getRevenue(
        brokerOwnerId: Int,
        page: Int,
        fromDate: String?,
        toDate: String?,
        typeFilterShop: Int?,
        shopUserId: Int?,
        typeStatistic: Int?,
        search: String?
    ): NetworkBoundResource<BrokerRevenueResponse> = GetRevenueResource(brokerOwnerId, page, fromDate.value(), toDate.value(), typeFilterShop, shopUserId, typeStatistic, search.value())

    /**
     * Every nullable string, including typeRole and appOwner, is converted with value(); the three
     * Int filters remain nullable.
     */
    fun getRevenueOperator(
        page: Int,
        fromDate: String?,
        toDate: String?,
        typeFilterShop: Int?,
        shopUserId: Int?,
        typeStatistic: Int?,
        search: String?,
        typeRole: String?,
        appOwner: String?
    ): NetworkBoundResource<BrokerRevenueResponse> = GetRevenueOperatorResource(page, fromDate.value(), toDate.value(), typeFilterShop, shopUserId, typeStatistic, search.value(), typeRole.value(), appOwner.value())

    fun getOrderDetail(
        brokerOwnerId: Int,
        orderId: Int,
        proType: Int
    ): NetworkBoundResource<BaseResponse<OrderDetail>> = OrderDetailResource(brokerOwnerId, orderId, proType)

    /**
     * typeRole and appOwner are forwarded without conversion.
     */
    fun getOrderDetailOperator(
        orderId: Int,
        proType: Int,
        typeRole: String?,
        appOwner: String?
    ): NetworkBoundResource<BaseResponse<OrderDetail>> = OrderDetailOperatorResource(orderId, proType, typeRole, appOwner)

    /**
     * level is an Int here, whereas getBrokers filters by a String level.
     */
    fun setRoleBroker(brokerOwnerId: Int, userId: Int, level: Int): NetworkBoundResource<BaseResponse<Any>> = SetRoleBrokerResource(brokerOwnerId, userId, level)

    /**
     * The resource yields InviteResponse directly, not wrapped in BaseResponse or
     * BasePagingResponse.
     */
    fun getListInvite(brokerOwnerId: Int, page: Int, search: String?): NetworkBoundResource<InviteResponse> = ListInviteResource(brokerOwnerId, page, search)

    fun getLink(typeShare: String?): NetworkBoundResource<BaseResponse<GetLinkCreateBrokerResponse>> = LinkResource(typeShare)

    /**
     * page defaults to null here, while getChildOperators and getAppChildOperators default page to
     * 1.
     */
    fun getOperators(status: Int?, search: String?, parentId: Int?, page: Int? = null): NetworkBoundResource<BasePagingResponse<List<Broker>>> = OperatorsResource(status, search, parentId, page)
    /**
     * Only appOwner, search and page are sent; with page omitted, the first page (1) is requested.
     */
    fun getChildOperators(appOwner: String?, search: String?, page: Int = 1): NetworkBoundResource<BasePagingResponse<List<Broker>>> =
        object : NetworkBoundResource<BasePagingResponse<List<Broker>>>() {
            override fun createCall(): Flowable<Response<BasePagingResponse<List<Broker>>>> =
                BaseDependencies.getOperatorAPI().getListChildOperator(appOwner, search, page)
        }

    /**
     * type is an Int and search is non-null, so this differs from getFriendData, which keys on
     * brokerOwnerId.
     */
    fun getListFriend(type: Int, page: Int, search: String): NetworkBoundResource<BasePagingResponse<List<Broker>>> = ListFriendResource(type, page, search)

    /**
     * The ids here are Long, unlike the Int ids of the broker invite methods.
     */
    fun inviteOperator(inviteUserId: Long): NetworkBoundResource<BaseResponse<Broker>> = InviteOperatorResource(inviteUserId)

    fun updateInviteOperator(userId: Long, status: String): NetworkBoundResource<BaseResponse<Broker>> = UpdateInviteOperatorResource(userId, status)

    /**
     * search must be non-null, while typeRole may be null and is forwarded as is.
     */
    fun getListEcommerce(page: Int, search: String, typeRole: String?): NetworkBoundResource<BasePagingResponse<List<ItemEcommerce>>> = ListEcommerceResource(page, search, typeRole)

    /**
     * isSend is an Int flag passed unchanged.
     */
    fun onOffSendProduct(userId: Long, isSend: Int): NetworkBoundResource<BaseResponse<Any>> = OnOffSendProductResource(userId, isSend)

    /**
     * shopIds may be null and is handed to ListEcommerceConsignResource unchanged.
     */
    fun getListEcommerceConsign(
        page: Int,
        search: String,
        shopIds: List<Int>?
    ): NetworkBoundResource<BasePagingResponse<List<ItemEcommerce>>> = ListEcommerceConsignResource(page, search, shopIds)

    /**
     * Both lists may be null; they are turned into strings inside createCall, not here.
     */
    fun chooseEcommerceConsign(
        shopIds: List<Int>?,
        appOwners: List<Int>?
    ): NetworkBoundResource<BaseResponse<Any>> =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            // A new JsonObject is built on every createCall invocation, so the strings reflect the
            // lists' contents at that moment.
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> =
                BaseDependencies.getOperatorAPI().chooseEcommerceConsign(JsonObject().also {
                    // Kotlin's toString on a List gives bracketed text, so listOf(4, 7) is sent as
                    // the string "[4, 7]", not a JSON array. A null shopIds becomes the string
                    // "null". The key is user_ids even though the parameter is shopIds.
                    it.addProperty("user_ids", shopIds.toString())
                    // appOwners is encoded the same way, so listOf(2) becomes "[2]" and null
                    // becomes "null".
                    it.addProperty("app_owners", appOwners.toString())
                })
        }
}
