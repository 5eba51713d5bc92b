/*
 * Starts the bank request with the loading indicator turned off and hands the result, which may be
 * null, to the caller's onSuccess. The subscription is kept in compositeDisposable.
 */
package com.solnoria.android.ui.cash_flow.account.bank

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.cash_flow.Bank

class BottomSheetBanksViewModel : BaseViewModel() {
    private var repository = BottomSheetBanksRepository()

    fun selectBanks(onSuccess: (List<Bank>?) -> Unit) {
        builderRepository.isShowLoading(false)
        compositeDisposable.add(builderRepository.executeNoLiveData(repository.selectBanks(), onSuccess))
    }
}
