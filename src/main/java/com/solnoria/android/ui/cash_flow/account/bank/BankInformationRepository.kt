/*
 * Creates one network-only NetworkBoundResource for each add or update call, and each wraps a
 * single call to cashFlowApi. Neither resource reads from or writes to local storage: the offline
 * flag is false, loadFromDb returns null and saveCallResult does nothing. The request is captured
 * in the anonymous object and is used when createCall runs.
 */
package com.solnoria.android.ui.cash_flow.account.bank

import solnoria.com.core_app.api.request.AddBankAccountRequest
import solnoria.com.core_app.api.request.UpdateBankAccountRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.cash_flow.Account
import io.reactivex.Flowable
import retrofit2.Response

class BankInformationRepository {
    fun addAccount(request: AddBankAccountRequest): NetworkBoundResource<BaseResponse<Account>> =
        object : NetworkBoundResource<BaseResponse<Account>>() {
            override fun isOfflineModel(): Boolean = false

            override fun createCall(): Flowable<Response<BaseResponse<Account>>> =
                BaseDependencies.cashFlowApi.addBankAccount(requests = request)

            override fun loadFromDb(): Flowable<BaseResponse<Account>>? = null

            override fun saveCallResult(data: Any) = Unit
        }

    /**
     * The id selects the account to change, while the request carries the new field values.
     */
    fun updateAccount(id: Int, request: UpdateBankAccountRequest): NetworkBoundResource<BaseResponse<Account>> =
        object : NetworkBoundResource<BaseResponse<Account>>() {
            override fun isOfflineModel(): Boolean = false

            override fun createCall(): Flowable<Response<BaseResponse<Account>>> =
                BaseDependencies.cashFlowApi.updateBankAccount(idAccount = id, requests = request)

            override fun loadFromDb(): Flowable<BaseResponse<Account>>? = null

            override fun saveCallResult(data: Any) = Unit
        }

}
