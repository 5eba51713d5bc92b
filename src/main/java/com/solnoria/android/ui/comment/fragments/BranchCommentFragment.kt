/*
 * Shows a paged, pull-to-refresh list of the comments under one comment, whose ID comes from the
 * "ID_COMMENT" argument, inside CommentActivity. setUpRecyclerViewComment builds the adapter and
 * the infinite-loading helper, then asks the view model for page 1. The observer registered in
 * onCreate replaces the list for page 1 and appends for later pages. EventBus events for likes,
 * public state and collections patch matching rows in place, while delete, update and post events
 * reload from page 1. currentPage is shared by the observer, the loading helper and resetData, so
 * it must be set before each request.
 */
package com.solnoria.android.ui.comment.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.HeaderComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.event.comment.DeleteCommentEvent
import solnoria.com.core_app.event.comment.LikeCommentEvent
import solnoria.com.core_app.event.comment.PostCommentEvent
import solnoria.com.core_app.event.comment.StateCommentEvent
import solnoria.com.core_app.event.comment.UpdateCollectionEvent
import solnoria.com.core_app.event.comment.UpdateCommentEvent
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.comment.CommentActivity
import com.solnoria.android.ui.comment.CommentViewModel
import com.solnoria.android.ui.comment.adapter.CommentAdapter
import com.solnoria.android.utils.searchAllIndex

import im.ene.toro.PlayerSelector

