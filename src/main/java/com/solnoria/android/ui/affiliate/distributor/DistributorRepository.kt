/*
 * Wraps each affiliate and distributor endpoint of Dependencies.affApi in its own
 * NetworkBoundResource, so screens can request statistics, member and order lists, income, banks,
 * withdrawals, invitations and discount-code services. Every method builds a fresh anonymous
 * subclass whose saveCallResult does nothing, whose loadFromDb returns null and whose
 * isOfflineModel returns false, so createCall is the only override that shapes the request. Inside
 * createCall, most methods combine the caller's arguments with type_affiliate and parent_id read
 * from Solnoria.instance.affUser, and some also read use_id from Solnoria.instance.user. Those
 * session values are read when createCall runs, not when the repository method is called, so a
 * session change between the two moments changes the request.
 */
package com.solnoria.android.ui.affiliate.distributor

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.affiliate.AffOrder
import solnoria.com.core_app.data.model.affiliate.Balance
import solnoria.com.core_app.data.model.affiliate.Bank
import solnoria.com.core_app.data.model.affiliate.BankWithdrawAff
import solnoria.com.core_app.data.model.affiliate.BranchAff
import solnoria.com.core_app.data.model.affiliate.CommissionService
import solnoria.com.core_app.data.model.affiliate.DiscountCode
import solnoria.com.core_app.data.model.affiliate.GetStoreResponse
import solnoria.com.core_app.data.model.affiliate.IncomeHistory
import solnoria.com.core_app.data.model.affiliate.IncomeSurplus
import solnoria.com.core_app.data.model.affiliate.InvitedUserAff
import solnoria.com.core_app.data.model.affiliate.MemberAffiliate
import solnoria.com.core_app.data.model.affiliate.OrderDetail
import solnoria.com.core_app.data.model.affiliate.PagingAffiliate
import solnoria.com.core_app.data.model.affiliate.PagingMemberAffiliate
import solnoria.com.core_app.data.model.affiliate.PagingOrderAffiliate
import solnoria.com.core_app.data.model.affiliate.QRCodeAff
import solnoria.com.core_app.data.model.affiliate.StatisticUser
import solnoria.com.core_app.data.model.affiliate.Statistical
import solnoria.com.core_app.data.model.affiliate.TransactionWithdraw
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.data.model.personal.ListFriendsReponse
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.Dependencies
import com.solnoria.android.common.utils.AppUtils

import io.reactivex.Flowable

import retrofit2.Response

import java.math.BigDecimal

/**
 * Has no fields, so one instance can be shared and each call returns an independent resource;
 * nothing is kept between calls in this class.
 */
class DistributorRepository {

    /**
     * Fetches the Balance for userID. The affiliate type and parent id are not parameters: they
     * always come from affUser, so this method cannot target another parent. getCtvInfo takes
     * those values explicitly instead.
     */
    fun getDistributorStatistic(userID: Long) : NetworkBoundResource<BaseResponse<Balance>> {

        return object : NetworkBoundResource<BaseResponse<Balance>>() {

            /**
             * Left empty because the response is not persisted, which matches loadFromDb returning
             * null and isOfflineModel returning false. Every resource in this class repeats this
             * same trio, so only createCall differs between them.
             */
            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<Balance>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<Balance>>> {
                return Dependencies.affApi.getDistributorStatistic(userID, Solnoria.instance.affUser?.type_affiliate.value(), Solnoria.instance.affUser?.parent_id.value())
            }
        }

    }


    /**
     * Lists members for userID one page at a time. filter is appended raw to the relative path,
     * and the page number travels as a separate argument.
     */
    fun getUserByLevel(
        userID: Long,
        page: Int,
        filter: String
    ): NetworkBoundResource<PagingMemberAffiliate<List<MemberAffiliate>>> {

        return object : NetworkBoundResource<PagingMemberAffiliate<List<MemberAffiliate>>>() {

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<PagingMemberAffiliate<List<MemberAffiliate>>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<PagingMemberAffiliate<List<MemberAffiliate>>>> {
                // The path is built by plain concatenation, so filter must carry its own leading
                // separator. For example, filter "&level=2" gives "user?limit=10&level=2", and an
                // empty filter gives "user?limit=10". Nothing here encodes the filter text, and
                // the page size of 10 lives in the path, not in a parameter.
                return Dependencies.affApi.getUserByLevel(
                    "user?limit=10" + filter,
                    userID,
                    Solnoria.instance.affUser?.type_affiliate.value(),
                    Solnoria.instance.affUser?.parent_id.value(),
                    page
                )
            }
        }

    }

