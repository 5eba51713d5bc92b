/*
 * Loads discount codes through DiscountCodeRepository and splits them into four LiveData lists
 * (given, newest, best seller and all), plus a flag for whether another page exists.
 * getDiscountCode fills all four from one shop or personal response, while getSolnoriaDiscountCode
 * fills at most one list per request, chosen by giveType and bestSale. Each request is added to
 * compositeDisposable. The loading indicator is requested only for page 1, so later pages load
 * without it. The getters return the mutable holders themselves.
 */
package com.solnoria.android.ui.detai_business.tab_discount_code

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria

class DiscountCodeViewModel : BaseViewModel() {

    private val discountCodeRepository = DiscountCodeRepository()

    private val given = MutableLiveData<List<BusinessDiscountCode>>()
    private val newest = MutableLiveData<List<BusinessDiscountCode>>()
    private val bestSeller = MutableLiveData<List<BusinessDiscountCode>>()
    private val all = MutableLiveData<List<BusinessDiscountCode>>()
    private val loadMore = MutableLiveData<Boolean>()

    fun getGiven(): MutableLiveData<List<BusinessDiscountCode>> {
        return given
    }

    fun newest(): MutableLiveData<List<BusinessDiscountCode>> {
        return newest
    }

    fun bestSeller(): MutableLiveData<List<BusinessDiscountCode>> {
        return bestSeller
    }

    fun all(): MutableLiveData<List<BusinessDiscountCode>> {
        return all
    }

    fun loadMore(): MutableLiveData<Boolean> {
        return loadMore
    }

    /**
     * The person ID comes from the current Solnoria user, and every other filter is sent as null,
     * so only page, userId, giveType and isPersonal vary between calls.
     */
    fun getDiscountCode(page: Int, userId: Long, giveType: Int?, isPersonal: Boolean) {
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(
            builderRepository.executeRootNoLiveData(
                discountCodeRepository.getListDiscountCode(
                    isPersonal,
                    page,
                    userId,
                    Solnoria.instance.user?.use_id?.toLong(),
                    giveType,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                ),
                result = {
                    val response = it?.data
                    if (page == 1 && response != null) {
                        // This runs before the loop below marks the all list full size. Cloning
                        // here means the newest items keep their original isFullSize instead of
                        // sharing objects that are about to be changed.
                        if (response.all?.isNotNullAndEmpty().value()) {
                            // Newest shows copies of at most the first 10 codes
                            newest.value = response.all!!.subList(
                                0,
                                if (response.all!!.size > 10) 10
                                else response.all!!.size
                            ).mapTo(arrayListOf()) { code ->
                                code.clone() as BusinessDiscountCode
                            }
                        }
                        // On later pages, given, newest and best seller keep whatever page 1 set;
                        // only all and loadMore change.
                        if (response.bestSeller?.isNotNullAndEmpty().value()) {
                            bestSeller.value = response.bestSeller!!
                        }
                        if (response.given.isNotNullAndEmpty()) {
                            given.postValue(response.given!!)
                        }
                    }
                    response?.all?.let { list ->
                        list.onEach { code ->
                            code.isFullSize = true
                        }
                        // all receives only this page's items, not appended to earlier pages. The
                        // same objects were changed in place, so anything else holding them also
                        // sees isFullSize set to true.
                        all.value = list
                    }
                    loadMore.postValue(it?.next.value())
                }
            )
        )
    }

    /**
     * The routing works like this. A null giveType feeds all; giveType 2 feeds given; otherwise a
     * null bestSale feeds newest and a bestSale of 1 feeds best seller, while any other pair
     * updates nothing. For example, giveType 2 with bestSale 1 goes to given, because giveType is
     * tested first.
     */
    fun getSolnoriaDiscountCode(page: Int, giveType: Int?, bestSale: Int?) {
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(
            builderRepository.executeRootNoLiveData(
                discountCodeRepository.getSolnoriaListDiscountCode(
                    page,
                    giveType,
                    bestSale,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                ),
                result = {
                    if (it?.data.isNotNullAndEmpty()) {
                        if (giveType == null) {
                            // Only the all list is marked full size; the lists routed to given,
                            // newest or best seller are posted unchanged.
                            it!!.data!!.onEach { code ->
                                code.isFullSize = true
                            }
                            all.postValue(it.data)
                            // loadMore is posted only for the all list. An empty or null response
                            // of the other lists posts nothing, so they keep their previous value.
                            loadMore.postValue(it.next.value())
                        } else if (giveType == 2) {
                            given.postValue(it!!.data)
                        } else if (bestSale == null) {
                            newest.postValue(it!!.data)
                        } else if (bestSale == 1) {
                            bestSeller.postValue(it!!.data)
                        }
                    } else if (giveType == null) {
                        // An empty or null page for the all list replaces its previous contents
                        // with an empty list and still updates loadMore.
                        all.postValue(arrayListOf())
                        loadMore.postValue(it?.next.value())
                    }
                }
            )
        )
    }

    fun collectGivenVoucher(voucherId: Long) {
        // The result of claiming the voucher is not stored in any of this view model's LiveData.
        execute(discountCodeRepository.collectGivenVoucher(voucherId), null)
    }
}
