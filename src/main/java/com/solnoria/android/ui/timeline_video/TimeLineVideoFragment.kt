/*
 * Shows a paged, vertically scrolling feed of timeline videos with an optional followers header,
 * plays videos as the list settles, and routes taps on each row to comments, likes, hiding,
 * sharing and the player. Requests start in initEventAndData, onRefresh and the infinite loading
 * helper, and all go through loadMoreDataForTimeLine to the view model; the live data observers in
 * observe() then write the results into the adapter's dataManager. currentPage and datePage are
 * shared paging state: the helper advances currentPage, refresh resets both, and the timeline
 * observer uses currentPage to choose between replacing and appending. Like and owner-interaction
 * results are matched back to rows through the static fields containLike and dataInteract on
 * TimeLineVideoAdapter, which the observers read and then clear. Playback switches between
 * CustomClickPlayerSelector and PlayerSelector.NONE as the fragment becomes visible or hidden,
 * resumes, pauses or is torn down.
 */
package com.solnoria.android.ui.timeline_video

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.share.ShareVideoData
import solnoria.com.core_app.data.model.timeline_video.BaseTimelineVideo
import solnoria.com.core_app.data.model.timeline_video.Follower
import solnoria.com.core_app.data.model.timeline_video.HideTimeLineVideo
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo
import solnoria.com.core_app.event.news.InteractOwnerEvent
import solnoria.com.core_app.event.video.DisableVideoHome
import solnoria.com.core_app.event.video.VideoLinkPlaying
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replay
import solnoria.com.core_app.utils.release
import solnoria.com.core_app.utils.releaseVideoLink
import solnoria.com.core_app.utils.setDarkMainBottomNavigation
import solnoria.com.core_app.utils.setTextForViews

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.chatv2.utils.CustomClickPlayerSelector
import com.solnoria.android.common.ul.DisablePlayBackContainer
import com.solnoria.android.common.ul.PreCachingLayoutManager
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.dialog.ActionsEnumDialog
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.ui.share.list_share.TypeShare
import com.solnoria.android.ui.timeline_video.adapter.SpaceDecorator
import com.solnoria.android.ui.timeline_video.adapter.TimeLineVideoAdapter
import com.solnoria.android.ui.timeline_video.holders.TimeLineVideoHolder
import com.solnoria.android.utils.OnUpDownScrollListener
import com.solnoria.android.utils.scrollPlayVideo
import com.solnoria.android.utils.setDarkToolbar
import com.solnoria.android.utils.searchAllIndex
import com.solnoria.android.utils.searchAllOrders
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestManager
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.bumptech.glide.util.ViewPreloadSizeProvider

import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.widget.Container

import kotlinx.android.synthetic.main.timeline_video_fragment.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment passes itself to the adapter as both listeners, so the adapter and its holders
 * reach addFriend, cancelFriend, follow, unFollow and onItemClick through this instance.
 */
