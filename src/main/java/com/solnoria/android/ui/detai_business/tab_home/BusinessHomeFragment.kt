/*
 * Shows a shop's home tab: a news feed list whose header view carries the shop details, stories,
 * videos, images, products, coupons, collections and branches. The view-model LiveData observed in
 * onCreate feed the header view and the news adapter, and initEventAndData builds the list and
 * header before it calls callAPI, so the `?.` header calls do nothing until then. User actions on
 * a comment first store `comment` and `positionSelected`, which the dialog listener and the
 * view-model callbacks read later. EventBus events patch the feed in place: comment previews, post
 * progress and page likes. Registration in initEventAndData is paired with unregistration in
 * hide().
 */
package com.solnoria.android.ui.detai_business.tab_home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.Constant
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.branch_list.Branch
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.shop.TabInfo
import solnoria.com.core_app.event.HideReloadIconEvent
import solnoria.com.core_app.event.PostNewsEvent
import solnoria.com.core_app.event.comment.UpdateHomeComment
import solnoria.com.core_app.event.news.LikePageEvent
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.InfiniteLoadingShimmerBinder
import com.solnoria.android.common.ul.PlayerViewContainer
import com.solnoria.android.common.ul.PreCachingLayoutManager
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.service.PostNewsService
import com.solnoria.android.ui.base_news.BaseNewsFragment
import com.solnoria.android.ui.branches.ListBranchesActivity
import com.solnoria.android.ui.comment.CommentUtils
import com.solnoria.android.ui.comment.listener.HomeCommentListener
import com.solnoria.android.ui.comment.popup.StateCommentDialog
import com.solnoria.android.ui.detai_business.DetailBusinessFragment
import com.solnoria.android.ui.detai_business.adapter.BranchAdapter
import com.solnoria.android.ui.detai_business.view.BusinessHeaderHomeView
import com.solnoria.android.ui.dialog.DialogActionComments
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import com.solnoria.android.ui.main.home.view.News24hView
import com.solnoria.android.ui.main.home_mallok.HomeMallOkFragment
import com.solnoria.android.ui.main.user_post.activity.InputContentActivity
import com.solnoria.android.ui.social.ListLikeApp
import com.solnoria.android.utils.detectPlaySlidePhoto
import com.solnoria.android.utils.scrollPlayVideo
import com.solnoria.android.utils.searchAllIndex
import com.solnoria.android.utils.toPx

import im.ene.toro.PlayerSelector
import im.ene.toro.widget.Container

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the feed list's touch listener, the NewsAdapter callback and the comment callback, so
 * one instance receives all list and comment actions.
 */
class BusinessHomeFragment : BaseNewsFragment<BusinessHomeFragmentViewModel>(), RecyclerView.OnItemTouchListener, NewsAdapter.NewsListener,HomeCommentListener {

    /**
     * News page last requested; load-more increments it before each request, reload resets it, and
     * 1 makes handleNewsData replace the list instead of appending.
     */
    var currentPage = 1
    /**
     * Next story page to request; the storyBusiness observer advances it only when the response
     * has a nextPageUrl, and reloadNews24h resets it to 1.
     */
    private var pageNews24h = 1
    private var loadMoreNewsAdapter: InfiniteLoadingHelper? = null
    private var emptyNewsAdapter: InfiniteEmpty? = null
    private var newsAdapter: NewsAdapter? = null
    private val layoutId = R.layout.fragment_business_home
    /**
     * Passed with every news request; it starts from the ID_NEWS argument and reload sets it back
     * to 0.
     */
    var newsID: Long = 0L
    private var scrollChange: RecyclerView.OnScrollListener? = null
    private var businessHeaderHomeView: BusinessHeaderHomeView? = null
    /**
     * Set in callAPI by comparing the logged-in user id with the "id" argument; it is read by the
     * header and the branch list.
     */
    var mIsMyShop: Boolean = false
    var mPhoneNumber: String? = null
    private var shop: Shop? = null
    private var newsItem: NewsItem? = null
    private var tabInfo: TabInfo? = null
    /**
     * Comment the user last acted on; the dialog listener and the view-model calls use it after
     * the action starts.
     */
    var comment: Comment? = null
    /**
     * Passed to every comment view-model call; PRODUCT marks the action dialog as a product
     * comment.
     */
    private var typeHeader : TypeHeader? = null
    /**
     * Adapter position of the comment in `comment`; -1 until the user first acts on a comment.
     */
    private var positionSelected = - 1

