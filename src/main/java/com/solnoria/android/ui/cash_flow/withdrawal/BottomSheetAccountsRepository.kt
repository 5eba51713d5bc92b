/*
 * Builds paged account requests for the withdrawal account picker, one for bank accounts and one
 * for wallet accounts. Each returns an anonymous NetworkBoundResource that reports no offline
 * model, supplies no database source and fetches the given page from cashFlowApi. saveCallResult
 * is empty, so nothing fetched is stored.
 */
package com.solnoria.android.ui.cash_flow.withdrawal

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.cash_flow.Account
import io.reactivex.Flowable
import retrofit2.Response

class BottomSheetAccountsRepository {

    /**
     * The page argument is captured by the returned object and only read when createCall runs, so
     * the request is built lazily for that page.
     */
    fun selectBankAccounts(page: Int) =
        object : NetworkBoundResource<BasePagingResponse<List<Account>>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BasePagingResponse<List<Account>>>? = null

            override fun createCall(): Flowable<Response<BasePagingResponse<List<Account>>>> =
                BaseDependencies.cashFlowApi.getBankAccounts(page = page)

            override fun saveCallResult(data: Any) {

            }
        }

    fun selectWalletAccounts(page: Int) =
        object : NetworkBoundResource<BasePagingResponse<List<Account>>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BasePagingResponse<List<Account>>>? = null

            override fun createCall(): Flowable<Response<BasePagingResponse<List<Account>>>> =
                BaseDependencies.cashFlowApi.getWalletAccounts(page = page)

            override fun saveCallResult(data: Any) {

            }
        }

}
