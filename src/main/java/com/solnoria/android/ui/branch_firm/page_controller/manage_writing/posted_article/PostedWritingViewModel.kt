/*
 * Exposes the posted-article screen's server actions to the UI through LiveData. Each public
 * method builds a resource from a repository and passes it, with a target LiveData, to
 * builderRepository.execute. The returned disposable is added to compositeDisposable. Results of
 * the news query go to news, status changes to updateStatusNews and deletions to deleteNews.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_writing.posted_article

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.request.DeleteNewsRequest
import solnoria.com.core_app.api.request.SendNewBranchRequest
import solnoria.com.core_app.api.request.UpdateStatusContentRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.manage_branches_news_products.UserNews

import com.solnoria.android.ui.branch_firm.page_controller.manage_writing.branch_article.BranchArticleRepository

class PostedWritingViewModel : BaseViewModel() {

    private val news = MutableLiveData<UserNews>()
    private val postedWritingRepository = PostedWritingRepository()
    val updateStatusNews = MutableLiveData<Any>()
    val deleteNews = MutableLiveData<Any>()

    fun news(): MutableLiveData<UserNews> {
        return news
    }

    fun getNews(userId: Long, title: String?, cateId: Int?, type: String, page: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                postedWritingRepository.getNews(
                    userId, title, cateId, type, page
                ), news
            )
        )
    }

    /**
     * Null is passed where the other methods pass a LiveData, so no field of this view model is
     * handed this call's result.
     */
    fun sendNewBranch(sendNewBranchRequest: SendNewBranchRequest) {
        compositeDisposable.add(
            builderRepository.execute(
                postedWritingRepository.sendNewBranch(sendNewBranchRequest), null
            )
        )
    }

    fun updateStatusNews(request: UpdateStatusContentRequest) {
        compositeDisposable.add(
            builderRepository.execute(
                postedWritingRepository.updateStatusNews(request),
                updateStatusNews
            )
        )
    }

    /**
     * Deletion goes through a fresh BranchArticleRepository on each call rather than through
     * postedWritingRepository.
     */
    fun deleteNewsList(request: DeleteNewsRequest) {
        compositeDisposable.add(
            builderRepository.execute(
                BranchArticleRepository().deleteNews(request), deleteNews
            )
        )
    }
}