    /**
     * Sends userID and the session's type_affiliate only; unlike most calls here, no parent_id is
     * sent.
     */
    fun getStatisticUser(userID: Long): NetworkBoundResource<BaseResponse<StatisticUser>> {

        return object : NetworkBoundResource<BaseResponse<StatisticUser>>() {

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<StatisticUser>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<StatisticUser>>> {
                return Dependencies.affApi.getStatisticUser(userID, Solnoria.instance.affUser?.type_affiliate.value())
            }
        }

    }

    /**
     * Takes every identifier from the caller and reads nothing from the session, so the result
     * depends only on these four arguments.
     */
    fun getService(userID: Long,parentID:Long,typeAff:Int, typeService: Int) : NetworkBoundResource<BaseResponse<List<DiscountCode>>> {

        return object : NetworkBoundResource<BaseResponse<List<DiscountCode>>>() {

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<DiscountCode>>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<List<DiscountCode>>>> {
                // parentID and typeAff come from the caller rather than from affUser and
                // its type_affiliate. This lets the list be loaded for an account other than the
                // signed-in one.
                return Dependencies.affApi.getServices(userID, parentID, typeAff, typeService)
            }
        }

    }

    /**
     * Loads one discount-code service by id for userID, adding the session's affiliate type and
     * parent id.
     */
    fun getDetailService(id: Long, userID: Long) : NetworkBoundResource<BaseResponse<DiscountCode>> {

        return object : NetworkBoundResource<BaseResponse<DiscountCode>>() {

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<DiscountCode>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<DiscountCode>>> {
                // parent_id is passed without value(), unlike the other calls, so a missing
                // affUser or parent_id reaches getDetailService as null rather than as a converted
                // value.
                return Dependencies.affApi.getDetailService(id, userID, Solnoria.instance.affUser?.type_affiliate.value(), Solnoria.instance.affUser?.parent_id)
            }
        }

    }


    /**
     * Requests statistics for a date range. The date strings are not parsed or checked here, so
     * their format must already match what affApi expects, and a null type is passed on as null.
     */
    fun getStatistical(
        startDate: String,
        endDate: String,
        type: Int?
    ): NetworkBoundResource<BaseResponse<Statistical>> {

        return object : NetworkBoundResource<BaseResponse<Statistical>>() {

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<Statistical>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<Statistical>>> {
                // The user id is taken from user at call time rather than from a parameter. Date
                // strings and the optional type are forwarded unchanged.
                return Dependencies.affApi.getStatistical(
                    Solnoria.instance.user?.use_id.value().toLong(),
                    startDate,
                    endDate,
                    type,
                    Solnoria.instance.affUser?.type_affiliate.value(),
                    Solnoria.instance.affUser?.parent_id.value()
                )
            }
        }

    }

    /**
     * Pages through affiliate orders for userID. It follows the same path-plus-filter pattern as
     * getUserByLevel, on a different endpoint.
     */
    fun getListOrder(
        userID: Long,
        page: Int,
        filter: String
    ): NetworkBoundResource<PagingOrderAffiliate<List<AffOrder>>> {

        return object : NetworkBoundResource<PagingOrderAffiliate<List<AffOrder>>>() {

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<PagingOrderAffiliate<List<AffOrder>>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<PagingOrderAffiliate<List<AffOrder>>>> {
                // For example, filter "&status=1" gives "static/order?limit=10&status=1". The
                // filter needs its own "&", because the path already ends in a query parameter.
                return Dependencies.affApi.getListOrder(
                    "static/order?limit=10" + filter,
                    userID,
                    Solnoria.instance.affUser?.type_affiliate.value(),
                    Solnoria.instance.affUser?.parent_id.value(),
                    page
                )
            }
        }

    }

    /**
     * Takes no arguments: the user id, affiliate type and parent id are all read from the session
     * when createCall runs.
     */
    fun getIncomeSurplus(): NetworkBoundResource<BaseResponse<IncomeSurplus>> {
        return object : NetworkBoundResource<BaseResponse<IncomeSurplus>>() {

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<IncomeSurplus>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<IncomeSurplus>>> {
                // use_id goes through value() and then toLong(), because the API expects a Long
                // here. The same conversion repeats in the other session-based calls below.
                return Dependencies.affApi.getIncomeSurplus(
                    Solnoria.instance.user?.use_id.value().toLong(),
                    Solnoria.instance.affUser?.type_affiliate.value(),
                    Solnoria.instance.affUser?.parent_id.value()
                )
            }
        }

    }

