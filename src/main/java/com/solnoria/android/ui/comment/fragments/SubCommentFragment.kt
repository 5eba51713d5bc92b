/*
 * Shows the replies to one comment in a paged list that can play video, using the CommentViewModel
 * it shares with the hosting CommentActivity. onCreate adds an activity-scoped observer on
 * viewModel.subComments(), and initEventAndData then builds the list and adapter and requests page
 * 1. Each page that arrives is grouped by the view model, then either replaces the adapter's list
 * (page 1) or is appended to it. On the first load the list is kept hidden while it scrolls to
 * viewModel.scrollToPosition() and adds a spacer row, so that the target can reach the top.
 * EventBus events either patch matching items in place (like, state, collection) or reload from
 * page 1 (delete, update, post, pull-to-refresh), with currentPage, idComment and typeHeader
 * shared by all of these paths.
 */
package com.solnoria.android.ui.comment.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.comment.HeaderComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.event.comment.DeleteCommentEvent
import solnoria.com.core_app.event.comment.LikeCommentEvent
import solnoria.com.core_app.event.comment.PostCommentEvent
import solnoria.com.core_app.event.comment.StateCommentEvent
import solnoria.com.core_app.event.comment.UpdateCollectionEvent
import solnoria.com.core_app.event.comment.UpdateCommentEvent
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.ul.DisablePlayBackContainer
import com.solnoria.android.ui.comment.CommentActivity
import com.solnoria.android.ui.comment.CommentViewModel
import com.solnoria.android.ui.comment.adapter.CommentAdapter
import com.solnoria.android.ui.comment.binders.HeightSpaceBinder
import com.solnoria.android.utils.searchAllIndex

import im.ene.toro.PlayerSelector

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@ShareViewModel
class SubCommentFragment : BaseFragmentViewModel<CommentViewModel>(), SwipeRefreshLayout.OnRefreshListener {
    private val layoutId = R.layout.fragment_main_comment
    /**
     * Null before setUpRecyclerViewComment runs and again after onDestroyView; the observer checks
     * it so that results arriving without a list are skipped.
     */
    private var commentAdapter: CommentAdapter? = null  
    /**
     * Its page callbacks change currentPage, so it must exist before any load that is driven by
     * scrolling.
     */
    var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    private var owner: HeaderComment? = null
    var spaceView: HeightSpaceBinder?=null
    /**
     * The Int item is the spacer height in pixels, drawn by spaceView; it is hidden whenever a
     * page arrives and shown only during the first load.
     */
    var spaceItemData: ItemSection<Int>?=null
    /**
     * Copied from CommentActivity in onCreate and passed unchanged to every getDataSubComments
     * call.
     */
    internal var typeHeader : TypeHeader? = null

    /**
     * Stays true until the first page has been handled; while it is true, the list is hidden and
     * the one-time scroll is scheduled.
     */
    private var isFirst = true

    override fun getLayoutId(): Int = layoutId

