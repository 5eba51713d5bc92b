/*
 * Shows a paged feed of news items, fetched through HomeViewModel using a page number, a date
 * cursor and a news id taken from the fragment arguments, inside a video-playing RecyclerView
 * container. initEventAndData registers on EventBus, wires swipe-to-refresh, reads the arguments,
 * builds the adapter with infinite-loading and empty footers, then calls onRefresh. onRefresh
 * resets paging and requests page 1, and the LiveData observer set up in onCreate either replaces
 * or appends rows and moves the date cursor. Video playback follows the player selector and
 * replays when scrolling goes idle, and it stops when the fragment becomes invisible. Comment
 * events and the comment action dialog rewrite the comment rows that follow each news row, and
 * hide tears down listeners, the adapter and the EventBus registration.
 */
package com.solnoria.android.ui.main.home.highlight_news

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.event.comment.UpdateHomeComment
import solnoria.com.core_app.event.news.DeleteNewsEvent
import solnoria.com.core_app.event.news.HideNewsEvent
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replay
import solnoria.com.core_app.utils.release
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.chatv2.utils.CustomClickPlayerSelector
import com.solnoria.android.common.ul.DisablePlayBackContainer
import com.solnoria.android.common.ul.PreCachingLayoutManager
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.base_news.BaseNewsFragment
import com.solnoria.android.ui.comment.CommentUtils
import com.solnoria.android.ui.comment.fragments.home.HomeSlidePhotoFragment
import com.solnoria.android.ui.comment.listener.HomeCommentListener
import com.solnoria.android.ui.comment.popup.StateCommentDialog
import com.solnoria.android.ui.dialog.DialogActionComments
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.home.HomeViewModel
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import com.solnoria.android.ui.social.ListLikeApp
import com.solnoria.android.utils.detectPlaySlidePhoto
import com.solnoria.android.utils.scrollPlayVideo
import com.solnoria.android.utils.searchAllIndex
import com.solnoria.android.utils.setDarkToolbar
import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.widget.Container
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment itself is the item touch listener, refresh listener, NewsAdapter listener and
 * comment listener, so the same instance is handed to the container, the refresh layout,
 * NewsAdapter and the dialogs.
 */
