/*
 * Passes BrokerRepository requests to builderRepository.executeRoot together with the LiveData
 * each one fills. Each resulting disposable goes into compositeDisposable. Callers observe
 * listShop or brokers for the results.
 */
package com.solnoria.android.broker.omnichannel_seller.list_store_operator

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.data.model.broker.ShopBroker
import com.solnoria.android.broker.BrokerRepository

class OperatorStoreViewModel : BaseViewModel() {
    private val repository by lazy { BrokerRepository() }
    /**
     * The shop pages requested by getOperatorsShop land here.
     */
    val listShop by lazy { MutableLiveData<BasePagingResponse<List<ShopBroker>>>() }
    /**
     * Filled by getAppChildOperators, whose page defaults to 1.
     */
    val brokers by lazy { MutableLiveData<BasePagingResponse<List<Broker>>>() }

    fun getOperatorsShop(page: Int, search: String?,
                         parentId: Int?, appOwnerId: String?, typeRole : String?) {
        compositeDisposable.add(
                builderRepository.executeRoot(
                        repository.getOperatorsShop(page,search,parentId,appOwnerId,typeRole),
                        listShop))
    }
    fun getAppChildOperators(
        userId: Int?,
        type: String?,
        search: String?,
        typeRole: String?,
        page: Int = 1
    ) {
        compositeDisposable.add(
            builderRepository.executeRoot(
                repository.getAppChildOperators(userId,type,search,typeRole,page),
                brokers
            )
        )
    }
}
