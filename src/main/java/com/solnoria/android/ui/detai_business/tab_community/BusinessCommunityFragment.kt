/*
 * Shows a paged feed of community posts for one tab of a business or personal profile, with a post
 * box header and, for logged-in users, a horizontal stories strip above the posts.
 * initEventAndData reads the fragment arguments, shows the loading shimmer, and after a delay
 * builds the adapter, registers the LiveData observers and requests page 1 through callAPI. Each
 * page delivered by the view model goes through handleNewsData, and the load-more footer advances
 * currentPage before asking for the next page. EventBus PostNewsEvent messages insert, replace or
 * remove a placeholder post while a post is uploading, and visibility changes switch video
 * playback on and off. The EventBus registration made in initEventAndData is undone in hide.
 */
package com.solnoria.android.ui.detai_business.tab_community

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.Constant
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.shop.TabInfo
import solnoria.com.core_app.event.HideReloadIconEvent
import solnoria.com.core_app.event.PostNewsEvent
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.chatv2.utils.CustomClickPlayerSelector
import com.solnoria.android.common.ul.PreCachingLayoutManager
import com.solnoria.android.service.PostNewsService
import com.solnoria.android.ui.base_news.BaseNewsFragment
import com.solnoria.android.ui.detai_business.DetailBusinessFragment
import com.solnoria.android.ui.detai_business.tab_home.BusinessHomeFragmentViewModel
import com.solnoria.android.ui.detai_business.view.EditTextPostNewsView
import com.solnoria.android.ui.detail_personal.DetailPersonalFragment
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import com.solnoria.android.ui.main.home.view.News24hListener
import com.solnoria.android.ui.main.home.view.News24hView
import com.solnoria.android.ui.main.user_post.activity.InputContentActivity
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.detectPlaySlidePhoto
import com.solnoria.android.utils.scrollPlayVideo
import com.solnoria.android.utils.searchAllIndex
import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.widget.Container
import kotlinx.android.synthetic.main.fragment_business_home.*
import kotlinx.android.synthetic.main.fragment_business_home.view.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import solnoria.com.core_app.utils.replay
import solnoria.com.core_app.utils.release
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toast

/**
 * The view model type tells the base class which view model to create, and getAdapter and
 * getRVNews give it the adapter and list built here.
 */
class BusinessCommunityFragment : BaseNewsFragment<BusinessHomeFragmentViewModel>()
{
    /**
     * Stays null until the delayed setup runs setUpRecyclerViewNews, which is why the visibility
     * and like-error paths check it before use.
     */
    var newsAdapter: NewsAdapter? = null
    /**
     * Footer helper for paging: handleNewsData turns its spinner on only while the server returns
     * a next page URL.
     */
    private var loadMoreNewsAdapter: InfiniteLoadingHelper? = null
    private var emptyNewsAdapter: InfiniteEmpty? = null
    /**
     * When true, pages come from getContentByTab with the tab id; otherwise they come from
     * getShopCommunityNews. Both callAPI and onLoadNextPage make this choice.
     */
    var isTabContent = false
    var isShop: Boolean = false
    var isShopOwner: Boolean = false
    private var scrollChange: RecyclerView.OnScrollListener? = null
    override fun getLayoutId(): Int = R.layout.fragment_business_home

    var tabInfo: TabInfo? = null

    override fun getClassViewModel(): Class<BusinessHomeFragmentViewModel> = BusinessHomeFragmentViewModel::class.java

    private var newsItem: NewsItem? = null
    /**
     * Keeps the item in newsItem and asks the view model to delete it.
     */
    override fun deleteNews(position: Int, data: NewsItem) {
        newsItem = data
        viewModel.deleteNews(data)
    }

    /**
     * Replaces the list's player selector with one built around the tapped player; the visibility
     * handlers later set it back to DEFAULT or NONE.
     */
    override fun onClickPlayVideo(position: Int, toroPlayer: ToroPlayer) {
        view?.rvNews?.playerSelector = CustomClickPlayerSelector(toroPlayer)
    }

