/*
 * Runs the add and update calls for the MoMo account screen. Each call turns on the loading
 * indicator, executes the repository's resource without LiveData, and passes a non-null account to
 * the caller's callback. The subscription is added to `compositeDisposable`.
 */
package com.solnoria.android.ui.cash_flow.account.momo

import solnoria.com.core_app.api.request.AddWalletAccountRequest
import solnoria.com.core_app.api.request.UpdateWalletAccountRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.cash_flow.Account

class MomoInformationViewModel : BaseViewModel() {
    /**
     * The repository keeps no state of its own, so one instance serves both calls.
     */
    private var repository = MomoInformationRepository()

    fun addAccount(request: AddWalletAccountRequest, onSuccess: (Account) -> Unit) {
        getBuilderRepository().isShowLoading(true)

        compositeDisposable.add(
            getBuilderRepository().executeNoLiveData(
                repository.addAccount(request),
                { it?.let(onSuccess) }
            )
        )
    }

    fun updateAccount(id: Int, request: UpdateWalletAccountRequest, onSuccess: (Account) -> Unit) {
        getBuilderRepository().isShowLoading(true)

        compositeDisposable.add(
            getBuilderRepository().executeNoLiveData(
                repository.updateAccount(id, request),
                { it?.let(onSuccess) }
            )
        )
    }
}