    /**
     * orderID is an Int here, while most other ids in this class are Long. The affiliate type and
     * parent id still come from the session.
     */
    fun getOrderDetail(
        orderID: Int
    ): NetworkBoundResource<BaseResponse<OrderDetail>> {

        return object : NetworkBoundResource<BaseResponse<OrderDetail>>() {

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<OrderDetail>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<OrderDetail>>> {
                return Dependencies.affApi.getOrderDetail(
                    orderID,
                    Solnoria.instance.affUser?.type_affiliate.value(),
                    Solnoria.instance.affUser?.parent_id.value()
                )
            }
        }

    }

    /**
     * Returns the same IncomeSurplus response type as getIncomeSurplus but calls a different
     * endpoint, and it adds a page number.
     */
    fun getIncomeCurrentAmount(page: Int): NetworkBoundResource<BaseResponse<IncomeSurplus>> {
        return object : NetworkBoundResource<BaseResponse<IncomeSurplus>>() {

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<IncomeSurplus>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<IncomeSurplus>>> {
                return Dependencies.affApi.getIncomeCurrentAmount(
                    Solnoria.instance.user?.use_id.value().toLong(),
                    Solnoria.instance.affUser?.type_affiliate.value(),
                    Solnoria.instance.affUser?.parent_id.value(),
                    page
                )
            }
        }

    }

    /**
     * Pages the bank list for the signed-in user, with every identifier taken from the session.
     */
    fun getListBank(page: Int): NetworkBoundResource<BaseResponse<List<Bank>>> {
        return object : NetworkBoundResource<BaseResponse<List<Bank>>>() {

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<Bank>>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<List<Bank>>>> {
                return Dependencies.affApi.getListBank(
                    Solnoria.instance.user?.use_id.value().toLong(),
                    Solnoria.instance.affUser?.type_affiliate.value(),
                    Solnoria.instance.affUser?.parent_id.value(),
                    page
                )
            }
        }

    }

    /**
     * Pages income history. typeGet chooses the relative path, and an empty typeGet drops the
     * query parameter entirely.
     */
    fun getListIncomeHistory(typeGet: String, page: Int): NetworkBoundResource<BaseResponse<List<IncomeHistory>>> {

        return object : NetworkBoundResource<BaseResponse<List<IncomeHistory>>>() {

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<IncomeHistory>>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<List<IncomeHistory>>>> {
                // For example, typeGet "in" gives "money/history?type_get=in", and "" gives
                // "money/history". The value is concatenated unencoded, so typeGet must already be
                // safe to place in a URL.
                return Dependencies.affApi.getIncomeHistory(
                    if (typeGet.isNotEmpty()) "money/history?type_get=" + typeGet else "money/history",
                    Solnoria.instance.user?.use_id.value().toLong(),
                    Solnoria.instance.affUser?.type_affiliate.value(),
                    Solnoria.instance.affUser?.parent_id.value(), page
                )
            }
        }

    }

    /**
     * page defaults to 1, so the first page can be requested without it. level and search may be
     * null and are passed on unchanged.
     */
    fun getListAff(userId: Int, level: Int?, search: String?,
                   page: Int = 1
    ): NetworkBoundResource<PagingAffiliate<List<BranchAff>>> {

        return object : NetworkBoundResource<PagingAffiliate<List<BranchAff>>>() {

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<PagingAffiliate<List<BranchAff>>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<PagingAffiliate<List<BranchAff>>>> {
                // search is passed by name, so any parameters of getListAffiliatePaging between
                // page and search take their declared defaults.
                return Dependencies.affApi.getListAffiliatePaging(
                    userId,
                    level,
                    page,
                    search = search
                )
            }
        }

    }

    /**
     * Both arguments are optional. A null argument falls back to the matching affUser value, which
     * lets a caller override one field and keep the session's other field.
     */
    fun getQRCodeInvite(
        parentID: Long?,
        typeAff: Int?
    ): NetworkBoundResource<BaseResponse<QRCodeAff>> {

        return object : NetworkBoundResource<BaseResponse<QRCodeAff>>() {

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<QRCodeAff>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<QRCodeAff>>> {
                // Read once into a local, so both fallbacks below use the same affUser reference.
                val userAff = Solnoria.instance.affUser

                // Each argument is resolved on its own. For example, parentID 5 with typeAff null
                // sends 5 together with the session's type_affiliate, and null for both sends the
                // session pair.
                return Dependencies.affApi.getQRCodeInvite(
                    parentID ?: userAff?.parent_id.value(),
                    typeAff ?: userAff?.type_affiliate.value()
                )
            }
        }

    }

