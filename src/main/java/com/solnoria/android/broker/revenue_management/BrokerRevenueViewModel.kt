/*
 * Forwards revenue requests to BrokerRepository and publishes each result into the revenue
 * LiveData that the activity observes. Both methods write to the same LiveData. Every subscription
 * is added to compositeDisposable.
 */
package com.solnoria.android.broker.revenue_management

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BrokerRevenueResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import com.solnoria.android.broker.BrokerRepository

class BrokerRevenueViewModel : BaseViewModel() {

    private val repository by lazy { BrokerRepository() }
    val revenue by lazy { MutableLiveData<BrokerRevenueResponse>() }

    fun getRevenue(brokerOwnerId: Int, page: Int, fromDate: String?, toDate: String?, filterShopType: Int?, shopUserId: Int?, search: String?) {
        // The loading indicator is shown only for the first page.
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(builderRepository.executeRoot(
            repository.getRevenue(brokerOwnerId, page, fromDate, toDate, filterShopType, shopUserId, 0, search), revenue
        ))
    }

    fun getRevenueOperator(page: Int, fromDate: String?, toDate: String?, filterShopType: Int?, shopUserId: Int?, search: String?, typeRole: String?, appOwner: String?) {
        builderRepository.isShowLoading(page == 1)
        // The value passed as 0 between shopUserId and search is the same in both methods.
        compositeDisposable.add(builderRepository.executeRoot(
            repository.getRevenueOperator(page, fromDate, toDate, filterShopType, shopUserId, 0, search, typeRole, appOwner), revenue
        ))
    }

}
