/*
 * Shows one person's home tab as a two-column staggered feed, with a header view above it that
 * holds profile details, videos, images, coupons, products, collections, links and friends.
 * onCreate subscribes to the view model's LiveData, and initEventAndData builds the list and sends
 * the first requests, so every response lands in an observer that is already registered. The feed
 * has two modes, selected by mTypeNew: plain news pages, and news grouped under time headers. They
 * share currentPage, which the infinite-loading helper advances before it asks the active mode for
 * its next page. EventBus events, registered in initEventAndData and unregistered in hide, keep
 * comment rows and the posting placeholder in step with work done on other screens.
 */
package com.solnoria.android.ui.detail_personal.tab_home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.RadioGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.Constant
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.personal_detail.NewsByTime
import solnoria.com.core_app.data.model.personal_detail.NewsByTimeData
import solnoria.com.core_app.data.model.shop.TabInfo
import solnoria.com.core_app.event.HideReloadIconEvent
import solnoria.com.core_app.event.PostNewsEvent
import solnoria.com.core_app.event.comment.UpdateHomeComment
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.InfiniteLoadingShimmerBinder
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.service.PostNewsService
import com.solnoria.android.ui.base_news.BaseNewsFragment
import com.solnoria.android.ui.comment.CommentUtils
import com.solnoria.android.ui.comment.listener.HomeCommentListener
import com.solnoria.android.ui.comment.popup.StateCommentDialog
import com.solnoria.android.ui.detail_personal.DetailPersonalFragment
import com.solnoria.android.ui.detail_personal.adapter.PersonalHomeNewsAdapter
import com.solnoria.android.ui.detail_personal.view.PersonalHomeHeaderView
import com.solnoria.android.ui.dialog.DialogActionComments
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import com.solnoria.android.ui.main.user_post.activity.InputContentActivity
import com.solnoria.android.ui.social.ListLikeApp
import com.solnoria.android.utils.detectPlaySlidePhoto
import com.solnoria.android.utils.scrollPlayVideo
import com.solnoria.android.utils.searchAllIndex
import im.ene.toro.PlayerSelector
import kotlinx.android.synthetic.main.fragment_personal_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * Acts as the adapter's news and comment listener, the list's touch interceptor and the header's
 * time-spinner callback, so each of these routes back into this one instance.
 */
