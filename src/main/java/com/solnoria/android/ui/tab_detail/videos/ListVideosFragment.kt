/*
 * Shows a paged list of videos for one detail entity in a video-playing RecyclerView, and lets the
 * user switch it between a one-column full layout and a two-column staggered grid.
 * initEventAndData reads the id and TabType from the arguments, builds three binders, a header
 * section holding a StyleModel and a list section of TimeLineVideo, and then requests page 1.
 * observe() replaces the list on page 1 and appends on later pages, while InfiniteLoadingHelper
 * asks for each next page. Friend, follow and like results are written back into the matching rows
 * through the static TimeLineVideoAdapter.dataInteract and containLike fields, which are cleared
 * after each result and when the view is destroyed.
 */
package com.solnoria.android.ui.tab_detail.videos

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.share.ShareVideoData
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo
import solnoria.com.core_app.event.HideReloadIconEvent
import solnoria.com.core_app.event.news.InteractOwnerEvent
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.loadAnimation
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.setDarkMainBottomNavigation
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.chatv2.utils.CustomClickPlayerSelector
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.ui.share.list_share.TypeShare
import com.solnoria.android.ui.tab_detail.ItemStyleVideoBinder
import com.solnoria.android.ui.tab_detail.StyleModel
import com.solnoria.android.ui.tab_detail.TabType
import com.solnoria.android.ui.tab_detail.value
import com.solnoria.android.ui.timeline_video.adapter.SpaceDecorator
import com.solnoria.android.ui.timeline_video.adapter.TimeLineVideoAdapter
import com.solnoria.android.ui.timeline_video.binders.TimeLineVideoBinder
import com.solnoria.android.ui.timeline_video.holders.TimeLineVideoHolder
import com.solnoria.android.utils.OnUpDownScrollListener
import com.solnoria.android.utils.scrollPlayVideo
import com.solnoria.android.utils.searchAllIndex
import com.solnoria.android.utils.searchAllOrders
import com.solnoria.android.utils.setDarkToolbar
import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import kotlinx.android.synthetic.main.detail_list_videos_fragment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements TimeLineVideoHolder.StatusListener so that row holders can send friend and follow
 * actions to the view model; their results come back through the responseInteract and
 * errorInteract observers.
 */
class ListVideosFragment : BaseFragmentViewModel<ListVideosViewModel>(), TimeLineVideoHolder.StatusListener {

    override fun getLayoutId() = R.layout.detail_list_videos_fragment
    override fun getClassViewModel(): Class<ListVideosViewModel> = ListVideosViewModel::class.java
    private lateinit var staggeredVideoItemBinder: ItemStaggeredVideoBinder
    private lateinit var fullVideoItemBinder: TimeLineVideoBinder
    private lateinit var styleItemBinder: ItemStyleVideoBinder
    private lateinit var dataManagerHeader: ItemSection<StyleModel>
    /**
     * Nullable because it is only created partway through initEventAndData. handleStyle(false)
     * runs before that point, and its dataManager?.set call does nothing on that first pass.
     */
    private var dataManager: ListSection<TimeLineVideo>? = null
    private lateinit var mainAdapter: TabVideoAdapter
    private lateinit var infiniteLoadingHelper: InfiniteLoadingHelper
    /**
     * Pages are numbered from 1. The count is reset to 1 on the first load and in reloadPage, and
     * raised by onLoadNextPage. The observer reads it to choose between replacing and appending
     * rows, and to decide whether to show the empty-state text.
     */
    private var currentPage = 1
    /**
     * handleStyle calls this with true for the full one-column layout and with false for the
     * staggered grid.
     */
    var onDarkModeChange: ((Boolean) -> Unit)? = null
    private var detailId: Long? = null
    private var type: TabType? = null