    override fun getClassViewModel(): Class<CommentViewModel> =
        CommentViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared first so that a host that is not a CommentActivity leaves it null rather than
        // stale.
        typeHeader =null
        commentAdapter = null
        (activityMe as? CommentActivity)?.apply {
            this@SubCommentFragment.typeHeader = this.getTypeHeader()
        }
        // observe sub comments
        activity?.apply {
            // The observer is tied to the activity, not to this view, so it can fire while the
            // view is gone. That is why it checks isVisible and commentAdapter, and why
            // onDestroy removes it.
            viewModel.subComments().observe(this) { subComment ->
                if (isVisible && subComment != null && commentAdapter != null) {
                    view?.findViewById<DisablePlayBackContainer>(R.id.rvComments)?.run {
                        // Hidden on the first delivery so the jump to the target position is not
                        // seen; the delayed block below shows it again.
                        if (isFirst)
                            invisible()
                        else visible()
                    }
                    // The grouped result replaces the list on page 1 and is appended on later
                    // pages; currentPage is read when the result arrives, not when it was
                    // requested.
                    viewModel.groupSubComments(subComment).subscribe({
                        if (commentAdapter != null) {
                            // Drops any padding from an earlier first load so it does not stay
                            // under new items.
                            spaceItemData?.hideSection()
                            if (currentPage == 1) {
                                commentAdapter?.commentDataList?.set(it)
                            } else {
                                commentAdapter?.commentDataList?.addAll(it)
                            }

                            if (isFirst) {
                                view?.findViewById<DisablePlayBackContainer>(R.id.rvComments)
                                    ?.postDelayed({
                                        val scrollToPosition = viewModel.scrollToPosition()
                                        // A negative value means there is no target, so only the
                                        // visibility is restored.
                                        if (scrollToPosition > -1) {
                                            view?.findViewById<DisablePlayBackContainer>(R.id.rvComments)?.apply {
                                                val layoutManager = layoutManager
                                                (layoutManager as? LinearLayoutManager)
                                                    ?.apply {
                                                        this.scrollToPositionWithOffset(
                                                            scrollToPosition,
                                                            20
                                                        )
                                                    }
                                            }
                                        }
                                        // Posted after the scroll so that findViewByPosition sees
                                        // the new layout when heights are summed.
                                        view?.findViewById<DisablePlayBackContainer>(R.id.rvComments)
                                        ?.post {
                                            // wait for the recycler view layout
                                            if (scrollToPosition > 1) {
                                                val heightSubCommentsView =
                                                    getHeightRecyclerViewFromIndex(scrollToPosition)
                                                // The visible list height is estimated as screen
                                                // height minus action bar and status bar.
                                                val rvHeight = UIUtils.getScreenHeight(requireContext()) - (UIUtils.getHeightActionBar(requireContext()) + UIUtils.getStatusBarHeight(
                                                    requireContext()
                                                ))
                                                // Example: rvHeight 1800 and 700 px of items from
                                                // the target down gives a 1100 px spacer, so the
                                                // target can reach the top; the scroll is repeated
                                                // because the spacer changes the content.
                                                if (heightSubCommentsView < rvHeight) {
                                                    // setItem space
                                                    spaceItemData?.showSection()
                                                    spaceItemData?.item =
                                                        rvHeight.minus(heightSubCommentsView)
                                                    (view?.findViewById<DisablePlayBackContainer>(R.id.rvComments)
                                                        ?.layoutManager as LinearLayoutManager).apply {
                                                        this.scrollToPositionWithOffset(
                                                            scrollToPosition,
                                                            20
                                                        )
                                                    }
                                                }
                                            }
                                            // Runs whether or not padding was added, so the list
                                            // is never left hidden after the first load.
                                            view?.findViewById<DisablePlayBackContainer>(R.id.rvComments)
                                                ?.visible()
                                        }
                                    }, 200)
                            }
                            // Cleared even when there was no target, so later pages never scroll.
                            isFirst = false
                        }
                        // An empty page keeps the previous lastIdSub.
                        if (it.isNotEmpty())
                            viewModel.lastIdSub = it.last()?.id.value()
                        infiniteLoadingHelper?.showLoading(subComment.next.value())
                    }, {
                        it.printStackTrace()
                    })
                } else {
                    // check current page
                    if (currentPage == 1) {
                        // A null result on page 1 clears the list and leaves the screen; this
                        // branch is also reached when the fragment is hidden or the adapter is
                        // null, and then nothing happens on page 1.
                        if (subComment==null){
                            commentAdapter?.commentDataList?.set(mutableListOf())
                            activity?.onBackPressed()
                            view?.findViewById<DisablePlayBackContainer>(R.id.rvComments)?.gone()
                        }
                    } else {
                        // On later pages the next value from the response is still forwarded even
                        // though the items are skipped.
                        infiniteLoadingHelper?.showLoading(subComment?.next.value())
                    }
                }
            }
        }
    }

    override fun initEventAndData(view: View) {
        // Registered here and unregistered in onDestroyView, so events are only handled while a
        // view exists.
        EventBus.getDefault().register(this)
        setUpRecyclerViewComment()
        // The !! throws if the layout has no refreshNews view.
        getView()?.findViewById<SwipeRefreshLayout>(R.id.refreshNews)!!.setOnRefreshListener(this)
    }

    private fun setUpRecyclerViewComment() {
        // The old adapter is detached before a new one is built.
        view?.findViewById<DisablePlayBackContainer>(R.id.rvComments)!!.adapter = null
        infiniteLoadingHelper =
            object : InfiniteLoadingHelper(view?.findViewById<DisablePlayBackContainer>(R.id.rvComments)) {
                // Ignores the page argument and uses the fragment's own currentPage counter.
                override fun onLoadNextPage(page: Int) {
                    currentPage++
                    viewModel.getDataSubComments(idComment, currentPage,typeHeader)
                }

                // Retries the same page without incrementing it.
                override fun onTryAgain(className: String?) {
                    viewModel.getDataSubComments(idComment, currentPage,typeHeader)
                }
            }
        // Read before the first load; the loader callbacks read idComment only when they fire.
        idComment = arguments?.getString("ID_COMMENT").value()
        owner = arguments?.getParcelable("shop_owner")
        view?.findViewById<DisablePlayBackContainer>(R.id.rvComments)?.apply {
            layoutManager = SmoothLinearLayoutManager(requireContext())
            commentAdapter = CommentAdapter((activity as CommentActivity))
            adapter = commentAdapter
            spaceView = HeightSpaceBinder()
            commentAdapter?.registerItemBinders(spaceView!!)
            spaceItemData = ItemSection<Int>()
            // The spacer is added as its own section, separate from commentDataList.
            commentAdapter?.addSection(spaceItemData!!)
            if (infiniteLoadingHelper != null) commentAdapter?.setInfiniteLoadingHelper(
                infiniteLoadingHelper!!
            )
            // Toro starts each player after the delay returned here, 100 ms, and selects players
            // in reverse of the default order.
            setPlayerDispatcher { 100 }
            commentAdapter?.setOwner(owner)
            setPlayerSelector(PlayerSelector.DEFAULT_REVERSE)
        }

        // Initial request for page 1; the observer set up in onCreate handles the result.
        viewModel.getDataSubComments(idComment, currentPage,typeHeader)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Cancels a pending stop-video callback so that a quick return does not stop playback.
        if (isVisibleToUser) {
            view?.findViewById<DisablePlayBackContainer>(R.id.rvComments)?.removeCallbacks(callBackStopVideos)
            activityMe?.apply {
                this@apply.getToolbar()?.apply {
                    this.findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvSearch)?.setText(R.string.comment)
                }
            }
            (activity as? CommentActivity)?.hideInputComment(false)
        } else {
            //stop video
            view?.findViewById<DisablePlayBackContainer>(R.id.rvComments)
                ?.postDelayed(callBackStopVideos, 200)
        }
    }

    override fun showLoading() {
        // Posted so that the refresh indicator changes on the view's message queue.
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshNews)?.post {
            view?.findViewById<SwipeRefreshLayout>(R.id.refreshNews)?.isRefreshing = true
        }
    }

    override fun hideLoading() {
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshNews)?.post {
            view?.findViewById<SwipeRefreshLayout>(R.id.refreshNews)?.isRefreshing = false
        }
    }

    override fun onRefresh() {
        resetData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventLike(commentEvent: LikeCommentEvent) {
        // Events without a comment are ignored.
        if (commentEvent.comment==null){
            return
        }
        // Every position whose id matches gets the event's liked state and like count, and each
        // change is reported for one item.
        viewModel.searchAllIndex(
            mutableListOf(commentEvent.comment?.id.value()),
            commentAdapter?.commentDataList?.dataList.value()
        ).subscribe(
            { index ->
                index.forEach { i ->
                    val item = commentAdapter?.commentDataList?.get(i.toInt())
                    item?.liked = commentEvent.comment?.liked.value()
                    item?.countLike = commentEvent.comment?.countLike.value()
                    commentAdapter?.commentDataList?.onChanged(i.toInt(), 1, item)
                }
            },
            {
                it.printStackTrace()
            }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventState(commentEvent: StateCommentEvent) {
        if (commentEvent.comment==null){
            return
        }
        viewModel.searchAllIndex(
            mutableListOf(commentEvent.comment?.id.value()),
            commentAdapter?.commentDataList?.dataList.value()
        ).subscribe(
            { index ->
                index.forEach { i ->
                    var item = commentAdapter?.commentDataList?.get(i.toInt())
                    // The item gets the opposite of the event's value: 1 in the event gives 0, and
                    // any other value gives 1.
                    item?.public = if (commentEvent.comment?.public == 1) 0 else 1
                    commentAdapter?.commentDataList?.set(i.toInt(), item!!)
                }
            },
            {
                it.printStackTrace()
            }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventDelete(commentEvent: DeleteCommentEvent) {
        // Delete, update and post do not patch items; they all reload from page 1.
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
        // Resetting to 1 first makes the observer replace the list instead of appending to it.
        currentPage = 1
        viewModel.getDataSubComments(idComment, currentPage,typeHeader)
    }

    val listSize: Int
        get() {
            // Counts every row the adapter holds, including the spacer and loading rows, not only
            // comments.
            return commentAdapter?.itemCount.value()
        }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventCollection(commentEvent: UpdateCollectionEvent) {
        if (commentEvent.idComment==null){
            return
        }
        // For each matching comment, a second search finds the collection whose id equals the
        // event's collection id, removes it at that index and writes the item back.
        viewModel.searchAllIndex(
            mutableListOf(commentEvent.idComment.value()),
            commentAdapter?.commentDataList?.dataList.value()
        )
            .subscribe({ index ->
                index.forEach { i ->
                    val item = commentAdapter?.commentDataList?.get(i.toInt())
                    viewModel.searchAllIndex(
                        item?.collections.value()
                    ) { commentEvent.collection?.id == it.id }.subscribe(
                        {

                            item?.collections?.removeAt(it)
                            commentAdapter?.commentDataList?.set(i.toInt(), item!!)
                        },
                        {
                            it.printStackTrace()
                        }
                    )
                }
            }, {
                it.printStackTrace()
            })
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle? = null) = SubCommentFragment().apply {
            if (bundle != null) {
                arguments = bundle
            }
        }
    }

    /**
     * Tells the container that its window went away, which stops playback; it is scheduled when
     * the fragment is hidden and cancelled when it is shown.
     */
    private val callBackStopVideos = Runnable {
        view?.findViewById<DisablePlayBackContainer>(R.id.rvComments)?.onWindowVisibilityChanged(View.GONE)
    }


    /**
     * Setting the adapter to null makes the activity-scoped observer skip any later results.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        commentAdapter = null
        // Subscriptions outlive the view, so they are released here.
        viewModel.disposableSubComments?.dispose()
        viewModel.disposablePostComment?.dispose()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The activity-owned observer is added in onCreate, so it is released here.
        viewModel.subComments().removeObservers(requireActivity())
        super.onDestroy()
    }

    /**
     * Starts at 1; the loading helper increments it and resetData sets it back to 1.
     */
    var currentPage = 1

    /**
     * The default is replaced in setUpRecyclerViewComment before any request is made.
     */
    var idComment = "1"
        private set

    /**
     * Adds up measured heights for positions from startPosition up to the adapter's itemCount,
     * inclusive; a position with no attached view adds whatever value() yields for a null height.
     * Example: start 3 and itemCount 5 checks positions 3, 4 and 5.
     */
    private fun getHeightRecyclerViewFromIndex(startPosition: Int): Int {
        var totalHeight = 0
        val rvSize = commentAdapter?.itemCount.value()
        var heal = startPosition
        while (heal <= rvSize) {
            val holder: View? = view?.findViewById<DisablePlayBackContainer>(R.id.rvComments)?.layoutManager?.findViewByPosition(heal)
            totalHeight = holder?.measuredHeight.value().plus(totalHeight)
            if (heal == rvSize)
                break
            heal++
        }
        return totalHeight
    }
}
