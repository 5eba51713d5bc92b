/*
 * Builds single-request network resources for the income screen: the account balance, one page of
 * bank and wallet accounts, and one page of transaction history. Each method returns an anonymous
 * NetworkBoundResource whose createCall wraps exactly one cashFlowApi request. None of them
 * supplies a database source or saves the result, and all of them report offline mode as off.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.available_income

import solnoria.com.core_app.api.APP_ID
import solnoria.com.core_app.api.isOperator
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.cash_flow.Account
import solnoria.com.core_app.data.model.cash_flow.AccountBalance
import solnoria.com.core_app.data.model.cash_flow.Transaction
import io.reactivex.Flowable
import retrofit2.Response

class AvailableIncomeRepository {
    /**
     * The operator check runs inside createCall, so it reflects the user's state when the request
     * is built, not when this resource object is created.
     */
    fun getAccountBalance() = object : NetworkBoundResource<BaseResponse<AccountBalance>>(){
        override fun createCall(): Flowable<Response<BaseResponse<AccountBalance>>> {
            // Operators send isOnlyApp = 1 with no appID; every other user sends isOnlyApp = 0
            // with APP_ID, or an empty string when APP_ID is null.
            val identity = if(isOperator()) 1 else 0
            val userId = if(isOperator()) null else APP_ID ?: ""
            return BaseDependencies.cashFlowApi.getAccountBalance(isOnlyApp = identity, appID = userId)
        }

        override fun loadFromDb(): Flowable<BaseResponse<AccountBalance>>? = null

        override fun saveCallResult(data: Any) {

        }

        override fun isOfflineModel(): Boolean = false
    }

    /**
     * The returned object captures page, so each call yields a fresh resource for that single
     * page, and no other filter is sent.
     */
    fun selectAccounts(page: Int) = object : NetworkBoundResource<BasePagingResponse<List<Account>>>() {
        override fun createCall(): Flowable<Response<BasePagingResponse<List<Account>>>> = BaseDependencies.cashFlowApi.getBankAndWalletAccounts(page = page)
        override fun loadFromDb(): Flowable<BasePagingResponse<List<Account>>>? = null
        override fun saveCallResult(data: Any) {
        }

        override fun isOfflineModel(): Boolean = false
    }

    /**
     * Only page is required; the dates, isWithdrawal and amount bounds all default to null, so a
     * call that gives only a page leaves every filter parameter null.
     */
    fun selectTransactions(
        page: Int,
        fromDate: String? = null,
        toDate: String? = null,
        isWithdrawal: Int? = null,
        minimumAmount: Long? = null,
        maximumAmount: Long? = null
    ) = object : NetworkBoundResource<BasePagingResponse<List<Transaction>>>(){
        // isWithdrawal and the amount bounds are passed on as the history filters
        // (is_withdrawal, amount_minimum, amount_maximum).
        override fun createCall(): Flowable<Response<BasePagingResponse<List<Transaction>>>> = BaseDependencies.cashFlowApi.getHistory(
            page = page,
            fromDate = fromDate,
            toDate = toDate,
            isWithdrawal = isWithdrawal,
            minimumAmount = minimumAmount,
            maximumAmount = maximumAmount
        )

        override fun isOfflineModel(): Boolean = false

        override fun loadFromDb(): Flowable<BasePagingResponse<List<Transaction>>>? = null

        override fun saveCallResult(data: Any) {

        }
    }
}
