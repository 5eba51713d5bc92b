/*
 * Runs the repository's resources through builderRepository and exposes the results as LiveData.
 * The news list keeps its own Disposable, so each new load stops the one before it. Delete and
 * status updates are added to compositeDisposable and may run side by side.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_writing.branch_article

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.request.DeleteNewsRequest
import solnoria.com.core_app.api.request.UpdateStatusContentRequest
import solnoria.com.core_app.common.repository.BuilderRepository
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.manage_branches_news_products.UserBranchNews

import io.reactivex.disposables.Disposable

class BranchArticleViewModel : BaseViewModel() {
    private var disposableNews: Disposable? = null

    private val branchArticleRepository = BranchArticleRepository()
    private val branchNews = MutableLiveData<UserBranchNews>()
    val updateStatusNews = MutableLiveData<Any>()
    val deleteNews = MutableLiveData<Any>()

    fun branchNews(): MutableLiveData<UserBranchNews> = branchNews

    fun getBranchNews(
        userId: Long,
        type: String,
        page: Int,
        title: String? = null,
        branch: Long? = null,
        cate: Long? = null
    ) {
        // Disposing first stops the earlier subscription, so a slower earlier page or filter
        // request does not overwrite branchNews after a newer one.
        disposableNews?.dispose()
        disposableNews = builderRepository.execute(
            branchArticleRepository.getNews(userId, type, page, title, branch, cate),
            branchNews
        )
    }

    fun deleteNewsList(request: DeleteNewsRequest) {
        compositeDisposable.add(
            builderRepository.execute(
                branchArticleRepository.deleteArticle(request), deleteNews
            )
        )
    }

    fun updateStatusBranchNews(request: UpdateStatusContentRequest) {
        compositeDisposable.add(
            builderRepository.execute(branchArticleRepository.updateStatusBranchNews(request), updateStatusNews)
        )
    }

    override fun onCleared() {
        // disposableNews is not in compositeDisposable, so it is disposed here on its own.
        super.onCleared()
        disposableNews?.dispose()
    }
}
