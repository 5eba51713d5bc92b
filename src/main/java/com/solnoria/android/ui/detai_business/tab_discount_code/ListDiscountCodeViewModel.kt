/*
 * Loads paged discount-code lists and publishes them through two LiveData holders: the items of
 * the latest page and a flag saying whether another page follows. Both fetch methods send their
 * own arguments plus any FilterModel fields to DiscountCodeRepository and pass the request to
 * builderRepository, asking for the loading indicator only on page 1. Each subscription is added
 * to compositeDisposable. The result callback marks every returned item full-size and posts an
 * empty list when the response has none.
 */
package com.solnoria.android.ui.detai_business.tab_discount_code

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.FilterModel

class ListDiscountCodeViewModel : BaseViewModel() {
    private val discountCodeRepository = DiscountCodeRepository()
    /**
     * Each response replaces this value with that page's items only, so any joining of pages
     * across calls has to happen in the observer.
     */
    private val data = MutableLiveData<List<BusinessDiscountCode>>()
    private val loadMore = MutableLiveData<Boolean>()

    fun data(): MutableLiveData<List<BusinessDiscountCode>> {
        return data
    }

    fun loadMore(): MutableLiveData<Boolean> {
        return loadMore
    }

    fun getDiscountCode(
        isPersonal: Boolean,
        page: Int,
        userId: Long,
        giveType: Int?,
        type: Int?,
        filterModel: FilterModel?
    ) {
        // Only the first page asks for the loading indicator; for example, page 3 passes false.
        builderRepository.isShowLoading(page == 1)
        // The current user's use_id, converted to Long, is sent next to userId and is null when
        // Solnoria has no user.
        compositeDisposable.add(
            builderRepository.executeRootNoLiveData(
                discountCodeRepository.getListDiscountCode(
                    isPersonal, page, userId, Solnoria.getInstance().user?.use_id?.toLong(), giveType, type,
                    filterModel?.discountType,
                    filterModel?.apply,
                    filterModel?.moneyFrom,
                    filterModel?.moneyTo,
                    filterModel?.dateStart,
                    filterModel?.dateEnd,
                    filterModel?.key
                )
            ) { result ->
                if (type == 1) {
                    //best seller
                    data.value = result?.data?.bestSeller.let {
                        // let is called without a safe call, so it also runs on null; a missing
                        // bestSeller list becomes an empty list and observers never receive null.
                        if (it == null)
                            arrayListOf()
                        else {
                            it.forEach { item ->
                                item.isFullSize = true
                            }
                            return@let it
                        }
                    }
                } else {
                    // Any type other than 1, including null, reads the all list instead of
                    // bestSeller.
                    data.value = result?.data?.all.let {
                        if (it == null)
                            arrayListOf()
                        else {
                            it.forEach { item ->
                                item.isFullSize = true
                            }
                            return@let it
                        }
                    }
                }
                // result?.next is null when the whole result is null, and value() turns that into
                // the Boolean that is posted.
                loadMore.value = result?.next.value()
            }
        )
    }

    /**
     * This response carries one flat data list, not the bestSeller/all split, so bestSale is sent
     * to the server instead of choosing a list in the callback.
     */
    fun getSolnoriaDiscountCode(
        page: Int,
        giveType: Int?,
        bestSale: Int?,
        filterModel: FilterModel?
    ) {
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(
            builderRepository.executeRootNoLiveData(
                discountCodeRepository.getSolnoriaListDiscountCode(
                    page,
                    giveType,
                    bestSale,
                    filterModel?.discountType,
                    filterModel?.apply,
                    filterModel?.moneyFrom,
                    filterModel?.moneyTo,
                    filterModel?.dateStart,
                    filterModel?.dateEnd,
                    filterModel?.key
                )
            ) { result ->
                if (result?.data.isNotNullAndEmpty()) {
                    // The non-null assertions rely on the isNotNullAndEmpty check above. A null
                    // or empty response posts an empty list and the reported next flag instead.
                    result!!.data!!.forEach { item ->
                        item.isFullSize = true
                    }
                    data.value = result.data
                    loadMore.value = result.next.value()
                } else {
                    data.value = arrayListOf()
                    loadMore.value = result?.next.value()
                }
            }
        )
    }

    /**
     * Passes null as the callback, so neither data nor loadMore changes after collecting.
     */
    fun collectGivenVoucher(voucherId: Long) {
        execute(discountCodeRepository.collectGivenVoucher(voucherId), null)
    }


}
