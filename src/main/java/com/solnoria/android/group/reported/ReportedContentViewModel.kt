/*
 * Loads a group's reported posts page by page and tracks how many remain. getReportedNews
 * publishes each response to news and its total to count. keepNews and deleteNews call the server,
 * then publish the handled post id through notId and lower count by one.
 */
package com.solnoria.android.group.reported

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.utils.value
import com.solnoria.android.group.detail.GroupRepository
import com.solnoria.android.ui.main.home.HomeRepository
import io.reactivex.disposables.Disposable

class ReportedContentViewModel : BaseViewModel() {
    private var disposable: Disposable? = null

    private val groupRepository by lazy { GroupRepository() }
    val news by lazy { MutableLiveData<BasePagingResponse<List<NewsItem>>>() }
    val count by lazy { MutableLiveData<Int>() }
    val notId by lazy { MutableLiveData<Int>() }

    fun getReportedNews(groupId: Int, page: Int, search: String?) {
        // Disposing the previous request first means only the latest page or search can write news
        // and count, and a slower earlier response is dropped.
        disposable?.dispose()
        disposable = builderRepository.executeRootNoLiveData(groupRepository.getReportedPost(groupId, page, search)) {
            if (it != null) {
                count.value = it.total.value()
                news.value = it
            }
        }
    }

    fun keepNews(groupId: Int, newsId: Int) {
        compositeDisposable.add(builderRepository.executeNoLiveData(groupRepository.cancelReportedPost(groupId, newsId)) {
            notId.value = newsId
            // Example: with count at 12, keeping one post sets it to 11.
            count.value = count.value.value() - 1
        })
    }

    fun deleteNews(newsId: Int) {
        compositeDisposable.add(builderRepository.executeNoLiveData(HomeRepository().deleteNews(newsId)) {
            notId.value = newsId
            count.value = count.value.value() - 1
        })
    }

    override fun onCleared() {
        super.onCleared()
        // disposable is held outside compositeDisposable, so it is disposed here explicitly.
        disposable?.dispose()
    }
}