@LayoutHeaderID(layoutId = R.layout.toolbar_timeline_video)
class TimeLineVideoFragment : BaseFragmentViewModel<TimeLineVideoViewModel>(),
    SwipeRefreshLayout.OnRefreshListener,
    ItemViewHolder.OnItemClickListener<TimeLineVideo>,
    TimeLineVideoAdapter.ItemListener,
    TimeLineVideoHolder.StatusListener {
    override fun getLayoutId(): Int {
        return R.layout.timeline_video_fragment
    }

    override fun getClassViewModel(): Class<TimeLineVideoViewModel> {
        return TimeLineVideoViewModel::class.java
    }

    companion object {
        /**
         * darkBottomNavigation is set on every instance, but arguments are only replaced when a
         * bundle is given; initEventAndData reads the video_type and media_id keys from them.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle? = null) =
            TimeLineVideoFragment().apply {
                darkBottomNavigation = true
                bundle?.let {
                    arguments = bundle
                }
            }
    }

    private var typeVideo: TypeVideo? = null//Danh mục video
    /**
     * Stays 0 until a page after the first arrives; it then holds the createdAt of the first row
     * and is sent with every later timeline request.
     */
    private var datePage: Long = 0L
    /**
     * Read from the media_id argument and sent unchanged with every timeline request.
     */
    private var videoId: Long = 0
    private var timelineAdapter: TimeLineVideoAdapter? = null
    /**
     * Created in setUpRecyclerViewNews; it drives paging through its onLoadNextPage override and
     * shows the loading or error footer.
     */
    private var loadMore: InfiniteLoadingHelper? = null

    /**
     * Created in setUpRecyclerViewNews and attached to the adapter; the timeline observer toggles
     * it when the first page is empty or filled.
     */
    private var emptyAdapter: InfiniteEmpty? = null

    /**
     * One-based page counter; the loading helper raises it before each next-page request, and both
     * the timeline observer and showError branch on whether it is 1.
     */
    var currentPage = 1

    private var scrollChange: RecyclerView.OnScrollListener? = null
    /**
     * Must run before any page-one request, so that the response replaces the list and the request
     * carries no datePage from an older list.
     */
    private fun resetPageTimeLine() {
        this.currentPage = 1
        this.datePage = 0L
    }

    /**
     * Follower header is only requested for a logged-in user; the timeline request then goes out
     * as page 1 with datePage 0.
     */
    override fun onRefresh() {
        resetPageTimeLine()
        if (Solnoria.isLogged()) {
            viewModel.getFollowers(page = 1)
        }
        loadMoreDataForTimeLine()
    }

    /**
     * Arguments are read before the first request because loadMoreDataForTimeLine sends typeVideo
     * and videoId; the bus registration made here is undone in hide().
     */
    override fun initEventAndData(view: View) {
        activityMe?.getToolbar()?.setTextForViews()
        darkBottomNavigation = true
        EventBus.getDefault().register(this)
        arguments?.let {
            typeVideo = TypeVideo.from(it.getString("video_type").value())
            videoId = it.getLong("media_id").value()
        }
        refreshTimeLineVideo.setOnRefreshListener(this)
        setUpRecyclerViewNews()
        if (Solnoria.isLogged()) {
            viewModel.getFollowers(page = 1)
        }
        loadMoreDataForTimeLine()
        observe()
    }

    /**
     * Visible means a fresh selector, replay and a visible dark toolbar; hidden means no selector,
     * release, then callBackStopVideos 200 ms later, which hide() cancels if it is still pending.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            (activityMe as? MainActivity)?.getToolbar()?.visibility = View.VISIBLE
            (activityMe as? MainActivity)?.setEnableCollapseAppBar(true)
            setDarkToolbar(true)
            rvTimeLineVideo?.playerSelector =
                CustomClickPlayerSelector()
            rvTimeLineVideo?.replay()
            TooltipManager.getInstance(requireContext()).destroy()
        } else {
            rvTimeLineVideo?.playerSelector = PlayerSelector.NONE
            rvTimeLineVideo?.release()
            rvTimeLineVideo?.postDelayed(callBackStopVideos, 200)
            setDarkToolbar(false)
            setDarkMainBottomNavigation(false)
        }
    }

    private fun observe() {
        // dataTimeLine is nullable, so when it is null no timeline observer is attached at all.
        viewModel.dataTimeLine?.observe(this, Observer<BaseLoadNext<List<TimeLineVideo>>> { data ->
            refreshTimeLineVideo.isRefreshing = false
            val listTimeLine = data.data
            if (listTimeLine.isNotNullAndEmpty().value()) {
                // showFollowed is derived here, true only when isFollow equals 1, so rows show the
                // follow state the server sent.
                listTimeLine?.forEach {
                    it.owner?.showFollowed = it.owner?.isFollow == 1
                }
                this.emptyAdapter?.showEmpty(false)
                // Page one replaces the list and scrolls to the top; later pages append and
                // markCurrentPageLoaded lets the helper ask for the following page.
                if (currentPage == 1) {
                    this.timelineAdapter?.dataManager?.clear()
                    this.timelineAdapter?.dataManager?.set(listTimeLine.value())
                    rvTimeLineVideo.scrollToPosition(0)
                } else {
                    this.timelineAdapter?.dataManager?.addAll(listTimeLine.value())
                    this.loadMore?.markCurrentPageLoaded()
                }
                // Example: page 2 arrives and the first row has createdAt 500, so datePage becomes
                // 500 and the page 3 request carries it; after a page-one response datePage is
                // back to 0.
                val first = timelineAdapter?.dataManager?.dataList.value().first()
                datePage = if (currentPage > 1 && first is TimeLineVideo) {
                    first.createdAt
                } else {
                    0L
                }

                // The footer stays only while the response reports a next page; a missing nextPage
                // counts as false.
                this.loadMore?.showLoading(data.nextPage.value(false))
            } else {
                // An empty first page clears the list and shows the empty state. An empty later
                // page marks the page loaded and hides the loading footer.
                if (currentPage == 1) {
                    resetPageTimeLine()
                    this.loadMore?.showLoading(false)
                    this.timelineAdapter?.dataManager?.clear()
                    this.emptyAdapter?.showEmpty(true)
                } else {
                    this.loadMore?.markCurrentPageLoaded()
                    this.loadMore?.showLoading(false)
                }
            }
        })
        // An empty or null follower list leaves the current header untouched.
        viewModel.followers.observe(this, Observer<BaseLoadNext<List<Follower>>> { data ->
            if (data.data.isNotNullAndEmpty()) {
                this.timelineAdapter?.dataManagerHeader?.setItem(data.data
                    .value().toMutableList())
            }
        })
        // A successful like only clears containLike; the row is left as it is.
        viewModel.like.observe(this, Observer<Any> {
            TimeLineVideoAdapter.containLike = null
        })
        // The error message is shown first, then the row whose videoId equals containLike is found
        // and its like state is flipped back.
        viewModel.errorLike.observe(this, Observer<ErrorModel> {
            super.showError(it.msg.value())
            val index = viewModel.searchAllIndex(
                timelineAdapter?.dataManager?.dataList.value()
            ) { video -> video.videoId == TimeLineVideoAdapter.containLike }
            index.subscribe({ i: Int ->
                val item = timelineAdapter?.dataManager?.get(i) as? TimeLineVideo
                // Adds or removes one like against the current state, for example liked true with
                // 10 likes becomes liked false with 9.
                val countLikes = (item?.countLikes ?: 0L) + (if (item?.liked == true) -1L else 1L)
                item?.countLikes = countLikes
                // Flips liked: true becomes false, and false becomes true; a null liked also
                // becomes false.
                item?.liked = item?.liked == false
                // Notifies only the changed position, with the item as the payload.
                this.timelineAdapter?.dataManager?.onChanged(i, 1, item)
                TimeLineVideoAdapter.containLike = null
            }, {
                it.printStackTrace()
            })
        })
        // Handles the result of an add-friend or cancel-friend call: the owner held in
        // dataInteract has its friend button state toggled, then that owner is written into every
        // row by the same owner.
        viewModel.responseInteractUser.observe(this, Observer<Any> {
            timelineAdapter?.dataManager?.dataList?.searchAllOrders { video ->
                video is TimeLineVideo && video.owner?.id == TimeLineVideoAdapter.dataInteract?.owner?.id
            }
                ?.subscribe({
                    val dataLike = TimeLineVideoAdapter.dataInteract
                    dataLike?.owner?.let { owner ->
                        if (owner.showAddFriend.value(false)) {
                            owner.showCancelFriend()
                        } else if (owner.showCancelFriend.value(false)) {
                            owner.showAddFriend()
                        }
                    }
                    // it holds the matching positions, converted with toInt for the dataManager
                    // calls.
                    for (i in it) {
                        val item = timelineAdapter?.dataManager?.get(i.toInt())
                        if (item is TimeLineVideo) {
                            item.let { timeLine ->
                                timeLine.owner = TimeLineVideoAdapter.dataInteract?.owner
                                this.timelineAdapter?.dataManager?.onChanged(i.toInt(), 1, TimeLineVideoAdapter.dataInteract?.owner)
                            }
                        }
                    }

                    // Cleared on both success and failure so that a later response cannot match a
                    // stale owner.
                    TimeLineVideoAdapter.dataInteract = null
                }, { e ->
                    e.printStackTrace()
                    TimeLineVideoAdapter.dataInteract = null
                })
        })
        // Failure clears the pending owner and shows the message in a simple dialog; rows are not
        // changed.
        viewModel.errorInteractUser.observe(this, Observer<ErrorModel> {
            TimeLineVideoAdapter.dataInteract = null
            DialogFactory.showSimpleDialog(
                requireContext(),
                it.msg.value()
            )
        })
        // Same pattern as the friend result, but toggles between the followed and not-followed
        // flags for a shop owner.
        viewModel.responseInteractShop.observe(this, Observer<Any> {
            timelineAdapter?.dataManager?.dataList?.searchAllOrders { video ->
                video is TimeLineVideo && video.owner?.id == TimeLineVideoAdapter.dataInteract?.owner?.id
            }
                ?.subscribe({
                    val dataLike = TimeLineVideoAdapter.dataInteract
                    dataLike?.owner?.let { owner ->
                        if (owner.showNoFollow.value(false)) {
                            owner.showFollowed()
                        } else if (owner.showFollowed.value(false)) {
                            owner.showNoFollow()
                        }
                    }
                    for (i in it) {
                        val item = timelineAdapter?.dataManager?.get(i.toInt())
                        if (item is TimeLineVideo) {
                            item.let { timeLine ->
                                timeLine.owner = TimeLineVideoAdapter.dataInteract?.owner
                                this.timelineAdapter?.dataManager?.onChanged(i.toInt(), 1, TimeLineVideoAdapter.dataInteract?.owner)
                            }
                        }
                    }

                    TimeLineVideoAdapter.dataInteract = null
                }, { e ->
                    e.printStackTrace()
                    TimeLineVideoAdapter.dataInteract = null
                })
        })
        // Follow failure is handled like a friend failure: pending owner cleared, message shown in
        // a dialog.
        viewModel.errorInteractShop.observe(this, Observer<ErrorModel> {
            TimeLineVideoAdapter.dataInteract = null
            DialogFactory.showSimpleDialog(
                requireContext(),
                it.msg.value()
            )
        })
        // Toggles a row in place: a TimeLineVideo is swapped for a HideTimeLineVideo placeholder
        // wrapping a copy, and a placeholder is swapped back for a copy of the video it wraps.
        viewModel.hiddenVideo.observe(this, Observer<BaseTimelineVideo> { hidden ->
            val index = viewModel.searchAllIndex(
                timelineAdapter?.dataManager?.data.value()
            ) { it.videoId == hidden.videoId }
            index.subscribe({ p ->
                if (hidden is TimeLineVideo) {
                    val item = hidden.copy()
                    val hideVideo = HideTimeLineVideo(video = item)
                    // Uses set at the found position, so the row count stays the same and only
                    // that row is rebound.
                    timelineAdapter?.dataManager?.set(p.toInt(), hideVideo)
                } else if (hidden is HideTimeLineVideo) {
                    val originVideo = hidden.video
                    timelineAdapter?.dataManager?.set(p.toInt(), (originVideo as? TimeLineVideo)?.copy())
                }
            }, {
                it.printStackTrace()
            })
        })
    }

    /**
     * Must run before the first response is observed, because the observers write into
     * timelineAdapter and loadMore created here.
     */
    private fun setUpRecyclerViewNews() {
        val layout = PreCachingLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rvTimeLineVideo.setPlayWhenScrolling(true)
        rvTimeLineVideo.layoutManager = layout
        rvTimeLineVideo.addItemDecoration(SpaceDecorator())
        //Delay before a player starts
        rvTimeLineVideo.setPlayerDispatcher {
            return@setPlayerDispatcher 100
        }
        timelineAdapter = TimeLineVideoAdapter(
            requireContext(),
            "wall-video",
            this,
            this
        )
        // The page argument is ignored; the fragment's own currentPage is advanced, then the
        // request uses it together with datePage.
        loadMore = object : InfiniteLoadingHelper(rvTimeLineVideo) {
            override fun onLoadNextPage(page: Int) {
                currentPage++
                loadMoreDataForTimeLine()
            }
        }
        loadMore?.let { it1 ->
            timelineAdapter?.setInfiniteLoadingHelper(it1)
        }
        scrollChange = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only when scrolling stops does the container pick and start a player.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    (rvTimeLineVideo as Container).scrollPlayVideo()
                }
            }
        }
        scrollChange?.let { rvTimeLineVideo.addOnScrollListener(it) }
        // Shows the return-to-top button 5 dp plus the action bar height above its resting spot,
        // and hides it by moving it down by its own height, the action bar height and 10 dp.
        rvTimeLineVideo?.addOnScrollListener(object : OnUpDownScrollListener() {
            override fun show() {
                btReturnToTop.animate()
                        .translationY(-(UIUtils.dpToPx(5) + UIUtils.getHeightActionBar(requireContext())).toFloat())
                        .setInterpolator(DecelerateInterpolator(2f)).start()
            }

            override fun hide() {
                btReturnToTop.animate()
                        .translationY(
                            (btReturnToTop.height + UIUtils.getHeightActionBar(requireContext()) + UIUtils.dpToPx(
                                10
                            )).toFloat()
                        )
                        .setInterpolator(AccelerateInterpolator(2f)).start()
            }
        })
        // Jumps straight to the top without animation.
        btReturnToTop.setOnClickListener {
            rvTimeLineVideo.scrollToPosition(0)
        }
        // Empty subclass used only to satisfy the adapter's empty-state hook.
        emptyAdapter = object : InfiniteEmpty() {}
        emptyAdapter?.let {
            timelineAdapter?.setInfiniteEmpty(it)
        }
        //Bind the container to the adapter
        rvTimeLineVideo?.adapter = timelineAdapter
        //The adapter also serves as the cache manager
        rvTimeLineVideo?.cacheManager = timelineAdapter
        //Bind a PlayerSelector to the container
        rvTimeLineVideo?.playerSelector = CustomClickPlayerSelector()
    }

    /**
     * Adds a Glide preloader that fetches images five items ahead; it does nothing when either the
     * model provider or the request manager is null.
     */
    private fun <T> setPreloadSizeProvider(
        recyclerView: RecyclerView,
        adapter: ListPreloader.PreloadModelProvider<T>?,
        requestManager: RequestManager?
    ) {
        adapter ?: return
        requestManager ?: return
        val sizeProvider = ViewPreloadSizeProvider<T>()
        val preloader = RecyclerViewPreloader<T>(requestManager, adapter, sizeProvider, 5)
        recyclerView.addOnScrollListener(preloader)
    }

    /**
     * Paints the toolbar black with white back icon and title; back goes to the home tab when
     * hosted by MainActivity and finishes the host otherwise.
     */
    override fun setUpToolbar() {
        super.setUpToolbar()
        activityMe?.getToolbar()?.findViewById<View>(R.id.llMain)
            ?.setBackgroundColor(Color.BLACK)
        activityMe?.getToolbar()?.findViewById<AppCompatImageView>(R.id.ivBack)
            ?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        activityMe?.getToolbar()?.findViewById<FontTextView>(R.id.tvTitle)
            ?.let {
                it.setTextColor(Color.WHITE)
                it.text =
                    LanguageAppManager.getInstance().getTextWithKey(getString(R.string.video_1))
            }
        activityMe?.getToolbar()?.findViewById<View>(R.id.ivBack)?.setOnClickListener {
            if (activity is MainActivity) {
                (activity as? MainActivity)?.gotoHome()
            } else {
                activity?.finish()
            }
        }
    }

    /**
     * The only place a timeline request is sent, so currentPage and datePage must be set before
     * calling it.
     */
    fun loadMoreDataForTimeLine() {
        viewModel.getTimeLineVideo(videoId, typeVideo, currentPage, datePage)
    }

    //Click on item adapter
    override fun onItemClick(
        view: View?,
        item: TimeLineVideo?
    ) {
        // Calls with a null item or with no attached context are ignored.
        item ?: return
        val context = context ?: return
        val dataItem = timelineAdapter?.dataManager?.dataList
        when (view?.id.value()) {
            R.id.ivComment, R.id.tvCountComment -> {
                if (item.isVideoFromLink()) {
                    // Link videos open comments with a header type from linkType; any value other
                    // than content or content-image falls back to LINK_LIB.
                    val statusComment = when (item.linkType.value()) {
                        "content" -> TypeHeader.LINK_CONTENT
                        "content-image" -> TypeHeader.LINK_CONTENT_IMAGE
                        else -> TypeHeader.LINK_LIB
                    }
                    Navigator.openComment(context, item.owner) {
                        item.openCommentLink(statusComment)
                    }
                } else {
                    Navigator.openComment(context, item.owner) {
                        item.openComment()
                    }
                }
                return
            }
            R.id.ivCountLike, R.id.tvCountLike -> {
                // Link videos list likes under the link type with their linkType; plain videos use
                // the video type.
                if (item.isVideoFromLink()) Navigator.openListLike(
                    context,
                    "link",
                    item.id.value().toLong(),
                    item.linkType.value()
                )
                else Navigator.openListLike(context, "video", item.id.toLong())
            }
            R.id.ivLike -> {
                viewModel.like(item.id, item.isVideoFromLink(), item.linkType.value())
            }
            // Only logged-in users get the menu; its single option is the localized hide text,
            // which the selection callback compares against.
            R.id.ivMenu -> {
                if (Solnoria.isLogged()) {
                    val hideText =
                        LanguageAppManager.getInstance().getTextWithKey(getString(R.string.video_4))
                            .value()
                    val picker = ActionsEnumDialog(
                        requireContext(),
                        arrayListOf(
                            Pair(hideText, hideText)
                        ),
                        object : ActionsEnumDialog.OnSelectedItem<String> {
                            override fun onSelected(selected: String) {
                                if (selected == hideText) {
                                    viewModel.hideOrUnHideVideo(item)
                                }
                            }
                        }
                    )
                    picker.show()
                }
            }
            R.id.ivShare -> {
                item.owner?.let {
                    if (item.isVideoFromLink()) {
                        // Share type depends on owner and link type, for example a shop owner with
                        // linkType content gives 64; unknown link types give 0.
                        val typeShareLink = when {
                            it.isShop.value() -> {
                                when (item.linkType) {
                                    "lib" -> 60
                                    "content" -> 64
                                    "content-image" -> 65
                                    else -> 0
                                }
                            }
                            else -> {
                                when (item.linkType) {
                                    "lib" -> 63
                                    "content" -> 66
                                    "content-image" -> 67
                                    else -> 0
                                }
                            }
                        }
                        DialogActionShare.newsInstance(
                            type = typeShareLink,
                            customLink = CustomLink().apply {
                                id = item.id.toLong()
                                linkType = item.linkType
                                userId = it.id
                            }
                        ).showDialog(childFragmentManager)
                    } else {
                        // Plain videos use 72 for a shop owner and 74 otherwise, and carry the
                        // video fields in ShareVideoData.
                        val typeShareVideo =
                            if (it.isShop) 72 else 74
                        DialogActionShare.newsInstance(
                            type = typeShareVideo,
                            shareVideoData = ShareVideoData(
                                item.id,
                                item.title,
                                item.description,
                                item.width,
                                item.height,
                                item.thumbnailUrl,
                                item.updatedAt
                            ),
                            owner = it
                        ).showDialog(childFragmentManager)
                    }

                }
            }
            // Opens the share list, as a link with its linkType or as a video.
            R.id.tvCountShare -> {
                if (item.isVideoFromLink()) {
                    Navigator.openListShare(
                        context, item.id.value(), TypeShare.LINK,
                        item.linkType.value()
                    )
                } else {
                    Navigator.openListShare(context, item.id.value(), TypeShare.VIDEO)
                }
            }
            // Finds the tapped video's position by videoId, then starts playback on that row.
            R.id.playerVideo -> {
                viewModel.searchAllIndex(
                    dataItem.value()
                ) { it.videoId == item.videoId }.subscribe({ i ->
                    onItemClickIndex(i)

                }, {
                    it.printStackTrace()
                })
            }
        }
    }


    /**
     * Adapter positions are offset by one when the followers header has items, for example data
     * index 3 becomes position 4.
     */
    private fun onItemClickIndex(i: Int) {
        val headerListWithIndex = timelineAdapter?.dataManagerHeader?.item
        val addIndex =
            if (headerListWithIndex.isNotNullAndEmpty()) {
                1
            } else 0
        val holder =
            rvTimeLineVideo?.findViewHolderForAdapterPosition(i + addIndex)
        // Nothing happens when the row is not laid out or its holder is not a player; otherwise
        // that holder is forced to play.
        if (holder is ToroPlayer) {
            rvTimeLineVideo?.playerSelector =
                CustomClickPlayerSelector(holder)
            (rvTimeLineVideo as Container).scrollPlayVideo(true)
        }
    }

    /**
     * Scheduled 200 ms after release when the fragment is hidden or paused; it forces a scroll
     * pass and then reports the window as gone to stop playback.
     */
    private val callBackStopVideos: Runnable = Runnable {
        (rvTimeLineVideo as? DisablePlayBackContainer)?.scrollPlayVideo(true)
        (rvTimeLineVideo as? DisablePlayBackContainer)?.onWindowVisibilityChanged(View.GONE)
    }

    override fun showLoading() {
        refreshTimeLineVideo.isRefreshing = true
    }

    override fun hideLoading() {
        refreshTimeLineVideo.isRefreshing = false
    }

    /**
     * Teardown: clears tooltips, unregisters the bus registered in initEventAndData, stops
     * selection, detaches the adapter and listeners, and removes a pending stop callback.
     */
    override fun hide() {
        super.hide()
        TooltipManager.getInstance(requireContext()).destroy()
        TooltipManager.getInstance(requireContext()).clearIDs()
        EventBus.getDefault().unregister(this)
        rvTimeLineVideo?.playerSelector = PlayerSelector.NONE
        rvTimeLineVideo?.adapter = null
        rvTimeLineVideo?.clearOnScrollListeners()
        rvTimeLineVideo?.removeCallbacks(callBackStopVideos)
        timelineAdapter = null
    }

    /**
     * Acts only when this screen is current and the event asks to disable; it then reruns player
     * selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disableVideoHome(event: DisableVideoHome) {
        if (isCurrentScreen() && event.isDisable) {
            (rvTimeLineVideo as Container).scrollPlayVideo()
        }
    }

    /**
     * Only the current screen releases its link videos when a link video starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoLinkPlaying(event: VideoLinkPlaying) {
        if (isCurrentScreen()) {
            (rvTimeLineVideo as RecyclerView).releaseVideoLink(true)
        }
    }

    /**
     * An unhide event goes through the same hideOrUnHideVideo call, and the hiddenVideo observer
     * restores the row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun unHideVideo(event: HideTimeLineVideo) {
        if (isCurrentScreen()) {
            viewModel.hideOrUnHideVideo(event)
        }
    }

    /**
     * Errors after page one show in the loading footer so loaded rows stay; page-one errors go to
     * the base handler.
     */
    override fun showError(msg: String) {
        refreshTimeLineVideo.isRefreshing = false
        if (currentPage > 1) {
            this.loadMore?.showError(msg)
        } else {
            super.showError(msg)
        }
    }

    override fun getContainer(): Container {
        return rvTimeLineVideo as Container
    }

    /**
     * Clears a pending like target so a late like error cannot flip a row in a recreated view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        TimeLineVideoAdapter.containLike = null
    }

    /**
     * The four friend and follow calls only forward to the view model; their results arrive
     * through the interaction observers.
     */
    override fun addFriend(userId: Int) {
        viewModel.addFriend(userId)
    }

    override fun cancelFriend(userId: Int) {
        viewModel.cancelFriend(userId)
    }

    override fun follow(shopId: Int) {
        viewModel.follow(shopId)
    }

    override fun unFollow(shopId: Int) {
        viewModel.unFollow(shopId)
    }

    /**
     * Replaces the owner on every row by the same owner id and notifies each row with the owner as
     * payload; dataInteract is not touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInteractOwner(event: InteractOwnerEvent) {
        timelineAdapter?.dataManager?.dataList?.searchAllOrders { video ->
            video is TimeLineVideo && video.owner?.id == event.owner?.id
        }
            ?.subscribe({
                for (i in it) {
                    val item = timelineAdapter?.dataManager?.get(i.toInt())
                    if (item is TimeLineVideo) {
                        item.let { timeLine ->
                            timeLine.owner = event.owner
                            this.timelineAdapter?.dataManager?.onChanged(i.toInt(), 1, event.owner)
                        }
                    }
                }
            }, { e ->
                e.printStackTrace()
            })
    }

    /**
     * Playback resumes only when this fragment is the current screen.
     */
    override fun onResume() {
        super.onResume()
        if (isCurrentScreen()) {
            (rvTimeLineVideo as? DisablePlayBackContainer)?.playerSelector = CustomClickPlayerSelector()
            (rvTimeLineVideo as? DisablePlayBackContainer)?.replay()
        }
    }

    /**
     * Runs on every pause regardless of the current screen, then stops players again 200 ms later
     * through callBackStopVideos.
     */
    override fun onPause() {
        super.onPause()
        //Release videos when leaving this screen
        (rvTimeLineVideo as? DisablePlayBackContainer)?.playerSelector = PlayerSelector.NONE
        (rvTimeLineVideo as? DisablePlayBackContainer)?.release()
        (rvTimeLineVideo as? DisablePlayBackContainer)?.postDelayed(callBackStopVideos, 200)

    }
}
