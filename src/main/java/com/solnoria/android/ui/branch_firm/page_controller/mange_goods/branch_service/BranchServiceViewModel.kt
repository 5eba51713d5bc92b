/*
 * Exposes three LiveData results for branch products: the list, the delete result and the
 * status-update result. Each method passes a repository call and its target LiveData to
 * builderRepository.execute. The Disposable that execute returns is added to compositeDisposable.
 * The calls are independent of one another, and each one writes only to its own LiveData.
 */
package com.solnoria.android.ui.branch_firm.page_controller.mange_goods.branch_service

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.request.ProductsRequest
import solnoria.com.core_app.api.request.UpdateStatusProductRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.manage_branches_news_products.ProductResponse
import com.solnoria.android.ui.branch_firm.page_controller.mange_goods.branch_product.BranchProductRepository

class BranchServiceViewModel : BaseViewModel() {
    val productResponse = MutableLiveData<ProductResponse>()
    val deleteProductsResult = MutableLiveData<Any>()
    val updateStatusResponse = MutableLiveData<Any>()
    private val branchProductRepository = BranchProductRepository()

    /**
     * The constant 2 is passed to the repository together with the caller's userId and type.
     */
    fun getBranchProducts(userId: Long, type: String){
        compositeDisposable.add(
            builderRepository
                .execute(
                    branchProductRepository.getBranchProducts(userId, 2, type),
                    productResponse)
        )
    }

    fun deleteProducts(request: ProductsRequest){
        compositeDisposable.add(
            builderRepository
                .execute(
                    branchProductRepository.deleteProducts(request),
                    deleteProductsResult
                )
        )
    }

    fun updateStatusBranchProduct(request: UpdateStatusProductRequest) {
        compositeDisposable.add(
            builderRepository
                .execute(
                    branchProductRepository.updateStatusBranchProduct(request),
                    updateStatusResponse
                )
        )
    }
}