    /**
     * Sends an invite with all three values supplied by the caller; no session fields are added.
     */
    fun inviteAff(
        parentID: Long,
        user_id: Long,
        affType: Int
    ): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return Dependencies.affApi.inviteAff(parentID, user_id, affType)
            }
        }
    }

    /**
     * Sends use_id and parent_id from the session; type_affiliate is not part of this request.
     */
    fun getListBankWithdraw(): NetworkBoundResource<BaseResponse<BankWithdrawAff>> {
        return object : NetworkBoundResource<BaseResponse<BankWithdrawAff>>() {

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<BankWithdrawAff>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<BankWithdrawAff>>> {
                return Dependencies.affApi.getListBankWithdraw(
                    Solnoria.instance.user?.use_id.value().toLong(),
                    Solnoria.instance.affUser?.parent_id.value()
                )
            }
        }
    }

    /**
     * Requests a withdrawal of amount to the bank bankID. The user id and parent id come from the
     * session.
     */
    fun withdraw(
        bankID: Long,
        amount: BigDecimal
    ): NetworkBoundResource<BaseResponse<TransactionWithdraw>> {

        return object : NetworkBoundResource<BaseResponse<TransactionWithdraw>>() {

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<TransactionWithdraw>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<TransactionWithdraw>>> {
                // amount is forwarded as the same BigDecimal. No rounding, scale change or range
                // check happens in this method, so any validation of the amount must be done
                // before the call.
                return Dependencies.affApi.withdraw(
                    Solnoria.instance.user?.use_id.value().toLong(),
                    bankID,
                    amount,
                    Solnoria.instance.affUser?.parent_id.value()
                )
            }
        }
    }

    /**
     * Forwards the transaction id and code unchanged and adds only the session parent_id.
     */
    fun verifySMS(transactionID: Long, code: String): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return Dependencies.affApi.verifySMS(
                    transactionID,
                    code,
                    Solnoria.instance.affUser?.parent_id.value()
                )
            }
        }
    }

    /**
     * Pages invited users for userID. A null search is passed through value() before it is sent,
     * and parent_id comes from the session.
     */
    fun getListInvitedUser(
        userID: Long,
        page: Int,
        search: String?
    ): NetworkBoundResource<BasePagingResponse<List<InvitedUserAff>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<InvitedUserAff>>>() {

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<InvitedUserAff>>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BasePagingResponse<List<InvitedUserAff>>>> {
                return Dependencies.affApi.getListInvitedUser(
                    userID, Solnoria.instance.affUser?.parent_id.value(), page, search.value()
                )
            }
        }
    }


    /**
     * Maps the boolean onto two separate API arguments instead of sending a single flag.
     */
    fun updateInvite(
        idInvite: Long, accept: Boolean
    ): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // Exactly one of the two middle arguments is set. accept true sends (idInvite, 1,
                // null, parent), and accept false sends (idInvite, null, 0, parent).
                if (accept)
                    return Dependencies.affApi.updateInvite(
                        idInvite, 1, null, Solnoria.instance.affUser?.parent_id.value()
                    )
                else
                    return Dependencies.affApi.updateInvite(
                        idInvite, null, 0, Solnoria.instance.affUser?.parent_id.value()
                    )
            }
        }
    }

    /**
     * Every argument comes from the caller, including parentID. query is passed unchanged, so an
     * empty query reaches the API as an empty string.
     */
    fun getSuggestInvite(page: Int, query: String, parentID: Long): NetworkBoundResource<BaseResponse<ListFriendsReponse>> {
        return object : NetworkBoundResource<BaseResponse<ListFriendsReponse>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<ListFriendsReponse>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<ListFriendsReponse>>> {
                return Dependencies.affApi.getSuggestInvite(page, query, parentID)
            }
        }
    }

    /**
     * Changes the level of userId. The session's type_affiliate and parent_id are appended after
     * the caller's two values.
     */
    fun editLevel(userId: Long, level: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return Dependencies.affApi.editLevel(
                    userId, level, Solnoria.instance.affUser?.type_affiliate.value(), Solnoria.instance.affUser?.parent_id.value()
                )
            }
        }
    }

    /**
     * Looks up commission for one service id, scoped by the session's affiliate type and parent
     * id.
     */
    fun getCommissionByService(serviceID: Long): NetworkBoundResource<BaseResponse<CommissionService>> {
        return object : NetworkBoundResource<BaseResponse<CommissionService>>() {

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<CommissionService>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<CommissionService>>> {
                return Dependencies.affApi.getCommissionByService(
                    serviceID,
                    Solnoria.instance.affUser?.type_affiliate.value(),
                    Solnoria.instance.affUser?.parent_id.value()
                )
            }
        }
    }

    /**
     * Reads no session values. The page size is fixed at 20 here, whereas the path-based lists
     * above use 10.
     */
    fun getSolnoriaService(page: Int): NetworkBoundResource<BaseResponse<List<DiscountCode>>> {
        return object : NetworkBoundResource<BaseResponse<List<DiscountCode>>>() {

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<List<DiscountCode>>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<List<DiscountCode>>>> {
                return Dependencies.affApi.getSolnoriaService(page, 20)
            }
        }
    }

    /**
     * Passes a wide set of optional filters through in one call. Nullable parentID, getType,
     * discountType and apply are sent as they are, while the price bounds, time bounds and search
     * go through value() first.
     */
    fun getBusinessService(userID: Long, typeAff: Int, page: Int, parentID: Long?, getType: Int?, discountType: Int?, apply: Int?, priceFrom: BigDecimal?, priceTo: BigDecimal?, timeStart: String?, timeEnd: String?, search: String?): NetworkBoundResource<BaseResponse<List<BusinessDiscountCode>>> {
        return object : NetworkBoundResource<BaseResponse<List<BusinessDiscountCode>>>() {

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<List<BusinessDiscountCode>>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<List<BusinessDiscountCode>>>> {
                // The literal 2 is always sent in the fifth position, between parentID and
                // getType. The argument order here must follow getBusinessDiscountCode's parameter
                // order, not this method's parameter order.
                return Dependencies.affApi.getBusinessDiscountCode(
                    userID,
                    typeAff,
                    page,
                    parentID,
                    2,
                    getType,
                    discountType,
                    apply,
                    priceFrom.value(),
                    priceTo.value(),
                    timeStart.value(),
                    timeEnd.value(),
                    search.value()
                )
            }
        }
    }

    /**
     * All four identifiers come from the caller, and they are forwarded in the same order they are
     * declared.
     */
    fun getStoreBusinessData(userID: Long, typeAff: Int, parentID: Long, typeService: Int): NetworkBoundResource<BaseResponse<GetStoreResponse>> {
        return object : NetworkBoundResource<BaseResponse<GetStoreResponse>>() {

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<GetStoreResponse>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<GetStoreResponse>>> {
                return Dependencies.affApi.getStoreData(userID, typeAff, parentID, typeService)
            }
        }
    }

    /**
     * All values come from the caller. Note that affType is declared last here but is sent second.
     */
    fun getProductServiceAff(userID: Long, parentID: Long, typeService: Int, page: Int, affType: Int): NetworkBoundResource<BaseResponse<List<BusinessDiscountCode>>> {
        return object : NetworkBoundResource<BaseResponse<List<BusinessDiscountCode>>>() {

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<List<BusinessDiscountCode>>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<List<BusinessDiscountCode>>>> {
                // affType is placed before parentID to match getProductServiceAff's parameter
                // order. If the arguments are reordered, values of the same type can be swapped
                // without any compile error.
                return Dependencies.affApi.getProductServiceAff(userID, affType, parentID, typeService, page)
            }
        }
    }

    /**
     * Takes the affiliate type, parent id and child id explicitly, all as Int, so a caller can
     * view a member other than the signed-in one.
     */
    fun getCtvInfo(typeAffiliate: Int, parentId: Int, childId: Int): NetworkBoundResource<BaseResponse<Balance>> {
        return object : NetworkBoundResource<BaseResponse<Balance>>() {

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<BaseResponse<Balance>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<Balance>>> {
                return Dependencies.affApi.getCtvInfo(
                    typeAffiliate, parentId, childId
                )
            }
        }
    }

    /**
     * Pages members filtered by userType, using ids supplied by the caller rather than read from
     * the session. search goes through value() before it is sent.
     */
    fun getNormalMember(
        userType: Int, search: String?, page: Int,
        userId: Int, parentId: Int
    ): NetworkBoundResource<PagingMemberAffiliate<List<MemberAffiliate>>> {
        return object : NetworkBoundResource<PagingMemberAffiliate<List<MemberAffiliate>>>() {

            override fun saveCallResult(data: Any) {

            }

            override fun loadFromDb(): Flowable<PagingMemberAffiliate<List<MemberAffiliate>>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<PagingMemberAffiliate<List<MemberAffiliate>>>> {
                return Dependencies.affApi.getNormalMember(
                    userType, search.value(), page, userId, parentId
                )
            }
        }
    }
}
