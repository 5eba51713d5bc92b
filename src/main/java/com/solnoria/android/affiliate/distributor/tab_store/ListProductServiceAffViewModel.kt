/*
 * Loads a distributor's affiliate products and services page by page and exposes them as LiveData
 * for a store screen. getProduct and getService send the same repository call, differing only in
 * the code passed to it (4 versus 5) and the proType stamped on each mapped item (0 versus 2).
 * Each response item is copied field by field into a BriefProduct, so both lists share one display
 * model. Both requests write the same load-more flag, so the response that arrives last sets it.
 */
package com.solnoria.android.affiliate.distributor.tab_store

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.business_detail.model.BriefProduct
import solnoria.com.core_app.utils.value
import com.solnoria.android.ui.affiliate.distributor.DistributorRepository

class ListProductServiceAffViewModel : BaseViewModel() {

    private val distributorRepository = DistributorRepository()

    /**
     * Set to null when the response or its data list is null, because of the safe-call chain in
     * the mapping.
     */
    private val dataProduct = MutableLiveData<List<BriefProduct>>()

    private val dataService = MutableLiveData<List<BriefProduct>>()

    /**
     * Shared by both requests; holds the next value from whichever response was handled most
     * recently.
     */
    private val dataLoadMore = MutableLiveData<Boolean>()

    fun dataProduct() = dataProduct

    fun dataService() = dataService

    fun dataLoadmore() = dataLoadMore

    /**
     * Each call replaces dataProduct with just the requested page rather than appending, so
     * collecting pages is left to whoever observes it.
     */
    fun getProduct(userId: Long, parentId: Long, page: Int, affType: Int) {
        compositeDisposable.add(
            builderRepository.executeRootNoLiveData(
                distributorRepository.getProductServiceAff(userId, parentId, 4, page, affType),
                result = { res ->
                    dataProduct.value = res?.data?.map { service ->
                        BriefProduct().also {
                            it.id = service.id.value().toInt()
                            it.proName = service.name
                            it.proImage = service.image
                            it.userId = service.userId.value()
                            // Every item from this request gets no category and proType 0.
                            it.proCategory = null
                            it.proCost = service.price
                            it.proDiscount = service.salePrice
                            it.startDate = service.startSecond
                            it.endDate = service.endSecond
                            it.proAff = service.showCtv
                            it.proType = 0
                            it.affiliate = service.affiliate
                            it.canAddAffiliate = service.canAddAffiliate
                            it.afDcAmt = service.afDcAmt
                            it.afDcRate = service.afDcRate
                            it.afUserId = service.afUserId
                            it.hasMultiPrices = service.hasMultiPrices

                        }
                    }
                    dataLoadMore.value = res?.next.value()
                })
        )
    }

    /**
     * Same flow as getProduct, with 5 passed to the repository and the result written to
     * dataService, again replacing the previous page.
     */
    fun getService(userId: Long, parentId: Long, page: Int, affType: Int) {
        compositeDisposable.add(
            builderRepository.executeRootNoLiveData(
                distributorRepository.getProductServiceAff(userId, parentId, 5, page, affType),
                result = { res ->
                    dataService.value = res?.data?.map { service ->
                        BriefProduct().also {
                            it.id = service.id.value().toInt()
                            it.proName = service.name
                            it.proImage = service.image
                            // userId is copied directly here, while getProduct passes it through
                            // value() first.
                            it.userId = service.userId
                            it.proCategory = null
                            it.proCost = service.price
                            it.proDiscount = service.salePrice
                            it.startDate = service.startSecond
                            it.endDate = service.endSecond
                            it.proAff = service.showCtv
                            // proType 2 marks items from this request, versus 0 in getProduct.
                            it.proType = 2
                            it.affiliate = service.affiliate
                            it.canAddAffiliate = service.canAddAffiliate
                            it.afDcAmt = service.afDcAmt
                            it.afDcRate = service.afDcRate
                            it.afUserId = service.afUserId
                            it.hasMultiPrices = service.hasMultiPrices

                        }
                    }

                    dataLoadMore.value = res?.next.value()
                })
        )
    }


}
