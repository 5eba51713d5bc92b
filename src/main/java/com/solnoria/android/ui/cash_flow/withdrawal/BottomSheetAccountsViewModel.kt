/*
 * Fetches one page of wallet or bank accounts and publishes the response into a single LiveData.
 * The isMomo flag picks the repository method. Both paths post to the same LiveData, so observers
 * must track which kind they asked for. The disposable from executeRoot is added to
 * compositeDisposable.
 */
package com.solnoria.android.ui.cash_flow.withdrawal

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.cash_flow.Account

class BottomSheetAccountsViewModel : BaseViewModel() {

    private var repository = BottomSheetAccountsRepository()
    /**
     * Created on first access; because one instance is reused, consecutive pages arrive through
     * the same stream.
     */
    private val accountsResponseLiveData by lazy { MutableLiveData<BasePagingResponse<List<Account>>>() }
    /**
     * Returns the mutable instance itself, so callers can also post to it.
     */
    fun accountsResponse() = accountsResponseLiveData

    fun selectAccounts(page: Int, isMomo: Boolean) {
        builderRepository.isShowLoading(false)
        if (isMomo) {
            compositeDisposable.add(
                builderRepository.executeRoot(
                    repository.selectWalletAccounts(page),
                    accountsResponse()
                )
            )
        } else {
            compositeDisposable.add(
                builderRepository.executeRoot(
                    repository.selectBankAccounts(page),
                    accountsResponse()
                )
            )
        }
    }

}
