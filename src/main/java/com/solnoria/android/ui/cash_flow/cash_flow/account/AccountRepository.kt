/*
 * Builds the network requests behind the cash-flow account screen: one fetches a paged list of
 * bank and wallet accounts, and two delete a single bank or wallet account by id. Each method
 * returns a new NetworkBoundResource whose createCall goes to the shared cashFlowApi. None of them
 * supplies a local load (loadFromDb returns null), their saveCallResult overrides are empty, and
 * offline mode is off. Callers pass these resources to the view model's builder, which runs them.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.account

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.cash_flow.Account
import io.reactivex.Flowable
import retrofit2.Response

class AccountRepository {

    /**
     * The page number is captured by the anonymous object and passed unchanged to the API whenever
     * createCall runs, so each page needs its own resource.
     */
    fun selectAccounts(page: Int) =
        object : NetworkBoundResource<BasePagingResponse<List<Account>>>() {
            override fun loadFromDb(): Flowable<BasePagingResponse<List<Account>>>? = null
            override fun createCall(): Flowable<Response<BasePagingResponse<List<Account>>>> =
                BaseDependencies.cashFlowApi.getBankAndWalletAccounts(page = page)

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean = false
        }

    /**
     * Bank and wallet deletions go to separate endpoints that take the same idAccount parameter,
     * so the caller must know which kind of account an id belongs to.
     */
    fun deleteBankAccount(id: Int) = object : NetworkBoundResource<BaseResponse<Any>>() {
        override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null
        override fun createCall(): Flowable<Response<BaseResponse<Any>>> =
            BaseDependencies.cashFlowApi.deleteBankAccount(idAccount = id)

        override fun saveCallResult(data: Any) {

        }

        override fun isOfflineModel(): Boolean = false
    }

    fun deleteWalletAccount(id: Int) = object : NetworkBoundResource<BaseResponse<Any>>() {
        override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null
        override fun createCall(): Flowable<Response<BaseResponse<Any>>> =
            BaseDependencies.cashFlowApi.deleteWalletAccount(idAccount = id)

        override fun saveCallResult(data: Any) {

        }

        override fun isOfflineModel(): Boolean = false
    }
}
