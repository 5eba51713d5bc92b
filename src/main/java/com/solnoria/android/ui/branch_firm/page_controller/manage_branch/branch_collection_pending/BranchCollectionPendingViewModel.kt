/*
 * Holds the state of the pending-news screen and starts its two requests through the repository.
 * Each request is passed to builderRepository along with the LiveData that receives its result.
 * The returned subscription is added to compositeDisposable.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_collection_pending

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.request.ChooseNewsBranchRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.manage_branches_news_products.UserNews

class BranchCollectionPendingViewModel : BaseViewModel() {
    private val branchPendingNews = MutableLiveData<UserNews>()
    private val repository: BranchCollectionPendingRepository = BranchCollectionPendingRepository()
    val chooseNewsBranchResult = MutableLiveData<Any>()

    fun branchPendingNews(): MutableLiveData<UserNews> = branchPendingNews

    fun getBranchNews(userId: Long) {
        compositeDisposable.add(
            builderRepository.execute(
                repository.getBranchPendingNews(
                    userId
                ), branchPendingNews
            )
        )
    }

    /**
     * The result goes to the public chooseNewsBranchResult field, not a private field behind a
     * getter as with the news list.
     */
    fun chooseNewsBranch(request: ChooseNewsBranchRequest) {
        compositeDisposable.add(
            builderRepository.execute(
                repository.chooseNewsBranch(request),
                chooseNewsBranchResult
            )
        )
    }

}
