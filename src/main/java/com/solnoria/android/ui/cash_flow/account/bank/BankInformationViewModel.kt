/*
 * Exposes add and update calls for BankInformationActivity, each running a repository resource
 * through builderRepository and handing the resulting account to the caller's callback.
 */
package com.solnoria.android.ui.cash_flow.account.bank

import solnoria.com.core_app.api.request.AddBankAccountRequest
import solnoria.com.core_app.api.request.UpdateBankAccountRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.cash_flow.Account

class BankInformationViewModel : BaseViewModel() {
    private val repository = BankInformationRepository()

    fun addAccount(request: AddBankAccountRequest, onSuccess: (Account?) -> Unit) {
        // Loading is turned on before the call starts, and the subscription is added to
        // compositeDisposable alongside the view model's other subscriptions.
        builderRepository.isShowLoading(true)
        compositeDisposable.add(builderRepository.executeNoLiveData(repository.addAccount(request), onSuccess))
    }

    fun updateAccount(id: Int, request: UpdateBankAccountRequest, onSuccess: (Account?) -> Unit) {
        builderRepository.isShowLoading(true)
        compositeDisposable.add(builderRepository.executeNoLiveData(repository.updateAccount(id, request), onSuccess))
    }
}
