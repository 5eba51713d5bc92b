/*
 * Loads paged broker goods and switches their block status for a screen that observes the LiveData
 * fields. getProducts sends products and combos to products and discount codes to discountCodes,
 * through builderRepository.executeRoot. The two toggle methods send one request per non-empty
 * list. On success they post the caller's own objects, with isAppBlock updated, to
 * blockProductsRes or blockDiscountCodeRes. Every subscription is added to compositeDisposable.
 */
package com.solnoria.android.broker.goods_management

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.broker.BrokerDiscountCode
import solnoria.com.core_app.data.model.broker.BrokerProduct
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.BrokerRepository

class BrokerGoodsViewModel : BaseViewModel() {

    /**
     * Created on first use and then reused for every request from this view model.
     */
    private val repository: BrokerRepository by lazy {
        BrokerRepository()
    }

    /**
     * Types 0 and 2 both post here, so an observer cannot tell products from combos by the value
     * alone.
     */
    val products: MutableLiveData<BasePagingResponse<List<BrokerProduct>>> by lazy {
        MutableLiveData<BasePagingResponse<List<BrokerProduct>>>()
    }

    val discountCodes: MutableLiveData<BasePagingResponse<List<BrokerDiscountCode>>> by lazy {
        MutableLiveData<BasePagingResponse<List<BrokerDiscountCode>>>()
    }

    val blockProductsRes: MutableLiveData<List<BrokerProduct>> by lazy {
        MutableLiveData<List<BrokerProduct>>()
    }

    val blockDiscountCodeRes: MutableLiveData<List<BrokerDiscountCode>> by lazy {
        MutableLiveData<List<BrokerDiscountCode>>()
    }

    // proType: 0 = product, 2 = combo, 3 = discount code
    fun getProducts(proType: Int, page: Int, search: String?, proUserId: Int?, typeRole: String?, appOwner: String?) {
        // The loading indicator is asked for only on page 1, so later pages load without it.
        builderRepository.isShowLoading(page == 1)
        // A proType other than 0, 2 or 3 starts no request.
        when (proType) {
            0, 2 -> compositeDisposable.add(
                    builderRepository.executeRoot(repository.getProductsOperator(proType, page, search, proUserId, typeRole, appOwner),
                            products))
            3 -> compositeDisposable.add(
                    builderRepository.executeRoot(repository.getDiscountCodesOperator(page, search, proUserId, typeRole, appOwner),
                            discountCodes))
        }
    }

    /**
     * Can start up to two independent requests, and a null or empty list is skipped. The whole
     * product batch goes under the first item's proType, so [combo(2), product(0)] is sent
     * entirely as type 2.
     */
    fun toggleBlockGoods(brokerOwnerId: Int, listProducts: List<BrokerProduct>?, listDiscountCodes: List<BrokerDiscountCode>?, blockStatus: Boolean) {
        // Product - Combo
        listProducts.isNotNullAndEmpty { products ->
            val proType = products.first().proType.value()
            // The callback runs only through executeNoLiveData's success path, so a failed request
            // leaves the items unchanged.
            compositeDisposable.add(builderRepository
                    .executeNoLiveData(repository.toggleBlockGoods(brokerOwnerId, proType, products.map { it.id.value() }, blockStatus)) {
                        // apply changes the caller's own objects in place, so the posted list
                        // holds the same instances with isAppBlock set to the requested status.
                        blockProductsRes.value = listProducts!!.map { product -> product.apply { isAppBlock = blockStatus } }
                    })
        }

        // Discount Code
        listDiscountCodes.isNotNullAndEmpty { discountCodes ->
            compositeDisposable.add(builderRepository
                    .executeNoLiveData(repository.toggleBlockGoods(brokerOwnerId, 3, discountCodes.map { it.id.value() }, blockStatus)) {
                        // Type 3 here matches the discount-code type used in getProducts.
                        blockDiscountCodeRes.value = listDiscountCodes!!.map { discountCode -> discountCode.apply { isAppBlock = blockStatus } }
                    })
        }
    }

    /**
     * Same flow as toggleBlockGoods, but without a broker owner id and through the operator
     * repository call.
     */
    fun toggleBlockGoodsOperator(listProducts: List<BrokerProduct>?, listDiscountCodes: List<BrokerDiscountCode>?, blockStatus: Boolean) {
        // Product - Combo
        listProducts.isNotNullAndEmpty { products ->
            val proType = products.first().proType.value()
            compositeDisposable.add(builderRepository
                    .executeNoLiveData(repository.toggleBlockGoodsOperator(proType, products.map { it.id.value() }, blockStatus)) {
                        blockProductsRes.value = listProducts!!.map { product -> product.apply { isAppBlock = blockStatus } }
                    })
        }

        // Discount Code
        listDiscountCodes.isNotNullAndEmpty { discountCodes ->
            compositeDisposable.add(builderRepository
                    .executeNoLiveData(repository.toggleBlockGoodsOperator(3, discountCodes.map { it.id.value() }, blockStatus)) {
                        blockDiscountCodeRes.value = listDiscountCodes!!.map { discountCode -> discountCode.apply { isAppBlock = blockStatus } }
                    })
        }
    }

}
