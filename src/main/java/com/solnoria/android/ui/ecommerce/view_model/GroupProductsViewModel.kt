/*
 * Loads a category list and several product lists for one proType, plus paged products for a
 * category. Category loading calls isShowLoading(true), while every product getter passes false.
 * The newest-products getter and getCategories use the inherited execute. The sale-off,
 * best-selling and by-category getters call the builder repository directly and add the returned
 * disposable to the shared composite disposable.
 */
package com.solnoria.android.ui.ecommerce.view_model

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Topic

class GroupProductsViewModel : BaseMarketViewModel() {

    val categories: MutableLiveData<List<Topic>> by lazy { MutableLiveData<List<Topic>>() }
    val saleOffProducts: MutableLiveData<List<Community>> by lazy { MutableLiveData<List<Community>>() }
    val newestProducts: MutableLiveData<List<Community>> by lazy { MutableLiveData<List<Community>>() }
    val sellMuchProducts: MutableLiveData<List<Community>> by lazy { MutableLiveData<List<Community>>() }


    /**
     * Holds the whole BaseResponse rather than only the list, since getProductsByCategory fills it
     * through executeRoot.
     */
    val responseProducts: MutableLiveData<BaseResponse<List<Community>>> by lazy { MutableLiveData<BaseResponse<List<Community>>>() }

    fun getCategories(proType: Int) {
        getBuilderRepository().isShowLoading(true)
        execute(getRepository().getCategories(proType, null), categories)
    }

    fun getSaleOffProducts(proType: Int) {
        getBuilderRepository().isShowLoading(false)

        getCompositeDisposable().add(
            getBuilderRepository()
                .execute(
                    getRepository().getProducts(proType = proType, isOnSale = 2),
                    saleOffProducts
                )
        )
    }

    fun getNewestProducts(proType: Int) {
        getBuilderRepository().isShowLoading(false)
        execute(getRepository().getProducts(proType = proType, filter = 1), newestProducts)
    }

    fun getSellMuchProducts(proType: Int) {
        getBuilderRepository().isShowLoading(false)

        getCompositeDisposable().add(
            getBuilderRepository()
                .execute(
                    getRepository().getProducts(proType = proType, filter = 2),
                    sellMuchProducts
                )
        )
    }

    /**
     * cateId may be null and is passed to getProducts unchanged. Each page number is a separate
     * request, and all of them share responseProducts.
     */
    fun getProductsByCategory(proType: Int, cateId: Int?, page:Int) {
        getBuilderRepository().isShowLoading(false)

        getCompositeDisposable().add(
            getBuilderRepository()
                .executeRoot(
                    getRepository().getProducts(proType, cateId, page = page),
                    responseProducts
                )
        )
    }

}
