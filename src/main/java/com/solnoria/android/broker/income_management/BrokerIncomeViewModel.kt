/*
 * Fetches broker revenue pages from BrokerRepository and publishes each response to the revenue
 * LiveData that the activity observes. Both request methods run through
 * builderRepository.executeRoot and post to that same LiveData, so an observer cannot tell which
 * method produced a response. Each request's disposable is added to compositeDisposable.
 */
package com.solnoria.android.broker.income_management

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BrokerRevenueResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import com.solnoria.android.broker.BrokerRepository

class BrokerIncomeViewModel : BaseViewModel() {
    private val repository by lazy { BrokerRepository() }
    val revenue by lazy { MutableLiveData<BrokerRevenueResponse>() }

    /**
     * This variant is scoped by brokerOwnerId and takes no role or app owner.
     */
    fun getRevenue(brokerOwnerId: Int, page: Int,
                   fromDate: String?, toDate: String?, typeFilterShop: Int?, shopUserId: Int?, search: String?) {
        // The blocking loading indicator appears only for the first page. Later pages rely on the
        // list's loading footer instead.
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(
                builderRepository.executeRoot(
                        repository.getRevenue(brokerOwnerId, page, fromDate, toDate, typeFilterShop, shopUserId, 1, search),
                        revenue))
    }

    /**
     * BrokerIncomeActivity calls this variant with its page, filters, search text, role and app
     * owner.
     */
    fun getRevenueOperator(page: Int,
                           fromDate: String?, toDate: String?, typeFilterShop: Int?, shopUserId: Int?, search: String?, typeRole: String?, appOwner: String?) {
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(
                builderRepository.executeRoot(
                        repository.getRevenueOperator(page, fromDate, toDate, typeFilterShop, shopUserId, 1, search, typeRole, appOwner),
                        revenue))
    }
}
