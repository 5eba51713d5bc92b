/*
 * Hands order requests to the repository and exposes results through data, which the activity
 * observes.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.order

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.consign.ConsignOrder

class OrderConsignViewModel : BaseViewModel() {
    private val repository = OrderConsignRepository()
    val data = MutableLiveData<BasePagingResponse<List<ConsignOrder>>>()
    /**
     * Each request's disposable is added to compositeDisposable, and data is passed to
     * builderRepository.execute together with the resource.
     */
    fun getOrders(name: String?, page: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                repository.getOrders(name, page), data
            )
        )
    }
}