    override fun getAdapter(): NewsAdapter? {
        return newsAdapter
    }

    override fun getRVNews(): Container? {
        return view?.rvNews
    }

    var editTextPostNewsView: EditTextPostNewsView? = null

    override fun initEventAndData(view: View) {
        EventBus.getDefault().register(this)
        // These keys must match the ones written in newInstance; a missing boolean becomes false
        // and a missing tab leaves tabInfo null.
        isTabContent = arguments?.getBoolean("is-tab-content").value(false)
        isShop = arguments?.getBoolean("is_shop").value(false)
        isShopOwner = arguments?.getBoolean("shop_owner").value(false)
        tabInfo = arguments?.getParcelable("tab-info")
        showLoading()

        // Setup waits 250 ms. Loading shows first and is hidden only by hideLoading (directly or
        // from showError), so the shimmer covers the wait and the adapter build.
        delay(250) {
            // Hiding the loading state and showing the error are posted to the UI thread.
            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                activity?.runOnUiThread {

                    hideLoading()
                    showError(throwable.message.value())
                }
            }

            // The layout manager is set before the adapter is attached on the main coroutine
            // below.
            rvNews?.layoutManager = PreCachingLayoutManager(requireContext(), 1, false)

            // setUpRecyclerViewNews runs on the main thread. Attaching the adapter, registering
            // observers and the first request follow on Main, so the observers exist before the
            // first page is requested.
            CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
                setUpRecyclerViewNews()
                withContext(Dispatchers.Main) {
                    rvNews?.adapter = newsAdapter
                    editTextPostNewsView?.setUpData(requireActivity(),isShop, isShopOwner)
                    setupViewModel()
                    callAPI()
                }
            }
        }
    }

    private fun setupViewModel(){
        // Each delivered page hides the reload icon, resets the suggestion counter for currentPage
        // and is then merged into the list by handleNewsData.
        viewModel.dataNewsCommunity().observe(this, Observer {newsData ->
            EventBus.getDefault().post(HideReloadIconEvent())
            viewModel.resetCountSuggestAdded(currentPage)
            newsData?.run {
                handleNewsData(this)
            }
        })

        viewModel.dataNews24h().observe(this, Observer { response ->
            news24hView?.run {
                // The stories strip is hidden only for a logged-out user whose first stories page
                // is empty; a logged-in user always gets false, so the strip stays shown.
                val isShow = if (!Solnoria.isLogged() && pageNews24h == 1){
                    response.data.isNullOrEmpty()
                }else false
                hideNews24hView(isShow)


            }
            // Page 1 replaces the stories and later pages append them. pageNews24h advances only
            // when a next page URL exists, so after the last page the counter stays where it is.
            if (pageNews24h == 1 && response.data.isNotNullAndEmpty()) {
                news24hView?.setData(response.data!!)
            } else if (response.data.isNotNullAndEmpty()) {
                news24hView?.addData(response.data!!)
            }
            news24hView?.showLoadMore(response.nextPageUrl.value().isNotEmpty())
            if (response.nextPageUrl.isNotNullAndEmpty()) {
                pageNews24h += 1
            }
        })

        // The profile fills both the stories header and the avatar in the post box.
        viewModel.profile().observe(this, Observer {
            news24hView?.reloadHeader24H(it)
            editTextPostNewsView?.loadAvatarUser(it)
        })
    }

    /**
     * Three cases: an empty first page, a non-empty first page that replaces the list, and any
     * later page that is appended. Friend and shop suggestions are requested whenever the page has
     * items.
     */
    private fun handleNewsData(data: News) {
        // On an empty first page the footer spinner stops and the list keeps at most the pending
        // post; the empty view shows only if the list ends up with zero items.
        if (currentPage == 1 && data.data.isNullOrEmpty()) {
            loadMoreNewsAdapter?.showLoading(false)
            // A pending post of this tab stays, as on a non-empty first page.
            newsAdapter?.newsData?.set(listOfNotNull(PostNewsService.newsItem?.takeIf { it.type == tabInfo?.id.value(0) }))
            emptyNewsAdapter?.showEmpty(newsAdapter?.newsData?.size() == 0)
        } else {
            if (currentPage == 1 && data.data.isNotNullAndEmpty()) {
                emptyNewsAdapter?.showEmpty(false)
                newsAdapter?.newsData?.set(data.data.value().toMutableList().apply {
                    // A pending post from PostNewsService is put first only on page 1, and only
                    // when its type equals the tab id. A missing tab counts as id 0.
                    if (PostNewsService.newsItem != null && PostNewsService.newsItem!!.type == tabInfo?.id.value(0)) {
                        add(0, PostNewsService.newsItem!!)
                    }
                })
                loadMoreNewsAdapter?.showLoading(data.nextPageUrl.isNotNullAndEmpty())
                // Posted so the scroll runs after the replaced list has been laid out.
                rvNews.post { scrollToTop() }
            } else {
                newsAdapter?.newsData?.addAll(data.data.value())
                loadMoreNewsAdapter?.showLoading(data.nextPageUrl.isNotNullAndEmpty())
            }
        }
        // Suggestions are requested with the adapter so the view model can add them into the shown
        // list.
        if (data.data.isNotNullAndEmpty()) {
            viewModel.getSuggestionsFriend(newsAdapter)
            viewModel.getSuggestionsShop(newsAdapter)
        }
    }

    private fun scrollToTop() {
        view?.rvNews?.run {
            scrollToPosition(0)
        }
    }

    /**
     * Stories are reloaded only for logged-in users: the page counter goes back to 1 and the strip
     * is cleared before page 1 is requested.
     */
    private fun reloadNews24h() {
        if (Solnoria.isLogged()) {
            pageNews24h = 1
            news24hView?.reloadData()
            viewModel.getListStory(pageNews24h)
        }
    }
    private var news24hView: News24hView? = null
    /**
     * 1-based stories page, advanced by the dataNews24h observer.
     */
    private var pageNews24h: Int = 1
    /**
     * 1-based feed page; reload sets it back to 1 and onLoadNextPage increments it before each
     * request.
     */
    var currentPage = 1

    internal fun setUpRecyclerViewNews() {
        // Creates the adapter and attaches the post box, stories strip, load-more footer, empty
        // view and video listeners to it; callers attach the adapter to the list afterwards.
        newsAdapter = NewsAdapter(requireContext(), this, false, null)
        rvNews.setPlayWhenScrolling(true)
        rvNews.setPlayerDispatcher {
            50
        }
        // Inflated with the list as parent for its layout params but not attached, because the
        // adapter places it as a header.
        editTextPostNewsView = layoutInflater.inflate(R.layout.edittext_post_news, view?.rvNews, false) as EditTextPostNewsView
        // The header, and with it the post box, is added only for logged-in users; the first
        // stories page is requested here, not in the observer.
        if (Solnoria.isLogged()) {
            news24hView = News24hView(requireContext())
            editTextPostNewsView?.addView(news24hView)
            newsAdapter?.setHeaderView(editTextPostNewsView)
            news24hView?.setListener(object : News24hListener {
                override fun loadMore() {
                    viewModel.getListStory(pageNews24h)
                }

            })
            viewModel.getListStory(pageNews24h)
        }
        // Try again restarts from page 1 through reloadPage. Loading the next page increments
        // currentPage and then requests it, for example page 2 after the first page.
        loadMoreNewsAdapter = object :
            InfiniteLoadingHelper(view?.rvNews) {
            override fun onTryAgain(className: String) {
                reloadPage()
            }

            override fun onLoadNextPage(page: Int) {
                currentPage += 1
                if (isTabContent){
                    viewModel.getContentByTab(arguments?.getLong("id").value(), tabInfo?.id.value(), currentPage )
                }else{
                    viewModel.getShopCommunityNews(arguments?.getLong("id").value(), currentPage)
                }
            }

        }
        newsAdapter?.setInfiniteLoadingHelper(loadMoreNewsAdapter)
        // When scrolling stops, scrollPlayVideo is run on the list.
        scrollChange = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    rvNews.scrollPlayVideo()
                }
            }
        }
        rvNews.addOnScrollListener(scrollChange!!)
        // Empty view using R.string.empty_data; handleNewsData and postNewsStatus switch it on and
        // off.
        emptyNewsAdapter = object : InfiniteEmpty(R.string.empty_data) {}
        newsAdapter?.setInfiniteEmpty(emptyNewsAdapter)
        rvNews.setCacheManager(newsAdapter)

        rvNews.detectPlaySlidePhoto()
        editTextPostNewsView?.setOnClickListener {
            openInputContent(it)
        }
    }

    /**
     * Shops post as BUSINESS and everything else as PERSONAL. The tab info and owner flag are
     * passed on, and the result comes back to onActivityResult under request code 189.
     */
    private fun openInputContent(view: View) {
        var intent = Intent(context, InputContentActivity::class.java)

        var type = Constant.PostType.BUSINESS
        if (!isShop){
            type = Constant.PostType.PERSONAL
        }

        intent.putExtra("post-type", type)
        // Only when the tab id equals 10 is the profile id from the arguments added as an int
        // extra.
        if (tabInfo?.id==10){
            intent.putExtra("public-user-id", arguments?.getLong("id")?.toInt().value())
        }
        intent.putExtra("tab-info", tabInfo)
        intent.putExtra("shop_owner", isShopOwner)
        startActivityForResult(intent, 189)
    }

    /**
     * Does nothing beyond the base call until the delayed setup has created the adapter and the
     * list exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (newsAdapter != null && view?.rvNews != null) {
            handleVisibleToUser(isVisibleToUser)
            startOrStopVideo(isVisibleToUser)
        }
    }

    /**
     * Visible: default selection, and playback resumes through replay. Hidden: selection off,
     * players released, and the stop callback runs 200 ms later.
     */
    fun startOrStopVideo(isVisibleToUser: Boolean) {
        if (newsAdapter != null && view?.rvNews != null) {
            if (isVisibleToUser) {
                view?.rvNews?.playerSelector = PlayerSelector.DEFAULT
                view?.rvNews?.replay()
            } else {
                view?.rvNews?.playerSelector = PlayerSelector.NONE
                view?.rvNews?.release()
                rvNews.postDelayed(callBackStopVideos, 200)
            }
        }
    }

    /**
     * Becoming visible also refreshes the user profile unless isFrist reports true.
     */
    fun handleVisibleToUser(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            view?.rvNews?.playerSelector = PlayerSelector.DEFAULT
            if (!isFrist()) {
                viewModel.getProfileUser()
            }
        } else {
            view?.rvNews?.playerSelector = PlayerSelector.NONE
            rvNews.postDelayed(callBackStopVideos, 200)
        }
    }

    /**
     * Runs scrollPlayVideo with true and reports the list's window as GONE.
     */
    private val callBackStopVideos = Runnable {
        view?.rvNews?.scrollPlayVideo(true)
        view?.rvNews?.onWindowVisibilityChanged(View.GONE)
    }

    /**
     * Counterpart of the setup: unregisters from EventBus, clears the like map held on the
     * NewsAdapter companion, marks the adapter's job scheduler destroyed and drops the pending
     * stop-video callback.
     */
    override fun hide() {
        EventBus.getDefault().unregister(this)
        NewsAdapter.containLike?.clear()
        newsAdapter?.let { it.uiJobScheduler?.isDestroyJob = true }
        rvNews.clearOnScrollListeners()
        rvNews.removeCallbacks(callBackStopVideos)
    }

    /**
     * After the base error handling, finds the feed item whose id equals the first key in
     * NewsAdapter.containLike and reverts its like. For example, if that key is 42 and the item at
     * index 3 has id 42, showErrorLike(3) runs.
     */
    override fun showError(msg: String) {
        super.showError(msg)
        EventBus.getDefault().post(HideReloadIconEvent())
        viewModel.searchAllIndex(newsAdapter?.newsData?.dataList.value()) { item ->
            NewsAdapter.containLike?.firstEntry()?.key.value() == item.id
        }
            .subscribe({
                showErrorLike(it)
            }, {
                it.printStackTrace()
            })
    }

    // Reverts the optimistic like state of the item whose like request failed
    private fun showErrorLike(integer: Int) {
        // Worked flip: liked with 5 likes becomes unliked with 4; unliked with 5 becomes liked
        // with 6. One row is then refreshed and the like map is cleared.
        val newsItem = if (newsAdapter != null && newsAdapter!!.newsData != null) newsAdapter!!.newsData!![integer] else null
        val count = newsItem?.countLikes.value()
        val totalLike = if (newsItem?.liked.value()) count + -1 else count + 1

        newsItem?.countLikes = totalLike
        newsItem?.liked = if (newsItem?.liked.value()) false else true
        if (newsAdapter != null && newsAdapter!!.newsData != null) {
            newsAdapter!!.newsData!!.onChanged(integer, 1, newsItem!!)
        }
        NewsAdapter.containLike?.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postNewsStatus(event: PostNewsEvent) {
        var index = -1
        if( event.newsItem?.type == tabInfo?.id.value()){
            when(event.type){
                PostNewsEvent.Type.PROCESSING -> {
                    if (event.newsItem != null&& newsAdapter!=null && newsAdapter!!.newsData!= null){
                        newsAdapter!!.newsData!!.add(0, event.newsItem)
                        emptyNewsAdapter?.showEmpty(false)
                    }
                }
                PostNewsEvent.Type.FAIL -> {
                    // A failed edit only shows a toast. A failed new post also removes the first
                    // placeholder, which is an item with id 0 and no suggestion lists.
                    val message = if(event.isEdit){ R.string.edit_news_fail}else{R.string.post_news_fail}
                    getString(message).toast()
                    if (!event.isEdit){
                        if (newsAdapter != null&&  newsAdapter!!.newsData!=null){
                            // If the adapter holds no data list, the whole handler returns here.
                            val data = newsAdapter?.newsData?.data ?: return
                            val oldSize = data.size
                            if (oldSize > 0) {
                                // Find the placeholder item added while the post was processing
                                for (i in data.indices) {
                                    val newsItem: NewsItem? = data[i]
                                    if (newsItem != null && newsItem.id == 0 && newsItem.suggestFollows == null && newsItem.suggestFriends == null) {
                                        index = i
                                        break
                                    }
                                }
                            }
                        }
                        // index stays -1 when no placeholder was found, so nothing is removed.
                        if (index >= 0) newsAdapter?.newsData?.remove( index)
                    }
                }
                PostNewsEvent.Type.SUCCESS -> {
                    // On success the placeholder found below is replaced in place by the event's
                    // item; edits only show the toast.
                    val message = if(event.isEdit){ R.string.edit_news_success}else{R.string.post_news_success}
                    getString(message).toast()
                    if (newsAdapter != null&&  newsAdapter!!.newsData!=null){
                        val data = newsAdapter?.newsData?.data ?: return
                        val oldSize = data.size
                        if (oldSize > 0) {
                            // Find the placeholder item added while the post was processing
                            for (i in data.indices) {
                                val newsItem: NewsItem? = data[i]
                                if (newsItem != null && newsItem.id == 0 && newsItem.suggestFollows == null && newsItem.suggestFriends == null) {
                                    index = i
                                    break
                                }
                            }
                        }
                    }
                    // The replacement needs a found placeholder (index of 0 or more), a non-null
                    // item, and a non-edit event.
                    if (!event.isEdit)
                    if (newsAdapter != null&& event.newsItem != null&&  newsAdapter!!.newsData!=null && index >= 0)
                    newsAdapter?.newsData?.set(index, event.newsItem)
                }
                else ->{

                }
            }
        }
    }

    override fun reloadPage() {
        reload()
    }

    /**
     * Full refresh: scrolls to the top, sets currentPage back to 1, reloads stories, requests page
     * 1 and refreshes the profile unless isFrist reports true.
     */
    override fun reload() {
        rvNews.scrollToPosition(0)
        currentPage = 1
        reloadNews24h()
        callAPI()
        if (!isFrist()) {
            viewModel.getProfileUser()
        }
    }

    /**
     * Requests currentPage for the profile id from the arguments; a missing id falls back through
     * value().
     */
    internal fun callAPI() {
        if (isTabContent){
            viewModel.getContentByTab(arguments?.getLong("id").value(), tabInfo?.id.value(), currentPage)
        }else{
            viewModel.getShopCommunityNews(arguments?.getLong("id").value(), currentPage)
        }
    }

    override fun showLoading() {
        sflLoading.visible()
        sflLoading.showShimmer(true)
    }

    /**
     * Also hides the reload icon, so every path that ends loading posts HideReloadIconEvent.
     */
    override fun hideLoading() {
        EventBus.getDefault().post(HideReloadIconEvent())
        sflLoading.gone()
        sflLoading.hideShimmer()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 189: result of the post input screen started from the post box
        if (resultCode == Activity.RESULT_OK && requestCode == 189) {
            val itemSelect = data?.getParcelableExtra<TabInfo>("tab-info")
            // Choosing this same tab needs no switch. Otherwise the action tells the parent which
            // tab to select: "home" and "content" work for both business and personal parents,
            // while "aff_marketing" and "community" work only for shops.
            if (itemSelect?.id.value() == tabInfo?.id.value()) return
            when (itemSelect?.action) {
                "home" -> {
                    if (isShop) {
                        if (parentFragment is DetailBusinessFragment) {
                            (parentFragment as DetailBusinessFragment).selectTabById(itemSelect?.id.value())
                        }
                    } else {
                        if (parentFragment is DetailPersonalFragment) {
                            (parentFragment as DetailPersonalFragment).selectTabById(itemSelect?.id.value())
                        }
                    }
                }
                "aff_marketing" -> {
                    if (isShop && parentFragment is DetailBusinessFragment) {
                        (parentFragment as DetailBusinessFragment).selectTabById(itemSelect?.id.value())
                    }
                }
                "content" -> {
                    if (isShop) {
                        if (parentFragment is DetailBusinessFragment) {
                            (parentFragment as DetailBusinessFragment).selectTabById(itemSelect?.id.value())
                        }
                    } else {
                        if (parentFragment is DetailPersonalFragment) {
                            (parentFragment as DetailPersonalFragment).selectTabById(itemSelect?.id.value())
                        }
                    }
                }
                "community" -> {
                    if (isShop && parentFragment is DetailBusinessFragment) {
                        (parentFragment as DetailBusinessFragment).selectTabById(itemSelect?.id.value())
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Playback and profile refresh resume only when isCurrentScreen is true, while onPause
        // always treats the fragment as hidden.
        if (isCurrentScreen()){
            setUserVisibleHint(true)
        }
    }


    override fun onPause() {
        super.onPause()
        setUserVisibleHint(false)
    }

    companion object {
        /**
         * Writes the argument keys that initEventAndData reads back, under the same names.
         */
        fun newInstance(
            idShop: Long,
            isShop: Boolean,
            isShopOwner: Boolean,
            isTabContent: Boolean,
            tabInfo: TabInfo
        ): BusinessCommunityFragment {
            val fragment = BusinessCommunityFragment()
            val bundle = Bundle()
            bundle.putLong("id", idShop)
            bundle.putBoolean("is_shop", isShop)
            bundle.putBoolean("shop_owner", isShopOwner)
            bundle.putBoolean("is-tab-content", isTabContent)
            bundle.putParcelable("tab-info", tabInfo)
            fragment.arguments = bundle
            return fragment
        }
    }
}
