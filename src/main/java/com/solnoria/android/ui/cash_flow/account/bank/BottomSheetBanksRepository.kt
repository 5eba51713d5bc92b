/*
 * Describes how the bank list is obtained, as a NetworkBoundResource that only uses the network:
 * createCall asks the cash-flow API for the banks, loadFromDb returns null, saveCallResult
 * discards its data and isOfflineModel reports false. Each selectBanks call builds a new resource.
 */
package com.solnoria.android.ui.cash_flow.account.bank

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.cash_flow.Bank
import io.reactivex.Flowable

class BottomSheetBanksRepository {
    fun selectBanks(): NetworkBoundResource<BaseResponse<List<Bank>>> {
        return object : NetworkBoundResource<BaseResponse<List<Bank>>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<Bank>>>? = null
            override fun createCall() = BaseDependencies.cashFlowApi.getBanks()
            override fun isOfflineModel() = false
        }
    }
}
