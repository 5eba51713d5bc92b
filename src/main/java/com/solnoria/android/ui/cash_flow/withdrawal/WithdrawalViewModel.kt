/*
 * Exposes balance lookup and withdrawal to the UI. It runs the repository's resources through
 * builderRepository and adds each subscription to compositeDisposable. Results come back through
 * callbacks instead of LiveData.
 */
package com.solnoria.android.ui.cash_flow.withdrawal

import solnoria.com.core_app.api.APP_ID
import solnoria.com.core_app.api.isOperator
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.cash_flow.AccountBalance
import solnoria.com.core_app.data.model.cash_flow.WithdrawRequest
import solnoria.com.core_app.data.model.cash_flow.WithdrawResponse

class WithdrawalViewModel : BaseViewModel() {

    private val repository = WithdrawalRepository()

    fun getAccountBalance(onSuccess: (AccountBalance?) -> Unit) {
        builderRepository.isShowLoading(false)
        // Operators query with isOnlyApp 1 and no app ID. Everyone else sends 0 with APP_ID.
        val totalApp = if (isOperator()) 1 else 0
        val appID = if (isOperator()) null else APP_ID ?: ""
        compositeDisposable.add(
            builderRepository.executeNoLiveData(repository.getAccountBalance(totalApp, appID), onSuccess)
        )
    }

    fun withdraw(request: WithdrawRequest, onSuccess: (WithdrawResponse) -> Unit) {
        builderRepository.isShowLoading(true)
        // A null withdrawal response is dropped, so onSuccess only sees a non-null value.
        compositeDisposable.add(
            builderRepository.executeNoLiveData(repository.withdraw(request), { it?.let(onSuccess) })
        )
    }
}
