/*
 * Wraps the entered code in a VerifyWithdrawal request, switches on the loading indicator and runs
 * the repository call through builderRepository, passing onSuccess along. The subscription is
 * added to compositeDisposable, which tracks it with the view model.
 */
package com.solnoria.android.ui.cash_flow.opt_authentication

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.cash_flow.VerifyWithdrawal

class OtpAuthenticationViewModel: BaseViewModel() {
    private var repository = OtpAuthenticationRepository()

    fun verifyWithdrawal(transferId: Int, code: String, onSuccess: (Any?) -> Unit) {
        val withdrawal = VerifyWithdrawal(code)
        builderRepository.isShowLoading(true)
        compositeDisposable.add(
            builderRepository.executeNoLiveData(
                repository.verifyWithdrawal(transferId, withdrawal),
                onSuccess
            )
        )
    }
}
