/*
 * Holds a screen's pending-news state as LiveData. Each public method passes one repository
 * resource, together with the LiveData that should receive its result, to
 * builderRepository.execute. The returned disposable is added to compositeDisposable.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_article_pending

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.request.ChooseNewsBranchRequest
import solnoria.com.core_app.common.repository.BuilderRepository
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.manage_branches_news_products.UserNews

class BranchArticlePendingViewModel : BaseViewModel() {
    private val branchPendingNews = MutableLiveData<UserNews>()
    /**
     * Returns the MutableLiveData itself, so observers can also write to it.
     */
    fun branchPendingNews() = branchPendingNews
    private val branchArticlePendingRepository = BranchArticlePendingRepository()
    val chooseNewsBranchResult = MutableLiveData<Any>()
    fun getBranchNews(userId: Long) {
        // The fetched UserNews is delivered into branchPendingNews.
        compositeDisposable.add(builderRepository.execute(branchArticlePendingRepository.getBranchPendingNews(userId),branchPendingNews))
    }

    fun chooseNewsBranch(request: ChooseNewsBranchRequest) {
        // The outcome of choosing is published to chooseNewsBranchResult.
        compositeDisposable.add(builderRepository.execute(branchArticlePendingRepository.chooseNewsBranch(request),chooseNewsBranchResult))
    }

}