    override fun getAdapter(): NewsAdapter? {
        return newsAdapter
    }

    /**
     * Looks the list up on every call, so it returns null before the view exists or after it is
     * destroyed.
     */
    override fun getRVNews(): Container? {
        return view?.findViewById(R.id.rvNews)
    }

    /**
     * Returning false keeps the touch flowing to the child views; the call only stops a fling
     * still in progress.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN && rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            // If interact with RecyclerView when it is still scrolling, stop immediately. RecyclerView
            // will not yet update the ViewHolders in "scrap" or "cached" so they can be reused.
            rv.stopScroll()
        }

        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    override fun getClassViewModel(): Class<BusinessHomeFragmentViewModel> {
        return BusinessHomeFragmentViewModel::class.java
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun deleteNews(
        position: Int,
        data: NewsItem
    ) {
        // The item is kept in a field before the request, so it is still at hand when the view
        // model's result arrives.
        newsItem = data
        viewModel?.deleteNews(data)
    }

    override fun onClickItem(
        comment: Comment,
        newsItem: NewsItem
    ) {
        // Opening a comment needs both a logged-in user and an item owner; if either is missing,
        // the user gets the login check instead.
        if (Solnoria.isLogged() && newsItem.owner != null) {
            Navigator.openCommentFromHome(requireContext(), newsItem.owner, comment) { IDsComment(comment.newId, comment.mediaId) }
        } else {
            Solnoria.getInstance().checkLogin(requireActivity())
        }
    }

    override fun onClickLiveComment(
        comment: Comment,
        newsItem: NewsItem
    ) {
        // Live comments open the same comment screen as a tapped comment.
        onClickItem(comment, newsItem)
    }

    override fun onClickActionComment(comment: Comment, position: Int) {
        this.comment = comment
        this.positionSelected = position
        // The third argument is true only when the logged-in user wrote the comment; whatever the
        // user picks goes to onCheckedChangedComment.
        val dialogActionComments = DialogActionComments(requireContext(), onCheckedChangedComment, comment.userId == Solnoria.getInstance().userID)
        dialogActionComments.isProductComment = typeHeader == TypeHeader.PRODUCT
        dialogActionComments.show()
    }

    override fun onSlidePhoto(comment: Comment, newsItem: NewsItem) {
        Navigator.openPhotoComment(requireActivity(), comment, newsItem)
    }

    override fun onLike(comment: Comment, position: Int) {
        // Like needs login; the comment and its position are stored first so the result can be
        // matched to its row.
        if (Solnoria.isLogged()) {
            this.comment = comment
            positionSelected = position
            viewModel.likeComments(comment.id, typeHeader)
        } else Solnoria.getInstance().checkLogin(requireActivity())
    }

    override fun onListLike(comment: Comment) {
        Navigator.openListLike(requireContext(), ListLikeApp().apply {
            type = ListLikeApp.Type.COMMENT
            commentId = comment.id
            typeComment = this@BusinessHomeFragment.typeHeader
        })
    }

    override fun onChangeState(comment: Comment, position: Int) {
        this.comment = comment
        positionSelected = position
        viewModel.changeStateComments(comment.id, typeHeader)
    }

    /**
     * Keeps the comment preview rows that follow a news row (index + 1, index + 2) in step with
     * event.listComment. Example: the news row is at 5 with one preview and the event brings two,
     * so row 6 is replaced and a new row is inserted at 7. Equal counts overwrite in place, an
     * empty list removes every old preview, and a single comment replaces row 6 and drops row 7
     * when two were shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLatestComment(event: UpdateHomeComment){
        viewModel.searchAllIndex(newsAdapter?.newsData?.dataList.value()) { it.id == event.newsId }
            .subscribe({ index ->
                val newsItem : NewsItem? =  if (newsAdapter?.newsData?.get(index) != null)
                            newsAdapter?.newsData?.get(index)
                        else null
                if(newsItem?.latestComments.isNotNullAndEmpty()){
                    // Same count: each preview row is overwritten in order.
                    if(newsItem?.latestComments?.size.value(0) == event.listComment.size){
                        for ((indexItem, i) in event.listComment.withIndex()) {
                            newsAdapter?.newsData?.set(index + indexItem + 1 , NewsItem().apply {
                                comment = i
                                owner = newsItem?.owner
                            })
                        }
                    }else if(newsItem?.latestComments?.size.value(0) < event.listComment.size){
                        newsAdapter?.newsData?.set(index + 1, NewsItem().apply {
                            comment = event.listComment[0]
                            owner = newsItem?.owner
                        })

                        newsAdapter?.newsData?.add(index + 2, NewsItem().apply {
                            comment = event.listComment[1]
                            owner = newsItem?.owner
                        })
                    }else if(event.listComment.isEmpty()){
                        // Each removal shifts the next comment row to index + 1
                        for (i in newsItem?.latestComments ?: mutableListOf()) {
                            newsAdapter?.newsData?.remove(index + 1)
                        }
                    }else if(event.listComment.size == 1){
                        newsAdapter?.newsData?.set(index + 1, NewsItem().apply {
                            comment = event.listComment[0]
                            owner = newsItem?.owner
                        })

                        if(newsItem?.latestComments?.size == 2){
                            newsAdapter?.newsData?.remove(index + 2)
                        }

                    }
                }else{
                    // No previews yet: the new comments are inserted in order right after the news
                    // row.
                    for ((indexItem, i) in event.listComment.withIndex()) {
                        newsAdapter?.newsData?.add(index + indexItem + 1 , NewsItem().apply {
                            comment = i
                            owner = newsItem?.owner
                        })
                    }
                }

                // The news row's own copy of the list is updated and only that row is refreshed,
                // so the preview rows written above are left as they are.
                newsItem?.latestComments = event.listComment
                newsAdapter?.newsData?.onChanged(index, 1, newsItem)

            }, Throwable::printStackTrace)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel?.dataNews()?.let { newsLiveData ->
            newsLiveData.observe(
                this,
                Observer { news: News? ->
                    EventBus.getDefault().post(HideReloadIconEvent())
                    if (news != null) {
                        handleNewsData(news)
                    }
                })
        }
        viewModel.shopDetail().observe(this, Observer { shop ->
            EventBus.getDefault().post(HideReloadIconEvent())
            // The phone number is cached; the header gets the shop, the ownership flag and the
            // child-shop flag, which defaults to false.
            mPhoneNumber = shop.shopPhoneNumber
            businessHeaderHomeView?.handleAllDataHeader(shop, mIsMyShop, shop.isChildShop.value(false))
        })

        viewModel.storyBusiness().observe(this, Observer { news24h ->
            // The story row stays for the shop's owner; others don't see an empty first page
            businessHeaderHomeView?.findViewById<News24hView>(R.id.viewNews24h)?.hideNews24hView(
                !(Solnoria.isLogged() && Solnoria.getInstance().userID == shop?.userId)
                        && pageNews24h == 1 && news24h.data.isNullOrEmpty()
            )

            // Page 1 replaces the stories and later pages append, so an empty later page leaves
            // the stories as they are.
            if (pageNews24h == 1 && news24h.data.isNotNullAndEmpty()) {
                businessHeaderHomeView?.findViewById<News24hView>(R.id.viewNews24h)?.setData(news24h.data!!)
            } else if (news24h.data.isNotNullAndEmpty()) {
                businessHeaderHomeView?.findViewById<News24hView>(R.id.viewNews24h)?.addData(news24h.data!!)
            }

            // The load-more control shows only while the response gives a non-empty next-page URL.
            businessHeaderHomeView?.findViewById<News24hView>(R.id.viewNews24h)?.showLoadMore(news24h.nextPageUrl.value().isNotEmpty())

            // Advancing after display means the header's load-more callback requests the following
            // page.
            if (news24h.nextPageUrl.isNotNullAndEmpty()) pageNews24h++
        })

        viewModel.shopVideos.observe(this, Observer { shopVideos ->
            businessHeaderHomeView?.handleHandleListvideo(shopVideos.numVideo.value(), shopVideos.videoList.value(), null)
        })

        viewModel.shopImages.observe(this, Observer { shopImages ->
            businessHeaderHomeView?.handleDataImages(shopImages.numImage.value(), shopImages.imageList.value())
        })

        viewModel.shopProducts.observe(this, Observer { productShopItems ->
            businessHeaderHomeView?.handleDataProducts(productShopItems.numProduct, productShopItems.productList)
        })

        viewModel.shopCoupons.observe(this, Observer { couponShopItems ->
            businessHeaderHomeView?.handleDataCoupons(couponShopItems.numCoupon, couponShopItems.couponList)
        })

        viewModel.shopCollections.observe(this, Observer { shopCollections ->
            businessHeaderHomeView?.handleDataCollection(shopCollections.numCollection, shopCollections.collectionList)
        })

        viewModel.branchList().observe(this, Observer { response ->
            adapterBranch.bannerUrl = shop?.shopBanner
            // Copied into a mutable list so a placeholder can be inserted without touching the
            // response data.
            val branches = response.data.value().toMutableList()
            // The shop owner gets an empty first item to create a branch
            if (mIsMyShop) branches.add(0, Branch())

            // The list can be empty only for a visitor, since the owner always has the
            // placeholder.
            if (branches.isEmpty()) {
                businessHeaderHomeView?.findViewById<ConstraintLayout>(R.id.clBranch)?.gone()
            } else {
                businessHeaderHomeView?.findViewById<ConstraintLayout>(R.id.clBranch)?.visible()
                adapterBranch.setDataSource(branches.toList().value())
            }

            // The "view all" link shows for any shop with branches, and for the owner even with
            // none; for example, a total of 3 gives the label followed by "(3)".
            if (response.data.isNotNullAndEmpty() || shop?.userId == Solnoria.getInstance().userID) {
                businessHeaderHomeView?.findViewById<FontTextView>(R.id.tvViewAllBranch)?.visible()
                businessHeaderHomeView?.findViewById<FontTextView>(R.id.tvViewAllBranch)
                    ?.asyncText(getStringFromAPI(R.string.shop_page_bulletin_board_22) + "(" + response.total + ")")
            } else {
                businessHeaderHomeView?.findViewById<FontTextView>(R.id.tvViewAllBranch)?.gone()
            }
        })

    }

    /**
     * Order matters: setUpRecyclerViewNews creates businessHeaderHomeView, which
     * setupRecyclerViewBranches and the header calls need, and callAPI sets mIsMyShop before
     * handleInformationOfBusiness reads it. The `shop!!` requires the "shop" argument, which
     * newInstance always puts.
     */
    override fun initEventAndData(view: View) {
        EventBus.getDefault().register(this)
        newsID =   arguments?.getLong("ID_NEWS").value(0)

        shop = arguments?.getParcelable("shop")
        tabInfo = arguments?.getParcelable("tab-info")

        setUpRecyclerViewNews()
        setupRecyclerViewBranches()

        // userId is set through the class name rather than an instance, so the value is shared by
        // every News24hView and the most recent fragment to run this sets it.
        News24hView.userId = arguments?.getLong("id")?.toInt()

        businessHeaderHomeView?.setTabInfo(tabInfo)
        callAPI()
        businessHeaderHomeView?.handleInformationOfBusiness(shop!!, mIsMyShop, shop?.isChildShop.value(), this)

        // The header's story callback requests whatever page pageNews24h holds at that moment.
        businessHeaderHomeView?.setupNews24hView(shop?.userId?.toInt().value()) {
            viewModel.getStoryBusiness(shop?.userId?.toInt().value(), pageNews24h)
        }

        businessHeaderHomeView?.findViewById<FontTextView>(R.id.tvViewAllBranch)?.setOnClickListener {
            startActivity(Intent(context, ListBranchesActivity::class.java)
                    .putExtra("user_id", shop?.userId?.toInt().value(0))
                    .putExtra("image", shop?.shopBanner.value()))
        }
        shop?.isBranch.value(false).let {
            addBranches(it)
        }
    }