class PersonalHomeFragment : BaseNewsFragment<PersonalHomeViewModel>(), NewsAdapter.NewsListener,
    RecyclerView.OnItemTouchListener, PersonalHomeHeaderView.OnClickTimeSpinner, HomeCommentListener {

    /**
     * The comment last picked through the action dialog, a like or a state change;
     * onCheckedChangedComment reads it after the dialog closes.
     */
    var comment: Comment? = null
    /**
     * Adapter position of that comment, or -1 until one is picked; the delete branch turns it into
     * a data index by subtracting one.
     */
    private var positionSelected = -1
    /**
     * Comment category sent with every comment request and the list-of-likes screen; the action
     * dialog is flagged as a product comment only when this equals PRODUCT.
     */
    private var typeHeader: TypeHeader? = null
    /**
     * Read from the "ID_NEWS" argument (0 by default) and passed with every plain-news page
     * request.
     */
    private var newsID: Long = 0
    private var isShopOwner = false
    private var tabInfo: TabInfo? = null
    /**
     * Created in setUpRecyclerViewNews and set back to null in hide, so every use goes through a
     * safe call.
     */
    private var newsAdapter: PersonalHomeNewsAdapter? = null
    private var emptyNewsAdapter: InfiniteEmpty? = null
    private var loadMoreNewsAdapter: InfiniteLoadingHelper? = null
    /**
     * True when the logged-in user's id matches the "id" argument; getPersonalDetailInfo sets it
     * before the detail request goes out, so it is ready when the header observer runs.
     */
    var mIsMyPage = false
    private var personalHomeHeaderView: PersonalHomeHeaderView? = null
    private var scrollChange: RecyclerView.OnScrollListener? = null
    /**
     * Handed to DialogActionComments. Each radio choice acts on this.comment and positionSelected,
     * so those two fields must be set before the dialog is shown.
     */
    var onCheckedChangedComment: RadioGroup.OnCheckedChangeListener = object : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            when (checkedId) {
                solnoria.com.splitapp.ktshanoi.R.id.rbDeleted -> {
                    // The delete request is sent, and the local list is edited right away without
                    // waiting for the server's answer.
                    viewModel.deleteComments(comment?.id.value(), typeHeader)

                    // Each emitted value is a position in newsData whose item lists the deleted
                    // comment among its latest comments, and the item's copy of that list is
                    // trimmed there.
                    viewModel.searchAllIndex(newsAdapter?.newsData?.dataList.value()) {
                        it.latestComments?.any { latest -> latest.id == comment?.id } == true
                    }.subscribe({

                        val itemNews = newsAdapter?.newsData?.get(it)

                        if (itemNews?.latestComments.isNotNullAndEmpty()) {

                            // A copy is edited while the original is iterated, and the break stops
                            // after the first match, so only one entry with that id is dropped.
                            val latestCommentsNew = itemNews?.latestComments?.toMutableList()
                            for ((index, commentChild) in itemNews?.latestComments?.withIndex()!!) {
                                if (commentChild.id == comment?.id) {
                                    latestCommentsNew?.removeAt(index)
                                    break
                                }
                            }
                            itemNews?.latestComments = latestCommentsNew
                        }

                        // The news row is refreshed only once no latest comments remain, so its
                        // view can drop the comment section entirely.
                        if (itemNews?.latestComments.isNullOrEmpty()) {
                            newsAdapter?.newsData?.onChanged(it, 1, itemNews)
                        }
                    }, {
                        it.printStackTrace()
                    })

                    // Removes the comment's own row, one slot before the adapter position the
                    // dialog was opened from.
                    newsAdapter?.newsData?.remove(positionSelected - 1)
                }
                solnoria.com.splitapp.ktshanoi.R.id.rbPrivate -> {

                    // public 0 already means private; changeStateComments is only sent when the
                    // state would really change.
                    if (comment?.public == 0) {
                        return
                    }

                    viewModel.changeStateComments(comment?.id.value(), typeHeader)
                }
                solnoria.com.splitapp.ktshanoi.R.id.rbPublic -> {

                    // Mirror of the private branch: a comment whose public is already 1 needs no
                    // request.
                    if (comment?.public == 1) {
                        return
                    }

                    viewModel.changeStateComments(comment?.id.value(), typeHeader)
                }
                solnoria.com.splitapp.ktshanoi.R.id.rbState -> {
                    // The state dialog is told whether the comment is private now, and gets this
                    // fragment back as its listener.
                    StateCommentDialog(requireContext(), comment?.public == 0, this).show()
                }
            }
        }
    }

    private val layoutId: Int = R.layout.fragment_personal_home

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Shared by both list modes. Every filter, mode switch and reload sets it back to 1, and
     * onLoadNextPage increments it. Page 1 replaces the list and any later page appends to it.
     */
    var currentPage = 1
    /**
     * An empty string means no year filter; only onClickYear sets it to a real value.
     */
    var yearOfNews: String = ""

    override fun getClassViewModel(): Class<PersonalHomeViewModel> {
        return PersonalHomeViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers are bound to the fragment's lifecycle here, ahead of the requests sent from
        // initEventAndData.
        viewModel.dataNews()
            ?.observe(
                this, Observer { t ->
                    t.data?.forEach {
                        // Each item is mapped before the page is handled, so rows built from it
                        // already carry the group link.
                        it.mapGroupIdToLink()
                    }

                    t?.let { news ->
                        handleNewsData(news)
                    }

                    // Any feed response, even an empty one, hides the reload icon.
                    EventBus.getDefault().post(HideReloadIconEvent())
                })

        viewModel.dataNewsByTime.observe(
            this, Observer { t ->
                handleNewsByTimeData(t)

                EventBus.getDefault().post(HideReloadIconEvent())
            })

        // The list of years fills the header's time spinner. Passing this makes spinner picks call
        // onClickAll, onClickLastMonth or onClickYear.
        viewModel.dataYearNew()?.observe(
            this, Observer { t ->
                personalHomeHeaderView?.handleTimeSpinner(t, this)
            })

        viewModel.personalDetail()?.observe(
            this, Observer { t ->
                EventBus.getDefault().post(HideReloadIconEvent())
                // The header needs mIsMyPage together with the detail to decide how to present the
                // profile.
                personalHomeHeaderView?.handleDataPersonalInformation(t, mIsMyPage, this)
            }
        )
        // Each section observer below hands a count and a list to the matching header method;
        // value() turns null counts and lists into defaults.
        viewModel.userVideos.observe(
            this, Observer { t ->
                personalHomeHeaderView?.handleHandleListVideo(
                    t.numVideo.value(),
                    t.videoList.value(),
                    null
                )
            }
        )
        viewModel.userImages.observe(
            this, Observer { t ->
                personalHomeHeaderView?.handleDataImages(
                    t.num_image.value(),
                    t.imageList.value()
                )
            }
        )
        viewModel.userCoupons.observe(
            this, Observer { t ->
                personalHomeHeaderView?.handleDataCoupons(
                    t.numCoupon.value(),
                    t.couponList.value()
                )
            }
        )
        viewModel.userProducts.observe(
            this, Observer { t ->
                personalHomeHeaderView?.handleDataProducts(
                    t.numProduct.value(),
                    t.productList.value()
                )
            }
        )
        viewModel.userCollections.observe(
            this, Observer { t ->
                personalHomeHeaderView?.handleDataCollection(
                    t.numCollectionContent.value(),
                    t.collectionList
                )
                // The collections response also carries the links section, so one observer fills
                // both.
                personalHomeHeaderView?.handleDataLinks(t.numLink.value(), t.linkList)
            }
        )
        viewModel.userFriends.observe(
            this, Observer { t ->
                personalHomeHeaderView?.handleDataFriend(t)
            })
    }

    /**
     * Page 1 with no items clears the feed and shows the empty state. Page 1 with items replaces
     * the feed. Any other page is appended. A later page with no items appends nothing, and its
     * nextPageUrl alone decides whether the footer stays.
     */
    private fun handleNewsData(data: News) {
        if (currentPage == 1 && data.data.isNullOrEmpty()) {
            loadMoreNewsAdapter?.showLoading(false)
            newsAdapter?.newsData?.clear()
            emptyNewsAdapter?.showEmpty(true)
            return
        }

        if (currentPage == 1 && data.data.isNotNullAndEmpty()) {
            emptyNewsAdapter?.showEmpty(false)

            val newsNoMove = data.data.value().toMutableList()

            // moveCommentOutsideNews gets 0 on the first page. On later pages it gets
            // getLastPositionNews over the rows already shown, so the new rows continue from the
            // existing list.
            val listNewsAfterMoveComment =
                CommentUtils.moveCommentOutsideNews(newsNoMove, 0).toMutableList()

            newsAdapter?.newsData?.apply {
                // the news still being posted stays on top of the first page
                PostNewsService.newsItem?.let {
                    listNewsAfterMoveComment.add(0, it)
                }
                this.set(listNewsAfterMoveComment)
            }

            // The load-more footer stays only while the server returns a next page URL.
            loadMoreNewsAdapter?.showLoading(
                data.nextPageUrl.isNotNullAndEmpty()
            )

        } else {

            val newsNoMove = data.data.value().toMutableList()

            val listNewsAfterMoveComment =
                CommentUtils.moveCommentOutsideNews(
                    newsNoMove,
                    CommentUtils.getLastPositionNews(newsAdapter?.newsData?.dataList.value().toMutableList())
                )

            newsAdapter?.newsData?.addAll(listNewsAfterMoveComment)

            loadMoreNewsAdapter?.showLoading(
                data.nextPageUrl.isNotNullAndEmpty()
            )
        }
    }

    var listIndexByTime: List<NewsByTime>? = null
    var lastIndexNewsTimes: String = ""
    var mTypeNew = PersonalHomeNewsAdapter.NEWS_VIEW

    /**
     * Builds the grouped rows for one page of the time mode: header rows are mixed in between the
     * news, then the page either replaces or extends newsByTimeData.
     */
    private fun handleNewsByTimeData(data: NewsByTimeData) {

        listIndexByTime = arrayListOf()

        // An empty response, on any page, clears the whole grouped list and shows the empty state.
        if (data.dataNews.isNullOrEmpty() || data.dataNews?.isNotNullAndEmpty() == false) {
            loadMoreNewsAdapter?.showLoading(false)
            newsAdapter?.newsByTimeData?.clear()
            emptyNewsAdapter?.showEmpty(true)
            return
        }

        (listIndexByTime as ArrayList<NewsByTime>).clear()
        emptyNewsAdapter?.showEmpty(false)

        loadMoreNewsAdapter?.apply {
            // The helper learns the page the server reports and the total it returns, and uses
            // them when it judges whether more pages remain.
            setCurrentPage(data.currentPage.value())
            setTotalPageCount(data.totalNews.value())
        }

        if (currentPage == 1) lastIndexNewsTimes = ""
        // Example: page 1 with times A, A, B gives header A, a1, a2, header B, b1. A page 2 with
        // B, C then gives b2, header C, c1, because lastIndexNewsTimes still holds B.
        data.dataNews?.forEach {

            // a header row is inserted whenever the time group changes
            if (!TextUtils.equals(lastIndexNewsTimes, it.time.value())) {
                // lastIndexNewsTimes is kept across the pages of one list, so a page that continues
                // the previous page's time group gets no second header; page 1 starts afresh. A
                // header is added only when the time differs from the last one seen.
                lastIndexNewsTimes = it.time.value()
                (listIndexByTime as ArrayList<NewsByTime>).add(
                    NewsByTime(0, it.time.value(), "", "", "", null, null, null, true, 0.0)
                )
            }

            (listIndexByTime as ArrayList<NewsByTime>).add(it)
        }
        // Page 1 replaces the grouped list; later pages append and mark the page as loaded on the
        // helper.
        if (currentPage == 1) {

            newsAdapter?.newsByTimeData?.set(listIndexByTime.value())

        } else {

            newsAdapter?.newsByTimeData?.addAll(listIndexByTime.value())
            loadMoreNewsAdapter?.markCurrentPageLoaded()
        }

        // The footer is shown only when nextPageUrl is non-empty; value() turns a null URL into a
        // string that isNotEmpty can be checked on.
        loadMoreNewsAdapter?.showLoading(data.nextPageUrl.value().isNotEmpty())

    }

    override fun getAdapter(): NewsAdapter? {
        return newsAdapter
    }

    /**
     * The base class reaches the list through this synthetic view reference.
     */
    override fun getRVNews() = rvNews

    private fun getPersonalDetailInfo() {
        // The "id" argument is converted to Int before it is compared with the logged-in user's
        // id.
        mIsMyPage =
            Solnoria.getInstance().userID == requireArguments().getLong("id").toInt().value()

        viewModel.getPersonalDetail(arguments?.getLong("id").value())
    }

    override fun initEventAndData(view: View) {
        // Registration here pairs with unregister in hide; both @Subscribe methods below depend on
        // it.
        EventBus.getDefault().register(this)

        newsID = arguments?.getLong("ID_NEWS").value()
        isShopOwner = arguments?.getBoolean("shop_owner").value()
        tabInfo = arguments?.getParcelable("tab-info")
        // The list must be set up first, because it inflates the header view; if setTabInfo ran
        // earlier, personalHomeHeaderView would still be null and the tab info would be skipped.
        setUpRecyclerViewNews()
        tabInfo?.let { personalHomeHeaderView?.setTabInfo(it) }
        // The first load always uses plain mode page 1, plus the year list and the profile detail.
        viewModel.getDataNews(arguments?.getLong("id").value(), 1, newsID)
        viewModel.getYearNews(arguments?.getLong("id").value())
        getPersonalDetailInfo()
    }

    /**
     * 1 asks for last month's news and 0 does not; it is sent together with yearOfNews in
     * getDataNewsByTime.
     */
    var lastMonth: Int = 0

    /**
     * Each spinner callback sets the other filter back, so at most one of lastMonth and yearOfNews
     * is active, and it restarts at page 1.
     */
    override fun onClickAll() {
        lastMonth = 0
        yearOfNews = ""
        currentPage = 1
        callAPIGetNewsByTime()
    }

    override fun onClickLastMonth() {
        lastMonth = 1
        yearOfNews = ""
        currentPage = 1
        callAPIGetNewsByTime()
    }

    override fun onClickYear(year: String) {
        yearOfNews = year
        lastMonth = 0
        currentPage = 1
        callAPIGetNewsByTime()
    }

    override fun onClickItem(comment: Comment, newsItem: NewsItem) {
        // Only a logged-in user, on a news item with an owner, opens the comment screen; anyone
        // else goes through the login check.
        if (Solnoria.isLogged() && newsItem.owner != null) {

            Navigator.openCommentFromHome(requireContext(), newsItem.owner, comment, CommentIdsProvider(comment))
        } else {

            Solnoria.getInstance().checkLogin(requireActivity() as? MainActivity)

        }
    }

    /**
     * A live comment is opened exactly like a normal comment tap.
     */
    override fun onClickLiveComment(comment: Comment, newsItem: NewsItem) {
        onClickItem(comment, newsItem)
    }

    /**
     * Stores the comment and its position for onCheckedChangedComment. The third argument is true
     * when the comment belongs to the current user.
     */
    override fun onClickActionComment(comment: Comment, position: Int) {
        this.comment = comment
        positionSelected = position
        DialogActionComments(
            requireContext(),
            onCheckedChangedComment,
            comment.userId == Solnoria.getInstance().userID
        ).apply {
            isProductComment = typeHeader == TypeHeader.PRODUCT
        }.show()
    }

    override fun onSlidePhoto(comment: Comment, newsItem: NewsItem) {
        Navigator.openPhotoComment(requireActivity(), comment, newsItem)
    }

    /**
     * The comment and position are stored before the like is sent, so later state updates can find
     * them.
     */
    override fun onLike(comment: Comment, position: Int) {
        if (Solnoria.isLogged()) {
            this.comment = comment
            this.positionSelected = position
            viewModel.likeComments(comment.id, typeHeader)
        } else {
            Solnoria.getInstance().checkLogin(requireActivity() as? MainActivity)
        }
    }

    /**
     * The likes screen receives the comment id and its category, and is set to comment mode.
     */
    override fun onListLike(comment: Comment) {
        val app = ListLikeApp()
        app.type = ListLikeApp.Type.COMMENT
        app.commentId = comment.id
        app.typeComment = typeHeader

        Navigator.openListLike(requireContext(), app)
    }

    /**
     * Unlike the dialog path, a direct state change sends a toggle without first checking the
     * current public value.
     */
    override fun onChangeState(comment: Comment, position: Int) {
        this.comment = comment
        this.positionSelected = position
        viewModel.changeStateComments(comment.id, typeHeader)
    }

    /**
     * Reconciles the comment rows that follow a news item with the list carried by the event, then
     * stores that list on the item and refreshes the item's row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLatestComment(event: UpdateHomeComment) {

        viewModel.searchAllIndex(newsAdapter?.newsData?.dataList.value())
        { it.id == event.newsId }
            .subscribe({ positionNotChange ->

                val itemNews = newsAdapter?.newsData?.get(positionNotChange)

                // comment rows follow their news item in the list
                if (itemNews?.latestComments?.isNotNullAndEmpty().value()) {

                    // Same count: each comment row is overwritten in place, at item position + 1 +
                    // index.
                    if (itemNews?.latestComments?.size.value() == event.listComment.size) {

                        event.listComment.forEachIndexed { index, comment ->

                            newsAdapter?.newsData?.set(
                                positionNotChange + index + 1,
                                NewsItem().apply {
                                    this.comment = comment
                                    owner = itemNews?.owner
                                }
                            )
                        }

                    } else if (itemNews?.latestComments?.size.value() < event.listComment.size) {

                        // Event has more comments than are shown: this branch writes exactly two
                        // rows. It overwrites the row after the item and inserts a second one
                        // after that. Example: item at 5 with one comment row at 6 becomes rows 6
                        // and 7.
                        newsAdapter?.newsData?.set(
                            positionNotChange + 1,
                            NewsItem().apply {
                                this.comment = event.listComment[0]
                                owner = itemNews?.owner
                            })

                        newsAdapter?.newsData?.add(
                            positionNotChange + 2,
                            NewsItem().apply {
                                this.comment = event.listComment[1]
                                owner = itemNews?.owner
                            })

                    } else if (event.listComment.isEmpty()) {

                        // Removes the same slot once for each old comment; each removal moves the
                        // next comment row into that slot. Example: rows 6 and 7 are cleared by
                        // removing 6 twice.
                        itemNews?.latestComments?.forEachIndexed { index, _ ->

                            newsAdapter?.newsData?.remove(
                                positionNotChange + 1
                            )
                        }

                    } else if (event.listComment.size == 1) {

                        // Fewer comments, now exactly one: the first row is overwritten, and a
                        // second old row is dropped if it was there.
                        newsAdapter?.newsData?.set(
                            positionNotChange + 1,
                            NewsItem().apply {
                                this.comment = event.listComment[0]
                                owner = itemNews?.owner
                            })

                        if (itemNews?.latestComments?.size == 2) {
                            newsAdapter?.newsData?.remove(
                                positionNotChange + 2
                            )
                        }
                    }

                } else {

                    // The item showed no comments: every event comment is inserted right after it,
                    // in order.
                    event.listComment.forEachIndexed { index, comment ->

                        newsAdapter?.newsData?.add(
                            positionNotChange + index + 1,
                            NewsItem().apply {
                                this.comment = comment
                                owner = itemNews?.owner
                            }
                        )
                    }
                }

                // The item's own list is updated last, so the next event compares against what is
                // now on screen.
                itemNews?.latestComments = event.listComment
                newsAdapter?.newsData?.onChanged(positionNotChange, 1, itemNews)
            }, {
                it.printStackTrace()
            })
    }

    private fun setUpRecyclerViewNews() {
        rvNews.addOnItemTouchListener(this)
        // Two vertical columns; cells keep their own heights.
        rvNews.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        newsAdapter = PersonalHomeNewsAdapter(requireContext(), this, this)
        rvNews.setPlayWhenScrolling(true)

        rvNews.setPlayerDispatcher { 50 }

        // Inflated with rvNews as layout parent but not attached, then given to the adapter as its
        // header.
        personalHomeHeaderView =
            layoutInflater.inflate(R.layout.view_personal_home_header_view, rvNews, false) as
                    PersonalHomeHeaderView
        newsAdapter?.setHeaderView(personalHomeHeaderView)


        // The page argument is not used; currentPage is incremented and the active mode picks
        // which request to send.
        loadMoreNewsAdapter =
            object : InfiniteLoadingHelper(rvNews, InfiniteLoadingShimmerBinder()) {
                override fun onLoadNextPage(page: Int) {
                    currentPage++
                    when (mTypeNew) {
                        PersonalHomeNewsAdapter.NEWS_VIEW_BY_TIME -> {
                            callAPIGetNewsByTime()
                        }
                        PersonalHomeNewsAdapter.NEWS_VIEW -> {
                            callAPIGetNews()
                        }
                    }
                }
            }
        newsAdapter?.infiniteLoadingHelper = loadMoreNewsAdapter
        // The footer stays hidden until the first response reports whether a next page exists.
        loadMoreNewsAdapter?.showLoading(false)

        scrollChange = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once the list comes to rest, scrollPlayVideo picks which video to play.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    rvNews.scrollPlayVideo()
                }
            }
        }

        rvNews.addOnScrollListener(scrollChange!!)

        // Empty-state helper; the news handlers switch it on and off.
        emptyNewsAdapter = object : InfiniteEmpty() {}
        newsAdapter?.infiniteEmpty = emptyNewsAdapter
        rvNews.adapter = newsAdapter
        rvNews.setCacheManager(newsAdapter)
        rvNews.detectPlaySlidePhoto()
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // a touch down stops a running fling
        if (e.action == MotionEvent.ACTION_DOWN && rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            rv.stopScroll()
        }
        // Returning false lets every touch carry on to the list and its children.
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    /**
     * This can be called before the view or adapter exist, so it returns early until both do.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (newsAdapter == null || rvNews == null) return
        handleVisibleToUser(isVisibleToUser)
    }

    /**
     * Becoming visible cancels a pending stop and lets players be selected again. Becoming hidden
     * stops player selection and, after 200 ms, runs callBackStopVideos; both sides are passed on
     * to the header view.
     */
    fun handleVisibleToUser(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            rvNews?.removeCallbacks(callBackStopVideos)
            rvNews?.playerSelector = PlayerSelector.DEFAULT
            personalHomeHeaderView?.handleVisibleToUser()
        } else {
            rvNews?.playerSelector = PlayerSelector.NONE
            rvNews?.postDelayed(callBackStopVideos, 200)
            personalHomeHeaderView?.handleInvisibleToUser()
        }
    }

    /**
     * Stops playback and tells the list its window is gone, so players release.
     */
    private val callBackStopVideos = Runnable {
        rvNews?.scrollPlayVideo(true)
        rvNews?.onWindowVisibilityChanged(View.GONE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postNewsStatus(event: PostNewsEvent) {
        // Events for a news type other than this tab's id are ignored.
        if (event.newsItem?.type != tabInfo?.id.value()) {
            return
        }
        when (event.type) {
            PostNewsEvent.Type.PROCESSING -> {
                // Only a new post outside a group gets a placeholder row at the top while it
                // uploads.
                if (!event.isEdit && event.newsItem?.groupInfo == null) {
                    newsAdapter?.newsData?.add(0, event.newsItem)
                }
            }
            PostNewsEvent.Type.SUCCESS -> {
                val textMsg = if (event.isEdit) {
                    getString(R.string.edit_news_success)
                } else {
                    getString(R.string.post_news_success)
                }
                toast(textMsg)

                val index = newsAdapter?.newsData
                    ?: return
                val newsItems = index.data ?: return
                // position of the placeholder item shown while posting
                var posPen = -1
                // A placeholder is recognised as the first item with id 0 and no suggestion lists
                // attached.
                for ((i, newsItem) in newsItems.withIndex()) {
                    if (newsItem?.id == 0 && newsItem.suggestFollows == null && newsItem.suggestFriends == null) {
                        posPen = i
                        break
                    }
                }

                if (!event.isEdit && event.newsItem?.groupInfo == null) {
                    // With shopId 0 the placeholder is replaced by the posted item; otherwise the
                    // placeholder is just removed.
                    if (event.newsItem?.owner?.shopId == 0) {
                        newsAdapter?.newsData?.set(posPen, event.newsItem)
                    } else {
                        newsAdapter?.newsData?.remove(posPen)
                    }
                }
            }
            PostNewsEvent.Type.FAIL -> {
                val textMsg = if (event.isEdit) {
                    getString(R.string.edit_news_fail)
                } else {
                    getString(R.string.post_news_fail)
                }
                toast(textMsg)
                if (!event.isEdit) {
                    val index = newsAdapter?.newsData
                        ?: return
                    val newsItems = index.data ?: return
                    var posPen = -1
                    for ((i, newsItem) in newsItems.withIndex()) {
                        if (newsItem?.id == 0 && newsItem.suggestFollows == null && newsItem.suggestFriends == null) {
                            posPen = i
                            break
                        }
                    }
                    // A failed new post drops its placeholder, if one is found.
                    if (posPen >= 0) newsAdapter?.newsData?.remove(posPen)
                }
            }
        }
    }

    /**
     * Sends the person's id, the current page and both time filters.
     */
    fun callAPIGetNewsByTime() {
        viewModel.getDataNewsByTime(
            arguments?.getLong("id")
                .value(), currentPage, lastMonth, yearOfNews
        )
    }

    /**
     * Sends the person's id, the current page and the target news id from the arguments.
     */
    fun callAPIGetNews() {
        viewModel.getDataNews(
            arguments?.getLong("id")
                .value(), currentPage, newsID
        )
    }

    /**
     * Switching to time mode empties the plain list and clears both filters before loading page 1.
     */
    fun changeTypeNewsByTime() {
        mTypeNew = PersonalHomeNewsAdapter.NEWS_VIEW_BY_TIME
        newsAdapter?.removeNews()
        currentPage = 1
        lastMonth = 0
        yearOfNews = ""
        callAPIGetNewsByTime()
    }

    /**
     * Switching back keeps lastMonth and yearOfNews as they were; changeTypeNewsByTime resets them
     * on the next switch.
     */
    fun changeTypeNews() {
        mTypeNew = PersonalHomeNewsAdapter.NEWS_VIEW
        newsAdapter?.removeNewsByTimes()
        currentPage = 1
        callAPIGetNews()
    }

    override fun reloadPage() {
        super.reloadPage()
        reload()
    }

    /**
     * Reload keeps the current mode and its filters, loads page 1 again and refreshes the profile
     * detail.
     */
    override fun reload() {
        currentPage = 1
        when (mTypeNew) {
            PersonalHomeNewsAdapter.NEWS_VIEW_BY_TIME -> {
                callAPIGetNewsByTime()
            }
            PersonalHomeNewsAdapter.NEWS_VIEW -> {
                callAPIGetNews()
            }
        }
        getPersonalDetailInfo()
    }

    fun openInputContentActivity() {
        val intent = Intent(context, InputContentActivity::class.java).apply {
            putExtra("post-type", Constant.PostType.PERSONAL)
            putExtra("shop_owner", isShopOwner)
            putExtra("tab-info", tabInfo)
        }
        // Request code 189 is the one onActivityResult checks for.
        startActivityForResult(intent, 189)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A post made for this same tab needs nothing more. A post for a tab whose action is
        // "home" or "content" switches the parent to that tab.
        if (resultCode == Activity.RESULT_OK && requestCode == 189) {
            val tabInfo = data?.getParcelableExtra<TabInfo>("tab-info")
            if (tabInfo?.id.value() == this.tabInfo?.id.value())
                return
            if (tabInfo?.action == "home"
                ||
                tabInfo?.action == "content"
            ) {
                if (parentFragment is DetailPersonalFragment) {
                    (parentFragment as DetailPersonalFragment).selectTabById(tabInfo.id.value())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On resume, the list reports itself visible only when isCurrentScreen allows it; pausing
        // always hides it.
        if (isCurrentScreen())
            setUserVisibleHint(true)
    }

    override fun onPause() {
        super.onPause()
        setUserVisibleHint(false)
    }

    /**
     * Tears down in order: event bus, the adapter's job scheduler, the shared like map, the
     * adapter reference, scroll listeners and any pending video stop.
     */
    override fun hide() {
        EventBus.getDefault().unregister(this)
        newsAdapter?.uiJobScheduler?.setDestroyJob(true)
        NewsAdapter.containLike?.clear()
        newsAdapter = null
        rvNews.clearOnScrollListeners()
        rvNews.removeCallbacks(callBackStopVideos)
    }

    /**
     * After any error, the item recorded in NewsAdapter.containLike has its optimistic like
     * undone.
     */
    override fun showError(msg: String) {
        super.showError(msg)
        EventBus.getDefault().post(HideReloadIconEvent())
        viewModel.searchAllIndex(newsAdapter?.newsData?.dataList.value())
        { NewsAdapter.containLike?.containsValue(it) == true }
            .subscribe({ positionNotChange ->
                // roll back the like state of the item whose request failed
                val itemNews = newsAdapter?.newsData?.get(positionNotChange)
                // Example: liked true and 10 likes becomes liked false and 9 likes; liked false
                // and 4 likes becomes liked true and 5 likes.
                val countLikeItem =
                    (itemNews?.countLikes.value() + if (itemNews?.liked.value()) -1
                    else 1).toLong()
                itemNews?.countLikes = countLikeItem
                itemNews?.liked = !itemNews?.liked.value()
                newsAdapter?.newsData?.onChanged(positionNotChange, 1, itemNews!!)
                // Clearing the map keeps a later error from flipping the same item back again.
                NewsAdapter.containLike?.clear()
            }, {
                it.printStackTrace()
            })
    }

    companion object {
        /**
         * The bundle keys must match those read in initEventAndData and getPersonalDetailInfo;
         * newsID defaults to 0.
         */
        fun newInstance(
            id: Long,
            isShopOwner: Boolean,
            newsID: Long = 0,
            tabInfo: TabInfo
        ): PersonalHomeFragment {

            val personalHomeFragment = PersonalHomeFragment()
            val bundle = Bundle().apply {
                putLong("id", id)
                putBoolean("shop_owner", isShopOwner)
                putLong("ID_NEWS", newsID)
                putParcelable("tab-info", tabInfo)
            }
            personalHomeFragment.arguments = bundle
            return personalHomeFragment
        }
    }

}
