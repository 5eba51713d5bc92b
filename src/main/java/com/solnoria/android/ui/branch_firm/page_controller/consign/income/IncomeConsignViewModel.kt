/*
 * Runs the repository's revenue resource through builderRepository.execute, which publishes into
 * the data LiveData, and keeps the returned disposable in compositeDisposable. Every page lands in
 * the same data object, so observers must track which page they asked for.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.income

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.consign.ConsignOrder
import solnoria.com.core_app.data.model.consign.ConsignStatisticalPaging

class IncomeConsignViewModel : BaseViewModel() {

    private val repository = IncomeConsignRepository()
    val data = MutableLiveData<ConsignStatisticalPaging<List<ConsignOrder>>>()

    fun getRevenue(status: Int, page: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                repository.getRevenue(status, page),
                data
            )
        )
    }
}
