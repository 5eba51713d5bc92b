/*
 * Drives the account list screen. It turns repository resources into subscriptions through the
 * builderRepository inherited from BaseViewModel and adds each one to compositeDisposable. List
 * results are delivered through a LiveData that the screen observes. Deletions report back through
 * a caller-supplied callback instead.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.account

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.cash_flow.Account

class AccountViewModel : BaseViewModel() {
    private var repository: AccountRepository = AccountRepository()

    /**
     * Created on first access and reused afterwards, so every selectAccounts call hands the
     * builder the same LiveData that observers already watch.
     */
    private val accountsResponseHolder by lazy { MutableLiveData<BasePagingResponse<List<Account>>>() }
    fun accountsResponse() = accountsResponseHolder

    fun selectAccounts(page: Int) {
        // The loading indicator is off for list fetches and on for deletes. The flag is set on the
        // shared builder just before each request is started.
        builderRepository.isShowLoading(false)
        compositeDisposable.add(
            builderRepository.executeRoot(
                repository.selectAccounts(page), accountsResponse()
            )
        )
    }

    fun deleteBankAccount(id: Int, onSuccess: (data: Any?) -> Unit) {
        builderRepository.isShowLoading(true)
        compositeDisposable.add(
            builderRepository.executeNoLiveData(
                repository.deleteBankAccount(id), onSuccess
            )
        )
    }

    fun deleteWalletAccount(id: Int, onSuccess: (data: Any?) -> Unit) {
        builderRepository.isShowLoading(true)
        compositeDisposable.add(
            builderRepository.executeNoLiveData(
                repository.deleteWalletAccount(id), onSuccess
            )
        )
    }
}
