/*
 * Keeps one LiveData per affiliate or distributor request, plus a loader method that starts that
 * request. Each loader builds its request from DistributorRepository and hands it, with its target
 * LiveData, to builderRepository from BaseViewModel. The returned disposable goes into
 * compositeDisposable. Screens observe the LiveData from the matching accessor and call the
 * loader. Paged member, order, affiliate and invited-user lists go through executeRoot, most
 * single results through execute, and statistics through executeNoLiveData with a callback that
 * edits the result before storing it.
 */
package com.solnoria.android.ui.affiliate.distributor

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.affiliate.AffOrder
import solnoria.com.core_app.data.model.affiliate.Balance
import solnoria.com.core_app.data.model.affiliate.Bank
import solnoria.com.core_app.data.model.affiliate.BankWithdrawAff
import solnoria.com.core_app.data.model.affiliate.BranchAff
import solnoria.com.core_app.data.model.affiliate.CommissionService
import solnoria.com.core_app.data.model.affiliate.DiscountCode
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
import solnoria.com.core_app.data.model.personal.ListFriendsReponse
import solnoria.com.core_app.utils.value

import java.math.BigDecimal

class DistributorViewModel : BaseViewModel() {
    private val resultDistributorStatistic = MutableLiveData<Balance>()

    /*Lấy danh sách các tài khoản dưới cấp*/
    private val resultListUser = MutableLiveData<PagingMemberAffiliate<List<MemberAffiliate>>>()

    /*Lấy danh sách các order do tài khoản sale*/
    private val resultListOrder = MutableLiveData<PagingOrderAffiliate<List<AffOrder>>>()

    /*Lấy thống kê của user*/
    private val resultStatisticUser = MutableLiveData<StatisticUser>()

    private val listDiscountCode = MutableLiveData<List<DiscountCode>>()

    /**
     * Holds one code at a time, so each getDetailService call replaces the previous detail.
     */
    private val detailDiscountCode = MutableLiveData<DiscountCode>()

    private val statistical = MutableLiveData<Statistical>()

    private val incomeSurplus = MutableLiveData<IncomeSurplus>()

    private val orderDetail = MutableLiveData<OrderDetail>()

    /**
     * Same IncomeSurplus type as incomeSurplus but a separate LiveData, so getIncomeSurplus and
     * getIncomeCurrentAmount never overwrite each other's value.
     */
    private val incomeCurrentAmount = MutableLiveData<IncomeSurplus>()

    private val resultBankList = MutableLiveData<List<Bank>>()

    private val resultIncomeHistory = MutableLiveData<List<IncomeHistory>>()

    /**
     * Typed Any, like resultInviteAff, resultVerifySMS, resultUpdateInvite and resultUpdateLevel,
     * so observers of these calls get no typed payload.
     */
    private val resultAddBank = MutableLiveData<Any>()

    private val resultListAffiliate = MutableLiveData<PagingAffiliate<List<BranchAff>>>()

    private val resultQRCode = MutableLiveData<QRCodeAff>()

    private val resultInviteAff = MutableLiveData<Any>()

    /**
     * Only inviteAff passes this LiveData to builderRepository, as an extra third target; no other
     * loader has a separate ErrorModel LiveData.
     */
    private val errorInviteAff = MutableLiveData<ErrorModel>()

    private val listFriends = MutableLiveData<ListFriendsReponse>()

    private val listBankWithdraw = MutableLiveData<BankWithdrawAff>()

    private val withdraw = MutableLiveData<TransactionWithdraw>()

    private val resultVerifySMS = MutableLiveData<Any>()

    private val resultListInvitedUser = MutableLiveData<BasePagingResponse<List<InvitedUserAff>>>()
    private val resultUpdateInvite = MutableLiveData<Any>()
    private val resultUpdateLevel = MutableLiveData<Any>()

    private val resultGetCommission = MutableLiveData<CommissionService>()

    /**
     * Holds the same List<DiscountCode> type as listDiscountCode but is kept apart, so loading
     * Solnoria services does not replace the distributor's service list.
     */
    private val resultSolnoriaService = MutableLiveData<List<DiscountCode>>()
    private val resultListMember = MutableLiveData<PagingMemberAffiliate<List<MemberAffiliate>>>()

    /**
     * A single repository instance created with the ViewModel, from which every loader builds its
     * request.
     */
    private val distributorRepository = DistributorRepository()

