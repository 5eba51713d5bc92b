/*
 * Shows a paged, pull-to-refresh list of comments for one id under a header owner, and keeps it in
 * step with comment events from EventBus. Setup reads the ids and owner from the arguments, builds
 * the list and requests page 1. The observer registered in onCreate then either replaces or
 * appends each grouped response, choosing by whether viewModel.lastId is null. Load-more callbacks
 * raise the shared currentPage counter before requesting again. Like, visibility and collection
 * events patch matching rows in place, while delete, update and post events reload from page 1.
 */
package com.solnoria.android.ui.comment.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.comment.HeaderComment
import solnoria.com.core_app.data.model.comment.IDsComment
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
import com.solnoria.android.common.ul.DisablePlayBackContainer
import com.solnoria.android.ui.comment.CommentActivity
import com.solnoria.android.ui.comment.CommentViewModel
import com.solnoria.android.ui.comment.adapter.CommentAdapter
import com.solnoria.android.utils.searchAllIndex
import im.ene.toro.PlayerSelector
import kotlinx.android.synthetic.main.fragment_main_comment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@ShareViewModel
class MainCommentFragment : BaseFragmentViewModel<CommentViewModel>(),
    SwipeRefreshLayout.OnRefreshListener,
    EndlessRecyclerViewAdapter.RequestToLoadMoreListener {

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle? = null) =
            MainCommentFragment().apply {
                if (bundle != null)
                    arguments = bundle
            }
    }

    private var commentAdapter: CommentAdapter? = null
    var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    private var owner: HeaderComment? = null
    private var typeComment: TypeHeader? = null
    private val layoutId: Int = R.layout.fragment_main_comment
    /**
     * Pages start at 1. Both load-more paths raise this before requesting, and resetData sets it
     * back to 1.
     */
    var currentPage: Int = 1
    /**
     * Replaced in setUpRecyclerViewComment with the id resolved from the arguments before the
     * first request.
     */
    private var idNew: String = "1"
    /**
     * The counter is raised first, so after page 1 is shown this requests page 2.
     */
    override fun onLoadMoreRequested() {
        currentPage++
        viewModel.getDataComments(idNew, currentPage, typeComment)
    }

    /**
     * Repeats the current page without raising the counter, so a failed page 3 is retried as page
     * 3.
     */
    override fun onTryAgain(className: String) {
        viewModel.getDataComments(idNew, currentPage, typeComment)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is registered only while the fragment is attached to an activity.
        if (activity != null)
            // Observed with this fragment as lifecycle owner, so the observer only receives data
            // while the fragment is started and is removed when it is destroyed. Registering in
            // onCreate adds it once per fragment instance.
            viewModel.comments().observe(this, Observer { response ->
                owner?.setDataHeader(response?.author)
                commentAdapter?.setOwner(owner)
                (activity as? CommentActivity)?.setHeaderComment(owner)
                if (response?.data != null) {

                    tvAlert.gone()
                    rvComments?.visible()
                    // Grouping runs through the view model. Errors from it are only printed,
                    // leaving the list as it was.
                    viewModel.groupComments(response.data.value()).subscribe({
                        // A null lastId marks a first page or reload: the alert reflects whether
                        // the grouped result is empty, and the list is replaced instead of appended.
                        if (viewModel.lastId == null) {
                            if (it.isEmpty()) {
                                tvAlert.visible() } else {
                                tvAlert.gone()
                            }
                        }
                        if (viewModel.lastId == null) {

                            commentAdapter?.commentDataList?.set(it)
                            // Posted so the scroll runs after the adapter has taken the new list.
                            rvComments?.post { rvComments?.scrollToPosition(0) }
                        } else {
                            commentAdapter?.commentDataList?.addAll(it)
                        }

                        // Records the id of the last grouped item. An empty page leaves the
                        // previous value in place.
                        if(it.isNotEmpty())
                            viewModel.lastId = it.last().id

                        // The response's next value decides whether the loading footer is shown
                        // for further pages.
                        infiniteLoadingHelper?.showLoading(response.next.value())
                    }, {
                        it.printStackTrace()
                    })
                } else {
                    // A response without data empties and hides the list on page 1. On later pages
                    // only the footer state changes.
                    if (currentPage == 1) {
                        commentAdapter?.commentDataList?.clear()
                        if (viewModel.lastId == null)
                        tvAlert.visible()
                        rvComments?.gone()
                    } else {
                        infiniteLoadingHelper?.showLoading(response?.next.value())
                    }
                }
            })
    }


    override fun initEventAndData(view: View) {

        // Registered per view and unregistered in onDestroyView, so events only reach a live view.
        EventBus.getDefault().register(this)
        setUpRecyclerViewComment()

        refreshNews.setOnRefreshListener(this)

    }

    private fun setUpRecyclerViewComment() {
        infiniteLoadingHelper = object : InfiniteLoadingHelper(rvComments) {
            // The page argument is ignored; the shared currentPage counter is used instead.
            override fun onLoadNextPage(page: Int) {
                currentPage++
                viewModel.getDataComments(idNew, currentPage, typeComment)
            }

            override fun onTryAgain(className: String) {
                viewModel.getDataComments(idNew, currentPage, typeComment)
            }
        }
        // For example, mediaID "0" with newsID "42" gives "42", while mediaID "7" gives "7".
        arguments?.getParcelable<IDsComment>("IDs_COMMENT").let {
            // Prefer the media id; fall back to the news id when it is missing or "0"
            idNew = (it?.mediaID.takeIf { string-> string.isNotNullAndEmpty() && string != "0" }?:it?.newsID).value()
        }
        owner = arguments?.getParcelable("shop_owner")
        // The owner's type is sent with every comment request.
        typeComment = owner?.type
        rvComments.layoutManager = SmoothLinearLayoutManager(requireContext())
        commentAdapter = CommentAdapter(activity as CommentActivity)
        rvComments.setPlayerDispatcher {
            100
        }
        rvComments.setAdapter(commentAdapter)
        // The helper is attached only after both it and the adapter exist.
        infiniteLoadingHelper?.run {
            commentAdapter?.let {
                it.setInfiniteLoadingHelper(this)
            }
        }

        rvComments.setPlayerSelector(PlayerSelector.DEFAULT_REVERSE)



        // First load, always page 1 because currentPage starts at 1.
        viewModel.getDataComments(idNew,currentPage,typeComment)


    }

    override fun showLoading() {
        // Posted to the view's queue so the change applies after any pending layout.
        refreshNews?.post(Runnable { refreshNews?.isRefreshing = true })
    }

    override fun hideLoading() {
        refreshNews?.post(Runnable { refreshNews?.isRefreshing = false })
    }

    override fun getClassViewModel(): Class<CommentViewModel> {
        return CommentViewModel::class.java
    }

    /**
     * Pull-to-refresh reloads from page 1.
     */
    override fun onRefresh() {
        resetData()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventLike(commentEvent: LikeCommentEvent) {
        // Events without a comment are ignored.
        if(commentEvent.comment==null)
            return

        // Finds every row whose id matches. The liked flag and like count are copied to each
        // match, and that one row is notified as changed.
        viewModel.searchAllIndex(arrayListOf(commentEvent.comment?.id.value()),commentAdapter?.commentDataList?.dataList.value()).subscribe({
            it.forEach { index ->
                val comment = commentAdapter?.commentDataList?.get(index.toInt())
                comment?.liked =commentEvent.comment?.liked.value()
                comment?.countLike = commentEvent.comment?.countLike.value()
                commentAdapter?.commentDataList?.onChanged(index.toInt(),1,comment)
            }
        },{
            it.printStackTrace()
        })

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventState(commentEvent: StateCommentEvent) {
        if(commentEvent.comment==null)
            return
        viewModel
            .searchAllIndex(arrayListOf(commentEvent.comment?.id.value()),commentAdapter?.commentDataList?.dataList.value()).subscribe({
                it.forEach { index ->
                    val comment = commentAdapter?.commentDataList?.get(index.toInt())
                   // Toggle the visibility flag relative to the event's comment
                   comment?.public = if(commentEvent.comment?.public.value()==1) 0 else 1
                   // Replacing the row makes the adapter redraw it with the new flag.
                   commentAdapter?.commentDataList?.set(index.toInt(),comment!!)
                }
            },{
                it.printStackTrace()
            })

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventCollection(commentEvent: UpdateCollectionEvent) {
        if(commentEvent.idComment==null)
            return

        viewModel
            .searchAllIndex(arrayListOf(commentEvent.idComment.value()),commentAdapter?.commentDataList?.dataList.value()).subscribe({
                it.forEach { index ->
                    val comment = commentAdapter?.commentDataList?.get(index.toInt())

                     // Searches the matched comment's collections for the event's collection id.
                     // The found entry is removed, and the row is set again so it redraws.
                     viewModel.searchAllIndex(comment?.collections.value()){
                         commentEvent.collection?.id == it.id
                     }.subscribe({
                        comment?.collections?.removeAt(it)
                        commentAdapter?.commentDataList?.set(index.toInt(), comment!!)
                    },{
                        it.printStackTrace()
                    })


                }
            },{
                it.printStackTrace()
            })

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventDelete(commentEvent: DeleteCommentEvent) {
        // Delete, update and post events reload the whole list rather than patching single rows.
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

    /**
     * Only the page counter is reset here. Whether the result replaces or appends is decided in
     * the observer from viewModel.lastId.
     */
    private fun resetData() {
        currentPage = 1
        viewModel.getDataComments(idNew, currentPage, typeComment)
    }
    /**
     * Read-only view of the id resolved from the arguments.
     */
    val idNews:String
    get() = idNew

    override fun onDestroyView() {
        // Unregistering first stops events from touching the list while it is being torn down.
        // Nulling the adapter and helper turns later callbacks into no-ops.
        EventBus.getDefault().unregister(this)
        rvComments.clearOnScrollListeners()
        commentAdapter = null
        infiniteLoadingHelper = null
        // Disposes the view model's pending post-comment subscription together with the view.
        viewModel.disposablePostComment?.dispose()
        rvComments.setAdapter(null)
        super.onDestroyView()
    }
    // Stops video playback in the list once the page is no longer visible
    private val callBackStopVideos = Runnable {

        rvComments?.onWindowVisibilityChanged(View.GONE)
    }

    /**
     * Becoming visible cancels a pending stop and sets the toolbar search text to the list title.
     * Becoming hidden stops videos after 200 ms, so returning within that delay keeps playback
     * going.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
           rvComments?.removeCallbacks(callBackStopVideos)
           activityMe?.getToolbar()?.findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvSearch)?.setText(R.string.list_comment)
        } else
            rvComments?.postDelayed(callBackStopVideos, 200)
    }
    /**
     * Taken from the adapter's item count rather than from the comment data list.
     */
    val listSize: Int
        get() = commentAdapter?.itemCount.value()
}
