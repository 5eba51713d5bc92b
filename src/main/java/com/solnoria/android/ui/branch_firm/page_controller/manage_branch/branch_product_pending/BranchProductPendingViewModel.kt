/*
 * Lets the screen load pending products and submit chosen ones, with each result published into
 * its own LiveData for the view to observe.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_product_pending

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.request.ProductsRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.manage_branches_news_products.ProductResponse

class BranchProductPendingViewModel : BaseViewModel() {

    private val branchProductPendingRepository = BranchProductPendingRepository()

    val productResponse = MutableLiveData<ProductResponse>()
    val chooseProductBranchResult = MutableLiveData<Any>()

    fun getPendingCheckProducts(userId: Long) {
        // proId is always 0 here; each call starts a new request and adds its subscription to
        // compositeDisposable.
        compositeDisposable.add(builderRepository.execute(branchProductPendingRepository.getPendingCheckProducts(userId, 0), productResponse))
    }

    /**
     * The request passes through unchanged, and its outcome is published to
     * chooseProductBranchResult as Any.
     */
    fun chooseProductBranch(request: ProductsRequest) {
        compositeDisposable.add(builderRepository.execute(branchProductPendingRepository.chooseProductBranch(request), chooseProductBranchResult))
    }
}