    /**
     * Accessors return the MutableLiveData instances themselves, the same objects the loaders
     * write to. An observer added after a load still receives the last value, because LiveData
     * delivers it on subscription.
     */
    fun getResultDistributorStatistic() = resultDistributorStatistic

    fun getResultListUser() = resultListUser

    /**
     * The no-argument overload is the accessor; getListOrder(userID, page, filter) below is the
     * loader that fills it.
     */
    fun getListOrder() = resultListOrder

    fun listDiscountCode() = listDiscountCode

    fun detailDiscountCode() = detailDiscountCode

    fun statistical() = statistical

    fun incomeSurplus() = incomeSurplus

    fun incomeCurrentAmount() = incomeCurrentAmount

    fun orderDetail() = orderDetail

    fun resultIncomeHistory() = resultIncomeHistory

    fun resultBankList() = resultBankList

    fun getResultListAffiliate() = resultListAffiliate

    fun resultQRCode() = resultQRCode

    fun resultInviteAff() = resultInviteAff

    fun errorInviteAff() = errorInviteAff

    fun listFriends() = listFriends

    fun listBankWithdraw() = listBankWithdraw

    /**
     * Returns the field named withdraw, which processWithdraw fills.
     */
    fun resultWithdraw() = withdraw

    fun resultVerifySMS() = resultVerifySMS
    fun resultListInvitedUser() = resultListInvitedUser
    fun resultUpdateInvite() = resultUpdateInvite
    fun resultUpdateLevel() = resultUpdateLevel

    fun resultGetCommission() = resultGetCommission

    fun resultSolnoriaService() = resultSolnoriaService
    fun resultListMember() = resultListMember

    fun getDistributorStatistic(userID: Long) {
        compositeDisposable.add(
                builderRepository.execute(distributorRepository.getDistributorStatistic(userID),
                        resultDistributorStatistic)
        )
    }

    fun getUserByLevel(userID: Long, page: Int, filter: String) {
        // Passes true only when page is 1. The first page is requested with the flag on, and pages
        // 2, 3 and on with it off. The flag is set on the shared builderRepository before the
        // request is built and executed.
        builderRepository.isShowLoading(page == 1)
        // executeRoot receives the whole paging wrapper type, so resultListUser keeps the paging
        // object and not just its list.
        compositeDisposable.add(
                builderRepository.executeRoot(distributorRepository.getUserByLevel(userID, page, filter),
                        resultListUser)
        )
    }

    /**
     * Writes to resultListMember, not resultListUser, and takes Int ids where most other loaders
     * take Long.
     */
    fun getNormalMember(userType: Int, search: String?, page: Int, userId: Int, parentId: Int) {
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(
                builderRepository.executeRoot(distributorRepository.getNormalMember(userType, search, page, userId, parentId),
                        resultListMember)
        )
    }

    /**
     * Each call replaces listDiscountCode as a whole, so results for different typeAff and
     * typeService pairs do not build up.
     */
    fun getListService(userId: Long, parentId: Long, typeAff: Int, typeService: Int) {
        compositeDisposable.add(
                builderRepository.execute(distributorRepository.getService(userId, parentId, typeAff, typeService),
                        listDiscountCode)
        )
    }

    fun getDetailService(id: Long, userID: Long) {
        compositeDisposable.add(
                builderRepository.execute(
                        distributorRepository.getDetailService(id, userID),
                        detailDiscountCode)
        )
    }

    fun getListOrder(userID: Long, page: Int, filter: String) {
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(
                builderRepository.executeRoot(distributorRepository.getListOrder(userID, page, filter),
                        resultListOrder)
        )
    }

    fun getStatistical(startDate: String, endDate: String, type: Int?) {
        compositeDisposable.add(
                builderRepository.executeNoLiveData(distributorRepository.getStatistical(startDate, endDate, type)) {
                            // Sets shouldShowMember only when type is exactly 0: type 0 gives
                            // true, while type 1 or null gives false. A null result is skipped by
                            // ?. but null is still stored in statistical.
                            it?.shouldShowMember = type == 0
                            // Storing the value here, after the mutation, means observers never
                            // see the object without shouldShowMember set.
                            statistical.value = it
                        }
        )
    }

    fun getIncomeSurplus() {
        compositeDisposable.add(
                builderRepository.execute(distributorRepository.getIncomeSurplus(),
                        incomeSurplus)
        )
    }