    /**
     * Three cases. An empty first page leaves only a pending post. A non-empty first page replaces
     * the list, prepends the pending post and scrolls to the top. A later page is appended, and
     * the load-more footer follows nextPageUrl in both data cases.
     */
    private fun handleNewsData(data: News) {
        if (currentPage == 1 && data.data.isNullOrEmpty()) {
            loadMoreNewsAdapter?.showLoading(false)
            // A pending post stays, as on a non-empty first page.
            newsAdapter?.newsData?.set(listOfNotNull(PostNewsService.newsItem))
            // The empty view shows only when there is no pending post to display.
            emptyNewsAdapter?.showEmpty(PostNewsService.newsItem == null)
        } else {
            // The second argument is the position the comment move starts from: 0 for a fresh
            // list, otherwise the last news position already in the adapter.
            val moveCommentOutsideNews  =
                if (currentPage == 1 && data.data.isNotNullAndEmpty()) CommentUtils.moveCommentOutsideNews(data.data.value().toMutableList(),0)
                else CommentUtils.moveCommentOutsideNews(data.data.value().toMutableList(),CommentUtils.getLastPositionNews(newsAdapter?.newsData?.dataList.value().toMutableList()))


            if (currentPage == 1 && data.data.isNotNullAndEmpty()) {
                emptyNewsAdapter?.showEmpty(false)
                newsAdapter?.newsData?.let { newsData ->
                    if(PostNewsService.newsItem != null) (moveCommentOutsideNews as MutableList).add(0,PostNewsService.newsItem!!)
                    newsData.set(moveCommentOutsideNews)
                }
                loadMoreNewsAdapter?.showLoading(data.nextPageUrl.isNotNullAndEmpty())
                // Posted so the scroll runs after the list has taken the new data.
                view?.findViewById<PlayerViewContainer>(R.id.rvNews)?.post {
                    view?.findViewById<PlayerViewContainer>(R.id.rvNews)?.scrollToPosition(0)
                }
            }
            else {
                newsAdapter?.newsData?.addAll(moveCommentOutsideNews)
                loadMoreNewsAdapter?.showLoading(data.nextPageUrl.isNotNullAndEmpty())
            }

        }
    }

