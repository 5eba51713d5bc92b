/*
 * Drives the available-income screen by running the repository's three resources through the
 * shared builderRepository and handing the results to caller-supplied callbacks instead of
 * LiveData. Each method first sets whether the loading indicator shows, then adds its subscription
 * to compositeDisposable. Only the account check also reports its loading state, through
 * loadingAccountExists.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.available_income

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.cash_flow.AccountBalance
import solnoria.com.core_app.data.model.cash_flow.Transaction
import solnoria.com.core_app.utils.value
import com.solnoria.android.ui.cash_flow.cash_flow.history_filter.FilterType

class AvailableIncomeViewModel : BaseViewModel() {
    private var repository = AvailableIncomeRepository()
    /**
     * Created on first access; the same instance goes to the account check as its loading target
     * and is returned by loadingAccountExists().
     */
    private val loadingAccountExists by lazy { MutableLiveData<Boolean>() }

    fun loadingAccountExists() = loadingAccountExists

    /**
     * Runs with the loading indicator off, and onSuccess is skipped when the balance result is
     * null.
     */
    fun getAccountBalance(onSuccess: (AccountBalance) -> Unit) {
        builderRepository.isShowLoading(false)
        compositeDisposable.add(builderRepository.executeNoLiveData(
            repository.getAccountBalance(),
            { it?.let(onSuccess) }
        ))
    }

    /**
     * Requests only the first page and passes onSuccess the isEmpty check of that page's account
     * list, so the answer rests on page one alone.
     */
    fun anyAccountExists(onSuccess: (Boolean) -> Unit){
        builderRepository.isShowLoading(true)
        compositeDisposable.add(builderRepository.executeRootNoLiveData(
            repository.selectAccounts(1),
            loading = loadingAccountExists(),
            result = { onSuccess(it?.data?.isEmpty().value()) }))
    }

    /**
     * Fetches page one with the ALL withdrawal filter and no date or amount limits; when data is
     * null, onSuccess is never called.
     */
    fun selectTransactions(onSuccess: (List<Transaction?>) -> Unit) {
        builderRepository.isShowLoading(false)
        compositeDisposable.add(builderRepository.executeRootNoLiveData(
            networkBoundResource = repository.selectTransactions(
                page = 1,
                isWithdrawal = FilterType.ALL.value
            ),
            result = { it?.data?.let(onSuccess) })
        )
    }
}
