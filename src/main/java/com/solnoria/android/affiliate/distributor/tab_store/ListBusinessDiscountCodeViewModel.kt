/*
 * Fetches one page of business discount codes for an affiliate user through DistributorRepository,
 * passing along the optional filter fields. It publishes the page and a has-next flag through two
 * LiveData objects. Callers observe data() and loadMore() and then call getDiscountCode once per
 * page; a null FilterModel sends null for every filter field.
 */
package com.solnoria.android.affiliate.distributor.tab_store

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.utils.value

import com.solnoria.android.ui.affiliate.distributor.DistributorRepository
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.FilterModel

class ListBusinessDiscountCodeViewModel : BaseViewModel() {
    private val discountCodeRepository = DistributorRepository()
    private val data = MutableLiveData<List<BusinessDiscountCode>>()
    private val loadMore = MutableLiveData<Boolean>()
    /**
     * The mutable LiveData is returned as is, so observers could also write to it.
     */
    fun data(): MutableLiveData<List<BusinessDiscountCode>> = data
    fun loadMore(): MutableLiveData<Boolean> = loadMore
    fun getDiscountCode(userId: Long, affType: Int, page: Int, parentId: Long,
                        filterModel: FilterModel?) {
        // The loading indicator is requested only for page 1, so later pages load without it.
        builderRepository.isShowLoading(page == 1)
        // The subscription is added to compositeDisposable, and the lambda handles the response.
        compositeDisposable.add(builderRepository.executeRootNoLiveData(discountCodeRepository
                .getBusinessService(userId, affType, page, parentId, null,
                        filterModel?.discountType, filterModel?.apply, filterModel?.moneyFrom,
                        filterModel?.moneyTo, filterModel?.dateStart, filterModel?.dateEnd,
                        filterModel?.key)) { response: BaseResponse<List<BusinessDiscountCode>>? ->
            value(response?.data)?.apply { this.forEach { it.isFullSize = true } }.also {
                // Each code is marked isFullSize before the list is published, and every page
                // replaces data, so any accumulation across pages is left to the observer.
                data.value = it
            }
            // The response's next flag tells observers whether another page can be requested.
            loadMore.value = value(response?.next)
        })
    }
}