    /**
     * Applies the action-dialog choice to `comment`. Public and private send a change request only
     * when the state actually differs, for example rbPublic while public is 0. The state entry
     * opens a second dialog that reports back to this same listener.
     */
    var onCheckedChangedComment: RadioGroup.OnCheckedChangeListener = object : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            when (checkedId) {
                solnoria.com.splitapp.ktshanoi.R.id.rbPublic -> if (comment?.public != 1){
                    viewModel.changeStateComments(comment?.id.value(), typeHeader)
                }
                solnoria.com.splitapp.ktshanoi.R.id.rbPrivate -> if (comment?.public != 0){
                    viewModel.changeStateComments(comment?.id.value(), typeHeader)

                }
                solnoria.com.splitapp.ktshanoi.R.id.rbState -> StateCommentDialog(requireContext(), comment?.public == 0, this).show()
                // Delete sends the request, removes the comment from its news item's preview list
                // and removes the adapter row right away, without waiting for the server.
                solnoria.com.splitapp.ktshanoi.R.id.rbDeleted -> {
                    viewModel.deleteComments(comment?.id.value(), typeHeader)
                    viewModel.searchAllIndex(newsAdapter?.newsData?.dataList.value()) { item ->
                        item.latestComments?.any { latest -> latest.id == comment?.id } == true
                    }.subscribe({
                        val newsItem =   if(newsAdapter?.newsData != null)
                            newsAdapter?.newsData?.get(it)
                               else null
                        if (newsItem?.latestComments.isNotNullAndEmpty()){
                            val latestComments = newsItem?.latestComments
                            val remainingComments = latestComments?.toMutableList()
                            // Only the first matching comment is removed.
                            for ((index, latestComment) in latestComments!!.withIndex()) {
                                if (latestComment.id == comment?.id){
                                    remainingComments?.removeAt(index)
                                    break
                                }
                            }
                            newsItem?.latestComments = remainingComments
                        }

                        // The news row is refreshed only when its preview list is now empty.
                        if(newsItem?.latestComments.isNullOrEmpty())newsAdapter?.newsData?.onChanged(it,1,newsItem)

                    },{error -> error.printStackTrace()
                    })
                    // This runs right away, before the search callback; for example,
                    // positionSelected 4 removes the row at index 3.
                    newsAdapter?.newsData?.remove(positionSelected - 1)
                }
            }
        }
    }

    /**
     * Builds the feed list: layout manager, touch interception, adapter, scroll-driven video
     * playback, the inflated header, the load-more footer, the empty view and the player cache.
     * The header is inflated with the list as parent but not attached, so the adapter can host it
     * as a header row.
     */
    private fun setUpRecyclerViewNews() {
        // Init recyclerview

        val prefetchLinearLayoutManager: LinearLayoutManager = PreCachingLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        view?.findViewById<PlayerViewContainer>(R.id.rvNews)?.addOnItemTouchListener(this)

        view?.findViewById<PlayerViewContainer>(R.id.rvNews)?.layoutManager = prefetchLinearLayoutManager

        // Init adapter
        newsAdapter = NewsAdapter(requireContext(), this, false, this)

        // Enable video play
        view?.findViewById<PlayerViewContainer>(R.id.rvNews)?.setPlayWhenScrolling(true)
        view?.findViewById<PlayerViewContainer>(R.id.rvNews)?.setPlayerDispatcher {
            50
        }

        // Add header
        businessHeaderHomeView = layoutInflater.inflate(R.layout.view_business_home_header, view?.findViewById<ViewGroup>(R.id.rvNews), false) as BusinessHeaderHomeView
        newsAdapter?.setHeaderView(businessHeaderHomeView!!)

        // Add load more
        loadMoreNewsAdapter = object : InfiniteLoadingHelper(view?.findViewById<PlayerViewContainer>(R.id.rvNews), InfiniteLoadingShimmerBinder()) {
            // The `page` argument is not used; currentPage is incremented and sent instead.
            override fun onLoadNextPage(page: Int) {
                currentPage++
                viewModel.getDataNews(arguments?.getLong("id").value(0), currentPage, newsID)
            }
        }
        loadMoreNewsAdapter?.let {
            newsAdapter?.setInfiniteLoadingHelper(it)
        }
        // The footer stays hidden until a news response sets it from nextPageUrl.
        loadMoreNewsAdapter?.showLoading(false)

        // Add scroll play video
        scrollChange = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops, scrollPlayVideo decides what plays in the settled list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val rvNews = view?.findViewById<View>(R.id.rvNews)
                    scrollPlayVideo(rvNews as Container)
                }
            }
        }
        view?.findViewById<PlayerViewContainer>(R.id.rvNews)?.addOnScrollListener(scrollChange!!)

        // Add empty
        emptyNewsAdapter = object : InfiniteEmpty() {}
        newsAdapter?.setInfiniteEmpty(emptyNewsAdapter)

        // Setup recyclerview
        view?.findViewById<PlayerViewContainer>(R.id.rvNews)?.adapter = newsAdapter
        // The adapter also serves as the container's player cache manager.
        view?.findViewById<PlayerViewContainer>(R.id.rvNews)?.setCacheManager(newsAdapter)

        (view?.findViewById<View>(R.id.rvNews) as RecyclerView).detectPlaySlidePhoto()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Hints can arrive before the list is built, so they are acted on only once the adapter
        // and the list exist.
        if (newsAdapter != null && view?.findViewById<View>(R.id.rvNews) != null) {
            handleVisibleToUser(isVisibleToUser)
        }
    }

    /**
     * Showing cancels a pending stop and restores the default player choice. Hiding selects no
     * player and stops videos 200 ms later, so showing the tab again within that time cancels the
     * stop.
     */
    fun handleVisibleToUser(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            view?.findViewById<PlayerViewContainer>(R.id.rvNews)?.removeCallbacks(callBackStopVideos)
            view?.findViewById<PlayerViewContainer>(R.id.rvNews)?.playerSelector = PlayerSelector.DEFAULT
            businessHeaderHomeView?.handleVisibleToUser()
        } else {
            view?.findViewById<PlayerViewContainer>(R.id.rvNews)?.playerSelector = PlayerSelector.NONE
            view?.findViewById<PlayerViewContainer>(R.id.rvNews)?.postDelayed(callBackStopVideos, 200)
            businessHeaderHomeView?.handleInvisibleToUser()
        }
    }

    /**
     * Cleanup paired with initEventAndData. containLike is reached through the class name, so
     * clearing it also clears it for every other NewsAdapter.
     */
    override fun hide() {
        EventBus.getDefault().unregister(this)
        NewsAdapter.containLike?.clear()
        newsAdapter?.uiJobScheduler?.destroyJob = true
        view?.findViewById<PlayerViewContainer>(R.id.rvNews)?.clearOnScrollListeners()
        view?.findViewById<PlayerViewContainer>(R.id.rvNews)?.removeCallbacks(callBackStopVideos)
    }

    // Stop video call back
    private val callBackStopVideos = Runnable {
        view?.findViewById<View>(R.id.rvNews)?.let { scrollPlayVideo(it as Container,true) }
        view?.findViewById<PlayerViewContainer>(R.id.rvNews)?.onWindowVisibilityChanged(View.GONE)
    }

    /**
     * Rolls back likes that failed: each item recorded in containLike has its liked flag flipped
     * and its count changed by one. For example, liked with 10 likes becomes unliked with 9. The
     * map is then cleared; the `!!` expects the index to resolve to an item.
     */
    override fun showError(msg: String) {
        super.showError(msg)
        EventBus.getDefault().post(HideReloadIconEvent())
        viewModel.searchAllIndex(newsAdapter?.newsData?.dataList.value()) { NewsAdapter.containLike?.containsValue(it) == true }
            .subscribe({
                val newsItem =   if(newsAdapter?.newsData != null)
                    newsAdapter?.newsData?.get(it)
                else null
                newsItem?.countLikes = (newsItem?.countLikes.value().plus(if (newsItem?.liked.value()) -1 else 1))
                newsItem?.liked = !newsItem?.liked.value()
                newsAdapter?.newsData?.onChanged(it,1,newsItem!!)

                NewsAdapter.containLike?.clear()
            }, Throwable::printStackTrace)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikePage(likePageEvent: LikePageEvent) {
        businessHeaderHomeView?.updateLikePage(likePageEvent.countLike)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postNewsStatus(event: PostNewsEvent) {

        // Only events whose item type equals this tab's id are handled.
        if(event.newsItem?.type == tabInfo?.id.value()){
            when(event.type){
                // A new post outside a group shows at the top at once and hides the empty view;
                // `?: return` ends the call when the adapter list is absent.
                PostNewsEvent.Type.PROCESSING -> {
                    if(event.newsItem?.groupInfo == null){
                        newsAdapter?.newsData?.add(0,event.newsItem) ?: return
                        emptyNewsAdapter?.showEmpty(false)
                    }
                    return
                }
                PostNewsEvent.Type.SUCCESS ->{
                        if(event.isEdit)toast(getStringFromAPI(R.string.general_48, R.string.edit_news_success))
                        else toast(getStringFromAPI(R.string.general_35, R.string.post_news_success))

                        // The placeholder is the first row with id 0 and no follow or friend
                        // suggestions.
                        val index = newsAdapter?.newsData?.data?.indexOfFirst {
                            it?.run { id == 0 && suggestFollows == null && suggestFriends == null} ?: false
                        } ?: return
                        if (!event.isEdit && event.newsItem?.groupInfo == null) {
                        // A new post whose owner has a non-zero shop id replaces the placeholder;
                        // otherwise the placeholder is removed.
                        if(event.newsItem?.owner?.shopId.isNotNullAndZero()){
                            newsAdapter?.newsData?.set(index,event.newsItem) ?: return
                            return
                        }else{
                            newsAdapter?.newsData?.remove(index) ?: return
                        }
                    }
                }
                PostNewsEvent.Type.FAIL ->{
                    if(event.isEdit)toast((getStringFromAPI(R.string.general_49, R.string.edit_news_fail)))
                    else toast(getStringFromAPI(R.string.general_46, R.string.post_news_fail))
                    if (!event.isEdit) {
                        val index = newsAdapter?.newsData?.data?.indexOfFirst {
                            it?.run { id == 0 && suggestFollows == null && suggestFriends == null} ?: false
                        }?.takeIf { it >= 0 } ?: return
                        newsAdapter?.newsData?.remove(index) ?: return
                    }
                }
            }
        }
    }

    override fun reloadPage() {
        reload()
    }

    /**
     * Resetting currentPage to 1 makes the next news response replace the list; branches and
     * stories are reloaded as well.
     */
    override fun reload() {
        view?.findViewById<PlayerViewContainer>(R.id.rvNews)?.scrollToPosition(0)
        newsID = 0L
        currentPage = 1
        callAPI()
        // update branch

        shop?.isBranch.value(false).let {
            addBranches(it)
        }
        reloadNews24h()
    }

    private fun callAPI() {
        viewModel.getDataNews(arguments?.getLong("id").value(0), currentPage, newsID)
        // True when the "id" argument equals the logged-in user id, for example 42 and 42.
        mIsMyShop = Solnoria.getInstance().userID == requireArguments().getLong("id").toInt().value(0)
        // Needs a non-null shop, which initEventAndData reads from the arguments first.
        viewModel.getBusinessHomeDetail(arguments?.getLong("id").value(0), shop!!)
    }

    /**
     * The page resets before the request, so page 1 is fetched and then replaces the cleared
     * stories.
     */
    fun reloadNews24h() {
        pageNews24h = 1
        businessHeaderHomeView?.findViewById<News24hView>(R.id.viewNews24h)?.reloadData()
        viewModel.getStoryBusiness(shop?.userId?.toInt().value(), pageNews24h)
    }

    private fun addBranches(isBranch: Boolean) {
        // Branches are fetched only when the fragment sits in HomeMallOkFragment, the branch
        // feature flag is on and the shop is not a branch itself; otherwise the section is hidden.
        if (isMallokHome() && Solnoria.getInstance().isShowBranchBusiness && !isBranch) {
            viewModel.getBranchList(shop?.userId?.toInt().value())
        } else {
            businessHeaderHomeView?.findViewById<ConstraintLayout>(R.id.clBranch)?.gone()
        }
    }

    /**
     * Created on first use, either by setupRecyclerViewBranches or by the branch observer.
     */
    private val adapterBranch: BranchAdapter by lazy {
        BranchAdapter(layoutInflater, BranchItemClickListener(this))
    }

    private fun setupRecyclerViewBranches() {
        businessHeaderHomeView?.findViewById<RecyclerView>(R.id.rvBranches)?.let { rvBranches ->
            rvBranches.adapter = adapterBranch
            rvBranches.addItemDecoration(SpacingDecoration(toPx(15), 0))
        }
    }

    /**
     * Two LiveData objects observed only here carry the result: success opens branch creation, and
     * an error shows a toast only when its message equals the fixed text exactly.
     */
    fun checkCreatingBranch() {
        viewModel.checkCreatingBranch(
            MutableLiveData<Any>().apply {
                observe(this@BusinessHomeFragment, Observer {
                    Navigator.openCreatingBranch(requireContext())
                })
            },
            MutableLiveData<ErrorModel>().apply {
                observe(this@BusinessHomeFragment, Observer {
                    if (it.msg == "Chi nhánh không được phép tạo")
                        Toast.makeText(context, getStringFromAPI(R.string.shop_management_47, R.string.not_bought_branches), Toast.LENGTH_SHORT).show()
                })
            }
        )
    }


    private fun isMallokHome(): Boolean {
        return parentFragment is HomeMallOkFragment
    }

    /**
     * Both paths use request code 189, which onActivityResult checks; only the owner path adds the
     * shop id and user id.
     */
    fun openInputContentActivity(myShop: Boolean, data: Shop) {
        if (myShop) {
            val intentInputActivity = Intent(context, InputContentActivity::class.java)
            intentInputActivity.putExtra("post-type", Constant.PostType.BUSINESS)
            intentInputActivity.putExtra("shop_id", data.shopId.toLong())
            intentInputActivity.putExtra("id", data.userId.toLong())
            intentInputActivity.putExtra("tab-info", tabInfo)
            intentInputActivity.putExtra("shop_owner", true)
            startActivityForResult(intentInputActivity, 189)
        } else {
            val intentInputActivity = Intent(context, InputContentActivity::class.java)
            intentInputActivity.putExtra("post-type", Constant.PostType.BUSINESS)
            intentInputActivity.putExtra("tab-info", tabInfo)
            intentInputActivity.putExtra("shop_owner", false)
            startActivityForResult(intentInputActivity, 189)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // For example, if this tab's id is 3 and the result's tab info has id 5 with action
        // "community", the parent switches to tab 5; the same id returns early.
        if (resultCode == Activity.RESULT_OK && requestCode == 189) {

            val info = data?.getParcelableExtra<TabInfo>("tab-info")
            if (info?.id.value(0) == tabInfo?.id.value(0)) return

            // Open postable tab of detail in home
            if (info?.action == "community" || info?.action == "aff_marketing" || info?.action == "content") {
                if (parentFragment is DetailBusinessFragment) {
                    (parentFragment as DetailBusinessFragment).selectTabById(info?.id.value(0))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resume restores visibility only when this is the current screen, while pause always
        // hides it.
        if (isCurrentScreen()) setUserVisibleHint(true)
    }

    override fun onPause() {
        super.onPause()
        setUserVisibleHint(false)
    }

    companion object {
        /**
         * Puts the argument keys that initEventAndData and callAPI read back.
         */
        fun newInstance(id: Long, newsID: Long = 0L, shop: Shop, tabInfo: TabInfo): BusinessHomeFragment {
            val args = Bundle()
            val fragment = BusinessHomeFragment()
            args.putLong("id", id)
            args.putLong("ID_NEWS", newsID)
            args.putParcelable("shop", shop)
            args.putParcelable("tab-info", tabInfo)
            fragment.arguments = args
            return fragment
        }
    }
}