    fun getOrderDetail(orderID: Int) {
        compositeDisposable.add(
                builderRepository.execute(distributorRepository.getOrderDetail(orderID),
                        orderDetail)
        )
    }

    fun getIncomeCurrentAmount(page: Int) {
        // Unlike the other page-driven loaders that set the flag, this one goes through execute
        // rather than executeRoot and stores a single IncomeSurplus.
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(
                builderRepository.execute(distributorRepository.getIncomeCurrentAmount(page),
                        incomeCurrentAmount)
        )
    }

    /**
     * Takes a page but neither sets the loading flag nor uses executeRoot. The target is a plain
     * List, so no paging wrapper is kept.
     */
    fun getListBank(page: Int) {
        compositeDisposable.add(
                builderRepository.execute(distributorRepository.getListBank(page),
                        resultBankList)
        )
    }

    fun getListIncomeHistory(typeGet: String, page: Int) {
        compositeDisposable.add(
                builderRepository.execute(distributorRepository.getListIncomeHistory(typeGet, page),
                        resultIncomeHistory)
        )
    }

    /**
     * level and search may be null and are passed to the repository unchanged.
     */
    fun getListAffiliate(userId: Int, level: Int?, search: String?, page: Int) {
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(
                builderRepository.executeRoot(distributorRepository.getListAff(userId, level, search, page),
                        resultListAffiliate)
        )
    }

    fun getQRCodeInvite(parentId: Long?, typeAff: Int?) {
        compositeDisposable.add(
                builderRepository.execute(distributorRepository.getQRCodeInvite(parentId, typeAff),
                        resultQRCode)
        )
    }

    fun inviteAff(parentId: Long, userID: Long, typeAff: Int) {
        // Passing errorInviteAff as well as resultInviteAff gives this call its own ErrorModel
        // target.
        compositeDisposable.add(
                builderRepository.execute(distributorRepository.inviteAff(parentId, userID, typeAff),
                        resultInviteAff,
                        errorInviteAff)
        )
    }

    fun getUserFriend(page: Int, query: String?, parentId: Long) {
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(
                builderRepository.execute(distributorRepository.getSuggestInvite(page, query.value(), parentId),
                        listFriends)
        )
    }

    fun getBankWithdraw() {
        compositeDisposable.add(
                builderRepository.execute(distributorRepository.getListBankWithdraw(),
                        listBankWithdraw)
        )
    }

    /**
     * amount stays a BigDecimal all the way to the repository, so the decimal value is passed with
     * no floating-point rounding.
     */
    fun processWithdraw(bankID: Long, amount: BigDecimal) {
        compositeDisposable.add(
                builderRepository.execute(distributorRepository.withdraw(bankID, amount),
                        withdraw)
        )
    }

    fun verifySMS(transactionID: Long, code: String) {
        compositeDisposable.add(
                builderRepository.execute(distributorRepository.verifySMS(transactionID, code),
                        resultVerifySMS)
        )
    }

    fun getListInvitedUser(userID: Long, page: Int, search: String?) {
        // Uses executeRoot like the other paged lists, so resultListInvitedUser holds the
        // BasePagingResponse wrapper.
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(
                builderRepository.executeRoot(distributorRepository.getListInvitedUser(userID, page, search),
                        resultListInvitedUser)
        )
    }

    fun updateInvite(idInvite: Long, accept: Boolean) {
        compositeDisposable.add(
                builderRepository.execute(distributorRepository.updateInvite(idInvite, accept),
                        resultUpdateInvite)
        )
    }

    fun editLevel(userId: Long, level: Int) {
        compositeDisposable.add(
                builderRepository.execute(distributorRepository.editLevel(userId, level),
                        resultUpdateLevel)
        )
    }

    /**
     * Loads the commission for one service id; a later call for another service replaces the value
     * in resultGetCommission.
     */
    fun getCommissionByLevel(serviceId: Long) {
        compositeDisposable.add(
                builderRepository.execute(distributorRepository.getCommissionByService(serviceId),
                        resultGetCommission)
        )
    }

    /**
     * Takes a page but uses execute with a plain List target, so each call's list takes the place
     * of the previous one.
     */
    fun getSolnoriaService(page: Int) {
        compositeDisposable.add(
                builderRepository.execute(distributorRepository.getSolnoriaService(page),
                        resultSolnoriaService)
        )
    }
}
