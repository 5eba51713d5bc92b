/*
 * Exposes two LiveData results, both filled through the base execute call. productDetail is loaded
 * by getProductDetail and read through getProductData. shared is set by share, which reports a
 * share action through a new ActionShareRepository on each call.
 */
package com.solnoria.android.ui.share

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.product_detail.ProductDetail

import com.solnoria.android.ui.detail_product.DetailProductRepository
import com.solnoria.android.ui.share.dialog.ActionShareRepository

class ShareInternalViewModel : BaseViewModel() {
    private val productDetailRepository = DetailProductRepository()
    private val productDetail = MutableLiveData<ProductDetail>()

    fun getProductData(): MutableLiveData<ProductDetail> {
        return productDetail
    }

    fun getProductDetail(id: Long) {
        execute(productDetailRepository.getProductDetail(id, null, null), productDetail)
    }

    /** Set when a share inside the app is reported. */
    val shared = MutableLiveData<Any>()

    /**
     * type, id and source are passed to pushNotifyShare unchanged.
     */
    fun share(type: Int, id: Int, source: String) {
        execute(ActionShareRepository().pushNotifyShare(type, id, source), shared)
    }
}
