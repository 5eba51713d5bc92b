/*
 * Wraps the cash-flow API calls as NetworkBoundResource objects. There is one for a filtered,
 * paged transaction history and one for a single history entry. The history resource has no local
 * cache: loadFromDb returns null and saveCallResult stores nothing. The detail resource overrides
 * only createCall.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.history

import solnoria.com.core_app.api.getFolderPath
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.cash_flow.Transaction
import io.reactivex.Flowable
import retrofit2.Response

class HistoryRepository {
    /**
     * Each filter defaults to null and is passed by name, unchanged, to getHistory. The request is
     * built only when createCall runs.
     */
    fun selectTransactions(page: Int,
                           fromDate: String? = null,
                           toDate: String? = null,
                           isWithdrawal: Int? = null,
                           minimumAmount: Long? = null,
                           maximumAmount: Long? = null): NetworkBoundResource<BasePagingResponse<List<Transaction>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<Transaction>>>() {
            override fun createCall(): Flowable<Response<BasePagingResponse<List<Transaction>>>> {
                return BaseDependencies.getCashFlowApi().getHistory(page = page,
                        fromDate = fromDate, toDate = toDate, isWithdrawal = isWithdrawal,
                        minimumAmount = minimumAmount, maximumAmount = maximumAmount)
            }

            /**
             * Together with the null loadFromDb and the empty saveCallResult, this resource
             * supplies no stored data and keeps none.
             */
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<Transaction>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }

    }

    /**
     * folderPath is computed from getFolderPath() on each call unless supplied. The API takes
     * historyID before appID, the reverse of this method's parameter order.
     */
    fun getDetailHistory(folderPath: String = getFolderPath(), appID: String, historyID: Int):
            NetworkBoundResource<BaseResponse<Transaction>> {
        return object : NetworkBoundResource<BaseResponse<Transaction>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Transaction>>> {
                return BaseDependencies.getCashFlowApi().getDetailHistory(folderPath, historyID, appID)
            }

        }
    }
}
