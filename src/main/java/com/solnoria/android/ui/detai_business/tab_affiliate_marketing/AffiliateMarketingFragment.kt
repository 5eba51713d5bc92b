/*
 * Shows one user's feed of posts inside a business tab. Pages load through the view model into a
 * NewsAdapter that has an infinite-loading footer. initEventAndData reads the user id and tab from
 * the arguments and registers on EventBus. After a short delay it builds the list, observes
 * newsData and requests page 1. handleNewsData uses currentPage to decide whether a result
 * replaces the list or is appended. PostNewsEvent updates a pending post at the top of the list,
 * visibility changes switch video playback through the player selector, and hide ends the EventBus
 * subscription and the pending callbacks.
 */
package com.solnoria.android.ui.detai_business.tab_affiliate_marketing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.Constant
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.shop.TabInfo
import solnoria.com.core_app.event.HideReloadIconEvent
import solnoria.com.core_app.event.PostNewsEvent
import solnoria.com.core_app.event.news.DeleteNewsEvent
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.release
import solnoria.com.core_app.utils.replay
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.toast
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.chatv2.utils.CustomClickPlayerSelector
import com.solnoria.android.common.ul.PlayerViewContainer
import com.solnoria.android.common.ul.PreCachingLayoutManager
import com.solnoria.android.service.PostNewsService
import com.solnoria.android.ui.base_news.BaseNewsFragment
import com.solnoria.android.ui.detai_business.DetailBusinessFragment
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import com.solnoria.android.ui.main.user_post.activity.InputContentActivity
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.detectPlaySlidePhoto
import com.solnoria.android.utils.scrollPlayVideo
import com.solnoria.android.utils.searchAllIndex
import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.widget.Container
import kotlinx.android.synthetic.main.affiliate_marketing_tab_fragment.*
import kotlinx.android.synthetic.main.affiliate_marketing_tab_fragment.view.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AffiliateMarketingFragment : BaseNewsFragment<AffiliateMarketingViewModel>(),
    NewsAdapter.NewsListener {

    companion object {
        /**
         * The keys "user_id" and "tab-info" written here must match the keys read back in
         * initEventAndData.
         */
        fun newInstance(userId: Long, tabInfo: TabInfo): AffiliateMarketingFragment {
            return AffiliateMarketingFragment().apply {
                arguments = Bundle().apply {
                    putLong("user_id", userId)
                    putParcelable("tab-info", tabInfo)
                }
            }
        }
    }

    /**
     * The feed owner's id. It is sent with every page request and compared with the logged-in user
     * to decide whether the post button stays visible.
     */
    private var userId: Long = 0L
    override fun getLayoutId(): Int = R.layout.affiliate_marketing_tab_fragment
    var tabInfo: TabInfo? = null
    var newsAdapter: NewsAdapter? = null
    /**
     * The list footer. It asks for the next page, and showLoading tells it whether more pages
     * remain.
     */
    private var loadMoreNewsAdapter: InfiniteLoadingHelper? = null
    private var newsItem: NewsItem? = null
    /**
     * The page of the latest request. A value of 1 means the next result replaces the list, and
     * any higher value means it is appended. It is advanced only by the footer and reset by
     * reload.
     */
    var currentPage = 1

    override fun getAdapter(): NewsAdapter? {
        return newsAdapter
    }

    override fun deleteNews(position: Int, data: NewsItem) {
        // Keeps the item passed in, then hands the deletion to the view model.
        newsItem = data
        viewModel.deleteNews(data)
    }

    override fun editNews(position: Int, isShop: Boolean) {
        viewModel.getNewsDetail(position, isShop)
    }

    override fun likeNews(position: Int, data: NewsItem) {
        viewModel.likeNews(data.id)
    }

    override fun onClickPlayVideo(position: Int, toroPlayer: ToroPlayer) {
        // Hands the choice of which player plays to a selector built around the tapped player.
        // This lasts until a visibility change sets DEFAULT or NONE again.
        view?.rvNews?.setPlayerSelector(CustomClickPlayerSelector(toroPlayer))
    }

    override fun hideNews(data: NewsItem) {
    }

    override fun priorityFollow(shopId: Int) {
    }

    override fun unFollow(shopId: Int) {
    }

    override fun blockUser(userID: Int) {
    }

    override fun addFriend(position: Int) {
    }

    override fun cancelFriend(position: Int) {
    }

    override fun isPersonal(): Boolean {
        return false
    }

    override fun suspendUser(userID: Int) {
        toast("Chặn tài khoản thành công")
    }

    override fun hideNewsOnHomepageByAdmin(position: Int, data: NewsItem) {
        // The list is not edited here. Removal is left to whatever subscribes to DeleteNewsEvent.
        EventBus.getDefault().post(DeleteNewsEvent(data))
    }

    override fun follow(shopId: Int) {
    }

    override fun unfollowHomeByUser(userID: Int) {
    }

    /**
     * Kept as a field so it is created once in setUpRecyclerViewNews. clearOnScrollListeners in
     * hide drops it.
     */
    private var scrollChange: RecyclerView.OnScrollListener? = null

    override fun initEventAndData(view: View) {
        userId = arguments?.getLong("user_id").value()
        tabInfo = arguments?.getParcelable("tab-info")
        // Must be balanced by the unregister in hide. Registering the same subscriber twice makes
        // EventBus throw.
        EventBus.getDefault().register(this)

        showLoading()

        // Setup waits 250 ms after the view is created. The coroutine starts on the IO dispatcher,
        // while building and attaching the adapter, observing data and the first request happen on Main. A
        // failure anywhere in the block is sent back to the UI thread, which hides the loading
        // view and shows the message.
        delay(250) {
            // The layout manager is set before the delayed coroutine attaches the adapter.
            rvNews.setLayoutManager(
                PreCachingLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            )
            CoroutineScope(
                Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
                    activity?.runOnUiThread {
                        hideLoading()
                        showError(exception.message.value())
                    }
                }
            ).launch {
                withContext(Dispatchers.Main) {
                    // Order matters. handleNewsData writes through newsAdapter and
                    // loadMoreNewsAdapter with safe calls, so observing or requesting before they
                    // exist would silently drop the first page.
                    setUpRecyclerViewNews()
                    rvNews.setAdapter(newsAdapter)
                    setupViewModel()
                    callAPI()
                }
            }
        }

        // The button works only after checkLogin passes. The result returns to onActivityResult
        // under request code 189. The owner id is narrowed to Int for the extra.
        llPostNews.setOnClickListener {
            Solnoria.instance.checkLogin(requireActivity()) {
                this.startActivityForResult(
                    Intent(context, InputContentActivity::class.java)
                        .putExtra("tab-info", tabInfo)
                        .putExtra("post-type", Constant.PostType.BUSINESS)
                        .putExtra("post-affliate-marketing", true)
                        .putExtra("public-user-id", arguments?.getLong("user_id")?.toInt().value()),
                    189
                )
            }
        }

        // Anyone other than the feed owner cannot post here, so the button is hidden. The
        // logged-in id is widened to Long for the comparison.
        if (userId != Solnoria.instance.getUserID().toLong()) {
            llPostNews.gone()
        }
    }

    /**
     * Posted 200 ms after the tab becomes invisible. It reruns scrollPlayVideo(true) and reports
     * the window as GONE to the list. hide removes any pending run.
     */
    private val callBackStopVideos = Runnable {
        view?.findViewById<PlayerViewContainer>(R.id.rvNews)?.scrollPlayVideo(true)
        view?.rvNews?.onWindowVisibilityChanged(View.GONE)
    }

    private fun setupViewModel() {
        // Each emission first asks listeners to hide the reload icon, even when the value is null.
        // Null values stop there.
        viewModel.newsData.observe(this) { news ->
            EventBus.getDefault().post(HideReloadIconEvent())
            news?.let {
                handleNewsData(it)
            }
        }
    }

    private fun handleNewsData(data: News) {
        // An empty first page clears the list but for a post still held by PostNewsService, hides
        // the load-more footer and shows the empty view when no such post is left. An empty later
        // page falls through and only appends nothing.
        if (currentPage == 1 && data.data.isNullOrEmpty()) {
            loadMoreNewsAdapter?.showLoading(false)
            // Replaces the whole list. A post still held by PostNewsService stays at index 0 even
            // when the page is empty.
            newsAdapter?.newsData?.set(data.data.value().toMutableList().apply {
                if (PostNewsService.newsItem != null) {
                    add(0, PostNewsService.newsItem!!)
                }
            })
            if (PostNewsService.newsItem == null) llEmpty.visible()
            return
        }

        // Example: page 1 returns 10 items while a post is pending. The list becomes 11 items with
        // the pending post first, and the footer stays only while nextPageUrl is non-empty.
        if (currentPage == 1 && data.data.isNotNullAndEmpty()) {
            llEmpty.gone()
            newsAdapter?.newsData?.set(data.data.value().toMutableList().apply {
                if (PostNewsService.newsItem != null) {
                    add(0, PostNewsService.newsItem!!)
                }
            })
            loadMoreNewsAdapter?.showLoading(data.nextPageUrl.isNotNullAndEmpty())
        } else {
            // Later pages are appended. Example: page 3 with no items and no nextPageUrl adds
            // nothing and hides the footer, which ends paging.
            newsAdapter?.newsData?.addAll(data.data.value())
            loadMoreNewsAdapter?.showLoading(data.nextPageUrl.isNotNullAndEmpty())
        }
    }

    override fun getClassViewModel(): Class<AffiliateMarketingViewModel> {
        return AffiliateMarketingViewModel::class.java
    }

    private fun setUpRecyclerViewNews() {
        newsAdapter = NewsAdapter(requireContext(), this, false, null)
        rvNews.setPlayWhenScrolling(true)
        rvNews.setPlayerDispatcher {
            50
        }
        // onTryAgain restarts from page 1. onLoadNextPage ignores its page argument and advances
        // currentPage itself, so the page number must not change anywhere else except reload.
        loadMoreNewsAdapter = object : InfiniteLoadingHelper(rvNews) {
            override fun onTryAgain(className: String?) {
                this@AffiliateMarketingFragment.reloadPage()
            }

            override fun onLoadNextPage(page: Int) {
                this@AffiliateMarketingFragment.currentPage++
                this@AffiliateMarketingFragment.callAPI()
            }
        }
        loadMoreNewsAdapter?.let { newsAdapter?.setInfiniteLoadingHelper(it) }

        scrollChange = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Playback is picked again only when scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    rvNews.scrollPlayVideo()
                }
            }
        }
        rvNews.addOnScrollListener(scrollChange!!)

        // The adapter also serves as the list's player cache manager.
        rvNews.setCacheManager(newsAdapter)

        rvNews.detectPlaySlidePhoto()
    }

    /**
     * The pager can call this before the view or adapter exist, and nothing happens then.
     * Otherwise both helpers run. On show they set DEFAULT and replay. On hide they set NONE,
     * release players and schedule callBackStopVideos.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (newsAdapter != null && view?.findViewById<View>(R.id.rvNews) != null) {
            handleVisibleToUser(isVisibleToUser)
            startOrStopVideo(isVisibleToUser)
        }
    }

    private fun startOrStopVideo(isVisibleToUser: Boolean) {
        if (newsAdapter != null && view?.findViewById<View>(R.id.rvNews) != null) {
            if (isVisibleToUser) {
                view?.rvNews?.setPlayerSelector(PlayerSelector.DEFAULT)
                view?.rvNews?.replay()
            } else {
                view?.rvNews?.setPlayerSelector(PlayerSelector.NONE)
                view?.rvNews?.release()
                rvNews.postDelayed(callBackStopVideos, 200)
            }
        }
    }

    /**
     * Switches only the selector and the delayed stop. It does not replay or release players.
     */
    fun handleVisibleToUser(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            view?.rvNews?.setPlayerSelector(PlayerSelector.DEFAULT)
        } else {
            view?.rvNews?.setPlayerSelector(PlayerSelector.NONE)
            rvNews.postDelayed(callBackStopVideos, 200)
        }
    }

    /**
     * Teardown for the tab. Besides unregistering, it stops the adapter's UI jobs through the
     * destroyJob flag and drops scroll listeners and the pending stop callback.
     */
    override fun hide() {
        EventBus.getDefault().unregister(this)
        // containLike is reached through the class, so every NewsAdapter shares it, and clearing
        // it drops any pending like state.
        NewsAdapter.containLike?.clear()
        newsAdapter?.uiJobScheduler?.destroyJob = true

        with(rvNews) {
            clearOnScrollListeners()
            removeCallbacks(callBackStopVideos)
        }
    }

    override fun showError(msg: String) {
        super.showError(msg)
        EventBus.getDefault().post(HideReloadIconEvent())
        // Revert the like state of the item whose like request failed
        viewModel.searchAllIndex(newsAdapter?.newsData?.dataList.value()) { data ->
            NewsAdapter.containLike?.firstEntry()?.key.value() == data.id
        }
            .subscribe(
                { index ->
                    val news = newsAdapter?.newsData?.get(index)
                    // Example: an item with liked true and countLikes 5 becomes 4 with liked
                    // false, and the reverse adds one.
                    news?.countLikes =
                        news?.countLikes.value() + if (news?.liked.value()) -1 else 1
                    news?.liked = !news?.liked.value()
                    newsAdapter?.newsData?.onChanged(index, 1, news!!)
                    // Clearing afterwards stops a later error from toggling the same item again.
                    NewsAdapter.containLike?.clear()
                }, {
                    it.printStackTrace()
                }
            )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postNewsStatus(event: PostNewsEvent) {
        // Events are handled only when the posted item's type equals this tab's id. All others are
        // ignored.
        val isHomePost = event.newsItem?.type == tabInfo?.id.value()
        if (isHomePost) {
            when (event.type) {
                PostNewsEvent.Type.PROCESSING -> {
                    if (event.newsItem != null) {
                        llEmpty.gone()
                        // The uploading post is shown at the top as a placeholder. Its id is 0
                        // until the server answers.
                        newsAdapter?.newsData?.add(0, event.newsItem)
                    }
                }
                PostNewsEvent.Type.SUCCESS -> {
                    // Finds the placeholder as the first item with id 0 and no follow or friend
                    // suggestions, which tells it apart from suggestion rows.
                    val index = newsAdapter?.newsData?.data?.indexOfFirst {
                        it?.id == 0 && it.suggestFollows == null && it.suggestFriends == null
                    }

                    val message = if (event.isEdit) {
                        getStringFromAPI(
                            R.string.general_48,
                            R.string.edit_news_success
                        )
                    } else {
                        getStringFromAPI(
                            R.string.general_35,
                            R.string.post_news_success
                        )
                    }
                    toast(message)

                    // Only a new post changes the list. If its owner has a non-zero shopId the
                    // placeholder is replaced by the returned item, and otherwise it is removed.
                    // Edits only show the message.
                    if (!event.isEdit && event.newsItem != null) {
                        if (event.newsItem!!.owner?.shopId.isNotNullAndZero()) {
                            index?.let {
                                newsAdapter?.newsData?.set(it, event.newsItem)
                            }
                        } else {
                            index?.let {
                                newsAdapter?.newsData?.remove(it)
                            }
                        }
                    }
                }
                PostNewsEvent.Type.FAIL -> {
                    val index = newsAdapter?.newsData?.data?.indexOfFirst {
                        it?.id == 0 && it.suggestFollows == null && it.suggestFriends == null
                    }

                    val message = if (event.isEdit) {
                        getStringFromAPI(
                            R.string.general_49,
                            R.string.edit_news_fail
                        )
                    } else {
                        getStringFromAPI(
                            R.string.general_46,
                            R.string.post_news_fail
                        )
                    }
                    toast(message)

                    // A failed new post loses its placeholder. A failed edit only shows the
                    // message.
                    if (!event.isEdit) {
                        index?.let { newsAdapter?.newsData?.remove(it) }
                    }
                }
            }
        }
    }

    override fun reloadPage() {
        // Called by the base class and the footer's retry. Both paths restart from page 1.
        reload()
    }

    override fun reload() {
        // Resetting first makes the next result replace the list in handleNewsData instead of
        // appending.
        currentPage = 1
        callAPI()
    }

    private fun callAPI() {
        // The result arrives asynchronously through newsData, not as a return value.
        viewModel.getDataNews(userId, currentPage)
    }

    override fun getRVNews(): Container? {
        return view?.rvNews
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 189 is the request code used when opening InputContentActivity from the post button.
        if (resultCode == Activity.RESULT_OK && requestCode == 189) {
            val tabInfo: TabInfo? = data?.getParcelableExtra("tab-info")
            // A post made for this same tab needs no tab switch, because PostNewsEvent already
            // updates this list.
            if (tabInfo?.id.value() == this.tabInfo?.id.value())
                return
            // For the listed actions, the parent switches to the tab the post was made for. Other
            // actions, or another parent type, leave the screen as it is.
            when (tabInfo?.action) {
                "home", "community", "content" -> {
                    if (parentFragment is DetailBusinessFragment) {
                        (parentFragment as DetailBusinessFragment).selectTabById(tabInfo?.id.value())
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only when this tab is the current screen, so a resumed tab that is not
        // shown stays silent.
        if (isCurrentScreen()) {
            setUserVisibleHint(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing always counts as becoming invisible, so players are stopped whatever the current
        // tab.
        setUserVisibleHint(false)
    }
}