@LayoutHeaderID(layoutId = R.layout.toolbar_timeline_video)
class DetailHighlightNewsFragment : BaseNewsFragment<HomeViewModel>(),
    RecyclerView.OnItemTouchListener, SwipeRefreshLayout.OnRefreshListener, NewsAdapter.NewsListener,
    HomeCommentListener {

    override fun getClassViewModel() = HomeViewModel::class.java

    override fun isPersonal() = false

    override fun getLayoutId() = R.layout.fragment_home_new

    /**
     * Held so it can be added to the container; hide removes it along with all other scroll
     * listeners.
     */
    private var scrollChange: RecyclerView.OnScrollListener? = null

    /**
     * Date cursor sent with every page request. It is set from the first row's beginDate while
     * more pages exist, set to 0 when there are none or the feed is empty, and reset to
     * datePageInit on refresh.
     */
    private var datePage: Long = 0L
    /**
     * Starting cursor read from the "start-date" argument and copied into datePage by
     * resetPageHome.
     */
    private var datePageInit: Long = 0L
    /**
     * Only written by deleteNews, holding the last item passed for deletion.
     */
    var newsItem: NewsItem? = null

    /**
     * Posted 200 ms after the fragment is hidden so the container checks its visible players again
     * once release has run; hide removes it so it cannot fire after the adapter is detached.
     */
    private val callBackStopVideos = Runnable {
        view?.findViewById<DisablePlayBackContainer>(R.id.rvNews)?.scrollPlayVideo(true)
        view?.findViewById<DisablePlayBackContainer>(R.id.rvNews)?.onWindowVisibilityChanged(View.GONE)
    }

    /**
     * Both helpers stay null until setUpRecyclerViewNews runs, which is why every use goes through
     * a safe call.
     */
    private var loadMoreNewsAdapter: InfiniteLoadingHelper? = null
    private var emptyNewsAdapter: InfiniteEmpty? = null


    companion object {
        /**
         * The keys "ID_NEWS" and "start-date" must match the ones read in initEventAndData; newsID
         * defaults to 0.
         */
        fun newInstance(newsID: Long = 0, dateCreateNews: Long): DetailHighlightNewsFragment {
            val fragment = DetailHighlightNewsFragment()
            val bundle = Bundle()
            bundle.putLong("ID_NEWS", newsID)
            bundle.putLong("start-date", dateCreateNews)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The observer is bound to the fragment lifecycle and handles every page result: it stops the
     * spinner, then either replaces the rows (page 1) or appends them (later pages), or shows the
     * empty state when there is nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.dataNews().observe(this, {
            view!!.findViewById<SwipeRefreshLayout>(R.id.refreshNews).isRefreshing = false
            // Each incoming item is mapped with mapGroupIdToLink before it reaches the adapter.
            it.data?.forEach {
                it.mapGroupIdToLink()
            }
            // A null result, null data or an empty list all go to showEmptyNews.
            if (it != null && it.data?.isNotNullAndEmpty().value()) {
                emptyNewsAdapter?.showEmpty(false)
                loadMoreNewsAdapter?.setCurrentPage(it.currentPage)
                loadMoreNewsAdapter?.setTotalPageCount(it.totalNews)
                // currentPage is 1 only after resetPageHome, so this branch rebuilds the list from
                // offset 0. Later pages pass the position returned by getLastPositionNews over the
                // current rows as their offset.
                if (currentPage == 1) {
                    // Remove all older data first cause there is new data
                    newsAdapter?.newsData?.clear()
                    newsAdapter?.newsData?.set(
                        CommentUtils.moveCommentOutsideNews(
                            it.data.value().toMutableList(), 0
                        )
                    )

                } else {
                    newsAdapter?.newsData?.addAll(
                        CommentUtils.moveCommentOutsideNews(
                            it.data.value().toMutableList(),
                            CommentUtils.getLastPositionNews(newsAdapter?.newsData?.dataList.value().toMutableList())
                        )
                    )
                    // Only later pages are marked loaded; page 1 just receives the page numbers
                    // above.
                    loadMoreNewsAdapter?.markCurrentPageLoaded()
                }
                // Load next time
                datePage = if (it.nextPageUrl.value().isNotEmpty()) {
                    newsAdapter?.newsData?.dataList.value().first().beginDate
                } else {
                    0
                }
                // The loading footer is shown only while another page exists.
                loadMoreNewsAdapter?.showLoading(it.nextPageUrl.value().isNotEmpty())

            } else {
                // no data
                showEmptyNews()
            }
        })
    }

    /**
     * Order matters: the arguments must be read into newsID and datePageInit before onRefresh,
     * because resetPageHome copies datePageInit into datePage and getDataNews sends newsID.
     */
    override fun initEventAndData(view: View) {
        EventBus.getDefault().register(this)
        this.view!!.findViewById<SwipeRefreshLayout>(R.id.refreshNews).setOnRefreshListener(this)
        newsID = arguments?.getLong("ID_NEWS").value()
        datePageInit = arguments?.getLong("start-date").value()
        setUpRecyclerViewNews()
        onRefresh()
    }

    private fun setUpRecyclerViewNews() {
        // The fragment is removed before it is added again so that repeated setup never registers
        // it twice as an item touch listener; the old adapter is detached before a new NewsAdapter
        // replaces newsAdapter.
        view!!.findViewById<DisablePlayBackContainer>(R.id.rvNews).run {
            this.removeOnItemTouchListener(this@DetailHighlightNewsFragment)
            this.addOnItemTouchListener(this@DetailHighlightNewsFragment)
            adapter = null
            val layoutManager = PreCachingLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            setPlayWhenScrolling(true)
            setLayoutManager(layoutManager)
            newsAdapter = NewsAdapter(requireContext(), this@DetailHighlightNewsFragment, false, this@DetailHighlightNewsFragment)
            setPlayerDispatcher { 150 }
            // Retry requests the current page again without changing currentPage. Loading the next
            // page first increments the fragment's currentPage, ignoring the parameter, so
            // getDataNews asks for the following page.
            loadMoreNewsAdapter = object : InfiniteLoadingHelper(this) {
                override fun onTryAgain(className: String?) {
                    loadMoreDataForHome()
                }

                override fun onLoadNextPage(currentPage: Int) {
                    this@DetailHighlightNewsFragment.currentPage += 1
                    loadMoreDataForHome()
                }
            }
            loadMoreNewsAdapter?.let { newsAdapter?.setInfiniteLoadingHelper(it) }
            // The footer stays hidden until the first result reports another page.
            loadMoreNewsAdapter?.showLoading(false)

            scrollChange = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Playback is re-evaluated only when scrolling comes to rest, not during drags
                    // or flings.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val rvNews =
                            this@DetailHighlightNewsFragment.view!!.findViewById<Container>(
                                R.id.rvNews
                            )
                        rvNews.scrollPlayVideo()
                    }
                }
            }

            // When scroll stop check all visible view and start play video
            scrollChange?.let { addOnScrollListener(it) }
            // The empty view uses R.string.empty_data and stays hidden until showEmptyNews turns
            // it on.
            val empty = object : InfiniteEmpty(R.string.empty_data) {}
            emptyNewsAdapter = empty
            newsAdapter?.setInfiniteEmpty(empty)
            // Set event for adapter
            setAdapter(newsAdapter)
            setCacheManager(newsAdapter)
            detectPlaySlidePhoto()
        }
    }

    /**
     * Lets BaseNewsFragment reach the current adapter and container; both return null after hide
     * or before the view exists.
     */
    override fun getAdapter(): NewsAdapter? {
        return newsAdapter
    }

    override fun getRVNews(): Container? {
        return view?.findViewById(R.id.rvNews)
    }

    override fun likeNews(position: Int, data: NewsItem) {
        viewModel.likeNews(data.id)
    }

    /**
     * The item is kept in newsItem before the view model is asked to delete it.
     */
    override fun deleteNews(position: Int, data: NewsItem) {
        newsItem = data
        viewModel.deleteNews(data)
    }

    override fun editNews(newsId: Int, isShop: Boolean) {
        viewModel.getNewsDetail(newsId, isShop)
    }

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

    override fun priorityFollow(shopId: Int) {
        viewModel.priorityFollow(shopId)
    }

    /**
     * Replaces the selector so that only the tapped player is chosen; startOrStopVideo restores
     * PlayerSelector.DEFAULT the next time the fragment becomes visible.
     */
    override fun onClickPlayVideo(position: Int, toroPlayer: ToroPlayer) {
        this.view?.findViewById<DisablePlayBackContainer>(R.id.rvNews)
            ?.playerSelector = CustomClickPlayerSelector(toroPlayer)
    }

    /**
     * Touching a list that is still settling stops any residual fling. Returning false lets the
     * touch reach the item views.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            rv.stopScroll()
        }
        return false
    }

    /**
     * Empty bodies satisfy RecyclerView.OnItemTouchListener; only onInterceptTouchEvent does work.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    /**
     * Suspending a user reloads the whole feed from page 1 instead of removing rows.
     */
    override fun suspendUser(userID: Int) {
        onRefresh()
    }

    /**
     * These three post DeleteNewsEvent or HideNewsEvent on the default EventBus, with true marking
     * an undo, and leave the adapter untouched here.
     */
    override fun hideNewsOnHomepageByAdmin(position: Int, data: NewsItem) {
        EventBus.getDefault().post(DeleteNewsEvent(data))
    }

    override fun hideNews(data: NewsItem) {
        EventBus.getDefault().post(HideNewsEvent(data, false))
    }

    override fun undoHideNews(data: NewsItem) {
        EventBus.getDefault().post(HideNewsEvent(data, true))
    }

    override fun unfollowHomeByUser(userID: Int) {
        viewModel.unfollowHomeByUser(userID)
    }

    /**
     * Puts paging back to page 1 with the initial date cursor, hides the footer and clears all
     * rows so the next result lands on an empty list.
     */
    private fun resetPageHome() {
        currentPage = 1
        datePage = datePageInit
        loadMoreNewsAdapter?.showLoading(false)
        newsAdapter?.newsData?.clear()
    }

    override fun onRefresh() {
        reload()
    }

    /**
     * onRefresh and suspendUser both come through here; reset must run before the request so the
     * request carries page 1 and datePageInit.
     */
    override fun reload() {
        this.resetPageHome()
        this.loadMoreDataForHome()
    }

    /**
     * Sends whatever currentPage, datePage and newsID hold at call time.
     */
    private fun getDataNews() {
        viewModel.getDataNews(currentPage, datePage, newsID)
    }

    /**
     * Stops the spinner first. If the view model flags a news error and NewsAdapter.containLike is
     * non-null but empty, the error is shown in the loading footer with retry and nothing else
     * happens. A null containLike skips that branch.
     */
    override fun showError(msg: String) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshNews).isRefreshing = false
        // if error from like, remove the assigned data
        if (viewModel.errorFromNews()) {
            if (NewsAdapter.containLike?.isEmpty() == true) {
                if (loadMoreNewsAdapter == null) {
                    viewModel.setErrorFromNews(false)
                    return
                }
                loadMoreNewsAdapter!!.showError(msg)
                // reset value
                viewModel.setErrorFromNews(false)
                return
            }
        }
        super.showError(msg)

        // Revert the like of the news on error
        viewModel.searchAllIndex(newsAdapter?.newsData?.dataList.value()) {
            NewsAdapter.containLike?.firstEntry()?.key.value() == it.id
        }
            .subscribe({
                val item = newsAdapter?.newsData?.get(it)
                val likes = item?.countLikes.value() + if (item?.liked.value()) -1L else 1L
                item?.countLikes = likes
                item?.liked = !item?.liked.value()
                newsAdapter?.newsData?.onChanged(it, 1, item)
                NewsAdapter.containLike?.clear()
            }, { it.printStackTrace() })
        // The error flag is reset on this path whether or not any row was reverted.
        viewModel.setErrorFromNews(false)
    }

    /**
     * When shown, the toolbar is made visible, the app bar collapse is enabled and the light
     * toolbar style is set; playback is started or stopped in both cases.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            activityMe?.getToolbar()?.visibility = View.VISIBLE
            (activityMe as? MainActivity)?.setEnableCollapseAppBar(true)
            setDarkToolbar(false)
        }
        startOrStopVideo(isVisibleToUser)
    }

    fun startOrStopVideo(isVisibleToUser: Boolean) {
        // Returns early until both the adapter and the container exist, for example when the
        // visibility hint arrives before the view is created or after hide.
        if (newsAdapter == null) return
        if (view?.findViewById<View>(R.id.rvNews) == null) {
            return
        }
        if (isVisibleToUser) {
            // On becoming visible, the profile is refreshed for a logged-in user, the default
            // selector is restored and playback replays.
            if (Solnoria.isLogged())
                viewModel.getProfileAfterStartApp()
            view?.findViewById<DisablePlayBackContainer>(R.id.rvNews)?.playerSelector =
                PlayerSelector.DEFAULT
            view?.findViewById<DisablePlayBackContainer>(R.id.rvNews)?.replay()
        } else {
            // Stop all playing videos
            view?.findViewById<DisablePlayBackContainer>(R.id.rvNews)?.playerSelector =
                PlayerSelector.NONE
            // On hiding, the selector is set to NONE and players are released, then
            // callBackStopVideos runs 200 ms later.
            view?.findViewById<DisablePlayBackContainer>(R.id.rvNews)?.release()
            // check all visible views and stop them after a delay
            view?.findViewById<DisablePlayBackContainer>(R.id.rvNews)
                ?.postDelayed(callBackStopVideos, 200)
        }
    }

    /**
     * Shared by refresh, retry and next-page loading; it relies on the caller having set
     * currentPage and datePage already.
     */
    fun loadMoreDataForHome() {
        getDataNews()
    }

    /**
     * These simply drive the swipe-refresh spinner from the base class loading callbacks.
     */
    override fun showLoading() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshNews).isRefreshing = true
    }

    override fun hideLoading() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.refreshNews).isRefreshing = false
    }

    /**
     * Clears rows and the date cursor, hides the loading footer and shows the empty view, so no
     * further page is requested.
     */
    private fun showEmptyNews() {
        datePage = 0
        loadMoreNewsAdapter?.showLoading(false)
        newsAdapter?.newsData?.clear()
        emptyNewsAdapter?.showEmpty(true)
    }

    /**
     * Makes the toolbar white with a black back icon and black title text. Back goes to the home
     * screen inside MainActivity and otherwise finishes the host activity.
     */
    override fun setUpToolbar() {
        super.setUpToolbar()
        activityMe?.getToolbar()?.findViewById<View>(R.id.llMain)?.setBackgroundColor(Color.WHITE)
        activityMe?.getToolbar()?.findViewById<AppCompatImageView>(R.id.ivBack)?.apply {
            ImageViewCompat.setImageTintList(
                this,
                ColorStateList.valueOf(Color.BLACK)
            )
        }
        activityMe?.getToolbar()?.findViewById<FontTextView>(R.id.tvTitle)?.apply {
            setTextColor(Color.BLACK)
            text = "Khám phá"
        }
        activityMe?.getToolbar()?.findViewById<View>(R.id.ivBack)?.setOnClickListener {
            if (this@DetailHighlightNewsFragment.activity is MainActivity) {
                (this@DetailHighlightNewsFragment.activity as? MainActivity)?.gotoHome()
            } else {
                this@DetailHighlightNewsFragment.activity?.finish()
            }
        }
    }

    /**
     * Teardown order: scroll listeners and the pending stop callback go first, then the adapter's
     * job scheduler is marked destroyed, the adapter is detached, EventBus is unregistered and
     * newsAdapter is nulled. After this, startOrStopVideo returns early and adapter calls do
     * nothing.
     */
    override fun hide() {
        view!!.findViewById<DisablePlayBackContainer>(R.id.rvNews).clearOnScrollListeners()
        view!!.findViewById<DisablePlayBackContainer>(R.id.rvNews)
            .removeCallbacks(callBackStopVideos)

        newsAdapter?.uiJobScheduler?.setDestroyJob(true)
        view!!.findViewById<DisablePlayBackContainer>(R.id.rvNews).adapter = null
        EventBus.getDefault().unregister(this)
        newsAdapter = null
    }

    /**
     * The isRegistered check skips a second unregister when hide has already done it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread. The rows right after a news row, starting at position + 1, hold one
     * NewsItem per latest comment, and the branch depends on the old count compared with the new
     * one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLatestComment(event: UpdateHomeComment) {
        viewModel.searchAllIndex(newsAdapter?.newsData?.dataList.value()) { event.newsId == it.id }
            .subscribe({ position ->
                val item = newsAdapter?.newsData?.get(position)
                val listComment = event.listComment
                if (item?.latestComments?.isNotNullAndEmpty().value()) {
                    when {
                        // new items simply replace old items
                        item?.latestComments?.size.value() == listComment.size -> {
                            listComment.forEachIndexed { index, comment ->
                                newsAdapter?.newsData?.set(
                                    position + index + 1, NewsItem().apply {
                                        this.comment = comment
                                        owner = item?.owner
                                    }
                                )
                            }
                        }
                        // More new comments than old: position + 1 is overwritten with the first
                        // and a second row is inserted at position + 2. Only the first two entries
                        // of the new list are written here.
                        item?.latestComments?.size.value() < listComment.size -> {
                            // The number of new comments is greater
                            // than the previous part, simply add a new one
                            newsAdapter?.newsData?.set(position + 1, NewsItem().apply {
                                comment = listComment[0]
                                owner = item?.owner
                            })
                            newsAdapter?.newsData?.add(position + 2, NewsItem().apply {
                                comment = listComment[1]
                                owner = item?.owner
                            })
                        }
                        // The new list is empty: position + 1 is removed once per old comment, and
                        // each removal shifts the next comment row up into that slot.
                        listComment.isEmpty() -> {
                            // no more comments, remove all
                            item?.latestComments?.forEach { _ -> newsAdapter?.newsData?.remove(position + 1) }
                        }
                        // Reached only when the old count is larger than 1, so the first row is
                        // overwritten and the second is removed when there were exactly 2.
                        listComment.size == 1 -> {
                            // In case you have 2 comments, now you only have 1
                            // set it to the home page and remove a comment
                            newsAdapter?.newsData?.set(position + 1, NewsItem().apply {
                                comment = listComment[0]
                                owner = item?.owner
                            })
                            when {
                                item?.latestComments?.size == 2 -> {
                                    // if there are 2 comments, remove 1 comment
                                    newsAdapter?.newsData?.remove(position + 2)
                                }
                            }
                        }
                    }

                } else {
                    // No previous comments: each new comment is inserted in order right after the
                    // news row.
                    listComment.forEachIndexed { index, comment ->
                        newsAdapter?.newsData?.add(position + index + 1, NewsItem().apply {
                            this.comment = comment
                            owner = item?.owner
                        })
                    }
                }
                // The news row itself keeps the new list and is redrawn.
                item?.latestComments = listComment
                newsAdapter?.newsData?.onChanged(position, 1, item)
            }, { it.printStackTrace() })

    }

    //#region comment home
    var comment: Comment? = null
    /**
     * positionSelected and the comment field record the target of the last comment action so that
     * onCheckedChangedComment knows what to act on; -1 means none yet.
     */
    private var positionSelected: Int = -1
    /**
     * Set from the "ID_NEWS" argument and sent with every page request.
     */
    private var newsID: Long = 0
    private var typeHeader: TypeHeader? = null

    /**
     * One-based page counter: 1 means a fresh load, and it is incremented before each next-page
     * request.
     */
    var currentPage = 1
    private var newsAdapter: NewsAdapter? = null

    /**
     * Comments open only for a logged-in user on an item with an owner; every other case goes to
     * the login check.
     */
    override fun onClickItem(comment: Comment, newsItem: NewsItem) {
        if (Solnoria.isLogged() && newsItem.owner != null) {
            Navigator.openCommentFromHome(requireContext(), newsItem.owner) {
                IDsComment(
                    comment.newId,
                    comment.mediaId
                )
            }
        } else {
            Solnoria.instance.checkLogin(requireActivity() as? MainActivity)
        }
    }

    override fun onClickLiveComment(comment: Comment, newsItem: NewsItem) {
        onClickItem(comment, newsItem)
    }

    /**
     * Stores the comment and its row for the dialog listener; the third dialog argument is true
     * when the comment author is the current user.
     */
    override fun onClickActionComment(comment: Comment, position: Int) {
        this.comment = comment
        positionSelected = position
        DialogActionComments(
            requireContext(),
            onCheckedChangedComment,
            comment.userId == Solnoria.instance.userID
        )
            .run {
                isProductComment = typeHeader == TypeHeader.PRODUCT
                show()
            }
    }

    override fun onSlidePhoto(comment: Comment, newsItem: NewsItem) {
        val bundle = Bundle()
        bundle.putParcelable("user", newsItem.owner)
        // The image list is passed only for product headers with non-empty collections; otherwise
        // only the comment id is passed.
        if (typeHeader == TypeHeader.PRODUCT && comment.collections.isNotNullAndEmpty())
            bundle.putParcelableArrayList("ID_IMAGE", ArrayList(comment.collections.value()))
        else
            bundle.putString("ID_COMMENT", comment.id)

        navigation(HomeSlidePhotoFragment(), bundle)
    }

    /**
     * The comment and row are recorded before the like request, and users who are not logged in
     * are sent to the login check.
     */
    override fun onLike(comment: Comment, position: Int) {
        if (Solnoria.isLogged()) {
            this.comment = comment
            this.positionSelected = position
            viewModel.likeComments(comment.id, typeHeader)
        } else {
            Solnoria.instance.checkLogin(requireActivity() as? MainActivity)
        }
    }

    override fun onListLike(comment: Comment) {
        Navigator.openListLike(requireContext(), ListLikeApp().apply {
            type = ListLikeApp.Type.COMMENT
            commentId = comment.id
            typeComment = typeHeader
        })
    }

    override fun onChangeState(comment: Comment, position: Int) {
        this.comment = comment
        this.positionSelected = position
        viewModel.changeStateComments(comment.id, typeHeader)
    }

    /**
     * Delete sends the request, then finds the news row whose id equals the comment's newId and
     * drops the first matching entry from its latestComments. That row is redrawn only if the list
     * ends up empty.
     */
    var onCheckedChangedComment: RadioGroup.OnCheckedChangeListener = object : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            when (checkedId) {
                R.id.rbDeleted -> {
                    viewModel.deleteComments(comment?.id.value(), typeHeader)
                    viewModel.searchAllIndex(newsAdapter?.newsData?.dataList.value()) { comment?.newId.value().toInt() == it.id }
                        .subscribe({
                            val item = newsAdapter?.newsData?.get(it)
                            if (item?.latestComments.isNotNullAndEmpty()) {
                                val latestComments = item?.latestComments
                                val remainingComments = latestComments?.toMutableList()
                                for ((index, latestComment) in latestComments!!.withIndex()) {
                                    if (latestComment.id == comment?.id) {
                                        remainingComments?.removeAt(index)
                                        break
                                    }
                                }
                                item!!.latestComments = remainingComments
                            }
                            if (item?.latestComments.isNullOrEmpty()) {
                                newsAdapter?.newsData?.onChanged(it, 1, item)
                            }
                        }, { it.printStackTrace() })
                    // Independently of the search, the adapter row at positionSelected − 1 is
                    // removed; for example, positionSelected 5 removes row 4.
                    newsAdapter?.newsData?.remove(positionSelected - 1)

                }
                R.id.rbPrivate -> {
                    // A state change is requested only when it differs from the current value:
                    // private unless public is already 0, public unless it is already 1.
                    if (comment?.public != 0)
                        viewModel.changeStateComments(comment?.id.value(), typeHeader)
                }
                R.id.rbPublic -> {
                    if (comment?.public != 1)
                        viewModel.changeStateComments(comment?.id.value(), typeHeader)
                }
                R.id.rbState -> {
                    // The state dialog receives whether the comment is currently at public == 0,
                    // plus this fragment as its listener.
                    StateCommentDialog(requireContext(), comment?.public == 0, this).show()
                }
            }
        }
    }
    //#endregion

    fun navigation(fragment: BaseFragment, bundle: Bundle? = null) {
        // The bundle is attached only when given; if the host is not MainActivity, nothing is
        // pushed.
        bundle?.run {
            fragment.arguments = this
        }
        (requireActivity() as? MainActivity)?.pushKeepOldFragment(fragment)
    }

}
