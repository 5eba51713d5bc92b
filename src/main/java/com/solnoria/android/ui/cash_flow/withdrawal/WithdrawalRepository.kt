/*
 * Builds one-shot network requests for the withdrawal screen. Each method returns an anonymous
 * NetworkBoundResource whose createCall goes to cashFlowApi, with no database source and nothing
 * saved from the result.
 */
package com.solnoria.android.ui.cash_flow.withdrawal

import solnoria.com.core_app.api.APP_ID
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.cash_flow.AccountBalance
import solnoria.com.core_app.data.model.cash_flow.WithdrawRequest
import solnoria.com.core_app.data.model.cash_flow.WithdrawResponse
import io.reactivex.Flowable
import retrofit2.Response

class WithdrawalRepository {

    /**
     * totalApp is sent as isOnlyApp. appID defaults to APP_ID, or to an empty string when APP_ID
     * is null, but WithdrawalViewModel always passes both arguments explicitly.
     */
    fun getAccountBalance(totalApp: Int, appID: String? = APP_ID ?: ""): NetworkBoundResource<BaseResponse<AccountBalance>> {
        return object : NetworkBoundResource<BaseResponse<AccountBalance>>() {
            /**
             * This is online-only: loadFromDb returns null and saveCallResult is empty, so no
             * local copy of the balance is kept.
             */
            override fun isOfflineModel(): Boolean = false
            override fun loadFromDb(): Flowable<BaseResponse<AccountBalance>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<AccountBalance>>> =
                BaseDependencies.cashFlowApi.getAccountBalance(isOnlyApp = totalApp, appID = appID)
            override fun saveCallResult(data: Any) {}
        }
    }

    fun withdraw(request: WithdrawRequest): NetworkBoundResource<BaseResponse<WithdrawResponse>> {
        return object : NetworkBoundResource<BaseResponse<WithdrawResponse>>() {
            override fun isOfflineModel(): Boolean = false
            override fun loadFromDb(): Flowable<BaseResponse<WithdrawResponse>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<WithdrawResponse>>> =
                BaseDependencies.cashFlowApi.withdraw(requests = request)
            override fun saveCallResult(data: Any) {}
        }
    }
}
