/*
 * Holds the state for a group's pending-post screen. getPosts loads paged pending posts into posts
 * and records the total in countPost. Single approve and delete actions publish the handled post
 * id through postId and lower countPost. Bulk approve and delete report back through a caller
 * callback instead of LiveData. getNewsDetail fills newsDetail from one of two detail sources. The
 * paging request runs through one replaceable disposable, while the other requests are added to
 * compositeDisposable.
 */
package com.solnoria.android.group.pending_post

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.NewsItem

import com.solnoria.android.group.detail.GroupRepository
import com.solnoria.android.ui.main.home.HomeRepository
import com.solnoria.android.ui.main.news.NewsDetailRepository

import io.reactivex.disposables.Disposable

class PendingPostViewModel : BaseViewModel() {
    /**
     * Tracks only the latest getPosts request. It lives outside compositeDisposable, which is why
     * onCleared disposes it separately.
     */
    private var disposable: Disposable? = null

    private val groupRepository by lazy { GroupRepository() }
    val posts by lazy { MutableLiveData<BasePagingResponse<List<NewsItem>>>() }
    val countPost by lazy { MutableLiveData<Int>() }

    //id bài viết đã duyệt hoặc đã xóa
    val postId by lazy { MutableLiveData<Int>() }

    val newsDetail by lazy { MutableLiveData<NewsItem>() }

    val deleteNews by lazy { MutableLiveData<Any>() }

    fun getPosts(groupId: Int, page: Int, search: String?, isAuthor: Int) {
        // Cancelling the previous load stops an older, slower page or search result from
        // overwriting posts after a newer request has been made.
        disposable?.dispose()

        disposable = builderRepository.executeRootNoLiveData(
            groupRepository.getPendingPosts(groupId, page, search, isAuthor),
            result = {
                it?.let {
                    // Only the first page sets the counter. Later pages leave a count that
                    // approvals or deletions have already lowered untouched.
                    if (page == 1) {
                        countPost.value = it.total
                    }
                    posts.value = it
                }
            }
        )
    }

    fun approvePost(groupId: Int, notId: Int, approve: Int) {
        compositeDisposable
            .add(
                builderRepository.executeNoLiveData(
                    groupRepository.approvePost(groupId, notId, approve)
                ) {
                        postId.value = notId
                        // The safe call leaves a null count as null; a count of 5 becomes 4.
                        countPost.value = countPost.value?.minus(1)
                }
            )
    }

    /**
     * Unlike approvePost, this changes neither postId nor countPost, so the caller's callback must
     * handle any refresh.
     */
    fun approveAllPost(groupId: Int, approve: Int, callback: () -> Unit) {
        compositeDisposable
            .add(
                builderRepository.executeNoLiveData(
                    groupRepository.approveAllPost(groupId, approve)
                ) {
                        callback()
                }
            )
    }

    //chi tiết bài viết
    fun getNewsDetail(id: Int, isShop: Boolean) {
        // isShop selects the shop detail endpoint, and otherwise the personal one. Both results
        // post into the same newsDetail.
        if (isShop) {
            compositeDisposable
                .add(
                    builderRepository.execute(
                        NewsDetailRepository().getNewsDetail(id),
                        newsDetail
                    )
                )
        } else {
            compositeDisposable
                .add(
                    builderRepository.execute(
                        NewsDetailRepository().getPersonalNewsDetail(id),
                        newsDetail
                    )
                )
        }
    }

    /**
     * Xoa bai viet
     */
    fun deleteNews(id: Int) {
        builderRepository.isShowLoading(true)
        compositeDisposable
            .add(
                builderRepository.executeNoLiveData(
                    HomeRepository().deleteNews(id)
                ) {
                        postId.value = id
                        countPost.value = countPost.value?.minus(1)
                }
            )
    }

    fun deleteAllNews(groupId: Int, callback: () -> Unit) {
        compositeDisposable
            .add(
                builderRepository.executeNoLiveData(
                    groupRepository.deleteAllPost(groupId)
                ) {
                        callback()
                }
            )
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }
}
