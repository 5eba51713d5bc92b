/*
 * Exposes branch products, and the outcomes of deleting products and updating a status, as
 * LiveData. Each method gets a resource from the repository and runs it through
 * builderRepository.execute, which targets the matching LiveData. The returned disposable is added
 * to compositeDisposable. Repeated calls each start a new request, and no method cancels an
 * earlier one.
 */
package com.solnoria.android.ui.branch_firm.page_controller.mange_goods.branch_product

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.request.ProductsRequest
import solnoria.com.core_app.api.request.UpdateStatusProductRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.manage_branches_news_products.ProductResponse

class BranchProductViewModel : BaseViewModel() {

    val productResponse = MutableLiveData<ProductResponse>()
    /**
     * Delete and status results are typed Any, so observers receive no typed body from them.
     */
    val deleteProductsResult = MutableLiveData<Any>()
    val updateStatusResponse = MutableLiveData<Any>()

    private val branchProductRepository =
        BranchProductRepository()


    /**
     * proType is fixed at 0 here, so callers can choose only userId and type.
     */
    fun getBranchProducts(userId: Long, type: String) {
        compositeDisposable.add(
            builderRepository.execute(
                branchProductRepository.getBranchProducts(userId, 0, type),
                this@BranchProductViewModel.productResponse
            )
        )
    }

    fun deleteProducts(request: ProductsRequest) {
        compositeDisposable.add(
            builderRepository.execute(
                branchProductRepository.deleteProducts(request),
                this@BranchProductViewModel.deleteProductsResult
            )
        )
    }


    fun updateStatusBranchProduct(request: UpdateStatusProductRequest) {
        compositeDisposable.add(
            builderRepository.execute(
                branchProductRepository.updateStatusBranchProduct(request),
                this@BranchProductViewModel.updateStatusResponse
            )
        )
    }
}
