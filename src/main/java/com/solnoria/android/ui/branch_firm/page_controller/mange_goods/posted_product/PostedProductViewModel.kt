/*
 * Drives the posted-products screen by turning UI calls into PostedProductRepository resources and
 * running them through builderRepository. Results are published to LiveData, and each subscription
 * is added to compositeDisposable so it ends with the view model.
 */
package com.solnoria.android.ui.branch_firm.page_controller.mange_goods.posted_product

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.request.SendProductBranchRequest
import solnoria.com.core_app.api.request.UpdateStatusProductRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.manage_branches_news_products.ProductResponse

class PostedProductViewModel : BaseViewModel() {

    /**
     * Holds each loaded page of products. Observers get one page per emission, not a merged list.
     */
    val productResponse = MutableLiveData<ProductResponse>()
    private val postedProductRepository = PostedProductRepository()
    val updateStatusResponse = MutableLiveData<Any>()
    fun getProducts(userId: Long, type: String, page: Int) {
        // The loading indicator shows only for the first page, so for example page 3 loads without
        // blocking the list.
        builderRepository
                .isShowLoading(page == 1)
        compositeDisposable.add(
                builderRepository
                        .execute(postedProductRepository.getProducts(userId, 0, type, page), productResponse))
    }

    fun sendProductBranch(request: SendProductBranchRequest) {
        builderRepository
                .isShowLoading(true)
        compositeDisposable.add(
                builderRepository
                        .execute(postedProductRepository.sendProductBranch(request), null))
    }

    fun updateStatusProduct(request: UpdateStatusProductRequest) {
        builderRepository
                .isShowLoading(true)
        compositeDisposable.add(builderRepository
                .execute(postedProductRepository.updateStatusProduct(request), updateStatusResponse))
    }

}
