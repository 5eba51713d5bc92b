/*
 * Fetches one page of discount codes for a user, with optional filter fields, and publishes it
 * through three LiveData fields: the full page, a capped copy of page 1, and whether another page
 * exists. The subscription is held in compositeDisposable.
 */
package com.solnoria.android.affiliate.distributor.tab_store

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.utils.value
import com.solnoria.android.ui.affiliate.distributor.DistributorRepository
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.FilterModel

class ListAllBusinessDiscountCodeViewModel : BaseViewModel() {
    private val discountCodeRepository: DistributorRepository = DistributorRepository()

    val all = MutableLiveData<List<BusinessDiscountCode>>()
    val newest = MutableLiveData<List<BusinessDiscountCode>>()
    val loadMore = MutableLiveData<Boolean>()

    fun getDiscountCode(userId:Long,affType:Int,page: Int, parentId: Long, filterModel: FilterModel?) {
        // The blocking loader appears only for the first page.
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(builderRepository.executeRootNoLiveData(
            discountCodeRepository.getBusinessService(userId,affType,page,parentId,
            null,filterModel?.discountType,filterModel?.apply,filterModel?.moneyFrom,filterModel?.moneyTo,filterModel?.dateStart,
            filterModel?.dateEnd,filterModel?.key))
        { response: BaseResponse<List<BusinessDiscountCode>>? ->
            val data = response?.data.value()
            // A missing next flag counts as false, so no further page is offered.
            loadMore.value=response?.next.value(false)
            // on the first page, copies of at most 10 codes are kept as the newest ones
            if (page==1)
                // Example: 25 codes give newest 10, and 7 codes give 7; the cloning runs before
                // the flag below is set on the originals.
                newest.value=data.subList(0,if (data.size>10) 10 else data.size).map {
                    it.clone() as BusinessDiscountCode
                }
            all.value = data.apply { forEach{it.isFullSize=true} }
        })
    }

}
