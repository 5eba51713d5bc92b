/*
 * Holds lazily created LiveData lists for a group market screen: suggested, on-sale and
 * best-selling products, product and service categories, and discount codes. Each getter hands a
 * repository request and its target LiveData to the inherited execute. All but the suggestion
 * getter first call isShowLoading(false).
 */
package com.solnoria.android.ui.ecommerce.view_model

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode

class GroupMarketViewModel : BaseMarketViewModel() {
    val suggestProducts:MutableLiveData<List<Community>> by lazy { MutableLiveData<List<Community>>() }

    val productCategories: MutableLiveData<List<Topic>> by lazy { MutableLiveData<List<Topic>>() }
    val serviceCategories: MutableLiveData<List<Topic>> by lazy { MutableLiveData<List<Topic>>() }

    val discountCodes: MutableLiveData<List<BusinessDiscountCode>> by lazy { MutableLiveData<List<BusinessDiscountCode>>() }

    val saleOffProducts:MutableLiveData<List<Community>> by lazy { MutableLiveData<List<Community>>() }
    val sellMuchProducts:MutableLiveData<List<Community>> by lazy { MutableLiveData<List<Community>>() }

    /**
     * Unlike the other getters, this one calls getProducts with no arguments and does not touch
     * isShowLoading.
     */
    fun getSuggestProducts_2() {
        execute(getRepository().getProducts(), suggestProducts)
    }

    fun getCategories(proType:Int) {
        getBuilderRepository().isShowLoading(false)

        // proType 0 fills productCategories and 2 fills serviceCategories. Any other value, such
        // as 1, starts no request, though loading has already been set to false.
        when(proType){
            0-> execute(getRepository().getCategories(proType, null), productCategories)
            2-> execute(getRepository().getCategories(proType, null), serviceCategories)
        }

    }

    fun getDiscountCodes_2(){
        getBuilderRepository().isShowLoading(false)
        execute(getRepository().getDiscountCode(), discountCodes)
    }

    fun getSaleOffProducts_2(){
        getBuilderRepository().isShowLoading(false)
        execute(getRepository().getProducts(isOnSale = 2), saleOffProducts)
    }

    fun getSellMuchProducts_2(){
        getBuilderRepository().isShowLoading(false)
        execute(getRepository().getProducts(filter = 2), sellMuchProducts)
    }
}
