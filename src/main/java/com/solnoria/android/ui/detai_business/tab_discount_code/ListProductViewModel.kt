/*
 * Loads one page of products attached to a discount code through the repository and publishes the
 * result on two LiveData fields: the product list and whether a further page exists.
 */
package com.solnoria.android.ui.detai_business.tab_discount_code

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.business_detail.model.BriefProduct
import solnoria.com.core_app.utils.value

class ListProductViewModel : BaseViewModel() {
    private val discountCodeRepository = DiscountCodeRepository()
    val products = MutableLiveData<List<BriefProduct>>()
    val loadMore = MutableLiveData<Boolean>()

    fun getProducts(voucherId: Long, page: Int, userId: Long?) {
        compositeDisposable.add(builderRepository.executeRootNoLiveData(
            discountCodeRepository.getProductOfDiscountCode(voucherId, page, userId)) { data ->
                products.value = data?.data ?: arrayListOf()
                loadMore.value = data?.next.value()
            })
    }
}