import kotlinx.android.synthetic.main.fragment_main_comment.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BranchCommentFragment : BaseFragmentViewModel<CommentViewModel>(), SwipeRefreshLayout.OnRefreshListener {


    override fun getClassViewModel() = CommentViewModel::class.java
    private var commentAdapter: CommentAdapter? = null
    var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    internal var typeHeader: TypeHeader? = null
    private val layoutId = R.layout.fragment_main_comment
    /**
     * Goes up by one before each next-page request and back to 1 on reset; the observer reads it
     * to choose between replacing and appending, so after two scroll loads it is 3 and results are
     * appended.
     */
    var currentPage = 1
    private var idComment = "1"

    override fun getLayoutId(): Int {
        return layoutId
    }

    // Stops video playback in the list once the fragment is no longer visible
    private val callBackStopVideos = Runnable {
        rvComments?.onWindowVisibilityChanged(View.GONE)
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle? = null): BranchCommentFragment {
            val fragment = BranchCommentFragment()
            // Arguments are only assigned when a bundle is given.
            bundle?.let {
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter stays null until setUpRecyclerViewComment runs, and the observer ignores
        // incoming data while it is null.
        commentAdapter = null
        activity?.let {
            // The observer is bound to the fragment's lifecycle and is registered before the view
            // exists, hence the null-checked access to rvComments below.
            viewModel.branchComments().observe(this) { comments ->
                if (comments?.data.isNotNullAndEmpty() && commentAdapter != null) {
                    rvComments?.let {
                        visible(it)
                    }

                    if (commentAdapter != null) {
                        if (currentPage == 1) {
                            commentAdapter?.commentDataList?.set(comments.data.value())

                        } else {
                            commentAdapter?.commentDataList?.addAll(comments.data.value())

                        }

                    }

                    // Records the id of the last item in this page on the view model.
                    viewModel.lastIdBranch = comments.data?.last()?.id.value()
                    // Hands the response's next value to the loading helper, which then shows or
                    // stops the paging footer.
                    infiniteLoadingHelper?.showLoading(comments.next.value())
                } else {
                    // On page 1 a null or empty result clears the list and hides it.
                    if (currentPage == 1) {
                        if (!comments?.data.isNotNullAndEmpty()) {
                            commentAdapter?.commentDataList?.set(ArrayList<Comment>())
                            rvComments?.let {
                                gone(it)
                            }
                        }
                    } else {
                        // An empty later page only updates the helper's paging state and leaves
                        // the rows already shown.
                        infiniteLoadingHelper?.showLoading(comments?.next.value())
                    }
                }

            }
        }
    }

    override fun initEventAndData(view: View) {
        EventBus.getDefault().register(this)
        setUpRecyclerViewComment()
        refreshNews.setOnRefreshListener(this)
    }

    private fun setUpRecyclerViewComment() {
        // Detaches any previous adapter before a new one is built.
        rvComments.adapter = null
        // Null when the host is not a CommentActivity; it is sent with every request.
        typeHeader = (activityMe as? CommentActivity)?.getTypeHeader()


        idComment = arguments?.getString("ID_COMMENT").value()
        val shopInfo = arguments?.getParcelable<HeaderComment>("shop_owner")
        rvComments.layoutManager = SmoothLinearLayoutManager(requireContext())
        // Unlike the line above, this cast assumes the host is a CommentActivity.
        commentAdapter = CommentAdapter(activity as CommentActivity, true)

        // onLoadNextPage advances currentPage before requesting it, and onTryAgain repeats the
        // same page without advancing.
        infiniteLoadingHelper = object : InfiniteLoadingHelper(rvComments) {
            override fun onLoadNextPage(page: Int) {
                currentPage += 1
                viewModel.getDataBranchComments(idComment, currentPage, typeHeader)

            }

            override fun onTryAgain(className: String) {

                viewModel.getDataBranchComments(idComment, currentPage, typeHeader)
            }

        }
        rvComments.adapter = commentAdapter
        // Delay before a player starts
        rvComments.setPlayerDispatcher {
            100
        }

        // Attaches the helper to the adapter so the adapter can drive its loading row.
        infiniteLoadingHelper?.let {
            commentAdapter?.setInfiniteLoadingHelper(it)
        }
        commentAdapter?.setOwner(shopInfo)
        rvComments.setPlayerSelector(PlayerSelector.DEFAULT_REVERSE)
        // Initial load; currentPage is 1 here unless it was changed earlier.
        viewModel.getDataBranchComments(idComment, currentPage, typeHeader)

    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Cancels a pending stop, so showing the fragment again within 200 ms keeps videos
            // playing.
            rvComments?.removeCallbacks(callBackStopVideos)
            activityMe?.getToolbar()?.findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvSearch)?.setText(R.string.comment)
            (activity as? CommentActivity)?.hideInputComment(true)
        } else {
            rvComments?.let {
                // Video stop is delayed by 200 ms and can be cancelled by the branch above.
                it.postDelayed(callBackStopVideos, 200)
            }

        }
    }

    override fun showLoading() {
        // Posted to the view's queue so the refresh indicator changes on the UI thread after any
        // pending layout.
        refreshNews?.post {
            refreshNews?.isRefreshing = true
        }
    }

    override fun hideLoading() {
        refreshNews?.post {
            refreshNews?.isRefreshing = false
        }
    }

    override fun onRefresh() {
        resetData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventLike(commentEvent: LikeCommentEvent) {

        // Events without a comment are ignored.
        if (commentEvent.comment == null) return
        // searchAllIndex returns every position whose comment id matches. Each match copies liked
        // and countLike from the event and is redrawn through onChanged for that one item.
        viewModel.searchAllIndex(arrayListOf(commentEvent.comment?.id.value()), commentAdapter?.commentDataList?.dataList.value())
                .subscribe({ list ->
                    list.forEach { it ->
                        val index = it.toInt()
                        var comment = if (commentAdapter != null && commentAdapter?.commentDataList != null) commentAdapter?.commentDataList?.get(index) else null
                        comment?.liked = commentEvent.comment?.liked.value()
                        comment?.countLike = commentEvent.comment?.countLike.value()
                        commentAdapter?.commentDataList?.onChanged(index, 1, comment)
                    }
                }, {
                    it.printStackTrace()
                })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventState(commentEvent: StateCommentEvent) {
        commentEvent.comment ?: return
        viewModel.searchAllIndex(arrayListOf(commentEvent.comment?.id.value()), commentAdapter?.commentDataList?.dataList.value())
                .subscribe({ list ->
                    list.forEach { it ->
                        val index = it.toInt()
                        var comment = commentAdapter?.commentDataList?.get(index)
                        // Sets the opposite of the event's value: an event with public 1 gives the
                        // row 0, and any other value gives 1.
                        comment?.public = if (commentEvent.comment?.public == 1) 0 else 1
                        // Replaces the row at index so the adapter redraws it.
                        commentAdapter?.commentDataList?.set(index, comment!!)

                    }
                }, {
                    it.printStackTrace()
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventDelete(commentEvent: DeleteCommentEvent) {
        // Delete, update and post events all reload from page 1 instead of editing rows.
        resetData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventUpdate(commentEvent: UpdateCommentEvent) {
        resetData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventPost(commentEvent: PostCommentEvent) {
        resetData()
    }

    private fun resetData() {
        // Reset before the request so the observer replaces the list rather than appending.
        currentPage = 1
        viewModel.getDataBranchComments(idComment, currentPage, typeHeader)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventCollection(commentEvent: UpdateCollectionEvent) {
        commentEvent.idComment ?: return
        // For each row matching the event's comment id, a second search finds the collection whose
        // id equals the event's collection id. That collection is removed and the row is stored
        // again.
        viewModel.searchAllIndex(arrayListOf(commentEvent.idComment.value()), commentAdapter?.commentDataList?.dataList.value())
                .subscribe({ list ->
                    list.forEach { it ->
                        val index = it.toInt()
                        var comment = commentAdapter?.commentDataList?.get(index)

                        viewModel.searchAllIndex(comment?.collections.value()) { it -> commentEvent.collection?.id == it.id }
                                .subscribe({ collectionIndex ->

                                    comment?.collections?.removeAt(collectionIndex)

                                    commentAdapter?.commentDataList?.set(index, comment!!)
                                }, {
                                    it.printStackTrace()
                                })

                    }
                }, {
                    it.printStackTrace()
                })
    }


    override fun onDestroyView() {
        (activity as CommentActivity).hideInputComment(false)
        // Pairs with the registration in initEventAndData, so the next view can register again.
        EventBus.getDefault().unregister(this)
        commentAdapter = null
        infiniteLoadingHelper = null
        // Disposes the view model's sub-comment subscription and removes observers of subComments
        // that use the activity as owner.
        viewModel.disposableSubComments?.dispose()
        viewModel.subComments().removeObservers(requireActivity())
        super.onDestroyView()

    }

    fun getListSize(): Int {
        // Reports the adapter's item count; the adapter is cleared in onDestroyView.
        return commentAdapter?.itemCount.value()
    }

    fun getIdComment(): String {
        return idComment
    }

}
