/*
 * Fetches one page of e-commerce items through BrokerRepository and publishes the paged response
 * on ecommerceList, which the fragment observes.
 */
package com.solnoria.android.broker.omnichannel_seller.selling_exchanges

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.cash_flow.ItemEcommerce
import com.solnoria.android.broker.BrokerRepository

class SellingExchangeViewModel : BaseViewModel() {
    private val repository: BrokerRepository by lazy { BrokerRepository() }
    val ecommerceList by lazy { MutableLiveData<BasePagingResponse<List<ItemEcommerce>>>() }

    fun getListEcommerce(page: Int, search: String, typeRole: String) {
        // executeRoot is given both the request and the LiveData to fill, and its disposable is
        // added to compositeDisposable.
        compositeDisposable.add(
            builderRepository.executeRoot(
                repository.getListEcommerce(page, search, typeRole), ecommerceList
            )
        )
    }

}
