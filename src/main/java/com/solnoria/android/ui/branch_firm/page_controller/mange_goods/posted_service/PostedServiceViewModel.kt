/*
 * Drives the posted-services screen. It reuses PostedProductRepository with a different product
 * type and publishes results through LiveData. Every subscription is added to compositeDisposable,
 * so requests stop when the view model is cleared.
 */
package com.solnoria.android.ui.branch_firm.page_controller.mange_goods.posted_service

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.request.SendProductBranchRequest
import solnoria.com.core_app.api.request.UpdateStatusProductRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.manage_branches_news_products.ProductResponse
import com.solnoria.android.ui.branch_firm.page_controller.mange_goods.posted_product.PostedProductRepository

class PostedServiceViewModel : BaseViewModel() {
    /**
     * There is no service-specific repository, so services go through the product endpoints.
     */
    private val postedProductRepository = PostedProductRepository()
    val updateStatusResponse = MutableLiveData<Any>()
    val serviceResponse = MutableLiveData<ProductResponse>()
    /**
     * proType 2 lists services. Loading shows only for page 1, so later pages load quietly.
     */
    fun getServices(userId: Long, type: String, page: Int) {
        builderRepository
                .isShowLoading(page == 1)
        compositeDisposable.add(
                builderRepository
                        .execute(postedProductRepository.getProducts(userId, 2, type, page), serviceResponse))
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
        // The status result goes to updateStatusResponse, which the screen can watch to refresh
        // its list.
        compositeDisposable.add(builderRepository
                .execute(postedProductRepository.updateStatusProduct(request), updateStatusResponse))
    }
}
