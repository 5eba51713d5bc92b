/*
 * Loads one distributor store payload and splits it into three LiveData lists: discount codes,
 * products and services. getStoreData sends a single request through
 * builderRepository.executeRootNoLiveData and adds the subscription to the inherited
 * compositeDisposable. The result callback fills all three LiveData values. Products and services
 * are both reshaped into BriefProduct with the same field mapping; they differ only in the proType
 * they are given.
 */
package com.solnoria.android.affiliate.distributor.tab_store

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.business_detail.model.BriefProduct
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.utils.value

import com.solnoria.android.ui.affiliate.distributor.DistributorRepository

class StoreBusinessViewModel: BaseViewModel() {

    private val distributorRepository = DistributorRepository()

    @get:JvmName("dataDiscountCode")
    val dataDiscountCode: MutableLiveData<List<BusinessDiscountCode>> = MutableLiveData()
    @get:JvmName("dataProduct")
    val dataProduct: MutableLiveData<List<BriefProduct>> = MutableLiveData()
    @get:JvmName("dataService")
    val dataService: MutableLiveData<List<BriefProduct>> = MutableLiveData()

    /**
     * The fourth argument to getStoreBusinessData is always the fixed value 3. If data, its inner
     * data or a list is null, the safe-call chain yields null, so dataProduct or dataService is
     * set to null rather than an empty list.
     */
    fun getStoreData(userId: Long, affType: Int, parentId: Long) {
        compositeDisposable.add(builderRepository.executeRootNoLiveData(
            distributorRepository.getStoreBusinessData(userId,affType,parentId,3), result = { data ->
                dataDiscountCode.value = data?.data?.listDiscountCode.value()
                dataProduct.value = data?.data?.listProduct?.map{
                    // The source fields are renamed on the way in: price becomes proCost,
                    // salePrice becomes proDiscount, startSecond and endSecond become startDate
                    // and endDate, and showCtv becomes proAff. proCategory is always cleared.
                    BriefProduct().apply {
                        id = it.id.value().toInt()
                        proName = it.name
                        proImage = it.image
                        this.userId = it.userId
                        proCategory = null
                        proCost = it.price
                        proDiscount = it.salePrice
                        startDate = it.startSecond
                        endDate = it.endSecond
                        proAff = it.showCtv
                        // proType 0 tags entries built from listProduct, so shared BriefProduct
                        // consumers can tell them apart from services.
                        proType = 0
                        affiliate = it.affiliate
                        canAddAffiliate = it.canAddAffiliate
                        afDcAmt = it.afDcAmt
                        afDcRate = it.afDcRate
                        afUserId = it.afUserId
                        hasMultiPrices = it.hasMultiPrices
                    }
                }
                dataService.value = data?.data?.listService?.map{
                    BriefProduct().apply {
                        id = it.id.value().toInt()
                        proName = it.name
                        proImage = it.image
                        this.userId = it.userId
                        proCategory = null
                        proCost = it.price
                        proDiscount = it.salePrice
                        startDate = it.startSecond
                        endDate = it.endSecond
                        proAff = it.showCtv
                        // Entries from listService get proType 2; otherwise they are mapped
                        // exactly like products.
                        proType = 2
                        affiliate = it.affiliate
                        canAddAffiliate = it.canAddAffiliate
                        afDcAmt = it.afDcAmt
                        afDcRate = it.afDcRate
                        afUserId = it.afUserId
                        hasMultiPrices = it.hasMultiPrices
                    }
                }
            })
        )
    }

}