    companion object {
        /**
         * Stores the id under "id" and the enum ordinal under TabType's qualified name.
         * initEventAndData reads both back, so changing the order of the TabType constants changes
         * which type a stored ordinal maps to.
         */
        fun newInstance(id: Long, type: TabType): ListVideosFragment {
            val fragment = ListVideosFragment()
            Bundle().let {
                it.putLong("id", id)
                it.putInt(TabType::class.qualifiedName.value(), type.ordinal)
                fragment.arguments = it
            }
            return fragment
        }
    }

    /**
     * Routes the framework's visibility hint into handleVisibleToUser; onResume and onPause also
     * call this.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        handleVisibleToUser(isVisibleToUser)
    }

    /**
     * When the fragment becomes visible, this cancels any pending stop so that a quick
     * hide-then-show does not stop playback 200 ms later. It then restores the player selector and
     * darkens the bars. When the fragment is hidden, it turns selection off at once and schedules
     * callBackStopVideos.
     */
    fun handleVisibleToUser(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            rvListVideos?.removeCallbacks(callBackStopVideos)
            rvListVideos?.setPlayerSelector(CustomClickPlayerSelector())
            setDarkToolbar(true)
            setDarkMainBottomNavigation(true)
        } else {
            rvListVideos?.setPlayerSelector(PlayerSelector.NONE)
            rvListVideos?.postDelayed(callBackStopVideos, 200)
            setDarkToolbar(false)
            setDarkMainBottomNavigation(false)
        }
    }

    /**
     * Runs 200 ms after the fragment is hidden, unless handleVisibleToUser makes it visible again
     * first and removes this callback.
     */
    private val callBackStopVideos = Runnable {
        rvListVideos?.scrollPlayVideo(true)
        rvListVideos?.onWindowVisibilityChanged(View.GONE)
    }

    override fun initEventAndData(view: View) {
        // Bundle.getLong returns 0 when the "id" key is missing, so detailId is null only when
        // there are no arguments at all.
        detailId = arguments?.getLong("id")
        // The default of -1 marks a missing type and maps to null. Any other value indexes
        // TabType.values(), so a stored 2 becomes TabType.values()[2].
        type = arguments?.getInt(TabType::class.qualifiedName, -1)?.let {
            if (it == -1) {
                null
            } else {
                TabType.values()[it]
            }
        }
        viewModel.type = type.value()
        if (type == TabType.GROUP) {
            // Only group tabs read ID_VIDEO from the activity intent. The -1 default is turned
            // into null so that the view model sees no top video.
            viewModel.idTopVideo = activity?.intent?.getIntExtra("ID_VIDEO", -1)
            if (viewModel.idTopVideo == -1) {
                viewModel.idTopVideo = null
            }
        }
        // A missing id falls back to 0. The same fallback is used for every getListVideo request
        // below.
        staggeredVideoItemBinder = ItemStaggeredVideoBinder(detailId ?: 0, type.value())
        mainAdapter = TabVideoAdapter(requireContext())
        // The full-layout binder takes the adapter's request objects and a click listener that
        // dispatches on the clicked view's id. For group tabs it also gets the group id.
        fullVideoItemBinder =
            TimeLineVideoBinder(
                requireContext(),
                "library",
                mainAdapter.mFullRequest,
                mainAdapter.glideRequest,
                object : ItemViewHolder.OnItemClickListener<TimeLineVideo> {
                    override fun onItemClick(view: View?, item: TimeLineVideo?) {
                        // Clicks are ignored when the item is null or the fragment has no context.
                        item ?: return
                        val context = context ?: return
                        when (view?.id ?: 0) {
                            // Link-based videos are liked with their link type, so the view model
                            // can tell link likes apart from plain video likes.
                            R.id.ivLike -> {
                                viewModel.like(item.id, item.isVideoFromLink(), item.linkType.value())
                            }
                            // Both like-count views open the same like list; link videos open it
                            // with type "link" plus their link type.
                            R.id.ivCountLike,
                            R.id.tvCountLike -> {
                                if (item.isVideoFromLink()) {
                                    Navigator.openListLike(context, type = "link", id = item.id.toLong(), typeLink = item.linkType.value())
                                } else {
                                    Navigator.openListLike(context, type = "video", id = item.id.toLong())
                                }
                            }
                            R.id.tvCountShare -> {
                                if (item.isVideoFromLink()) {
                                    Navigator.openListShare(context, item.id, TypeShare.LINK, item.linkType.value())
                                } else {
                                    Navigator.openListShare(context, item.id, TypeShare.VIDEO)
                                }
                            }
                            // The share dialog opens only when the video has an owner, and its
                            // type argument depends on whether that owner is a shop.
                            R.id.ivShare -> item.owner?.let { owner ->
                                DialogActionShare.newsInstance(
                                    type = (if (owner.isShop) {
                                        72
                                    } else {
                                        74
                                    }),
                                    shareVideoData = ShareVideoData(
                                        item.id,
                                        item.title,
                                        item.description,
                                        item.width,
                                        item.height,
                                        item.thumbnailUrl,
                                        item.updatedAt
                                    ),
                                    owner = owner,
                                    fromScreen = "library"
                                ).showDialog(childFragmentManager)
                            }
                            R.id.ivComment, R.id.tvCountComment -> {
                                if (item.isVideoFromLink()) {
                                    // Maps the link type to a comment header: "content" and
                                    // "content-image" have their own headers, and any other value,
                                    // including null, falls back to LINK_LIB. This local type
                                    // hides the fragment's type field.
                                    val type = when (item.linkType) {
                                        "content" -> TypeHeader.LINK_CONTENT
                                        "content-image" -> TypeHeader.LINK_CONTENT_IMAGE
                                        else -> TypeHeader.LINK_LIB
                                    }
                                    // Both comment branches build IDsComment from the news id and
                                    // the video id and differ only in the header type.
                                    Navigator.openComment(context, item.owner) {
                                        IDsComment(item.newsId.toString(), item.id.toString()).apply {
                                            this.type = type
                                        }
                                    }
                                } else {
                                    Navigator.openComment(context, item.owner) {
                                        IDsComment(item.newsId.toString(), item.id.toString()).apply {
                                            this.type = TypeHeader.VIDEO
                                        }
                                    }
                                }
                            }
                            R.id.playerVideo -> {
                                // Finds the tapped item's list index by id, asynchronously. For
                                // example, list index 3 becomes adapter position 4. If that row's
                                // holder is a ToroPlayer, the selector is narrowed to that player.
                                // If the row is off screen, no holder is found and nothing
                                // changes.
                                viewModel.searchAllIndex(dataManager?.dataList.value(), { it.id == item.id })
                                    .subscribe({ index ->
                                        // +1 skips the style header row
                                        val holder = rvListVideos?.findViewHolderForAdapterPosition(index + 1)
                                        if (holder is ToroPlayer) {
                                            rvListVideos?.setPlayerSelector(CustomClickPlayerSelector(holder))
                                            rvListVideos.scrollPlayVideo(true)
                                        }
                                    }, { it.printStackTrace() })
                            }
                        }
                    }
                },
                this,
                true
            ).apply { if (type == TabType.GROUP) groupId = detailId?.toInt() }
        // When the style toggle is used, every loaded item is given the new flag first, so that
        // the rebind in handleStyle draws each row with the matching binder.
        styleItemBinder = ItemStyleVideoBinder(listener = { isStaggered ->
            dataManager?.dataList?.forEach { it.isStaggered = isStaggered }
            handleStyle(isStaggered)
        })
        // Starts in the full one-column layout. dataManager is still null here, so only the layout
        // manager, decoration and background are set.
        handleStyle(false)
        dataManagerHeader = ItemSection()
        dataManager = ListSection(payloadProvider = object : PayloadProvider<TimeLineVideo> {
            override fun areContentsTheSame(oldItem: TimeLineVideo?, newItem: TimeLineVideo?): Boolean {
                return false
            }

            override fun areItemsTheSame(oldItem: TimeLineVideo?, newItem: TimeLineVideo?): Boolean {
                return false
            }

            override fun getChangePayload(oldItem: TimeLineVideo?, newItem: TimeLineVideo?): Any {
                return ""
            }

        })
        // The binders are registered before the sections are added, so that the adapter can bind
        // the header and video rows as soon as data arrives.
        mainAdapter.registerItemBinders(staggeredVideoItemBinder, fullVideoItemBinder, styleItemBinder)
        mainAdapter.addSection(dataManagerHeader)
        mainAdapter.addSection(dataManager!!)
        // Turns off item animations and makes the adapter the player cache manager. It also
        // enables click-based player selection and lets videos play while the list scrolls.
        rvListVideos.apply {
            setAdapter(mainAdapter)
            itemAnimator = null
            setCacheManager(mainAdapter)
            setPlayerSelector(CustomClickPlayerSelector())
            setPlayWhenScrolling(true)
            infiniteLoadingHelper = object : InfiniteLoadingHelper(rvListVideos) {

                // Retrying asks for the same currentPage again without raising it.
                override fun onTryAgain(className: String) {
                    viewModel.getListVideo(detailId ?: 0, currentPage)
                }

                // Uses this fragment's own counter instead of the page argument; after page 1 has
                // loaded, the first call requests page 2.
                override fun onLoadNextPage(page: Int) {
                    currentPage += 1
                    viewModel.getListVideo(detailId ?: 0, currentPage)
                }

            }
        }
        mainAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
        // Slides the return-to-top button 5 dp above its resting place on show. On hide it moves
        // the button down by its own height plus 10 dp.
        rvListVideos.addOnScrollListener(object : OnUpDownScrollListener() {
            override fun show() {
                btReturnToTop.animate()
                    .translationY((-UIUtils.dpToPx(5)).toFloat())
                    .setInterpolator(DecelerateInterpolator(2f))
                    .start()
            }

            override fun hide() {
                btReturnToTop.animate()
                    .translationY((btReturnToTop.height + UIUtils.dpToPx(10)).toFloat())
                    .setInterpolator(AccelerateInterpolator(2f))
                    .start()
            }
        })
        btReturnToTop.setOnClickListener {
            rvListVideos.smoothScrollToPosition(0)
        }
        // Resets the counter before the first request, so that the observer treats the result as a
        // fresh list.
        currentPage = 1
        viewModel.getListVideo(detailId ?: 0, currentPage)
        observe()
    }

    /**
     * Reloading starts again from page 1, so the observer replaces the list rather than adding to
     * it.
     */
    override fun reloadPage() {
        currentPage = 1
        viewModel.getListVideo(detailId ?: 0, currentPage)
    }

    private fun observe() {
        // Every result, whether empty or not, posts HideReloadIconEvent to end the reload
        // indicator.
        viewModel.dataTimeLine().observe(viewLifecycleOwner, Observer {
            EventBus.getDefault().post(HideReloadIconEvent())
            // The empty-state text shows only when the first page is empty.
            if (it.data.isNullOrEmpty() && currentPage == 1) {
                tvNoInfo.visible()
            }
            // Before the rows are stored, each one takes the layout flag currently held by the
            // style binder, and owners with isFollow == 1 are marked as followed.
            if (it.data.isNotNullAndEmpty()) {
                tvNoInfo.visibility = View.GONE
                it.data?.forEach { timeLineVideo ->
                    timeLineVideo.isStaggered = styleItemBinder.isStaggeredList
                    timeLineVideo.owner?.run {
                        showFollowed = isFollow == 1
                    } ?: return@forEach
                }
                // Page 1 replaces all rows, sets the header's StyleModel from the first item's
                // flag and plays the list animation. Later pages are appended.
                if (currentPage == 1) {
                    dataManager?.set(it.data)
                    dataManagerHeader.setItem(StyleModel(it.data?.get(0)?.isStaggered == true))
                    rvListVideos.loadAnimation()
                } else {
                    dataManager?.addAll(it.data ?: return@Observer)
                }
            }
            // Gives the helper the response's nextPage on every result, including empty ones, so
            // that it knows whether to keep offering more pages.
            infiniteLoadingHelper.showLoading(it.nextPage.value())
        })
        // Finds every row whose owner has the same shopId and id as the pending dataInteract
        // owner. It flips that owner between the add-friend and cancel-friend states, puts the
        // shared owner object on each matching row, and rebinds those rows with the owner as
        // payload. dataInteract is cleared on both success and failure.
        viewModel.responseInteractUser().observe(this, Observer {
            dataManager?.dataList?.searchAllOrders { timeLine ->
                timeLine.owner?.shopId == TimeLineVideoAdapter.dataInteract?.owner?.shopId
                        && timeLine.owner?.id == TimeLineVideoAdapter.dataInteract?.owner?.id
            }?.subscribe({
                TimeLineVideoAdapter.dataInteract?.owner?.let { owner ->
                    if (owner.showAddFriend.value()) {
                        owner.showCancelFriend()
                    } else if (owner.showCancelFriend.value()) {
                        owner.showAddFriend()
                    }
                }
                it.forEach { pos ->
                    dataManager?.dataList?.get(pos)?.owner = TimeLineVideoAdapter.dataInteract?.owner
                    dataManager?.onChanged(pos, 1, TimeLineVideoAdapter.dataInteract?.owner)
                }
                TimeLineVideoAdapter.dataInteract = null
            }, {
                it.printStackTrace()
                TimeLineVideoAdapter.dataInteract = null
            })
        })
        // A failed friend action drops the pending interaction and shows the server message in a
        // dialog.
        viewModel.errorInteractUser().observe(this, Observer {
            TimeLineVideoAdapter.dataInteract = null
            DialogFactory.showSimpleDialog(requireContext(), it.msg.value())
        })
        // The same row matching as the friend result, except that it flips the owner between the
        // no-follow and followed states.
        viewModel.responseInteractShop().observe(this, Observer {
            dataManager?.dataList?.searchAllOrders { timeLine ->
                timeLine.owner?.shopId == TimeLineVideoAdapter.dataInteract?.owner?.shopId
                        && timeLine.owner?.id == TimeLineVideoAdapter.dataInteract?.owner?.id
            }?.subscribe({
                TimeLineVideoAdapter.dataInteract?.owner?.let { owner ->
                    if (owner.showNoFollow.value()) {
                        owner.showFollowed()
                    } else if (owner.showFollowed.value()) {
                        owner.showNoFollow()
                    }
                }
                it.forEach { pos ->
                    dataManager?.get(pos)?.owner = TimeLineVideoAdapter.dataInteract?.owner
                    dataManager?.onChanged(pos, 1, TimeLineVideoAdapter.dataInteract?.owner)
                }
                TimeLineVideoAdapter.dataInteract = null
            }, {
                it.printStackTrace()
                TimeLineVideoAdapter.dataInteract = null
            })
        })
        // A failed follow action drops the pending interaction and shows the server message in a
        // dialog.
        viewModel.errorInteractShop().observe(this, Observer {
            TimeLineVideoAdapter.dataInteract = null
            DialogFactory.showSimpleDialog(requireContext(), it.msg.value())
        })
    }

    /**
     * Uses two columns for the staggered grid and one column for the full layout. Only the
     * decoration at index 0 is removed before the new one is added, which keeps a single
     * decoration as long as nothing else adds one. Setting the list to itself rebinds all rows,
     * and the flag stored in the binder is what observe() gives to pages loaded later.
     */
    private fun handleStyle(isStaggeredList: Boolean) {
        if (isStaggeredList) {
            onDarkModeChange?.invoke(false)
            rvListVideos.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            if (rvListVideos.itemDecorationCount != 0) rvListVideos.removeItemDecorationAt(0)
            rvListVideos.addItemDecoration(StaggeredGridBorderDecoration(UIUtils.dpToPx(10), null))
            clParent?.setBackgroundColor(getColor(R.color.white))
        } else {
            onDarkModeChange?.invoke(true)
            rvListVideos.layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
            if (rvListVideos.itemDecorationCount != 0) rvListVideos.removeItemDecorationAt(0)
            rvListVideos.addItemDecoration(SpaceDecorator())
            clParent?.setBackgroundColor(getColor(R.color.color_bg_timeline_video))
        }
        dataManager?.set(dataManager?.dataList)
        styleItemBinder.setIsStaggeredList(isStaggeredList)
        rvListVideos.loadAnimation()
    }

    /**
     * Once rows are shown, errors appear in the loading footer, whose retry calls onTryAgain. With
     * no rows, the base fragment's full error is shown instead.
     */
    override fun showError(msg: String) {
        EventBus.getDefault().post(HideReloadIconEvent())
        if ((dataManager?.size() ?: 0) > 0) {
            infiniteLoadingHelper.showError(msg)
        } else {
            super.showError(msg)
        }
    }

    /**
     * reObserve attaches the like observers with this fragment as owner, once the activity exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.likeVideo().reObserve(this, likeVideo)
        viewModel.errorLike().reObserve(this, errorLike)
    }

    /**
     * Clears the static pending-like and pending-interaction state so that a later screen does not
     * apply a stale result.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        TimeLineVideoAdapter.containLike = null
        TimeLineVideoAdapter.dataInteract = null
    }

    /**
     * The friend and follow callbacks only forward to the view model; the matching observers in
     * observe() update the rows.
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
     * Registration is guarded because EventBus throws if the same subscriber is registered twice.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. It gives every row whose owner matches the event's shopId and id
     * the event's owner object, without flipping any friend or follow state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInteractOwner(event: InteractOwnerEvent) {
        dataManager?.dataList?.searchAllOrders { timeLine ->
            timeLine.owner?.shopId == event.owner?.shopId
                    && timeLine.owner?.id == event.owner?.id
        }?.subscribe({
            it.forEach { pos ->
                dataManager?.dataList?.get(pos)?.owner = event.owner
                dataManager?.onChanged(pos, 1, event.owner)
            }
        }, {
            it.printStackTrace()
        })
    }

    /**
     * Playback is re-enabled on resume only when this fragment is the current screen; otherwise it
     * stays stopped.
     */
    override fun onResume() {
        super.onResume()
        if (isCurrentScreen) {
            setUserVisibleHint(true)
        }
    }

    /**
     * Pausing always goes through the hidden path, which turns off player selection and schedules
     * the stop.
     */
    override fun onPause() {
        super.onPause()
        setUserVisibleHint(false)
    }

    /**
     * A successful like only clears the pending like id.
     */
    private val likeVideo = Observer<Any> {
        TimeLineVideoAdapter.containLike = null
    }

    /**
     * Shows the error, then finds the row whose id equals containLike, with null read as 0 on both
     * sides. It flips liked and moves countLikes one step the other way: a row with liked true and
     * 5 likes becomes liked false with 4. The row is stored back and the pending id is cleared.
     */
    private val errorLike = Observer<ErrorModel> {
        super.showError(it.msg.value())
        viewModel.searchAllIndex(dataManager?.dataList.value(), { value ->
            (TimeLineVideoAdapter.containLike ?: 0) == (value?.id ?: 0)
        }).subscribe({ index ->
            dataManager?.dataList?.get(index)?.let { timeLine ->
                timeLine.countLikes = timeLine.countLikes.value() + (if (timeLine.liked.value()) -1 else 1)
                timeLine.liked = !timeLine.liked.value()
                dataManager?.set(index, timeLine)
                TimeLineVideoAdapter.containLike = null
            }
        }, {
            it.printStackTrace()
        })
    }
}
