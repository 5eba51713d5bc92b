/*
 * Loads paged broker order lists and publishes each result into one shared LiveData. Each loader
 * builds a repository call and hands it, together with ordersRes, to
 * builderRepository.executeRoot. The returned disposable is added to compositeDisposable so it is
 * tracked with the view model's other subscriptions. Both methods post to the same ordersRes, so
 * an observer cannot tell which loader produced a response.
 */
package com.solnoria.android.broker.orders_management

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.broker.BrokerOrder
import com.solnoria.android.broker.BrokerRepository

class BrokerOrderViewModel : BaseViewModel() {
    private val repository by lazy { BrokerRepository() }
    val ordersRes by lazy { MutableLiveData<BasePagingResponse<List<BrokerOrder>>>() }
    fun getOrders(
        page: Int,
        brokerOwnerId: Int,
        fromDate: String?,
        toDate: String?,
        search: String?,
        typeSearch: String?,
        orderStatus: String?
    ) {
        // The repository takes brokerOwnerId before page, which is the reverse of this method's
        // parameter order.
        compositeDisposable.add(
            builderRepository.executeRoot(
                repository.getOrders(
                    brokerOwnerId,
                    page,
                    fromDate,
                    toDate,
                    search,
                    typeSearch,
                    orderStatus
                ),
                ordersRes
            )
        )
    }
    /**
     * Operator variant: it takes no owner id, and it forwards role and app owner after the status
     * filter.
     */
    fun getOrdersOperator(
        page: Int,
        fromDate: String?,
        toDate: String?,
        search: String?,
        typeSearch: String?,
        orderStatus: String?,
        typeRole:String?,
        appOwner:String?
    ) {
        compositeDisposable.add(
            builderRepository.executeRoot(
                repository.getOrdersOperator(
                    page,
                    fromDate,
                    toDate,
                    search,
                    typeSearch,
                    orderStatus,
                    typeRole,
                    appOwner
                ),
                ordersRes
            )
        )
    }
}
