/*
 * Gives the UI cash-flow income and affiliate list loading. getTotalShopIncome picks one of two
 * repository calls by isOperator() and passes the unwrapped result to a callback. getListAffiliate
 * instead pushes its result into a LiveData that is read through listAffiliate(). Both
 * subscriptions are added to compositeDisposable.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.provisional_income

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.isOperator
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.affiliate.BranchAff
import solnoria.com.core_app.data.model.affiliate.PagingAffiliate
import solnoria.com.core_app.data.model.cash_flow.TotalShopIncome
import com.solnoria.android.ui.affiliate.distributor.DistributorRepository

class ProvisionalIncomeViewModel: BaseViewModel() {
    private var repository: ProvisionalIncomeRepository = ProvisionalIncomeRepository()

    fun getTotalShopIncome(onSuccess: (TotalShopIncome) -> Unit) {
        // The loading indicator is turned off on the builder before executeNoLiveData runs this
        // request.
        getBuilderRepository().isShowLoading(false)
        // onSuccess runs only when the unwrapped value is non-null, because of the let on the
        // result.
        compositeDisposable.add(getBuilderRepository().executeNoLiveData(
                if (isOperator()) repository.getNotionalBroker() else repository.getTotalShopIncome(),
                { it?.let(onSuccess) }
        ))
    }

    private var listAffiliate = MutableLiveData<PagingAffiliate<List<BranchAff>>>()

    fun listAffiliate(): MutableLiveData<PagingAffiliate<List<BranchAff>>> = listAffiliate

    fun getListAffiliate(userId: Int, level: Int?, search: String?) {
        compositeDisposable.add(getBuilderRepository().executeRoot(
                DistributorRepository().getListAff(userId, level, search),
                listAffiliate
        ))
    }
}
