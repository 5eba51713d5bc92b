/*
 * Holds the cash-flow screen's state in LiveData and starts its requests. Each fetch method first
 * turns on the shared loading flag through builderRepository. It then hands a repository resource,
 * plus the LiveData that should receive the result, to execute. Screens observe the getter methods
 * rather than the fetch methods.
 */
package com.solnoria.android.ui.cash_flow

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.cash_flow.AccountBalance
import solnoria.com.core_app.data.model.cash_flow.ItemEcommerce
import solnoria.com.core_app.data.model.cash_flow.MyOperatorOwner
import solnoria.com.core_app.utils.value
import com.solnoria.android.ui.cash_flow.cash_flow.available_income.AvailableIncomeRepository
import com.solnoria.android.ui.cash_flow.withdrawal.WithdrawalRepository

class CashFlowMainViewModel : BaseViewModel() {

    /**
     * Created on first use and then reused for the life of the view model.
     */
    val repository: CashFlowMainRepository by lazy {
        CashFlowMainRepository()
    }
    private val ecommerceList = MutableLiveData<BasePagingResponse<List<ItemEcommerce>>>()
    private val balance = MutableLiveData<AccountBalance>()
    private val findMyOperatorOnwer = MutableLiveData<MyOperatorOwner>()
    fun getListEcommerce(): MutableLiveData<BasePagingResponse<List<ItemEcommerce>>> {
        return this.ecommerceList
    }

    fun getBalance() =
        balance

    fun findMyOperatorOnwer() =
        findMyOperatorOnwer


    /**
     * Every page and every search targets the same ecommerceList LiveData.
     */
    fun getListEcomerce(page: Int, search: String, orderBy: SortEcommerce) {
        builderRepository.isShowLoading(true)
        execute(
            repository.getListEcomerce(page, search, orderBy),
            ecommerceList
        )
    }

    fun getFindMyOperatorOnwer() {
        builderRepository.isShowLoading(true)
        execute(
            repository.getFindMyOperatorOnwer(),
            findMyOperatorOnwer
        )
    }


    /**
     * Unlike the other fetches, this builds a fresh WithdrawalRepository on each call. It also
     * adds the disposable from builderRepository.execute to compositeDisposable directly.
     */
    fun getAccountBalance() {
        builderRepository.isShowLoading(true)
        compositeDisposable.add(
            builderRepository.execute(
                WithdrawalRepository().getAccountBalance(1, ""),
                balance
            )
        )
    }

    private val loadingAccountExistsLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    fun loadingAccountExists(): MutableLiveData<Boolean> {
        return loadingAccountExistsLiveData
    }

    /**
     * Reports through the callback rather than LiveData. The callback receives isEmpty of the
     * returned data list, with a null response or list resolved by value(). Loading progress goes
     * to loadingAccountExistsLiveData.
     */
    fun anyAccountExists(onSuccess: (isAnyExists: Boolean) -> Unit) {
        builderRepository.isShowLoading(true)
        compositeDisposable.add(builderRepository.executeRootNoLiveData(
            AvailableIncomeRepository().selectAccounts(1),
            loading = loadingAccountExistsLiveData,
            result = { onSuccess(it?.data?.isEmpty().value()) }
        ))
    }
}
