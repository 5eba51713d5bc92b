/*
 * Exposes two LiveData fields that the screen observes: one for the pending-products load and one
 * for the outcome of choosing products. Each method passes a BranchProductPendingRepository call
 * and its target LiveData to builderRepository.execute. The returned disposable is kept in the
 * inherited compositeDisposable.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_service_pending

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.request.ProductsRequest
import solnoria.com.core_app.common.repository.BuilderRepository
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.manage_branches_news_products.ProductResponse

import com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_product_pending.BranchProductPendingRepository

class BranchProductServiceViewModel: BaseViewModel() {
    private val branchProductPendingRepository = BranchProductPendingRepository()

    val productResponse = MutableLiveData<ProductResponse>()
    val chooseProductBranchResult = MutableLiveData<Any>()

    /**
     * The second argument is fixed at 2 for every call made from this view model.
     */
    fun getPendingCheckProducts(userId: Long) {
        compositeDisposable.add(
            builderRepository.execute(branchProductPendingRepository.getPendingCheckProducts(userId, 2), productResponse)
        )
    }

    fun chooseProductBranch(request: ProductsRequest) {
        compositeDisposable.add(
            builderRepository.execute(branchProductPendingRepository.chooseProductBranch(request), chooseProductBranchResult)
        )
    }
}
