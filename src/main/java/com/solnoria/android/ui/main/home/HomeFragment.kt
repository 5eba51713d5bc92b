/*
 * Runs the home news feed: a RecyclerView whose header holds a tab bar, a horizontal topic list
 * and a 24h story strip, filled through HomeViewModel requests and redrawn from LiveData observers
 * registered in onCreate. Paging state in currentPage, datePage and pageNews24h, with the feed
 * choice in isSelectedPersonal, selectedIndex and viewModel.selectedCategory, decides which
 * request loadMoreDataForHome sends and whether a response replaces or extends the list. Tab 0
 * turns on the shared dark mode, tab 2 subscribes to new-post notices through RedisClientHelper,
 * and tab 1 only opens another screen. Event bus subscribers track posting progress and refresh
 * comment rows, and the NewsAdapter and comment callbacks mostly forward to the view model.
 * initEventAndData builds the views and listeners, and hide() tears them down again.
 */
package com.solnoria.android.ui.main.home

import android.animation.Animator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.activity.DataPassListener
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.story.News24h
import solnoria.com.core_app.event.PostNewsEvent
import solnoria.com.core_app.event.PostProductEvent
import solnoria.com.core_app.event.VideoEvent
import solnoria.com.core_app.event.comment.UpdateHomeComment
import solnoria.com.core_app.event.news.DeleteNewsEvent
import solnoria.com.core_app.event.news.HideNewsEvent
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.release
import solnoria.com.core_app.utils.replay
import solnoria.com.core_app.utils.setDarkMainBottomNavigation
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.CenterLayoutManager
import com.solnoria.chatv2.utils.CustomClickPlayerSelector
import com.solnoria.android.common.ul.InfiniteLoadingShimmerBinder
import com.solnoria.android.common.ul.PreCachingLayoutManager
import com.solnoria.android.common.ul.YoYoAnimatorListener
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.service.PostNewsService
import com.solnoria.android.ui.base_news.BaseNewsFragment
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.comment.CommentUtils
import com.solnoria.android.ui.comment.listener.HomeCommentListener
import com.solnoria.android.ui.comment.popup.StateCommentDialog
import com.solnoria.android.ui.detail_ads_news.AdsNewsActivity
import com.solnoria.android.ui.detail_personal.DetailPersonalFragment
import com.solnoria.android.ui.dialog.DialogActionComments
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.category_home.CategoryHomeFragment
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import com.solnoria.android.ui.main.home.binders.ItemTopicBinder
import com.solnoria.android.ui.main.home.view.HeaderHomeView
import com.solnoria.android.ui.main.home.view.News24hListener
import com.solnoria.android.ui.main.home.view.News24hView
import com.solnoria.android.ui.main.popup.NotifyAddFriendAndFollowPopup
import com.solnoria.android.ui.main.user_post.activity.InputContentActivity
import com.solnoria.android.ui.search.SearchActivity
import com.solnoria.android.ui.social.ListLikeApp
import com.solnoria.android.utils.DiscoverUpDownScrollListener
import com.solnoria.android.utils.RedisClientHelper
import com.solnoria.android.utils.ResettableDelegate
import com.solnoria.android.utils.detectPlaySlidePhoto
import com.solnoria.android.utils.resettableLazy
import com.solnoria.android.utils.scrollPlayVideo
import com.solnoria.android.utils.searchAllIndex
import com.solnoria.android.utils.searchAllOrders
import com.solnoria.android.utils.setDarkToolbar
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import de.hdodenhof.circleimageview.CircleImageView
import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.widget.Container
import kotlinx.android.synthetic.main.fragment_home_new.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is its own listener for the news adapter, row touches, swipe refresh, new-post
 * notices and comment actions, so most callbacks below just forward to the view model or to the
 * event bus.
 */
@LayoutHeaderID(layoutId = R.layout.toolbar_main)
class HomeFragment : BaseNewsFragment<HomeViewModel>(), DataPassListener<Int>,
    RecyclerView.OnItemTouchListener, SwipeRefreshLayout.OnRefreshListener, NewsAdapter.NewsListener,
    RedisClientHelper.EventNewPostListener, HomeCommentListener {
    private var app: Solnoria? = null

    /**
     * Next page of the 24h story strip. reloadNews24h resets it to 1, and the dataNews24h observer
     * raises it only when a response has a next-page URL. While it is still 1 the observer
     * replaces the strip's data instead of appending to it.
     */
    private var pageNews24h = 1

    /**
     * Snapshot of the login state taken in initEventAndData; setUserVisibleHint runs its
     * post-login reload only while this is false and then sets it to true.
     */
    var isLogged = false

    /**
     * Position of the selected topic in topicDataManager, or -1 when none is selected. The reset
     * paths copy the -1 into viewModel.selectedCategory, which otherwise holds a topic catID.
     */
    private var selectedIndex = -1
    /**
     * Last selected tab other than 1, used to put the selection back after tab 1 opens its screen.
     */
    private var tabIndexSelected = 0
    /**
     * Set when the user taps cvCheck. While true, loadMoreDataForHome asks for personal news
     * before any other feed. showNews and selectTopic clear it.
     */
    private var isSelectedPersonal = false

    /**
     * Cursor sent with each page request together with currentPage: the beginDate of the first row
     * while more pages exist, otherwise 0.
     */
    private var datePage = 0L

    /**
     * Page for the next feed request. When it is 1, the dataNews observer replaces the list; for
     * any higher page it appends.
     */
    var currentPage = 1

    /**
     * Rebuilt by every setUpRecyclerViewNews call and set to null by hide().
     */
    private var newsAdapter: NewsAdapter? = null

    var user: User? = null

    var tvNumChatBadge: TextView? = null

    var tvCountNotifications: TextView? = null
    /**
     * Holds the topic ListSection followed by one fixed "all topics" ItemSection, added in
     * setUpRecyclerViewTopic.
     */
    val topicsAdapter: MultiViewAdapter = MultiViewAdapter()
    /**
     * Single-selection topic list. Selecting an item runs selectTopic through the selection
     * listener.
     */
    private var topicDataManager: ListSection<Topic>? = null
    private var news24hData: ListSection<News24h>? = null

    /**
     * comment, typeHeader and positionSelected hold the target of the last comment action, so
     * onCheckedChangedComment can act on it once the dialog returns a choice.
     */
    var comment: Comment? = null
    private var typeHeader: TypeHeader? = null
    private var positionSelected = -1
    /**
     * Inflated once by setUpRecyclerViewNews and reused by later adapter rebuilds. Nearly every
     * header lookup goes through it with ?., so those calls do nothing before setup and after
     * hide().
     */
    private var headerHome: HeaderHomeView? = null
    /**
     * Infinite-scroll footer helper, recreated with each news adapter.
     */
    private var loadMoreNewsAdapter: InfiniteLoadingHelper? = null
    private var scrollChange: RecyclerView.OnScrollListener? = null
    /**
     * Created only once, on the first setup, and kept across adapter rebuilds; hide() clears it
     * and sets it back to null.
     */
    private var discoverScrollChange: DiscoverUpDownScrollListener? = null

    /**
     * Accepts any Number, casts it and truncates it with toInt() before calling the Int overload,
     * so 3.7 becomes 3. A value that is not a Number makes the cast throw.
     */
    @JvmName("passAnyData")
    fun passData(data: Any) {
        passData((data as Number).toInt())
    }

    override fun getAdapter(): NewsAdapter? {
        return newsAdapter
    }

    /**
     * Called from the RedisClientHelper listener as a suspend function; the work hops to the UI
     * thread because it animates views.
     */
    override suspend fun hasNewPost() {
        requireActivity().runOnUiThread { showHideNotifyNewPost(true) }
    }

    override suspend fun disableNewPost() {
        requireActivity().runOnUiThread { showHideNotifyNewPost(false) }
    }

    /**
     * Acts only while tab 2 is selected; a missing tab bar counts as position 0, so nothing
     * happens. Showing always plays the zoom-in. Hiding plays the zoom-out only if the button is
     * not already GONE, so a hidden button is not animated again.
     */
    private fun showHideNotifyNewPost(isShow: Boolean) {
        if ((headerHome?.findViewById<TabLayout>(R.id.tabLayoutHome)?.selectedTabPosition
                ?: 0) == 2
        ) {
            if ((btReturnToTop.visibility != View.GONE) || isShow) {
                btReturnToTop.visible()
                val techniques: Techniques = if (isShow)
                    Techniques.ZoomIn
                else
                    Techniques.ZoomOut
                // The final visibility is set when the 400 ms animation ends, so the button stays
                // visible while it zooms out.
                YoYo.with(techniques).duration(400)
                    .onEnd {
                        btReturnToTop?.visibility = if (isShow) View.VISIBLE else View.GONE
                    }
                    .playOn(btReturnToTop)
            }
        }
    }

    /**
     * Delegate that fetches the RedisClientHelper instance and registers this fragment as its
     * new-post listener. initEventAndData calls reset() so the next access runs this block again
     * and rebinds the listener to the current fragment.
     */
    private val resettableLazy: ResettableDelegate<RedisClientHelper> = resettableLazy {
        RedisClientHelper.getInstance().apply {
            setEventNewPostListener(this@HomeFragment)
        }
    }

    private val redisClientHelper by resettableLazy

    /**
     * The adapter's like, delete, edit, friend and follow callbacks only start view-model
     * requests. Their results come back through observers such as responseInteractUser and
     * responseInteractShop registered in onCreate.
     */
    override fun likeNews(position: Int, data: NewsItem) {
        viewModel.likeNews(data.id)
    }

    override fun deleteNews(position: Int, data: NewsItem) {
        viewModel.deleteNews(data)
    }

    override fun editNews(id: Int, isShop: Boolean) {
        viewModel.getNewsDetail(id, isShop)
    }

    override fun addFriend(userID: Int) {
        viewModel.addFriend(userID)
    }

    override fun cancelFriend(userID: Int) {
        viewModel.cancelFriend(userID)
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
     * Replaces the automatic player choice with one tied to the tapped player. startOrStopVideo
     * puts PlayerSelector.DEFAULT back when the screen becomes visible again.
     */
    override fun onClickPlayVideo(position: Int, player: ToroPlayer) {
        rvNews?.apply {
            playerSelector = CustomClickPlayerSelector(player)
        }
    }

    /**
     * Reloads the whole feed instead of removing that user's rows one by one.
     */
    override fun suspendUser(userID: Int) {
        onRefresh()
    }

    /**
     * Posts a DeleteNewsEvent on the event bus instead of changing the list here.
     */
    override fun hideNewsOnHomepageByAdmin(position: Int, data: NewsItem) {
        EventBus.getDefault().post(DeleteNewsEvent(data))
    }

    /**
     * The HideNewsEvent flag is false for hiding and true for undoing the hide.
     */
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
     * Reports true for the personal feed and also whenever the shared dark mode is on.
     */
    override fun isPersonal(): Boolean {
        return isSelectedPersonal || Solnoria.instance.selectedDarkMode
    }

    override fun onRefresh() {
        reload()
    }

    /**
     * Resets paging and the 24h strip. On any tab but 2, including a missing tab bar (read as -1),
     * it reloads the categories, and the dataTopics observer then loads the feed if the topic list
     * is not empty. Tab 2 loads the feed right away.
     */
    override fun reload() {
        resetPageHome()
        reloadNews24h()
        when {
            (headerHome?.findViewById<TabLayout>(R.id.tabLayoutHome)?.selectedTabPosition
                ?: -1) != 2 -> {
                viewModel.getCategoryDefault()
            }
            else -> {
                loadMoreDataForHome()
            }
        }
    }

    /**
     * Wires the activity's toolbar views, which belong to other modules' R classes. The search
     * icon loses its own click handler because a tap anywhere on rootSearch opens SearchActivity.
     * The host must be a MainActivity, because the last line casts it without a check.
     */
    override fun setUpToolbar() {
        super.setUpToolbar()
        getActivityMe()?.getToolbar()?.findViewById<ImageView>(com.solnoria.chatv2.R.id.ivSearch)
            ?.run {
                setImageResource(R.drawable.icon_search)
                setOnClickListener(null)
            }
        getActivityMe()?.getToolbar()?.findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvSearch)
            ?.run {
                asyncText(getString(R.string.text_search_news))
            }
        getActivityMe()?.getToolbar()?.findViewById<View>(com.solnoria.chatv2.R.id.ivChat)
            ?.run {
                // Logged-in users go to the chat screen; everyone else goes to the welcome screen.
                setOnClickListener {
                    if (Solnoria.isLogged()) {
                        DynamicFeatureChat.ChatNavigator.openScreenChatV2(requireContext())
                    } else {
                        Navigator.openWelcomeFromChat(requireContext())
                    }
                }
            }
        getActivityMe()?.getToolbar()?.findViewById<View>(com.solnoria.chatv2.R.id.ivNotification)
            ?.setOnClickListener {
                Solnoria.instance.checkLogin(activity) {
                    (activity as? MainActivity)?.goToNotificationFragment()
                }
            }
        getActivityMe()?.getToolbar()?.findViewById<View>(com.solnoria.chatv2.R.id.ivBrowser)
            ?.setOnClickListener {
                startActivityForResult(Intent(context, ChatWebviewActivity::class.java), 127)
            }
        getActivityMe()?.getToolbar()?.findViewById<View>(R.id.rootSearch)
            ?.setOnClickListener {
                startActivity(Intent(context, SearchActivity::class.java))
            }
        // These badge views are cached for the observers; totalUnreadNotifications writes into
        // tvCountNotifications.
        tvNumChatBadge =
            getActivityMe()?.getToolbar()?.findViewById<View>(com.solnoria.chatv2.R.id.tvNumberChat) as? TextView
        tvCountNotifications =
            getActivityMe()?.getToolbar()?.findViewById<View>(com.solnoria.chatv2.R.id.tvNumberNotification) as? TextView
        (getActivityMe() as MainActivity).setupToolbar()
    }

    /**
     * Must run before a reload request, so the dataNews observer sees page 1 and replaces the list
     * instead of appending. It also hides the loading footer until a response reports another
     * page.
     */
    private fun resetPageHome() {
        currentPage = 1
        datePage = 0
        pageNews24h = 1

        loadMoreNewsAdapter?.showLoading(false)
    }

    /**
     * Clears the strip's current data and requests page 1 again; the dataNews24h observer fills it
     * back in.
     */
    fun reloadNews24h() {
        pageNews24h = 1
        headerHome?.findViewById<News24hView>(R.id.viewNews24h)?.reloadData()
        viewModel.getListStory(pageNews24h)
    }

    /**
     * Each observer uses the fragment itself as lifecycle owner, so it lives until the fragment is
     * destroyed and keeps its registration across hide() and initEventAndData. Observers that
     * reach headerHome or newsAdapter do nothing while these are null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The feed's first load depends on this observer: an empty or null topic list shows no
        // topics and sends no feed request. The scroll to the start is posted so it runs after the
        // new items are laid out.
        viewModel.dataTopics().observe(this, Observer { data ->
            if (data.isNotNullAndEmpty()) {
                headerHome?.findViewById<MaterialCardView>(R.id.cvCheck)?.visible()
                topicDataManager?.set(data)
                headerHome?.findViewById<RecyclerView>(R.id.rvTopics)?.post {
                    headerHome?.findViewById<RecyclerView>(R.id.rvTopics)?.scrollToPosition(0)
                }
                loadMoreDataForHome()
            }
        })

        // The popup's flag is true only when the value is exactly 1.
        viewModel.isAddedFriendFollow().observe(this, Observer {
            NotifyAddFriendAndFollowPopup(this@HomeFragment.requireContext(), it == 1) {}.show()
        })

        // The ads, highlight and topic-suggestion observers all hand their data to the view model,
        // which inserts it into the current news adapter.
        viewModel.adsNews().observe(this, Observer { data ->
            viewModel.addAdsNews(data.value(), newsAdapter)
        })

        viewModel.highlightNews().observe(this, Observer { data ->
            viewModel.addSuggestHighlight(data, newsAdapter)
        })

        viewModel.suggestionTopics().observe(this, Observer {
            viewModel.addSuggestTopics(it, newsAdapter)
        })

        // Main feed handler. Every response stops the refresh spinner, and each item's group id is
        // mapped to a link before anything is shown. A page with rows either replaces or extends
        // the list depending on currentPage. An empty page falls back to suggestions or an empty
        // list, and a null response clears the list.
        viewModel.dataNews().observe(this, Observer { news ->
            refreshNews.isRefreshing = false
            news?.data?.forEach { it.mapGroupIdToLink() }
            if (news != null) {
                if (news.data?.isNotNullAndEmpty().value()) {
                    // Tells the infinite-scroll helper which page arrived and how many items exist
                    // in total, so it can decide when to ask for more.
                    loadMoreNewsAdapter?.setCurrentPage(news.currentPage.value())
                    loadMoreNewsAdapter?.setTotalPageCount(news.totalNews.value())
                    // First page: the adapter's rows and its comment counter are cleared, then the
                    // list is rebuilt by CommentUtils.moveCommentOutsideNews with 0 as the
                    // starting position.
                    if (currentPage == 1) {
                        newsAdapter?.newsData?.clear()
                        newsAdapter?.countComment = 0
                        val list = CommentUtils.moveCommentOutsideNews(
                            news.data.value().toMutableList(),
                            0
                        ).toMutableList()
                        newsAdapter?.newsData?.set(list.apply {
                            // Keep the post that is still being uploaded on top of the feed
                            if (PostNewsService.newsItem != null) {
                                add(0, PostNewsService.newsItem!!)
                            }
                        })
                        // On the discover tab, the first page also resets the new-post counter and
                        // hides the notice button, because the newest posts are now on screen.
                        if (headerHome?.findViewById<TabLayout>(R.id.tabLayoutHome)?.selectedTabPosition == 2) {
                            viewModel.setLocalNews(news.data)
                            redisClientHelper.resetCount()
                            btReturnToTop.gone()
                        }
                        if (headerHome?.findViewById<TabLayout>(R.id.tabLayoutHome)?.selectedTabPosition == 2) {
                            viewModel.getSuggestionTopics_2()
                        }
                        // The first page requests fresh highlights only on the general tab-0 feed:
                        // no category is selected and the personal feed is off.
                        if (headerHome?.findViewById<TabLayout>(R.id.tabLayoutHome)?.selectedTabPosition == 0
                            && viewModel.selectedCategory == -1
                            && !isSelectedPersonal
                        ) {
                            viewModel.getHighlightNews_2()
                        }
                    } else {
                        // Later pages start from the position CommentUtils.getLastPositionNews
                        // finds in the current rows, so comment rows stay aligned after the rows
                        // already shown.
                        val list = CommentUtils.moveCommentOutsideNews(
                            news.data.value().toMutableList(),
                            CommentUtils.getLastPositionNews(
                                newsAdapter?.newsData?.dataList.value().toMutableList()
                            )
                        )
                        newsAdapter?.newsData?.addAll(list)
                        // Appended pages insert the suggestion topics and highlights already held
                        // in the LiveData values again, instead of requesting them anew.
                        if (headerHome?.findViewById<TabLayout>(R.id.tabLayoutHome)?.selectedTabPosition == 2) {
                            viewModel.addSuggestTopics(
                                viewModel.suggestionTopics().value.value(),
                                newsAdapter
                            )
                        }
                        if (headerHome?.findViewById<TabLayout>(R.id.tabLayoutHome)?.selectedTabPosition == 0
                            && viewModel.selectedCategory == -1
                            && !isSelectedPersonal
                        ) {
                            viewModel.addSuggestHighlight(viewModel.highlightNews().value, newsAdapter)
                        }
                        // Only appended pages are marked as loaded here; the first page is covered
                        // by setCurrentPage above.
                        loadMoreNewsAdapter?.markCurrentPageLoaded()
                    }
                    // Friend and ad suggestions are added only to uncategorised feeds. Shop
                    // suggestions are also left out of the personal feed.
                    if (viewModel.selectedCategory == -1) {
                        viewModel.getSuggestionsFriend(newsAdapter)
                        if (!isSelectedPersonal) {
                            viewModel.getSuggestionsShop(newsAdapter)
                        }
                        viewModel.getSuggestionsAds(newsAdapter)
                    }
                    // While nextPageUrl is not empty, the beginDate of the adapter's first row
                    // becomes the cursor for the next request; otherwise the cursor goes back to
                    // 0. The first row can be the uploading post that was put on top.
                    datePage = if (news.nextPageUrl.value().isNotEmpty()) {
                        newsAdapter?.newsData?.dataList.value().first().beginDate
                    } else {
                        0L
                    }
                    // The footer keeps asking for pages only while the response points to a next
                    // page.
                    loadMoreNewsAdapter?.showLoading(news.nextPageUrl.value().isNotEmpty())
                } else {
                    // An empty page on tab 0 shows all suggestions instead of a blank feed; other
                    // tabs clear the list.
                    if (headerHome?.findViewById<TabLayout>(R.id.tabLayoutHome)?.selectedTabPosition == 0) {
                        viewModel.getAllSuggestions(newsAdapter)
                    } else {
                        showEmptyNews()
                    }
                }
            } else {
                showEmptyNews()
            }
        })
        // The locally stored list replaces everything shown.
        viewModel.dataLocalNews().observe(this, Observer { data ->
            newsAdapter?.newsData?.set(data.value())
        })
        // Profile data updates the global unread count, the header avatar, the stored chat avatar
        // and the 24h strip header.
        viewModel.profile().observe(this, Observer {
            BaseApplication.notifyCount = it?.not_totalNotRead.value()
            ImageUtils.loadImage(
                requireContext(),
                it?.avatarPath.value(),
                headerHome?.findViewById<CircleImageView>(R.id.ivAvatar)
            )
            ChatPrefUtils.instance.saveAvatar(it?.avatarPath.value())
            headerHome?.findViewById<News24hView>(R.id.viewNews24h)?.reloadHeader24H(it)
        })
        // Only a positive count is written and shown; a count of 0 or null leaves the badge as it
        // was.
        viewModel.totalUnreadNotifications().observe(this, Observer {
            if (it != null && it > 0) {
                tvCountNotifications?.asyncText("" + it)
                tvCountNotifications?.visible()
            }
        })
        // NewsAdapter.dataInteractUser is shared state whose first element is the updated owner.
        // Every row owned by that user id gets the new owner and a change notice with it as
        // payload. The shared value is cleared after success or error.
        viewModel.responseInteractUser().observe(this, Observer {
            newsAdapter?.newsData?.dataList?.searchAllOrders { item ->
                item.owner?.id == NewsAdapter.dataInteractUser?.first?.id
            }?.subscribe({ list ->
                list.forEach { position ->
                    newsAdapter?.newsData?.get(position)?.owner = NewsAdapter.dataInteractUser?.first
                    newsAdapter?.newsData?.onChanged(position, 1, NewsAdapter.dataInteractUser?.first)
                }
                NewsAdapter.dataInteractUser = null
            }, { e ->
                e.printStackTrace()
                NewsAdapter.dataInteractUser = null
            })
            // The toast is chosen from the owner's new flags: showCancelFriend means a request now
            // exists, while showAddFriend means it was withdrawn.
            if (NewsAdapter.dataInteractUser?.first?.showCancelFriend.value()) {
                toast(getString(R.string.add_friend_success))
            } else if (NewsAdapter.dataInteractUser?.first?.showAddFriend.value()) {
                toast(getString(R.string.cancel_request_friend))
            }
        })
        // A failed user action drops the pending shared state, so the next response does not reuse
        // it.
        viewModel.errorInteractUser().observe(this, Observer { errorModel: ErrorModel ->
            NewsAdapter.dataInteractUser = null
            DialogFactory.showSimpleDialog(requireContext(), errorModel.msg.value())
        })
        // Works like the user handler above, but matches rows by shopId and reads
        // NewsAdapter.dataInteractShop. The toast checks no-follow, then followed, then
        // priority-follow, and shows the first that is set.
        viewModel.responseInteractShop().observe(this, Observer {
            newsAdapter?.newsData?.dataList?.searchAllOrders { item ->
                item.owner?.shopId == NewsAdapter.dataInteractShop?.first?.shopId
            }?.subscribe({ list ->
                list.forEach { position ->
                    newsAdapter?.newsData?.get(position)?.owner = NewsAdapter.dataInteractShop?.first
                    newsAdapter?.newsData?.onChanged(position, 1, NewsAdapter.dataInteractShop?.first)
                }
                NewsAdapter.dataInteractShop = null
            }, { e ->
                e.printStackTrace()
                NewsAdapter.dataInteractShop = null
            })
            if (NewsAdapter.dataInteractShop?.first?.showNoFollow.value()) {
                toast(getString(R.string.discard_follow))
            } else if (NewsAdapter.dataInteractShop?.first?.showFollowed.value()) {
                toast(getString(R.string.followed))
            } else if (NewsAdapter.dataInteractShop?.first?.showPriorityFollow.value()) {
                toast(getString(R.string.high_priority_following))
            }
        })
        viewModel.errorInteractShop().observe(this, Observer { errorModel: ErrorModel ->
            NewsAdapter.dataInteractShop = null
            DialogFactory.showSimpleDialog(requireContext(), errorModel.msg.value())
        })
        viewModel.unfollowHomeByUserLive()
            .observe(this, Observer {
                toast(getString(R.string.unfollow_success))
            })

        // The strip is hidden only for a logged-out user whose first page is empty. Page 1 sets
        // the data and later pages append. The counter moves on only when a next URL exists: page
        // 1 with a next URL leads to setData, pageNews24h becomes 2, and the next loadMore asks
        // for page 2.
        viewModel.dataNews24h().observe(this, Observer { news24h ->
            headerHome?.findViewById<News24hView>(R.id.viewNews24h)?.hideNews24hView(
                !Solnoria.isLogged() && pageNews24h == 1 && news24h.data.isNullOrEmpty()
            )
            if (pageNews24h == 1 && news24h.data.isNotNullAndEmpty()) {
                headerHome?.findViewById<News24hView>(R.id.viewNews24h)?.setData(news24h.data!!)
            } else if (news24h.data.isNotNullAndEmpty()) {
                headerHome?.findViewById<News24hView>(R.id.viewNews24h)?.addData(news24h.data!!)
            }
            headerHome?.findViewById<News24hView>(R.id.viewNews24h)
                ?.showLoadMore(news24h.nextPageUrl.value().isNotEmpty())
            if (news24h.nextPageUrl.isNotNullAndEmpty()) {
                pageNews24h++
            }
        })
    }

    /**
     * Resets the cursor, stops the footer and empties the list.
     */
    private fun showEmptyNews() {
        datePage = 0L
        loadMoreNewsAdapter?.showLoading(false)
        newsAdapter?.newsData?.clear()
    }

    /**
     * Order matters here. setUpRecyclerViewNews inflates headerHome, and setUpRecyclerViewTopic
     * and every header lookup below depend on it. The event bus registration made here is undone
     * by hide() or by onDestroy.
     */
    override fun initEventAndData(view: View) {
        isLogged = Solnoria.isLogged()
        app = Solnoria.instance
        EventBus.getDefault().register(this)

        refreshNews.setOnRefreshListener(this)

        setUpRecyclerViewNews()
        setUpRecyclerViewTopic()

        // The register view is shown on the starting tab and removed whenever a tab other than 0
        // is selected.
        newsAdapter?.addRegisterView()

        headerHome?.findViewById<TabLayout>(R.id.tabLayoutHome)
            ?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab == null) {
                        return
                    }
                    if (tab.position != 0) {
                        newsAdapter?.removeRegisterView()
                    }
                    // Posted so the jump to the top happens after the adapter has taken in the tab
                    // change.
                    rvNews.post { rvNews.scrollToPosition(0) }
                    when (tab.position) {
                        0 -> {
                            showNews()
                        }

                        1 -> {
                            AdsNewsActivity.openAdsNewsActivity(requireContext(), 0, 0)
                            // Tab 1 only opens a screen: restore the previous tab without firing this listener
                            headerHome?.let {
                                it.findViewById<TabLayout>(R.id.tabLayoutHome)
                                    ?.clearOnTabSelectedListeners()
                            }
                            headerHome?.let {
                                it.findViewById<TabLayout>(R.id.tabLayoutHome)
                                    ?.getTabAt(tabIndexSelected)?.select()
                            }
                            headerHome?.let {
                                it.findViewById<TabLayout>(R.id.tabLayoutHome)
                                    ?.addOnTabSelectedListener(this)
                            }
                        }

                        2 -> {
                            showNews()
                        }
                    }

                    // Tab 1 is left out so tabIndexSelected keeps the real feed tab. Dark mode is
                    // on only for tab 0, and recreateNewsAdapter then rebuilds the list only if
                    // the tab and the dark state still disagree.
                    if (tab.position != 1) {
                        tabIndexSelected = tab.position
                        changeToDarkMode(tabIndexSelected == 0)
                        headerHome?.let {
                            recreateNewsAdapter(it)
                        }
                    }

                    // Live new-post notices only on the discover tab. Tab 0 hides the
                    // return-to-top button; tab 1 only opens a screen and changes neither.
                    if (tab.position == 2) {
                        redisClientHelper.subscribeNewNews()
                    } else if (tab.position != 1) {
                        btReturnToTop.gone()
                        redisClientHelper.unSubscribeNewNews()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                // Reselecting the current tab matters only when a topic or the personal feed is
                // active: it clears both and returns to that tab's general feed. On tab 0 it also
                // switches dark mode on and rebuilds the list.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    if (isSelectedPersonal || selectedIndex != -1) {
                        selectedIndex = -1
                        viewModel.selectedCategory = selectedIndex
                        topicDataManager?.clearSelections()
                        if (tab != null && tab.position == 0) {
                            changeToDarkMode(true)
                            setUpRecyclerViewNews()
                        }

                        // Because && binds tighter than ||, this means tab is not null and its
                        // position is 0 or 2.
                        if (tab != null && tab.position == 0 || tab != null && tab.position == 2) {
                            showNews()
                        }
                    }
                }
            })

        // Requests the 24h strip's current page and installs its load-more listener.
        setupNews24hView()

        // Logged-in users get the unread count, their avatar and a tap that opens their own
        // profile. Logged-out users get neither the avatar nor the compose prompt.
        if (Solnoria.isLogged()) {
            viewModel.getAllTotalUnreadNotifications()
            if (Solnoria.instance.user != null) {
                ImageUtils.loadImage(
                    requireContext(), Solnoria.instance.user?.avatarPath.value(),
                    headerHome?.findViewById<CircleImageView>(R.id.ivAvatar)
                )
            }

            headerHome?.findViewById<CircleImageView>(R.id.ivAvatar)?.setOnClickListener {
                (activity as MainActivity).pushKeepOldFragment(
                    DetailPersonalFragment.newInstance(Solnoria.instance.user?.use_id.value().toLong())
                )
            }
        } else {
            headerHome?.findViewById<CircleImageView>(R.id.ivAvatar)?.gone()
            headerHome?.findViewById<FontTextView>(R.id.txtMyFeel)?.gone()
        }

        // Starts the first feed load: the dataTopics observer calls loadMoreDataForHome once the
        // categories arrive.
        viewModel.getCategoryDefault()
        // Compared with == false, so a missing preference (null) skips the check and only a stored
        // false triggers it.
        if (Solnoria.isLogged()
            && SharedPrefs.instance?.get(
                "is_added_friend_follow",
                Boolean::class.java
            ) == false
        ) {
            viewModel.checkAddedFriendFollow()
        }
        // The first tap switches to the personal feed: highlighted card, light mode, hidden tab
        // indicator, cleared topic and a full refresh. Tapping again while personal only sets the
        // flag again.
        headerHome?.findViewById<MaterialCardView>(R.id.cvCheck)?.setOnClickListener {
            if (!isSelectedPersonal) {
                headerHome?.findViewById<MaterialCardView>(R.id.cvCheck)
                    ?.setCardBackgroundColor(getColor(R.color.accent))
                headerHome?.findViewById<FontTextView>(R.id.tvTitle)?.setTextColor(Color.WHITE)
                changeToDarkMode(false)
                headerHome?.let {
                    recreateNewsAdapter(it)
                }
                headerHome?.findViewById<TabLayout>(R.id.tabLayoutHome)
                    ?.setSelectedTabIndicatorColor(Color.TRANSPARENT)
                redisClientHelper.subscribeNewNews(true)
                headerHome?.findViewById<RecyclerView>(R.id.rvTopics)?.scrollToPosition(0)
                selectedIndex = -1
                viewModel.selectedCategory = -1
                topicDataManager?.clearSelections()
                onRefresh()
            }
            isSelectedPersonal = true
        }

        // Resetting before the first access makes the delegate fetch the helper again and register
        // this fragment as its listener, which matters when the fragment is set up again.
        resettableLazy.reset()
        redisClientHelper.subscribeNewNews(false)
        // Jumps to the top and reloads the first page of the current feed, so the new posts from
        // the notice appear.
        btReturnToTop.setOnClickListener {
            btReturnToTop.gone()
            (activity as? MainActivity)?.expandAppBar()
            rvNews.scrollToPosition(0)
            resetPageHome()
            loadMoreDataForHome()
        }
        // Selecting tab 2 runs the tab listener, which loads the discover feed and subscribes to
        // new-post notices.
        btGoToDiscover.setOnClickListener {
            btGoToDiscover.gone()
            headerHome?.findViewById<TabLayout>(R.id.tabLayoutHome)?.getTabAt(2)?.select()
        }

        // init UI
        changeToDarkMode(true)

        // Rebuilds the header if the login check reports a logged-in user.
        Solnoria.instance.isLogin {
            if (it) {
                reloadHeaderAfterLogin()
            }
        }
    }

    /**
     * Shows the header and the avatar parts that initEventAndData hid for logged-out users, and
     * wires the avatar to the user's own profile.
     */
    private fun reloadHeaderAfterLogin() {
        if (Solnoria.isLogged()) {
            headerHome?.visible()
            if (Solnoria.instance.user != null) {
                ImageUtils.loadImage(
                    requireContext(), Solnoria.instance.user?.avatarPath.value(),
                    headerHome?.findViewById<CircleImageView>(R.id.ivAvatar)
                )
            }
            headerHome?.findViewById<CircleImageView>(R.id.ivAvatar)?.setOnClickListener {
                (activity as MainActivity).pushKeepOldFragment(
                    DetailPersonalFragment.newInstance(Solnoria.instance.user?.use_id.value().toLong())
                )
            }
            headerHome?.findViewById<CircleImageView>(R.id.ivAvatar)?.visible()
            headerHome?.findViewById<FontTextView>(R.id.txtMyFeel)?.visible()
        }
    }

    /**
     * Requests pageNews24h without resetting it. The listener's loadMore reads the field when
     * called, so it asks for whatever page the observer moved it to.
     */
    fun setupNews24hView() {
        //news24h
        viewModel.getListStory(pageNews24h)
        headerHome?.findViewById<News24hView>(R.id.viewNews24h)?.setListener(object :
            News24hListener {
            override fun loadMore() {
                viewModel.getListStory(pageNews24h)
            }
        })
    }

    /**
     * Receives a topic index from CategoryHomeFragment; negative values are ignored. Toggling the
     * selection runs the topic selection listener, which calls selectTopic when the item becomes
     * selected.
     */
    override fun passData(data: Int) {
        if (data > -1) {
            topicDataManager?.toggleCurrentSelection(data)
            headerHome?.findViewById<RecyclerView>(R.id.rvTopics)?.smoothScrollToPosition(data)
        }
    }

    /**
     * Returns to the general feed of the selected tab. selectedCategory is set to -1 first, so the
     * check below always takes the else branch, which restyles the header and calls getDataNews.
     */
    fun showNews() {
        viewModel.selectedCategory = -1
        topicDataManager?.clearSelections()
        resetPageHome()
        // Posted so the app bar and the scroll reset run after recreateNewsAdapter below may have
        // replaced the list.
        rvNews.post {
            (activity as? MainActivity)?.expandAppBar()
            rvNews?.scrollToPosition(0)
        }
        headerHome?.let {
            recreateNewsAdapter(it)
            it.findViewById<MaterialCardView>(R.id.cvCheck)?.visible()
            it.findViewById<RecyclerView>(R.id.rvTopics)?.visible()
        }
        if (viewModel.selectedCategory != -1) {
            viewModel.getByCategoryNews(currentPage, datePage)
        } else {
            isSelectedPersonal = false
            headerHome?.findViewById<MaterialCardView>(R.id.cvCheck)
                ?.setCardBackgroundColor(Color.TRANSPARENT)
            headerHome?.findViewById<FontTextView>(R.id.tvTitle)
                ?.setTextColor(
                    getColor(if (isDarkMode()) R.color.white else R.color.text_color_default)
                )
            headerHome?.findViewById<TabLayout>(R.id.tabLayoutHome)?.setSelectedTabIndicatorColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.accent
                )
            )

            getDataNews()
        }
    }

    /**
     * Rebuilds the news list and the 24h strip only when the tab and the shared dark mode
     * disagree, for example tab 0 with dark mode off or tab 2 with dark mode on. Rebuilding lets
     * the new adapter start with the current colors.
     */
    private fun recreateNewsAdapter(it: HeaderHomeView) {
        if ((it.findViewById<TabLayout>(R.id.tabLayoutHome).selectedTabPosition == 0
                    && !Solnoria.instance.selectedDarkMode)
            || (it.findViewById<TabLayout>(R.id.tabLayoutHome).selectedTabPosition != 0
                    && Solnoria
                .instance.selectedDarkMode)
        ) {
            setUpRecyclerViewNews()
            setupNews24hView()
        }
    }

    /**
     * Tab 2 loads the discover feed. Tab 0 loads the tracked feed when logged in, otherwise all
     * suggestions. Any other position, including a missing tab bar, sends nothing.
     */
    private fun getDataNews() {
        when (headerHome?.findViewById<TabLayout>(R.id.tabLayoutHome)?.selectedTabPosition) {
            2 -> {
                viewModel.getDataNews(currentPage, datePage)
            }
            0 -> {
                if (Solnoria.isLogged()) {
                    viewModel.getNewsTrack(currentPage, datePage)
                } else {
                    viewModel.getAllSuggestions(newsAdapter)
                }
            }
        }
    }

    /**
     * Items are compared with equals and no change payload is given, so a changed topic is redrawn
     * in full. Single mode means picking one topic deselects the previous one, and only a
     * selection, not a deselection, reaches selectTopic.
     */
    private fun setUpRecyclerViewTopic() {
        topicDataManager = ListSection(object : PayloadProvider<Topic> {
            override fun areContentsTheSame(oldItem: Topic, newItem: Topic): Boolean {
                return oldItem == newItem
            }

            override fun getChangePayload(oldItem: Topic, newItem: Topic): Any? {
                return null
            }
        })
        topicDataManager?.setSelectionMode(Mode.SINGLE)
        topicDataManager?.setOnSelectionChangedListener { item, isSelected, _ ->
            if (isSelected) {
                selectTopic(item)
            }
        }
        topicsAdapter.registerItemBinders(
            ItemTopicBinder(
                requireContext(),
                ItemViewHolder.OnItemClickListener<Topic> { view, item ->
                    if (view.id.value() == solnoria.com.splitapp.ktshanoi.R.id.cvCheck && item.catID == -1) {
                        chooseAllTopics()
                    }
                },
                isHome = true
            )
        )
        topicDataManager?.let {
            topicsAdapter.addSection(it)
            // Trailing "all topics" entry
            topicsAdapter.addSection(
                ItemSection(Topic().apply {
                    // catID -1 marks the "all topics" entry; chooseSuggestTopic treats -1 the same
                    // way.
                    catID = -1
                    catName = LanguageAppManager.instance
                        .getTextWithKey(getString(R.string.home_42)).value()
                    backgroundColor = "#FF1678"
                })
            )
        }
        headerHome?.findViewById<RecyclerView>(R.id.rvTopics)?.run {
            layoutManager = CenterLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = topicsAdapter
        }
        headerHome?.findViewById<FontTextView>(R.id.txtMyFeel)?.setOnClickListener {
            startActivity(Intent(context, InputContentActivity::class.java))
        }
    }

    /**
     * Pushes the category screen with the current topics and the selected index, then registers
     * this fragment so the chosen index comes back through passData. Nothing happens while the
     * topic list is null.
     */
    private fun chooseAllTopics() {
        topicDataManager?.dataList?.let {
            val fragment = CategoryHomeFragment.newInstance(it, selectedIndex)
            (activity as MainActivity).pushKeepOldFragment(fragment)
            fragment.setOnDataSentListener(this@HomeFragment)
        }
    }

    /**
     * Switches to one topic's feed: its catID becomes the category filter, the screen goes light,
     * the personal flag and tab indicator are cleared, new-post notices stop, and page 1 of that
     * category is loaded. indexOf relies on equals, so for equal items the first one's index is
     * used.
     */
    private fun selectTopic(item: Topic) {
        viewModel.selectedCategory = item.catID.value()
        changeToDarkMode(false)
        headerHome?.let {
            recreateNewsAdapter(it)
        }

        isSelectedPersonal = false
        headerHome?.findViewById<MaterialCardView>(R.id.cvCheck)
            ?.setCardBackgroundColor(Color.TRANSPARENT)
        headerHome?.findViewById<FontTextView>(R.id.tvTitle)
            ?.setTextColor(getColor(R.color.text_color_default))
        headerHome?.findViewById<TabLayout>(R.id.tabLayoutHome)?.setSelectedTabIndicatorColor(
            Color.TRANSPARENT
        )

        selectedIndex = topicDataManager?.dataList?.indexOf(item) ?: -1

        btReturnToTop.gone()
        redisClientHelper.unSubscribeNewNews()

        resetPageHome()
        loadMoreDataForHome()

        headerHome?.findViewById<RecyclerView>(R.id.rvTopics)?.smoothScrollToPosition(selectedIndex)
    }

    /**
     * Can run many times. Removing the touch listener before adding it keeps a single copy.
     * Clearing scroll listeners also drops discoverScrollChange, which is added back at the end
     * only under its condition. The old adapter is detached before the new one is built.
     */
    private fun setUpRecyclerViewNews() {

        rvNews.removeOnItemTouchListener(this)
        rvNews.addOnItemTouchListener(this)
        rvNews.clearOnScrollListeners()
        rvNews.adapter = null

        val manager = PreCachingLayoutManager(requireContext(), 1, false)
        rvNews.setPlayWhenScrolling(true)
        rvNews.layoutManager = manager

        newsAdapter = NewsAdapter(requireContext(), this, true, this)

        // Every player gets the same start delay of 150.
        rvNews.setPlayerDispatcher { _ -> 150 }

        // The header is inflated only once, so its views and listeners survive adapter rebuilds.
        if (headerHome == null) {
            headerHome =
                layoutInflater.inflate(R.layout.item_header_home, rvNews, false) as HeaderHomeView
        }
        newsAdapter?.setHeaderView(headerHome)

        // When the footer asks for a page, currentPage becomes that page, so the dataNews observer
        // appends the response to the list.
        loadMoreNewsAdapter = object : InfiniteLoadingHelper(
            rvNews,
            InfiniteLoadingShimmerBinder()
        ) {
            override fun onLoadNextPage(page: Int) {
                currentPage = page
                loadMoreDataForHome()
            }
        }
        loadMoreNewsAdapter?.let {
            newsAdapter?.setInfiniteLoadingHelper(it)
        }

        // The footer stays hidden until a response reports another page.
        loadMoreNewsAdapter?.showLoading(false)

        // Videos are chosen for playback only when scrolling comes to rest.
        scrollChange = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    rvNews.scrollPlayVideo()
                }
            }
        }
        scrollChange?.let {
            rvNews.addOnScrollListener(it)
        }
        rvNews.detectPlaySlidePhoto()
        rvNews.adapter = newsAdapter
        rvNews.setCacheManager(newsAdapter)

        // The up and down scroll listener for the discover button is attached only when isFrist or
        // isDarkMode() holds.
        if (discoverScrollChange == null) {
            discoverScrollChange = object : DiscoverUpDownScrollListener() {
                override fun show() {
                    showHideDiscoverButton(true)
                }

                override fun hide() {
                    showHideDiscoverButton(false)
                }
            }
        }
        discoverScrollChange?.let {
            if (isFrist || isDarkMode()) {
                rvNews.addOnScrollListener(it)
            }
        }
    }

    /**
     * Scrolling one way slides the button down, out of view, by its height plus the action bar
     * height plus 10dp. Scrolling the other way slides it up by 5dp plus the action bar height. It
     * is made visible before the slide starts, and the listener sets the final visibility when the
     * slide ends.
     */
    private fun showHideDiscoverButton(isShow: Boolean) {
        btGoToDiscover?.run {
            visible()
            animate()
                .translationY(
                    (if (!isShow) height + UIUtils.getHeightActionBar(requireContext()) +
                            UIUtils.dpToPx(10) else -(UIUtils.dpToPx(5) + UIUtils.getHeightActionBar(
                        requireContext()
                    ))).toFloat()
                )
                .setInterpolator(DecelerateInterpolator(2f))
                .setListener(object : YoYoAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        btGoToDiscover?.visibility = if (isShow) View.VISIBLE else View.GONE
                    }
                })
                .start()
        }
    }

    /**
     * Elvis binds tighter than &&, so this is true only when tab 0 is selected, the personal feed
     * is off and no category is chosen. A missing header or tab bar gives false.
     */
    private fun isDarkMode(): Boolean {
        return headerHome?.let {
            it.findViewById<TabLayout>(R.id.tabLayoutHome)?.let { tab ->
                tab.selectedTabPosition == 0
            } ?: false
        } ?: false && !isSelectedPersonal && viewModel.selectedCategory == -1
    }

    /**
     * The dark state is read before anything changes. Becoming visible reapplies it to the bars
     * and the list, skipping the per-item colors. Becoming hidden while dark switches the shared
     * mode back to light. A login that happened while the screen was away triggers a single header
     * and page reload.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        val changeDarkMode: Boolean = isDarkMode()

        if (isVisibleToUser) {
            getActivityMe()?.getToolbar()?.visibility = View.VISIBLE
            (getActivityMe() as? MainActivity)?.setEnableCollapseAppBar(true)
            changeToDarkMode(changeDarkMode, true)
        } else if (changeDarkMode) {
            changeToDarkMode(false, true)
        }
        startOrStopVideo(isVisibleToUser)
        if (!isLogged && isVisibleToUser) {
            Solnoria.instance.isLogin {
                if (it) {
                    isLogged = it
                    reloadHeaderAfterLogin()
                    reloadPage()
                }
            }
        }
    }

    /**
     * Does nothing until the adapter and rvNews exist. Showing the screen refreshes the profile
     * when logged in and resumes automatic playback. Hiding it stops selection, releases the
     * players and, after 200 ms, runs the stop callback.
     */
    fun startOrStopVideo(isVisibleToUser: Boolean) {
        if (newsAdapter != null && view?.findViewById<View>(R.id.rvNews) != null) {
            if (isVisibleToUser) {
                if (Solnoria.isLogged()) {
                    viewModel.getProfileAfterStartApp()
                }
                rvNews?.playerSelector = PlayerSelector.DEFAULT
                rvNews?.replay()
            } else {
                rvNews?.playerSelector = PlayerSelector.NONE
                rvNews?.release()
                rvNews.postDelayed(callBackStopVideos, 200)
            }
        }
    }

    /**
     * Teardown: dark mode off, Redis helper destroyed, listeners and adapters detached, the
     * pending stop callback removed and the event bus unregistered. headerHome and newsAdapter are
     * nulled at the end, so later header lookups do nothing until initEventAndData builds them
     * again.
     */
    override fun hide() {
        Solnoria.instance.selectedDarkMode = false
        redisClientHelper.destroy()
        headerHome?.findViewById<TabLayout>(R.id.tabLayoutHome)?.clearOnTabSelectedListeners()
        discoverScrollChange?.clear()
        discoverScrollChange = null
        rvNews.clearOnScrollListeners()
        rvNews.removeCallbacks(callBackStopVideos)
        newsAdapter?.uiJobScheduler?.setDestroyJob(true)
        rvNews.adapter = null
        EventBus.getDefault().unregister(this)
        headerHome?.findViewById<RecyclerView>(R.id.rvTopics)?.adapter = null
        headerHome?.findViewById<News24hView>(R.id.viewNews24h)?.clearView()
        headerHome = null
        newsAdapter = null
    }

    /**
     * Chooses the request in priority order: personal feed, then the selected category, then the
     * tab's own feed. Nothing is sent while the header is null or tab 1 is selected.
     */
    fun loadMoreDataForHome() {
        headerHome?.run {
            if (isSelectedPersonal) {
                viewModel.getPersonalNews(currentPage, datePage)
            } else if (viewModel.selectedCategory != -1) {
                viewModel.getByCategoryNews(currentPage, datePage)
            } else {
                when (findViewById<TabLayout>(R.id.tabLayoutHome).selectedTabPosition) {
                    0 -> {
                        getDataNews()
                    }
                    2 -> getDataNews()
                }
            }
        }
    }

    /**
     * On tab 0 it clears the topic, turns dark mode on and reloads through showNews. On any other
     * tab it only selects tab 0, and the tab listener does the reload.
     */
    override fun reloadPage() {
        viewModel.selectedCategory = -1
        headerHome?.run {
            if (findViewById<TabLayout>(R.id.tabLayoutHome).selectedTabPosition == 0) {
                selectedIndex = -1
                viewModel.selectedCategory = selectedIndex
                topicDataManager?.clearSelections()
                changeToDarkMode(true)
                headerHome?.let {
                    recreateNewsAdapter(it)
                }
                showNews()
            } else {
                findViewById<TabLayout>(R.id.tabLayoutHome).getTabAt(0)?.select()
            }
        }
    }

    /**
     * Selects the topic posted on the event bus in the topic list
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chooseSuggestTopic(event: Topic) {
        // Acts only while this fragment is visible and the MainActivity reports itself active.
        // Otherwise the event is ignored.
        val isActive = (activity as? MainActivity)?.isActive.value()
        if (userVisibleHint && isActive) {
            if (event.catID == -1) {
                chooseAllTopics()
            } else {
                topicDataManager?.dataList?.let {
                    // Stops at the first topic with a matching catID. Toggling it runs the
                    // selection listener, which loads that topic's feed.
                    for (i in it) {
                        if (event.catID == i.catID) {
                            selectedIndex = topicDataManager?.dataList?.indexOf(i) ?: -1
                            rvNews.scrollToPosition(0)
                            topicDataManager?.toggleCurrentSelection(selectedIndex)
                            return
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postNewsStatus(event: PostNewsEvent) {
        when (event.type) {
            PostNewsEvent.Type.PROCESSING -> {
                if (!event.isEdit && event.newsItem != null) {
                    if (event.newsItem!!.groupInfo == null) {
                        newsAdapter?.newsData?.add(0, event.newsItem)
                    }
                }
            }
            PostNewsEvent.Type.SUCCESS -> {
                val resMes: Int = if (event.isEdit) {
                    R.string.edit_news_success
                } else {
                    R.string.post_news_success
                }
                toast(getString(resMes))
                view?.findViewById<ProgressBar>(R.id.pbPostNews)?.gone()
                // Without an adapter list there is nothing to replace, so the handler stops after
                // the toast.
                val data = newsAdapter?.newsData?.data ?: return
                // Placeholder item added while the post was processing
                val index = data.indexOfFirst { newsItem ->
                    newsItem != null
                            && newsItem.id == 0
                            && newsItem.suggestFollows == null
                            && newsItem.suggestFriends == null
                }
                if (!event.isEdit && event.newsItem != null && event.newsItem!!.groupInfo == null) {
                    val tabNum =
                        headerHome?.findViewById<TabLayout>(R.id.tabLayoutHome)?.selectedTabPosition
                    if (tabNum == 1) {
                        if (event.newsItem!!.owner?.shopId.isNotNullAndZero()) {
                            newsAdapter?.newsData?.set(index, event.newsItem)
                        }
                    } else if (tabNum == 2) {
                        if (event.newsItem!!.owner?.id.isNotNullAndZero()) {
                            newsAdapter?.newsData?.set(index, event.newsItem)
                        }
                    } else {
                        newsAdapter?.newsData?.set(index, event.newsItem)
                    }
                }
            }
            PostNewsEvent.Type.FAIL -> {
                val resMes = if (event.isEdit) {
                    R.string.edit_news_fail
                } else {
                    R.string.post_news_fail
                }
                toast(getString(resMes))
                if (!event.isEdit) {
                    newsAdapter?.newsData?.data?.let { data ->
                        val index = data.indexOfFirst { newsItem ->
                            newsItem != null
                                    && newsItem.id == 0
                                    && newsItem.suggestFollows == null
                                    && newsItem.suggestFriends == null
                        }
                        if (index != -1) {
                            newsAdapter?.newsData?.remove(index)
                        }
                    }
                }
                view?.findViewById<ProgressBar>(R.id.pbPostNews)?.gone()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postProductStatus(event: PostProductEvent) {
        val resMess: Int
        when (event.type) {
            PostProductEvent.Type.PROCESSING -> {
                pbPostNews.visible()
            }
            PostProductEvent.Type.SUCCESS -> {
                resMess = if (event.isEdit) {
                    R.string.ms_edit_product_success
                } else {
                    R.string.ms_post_product_success
                }
                toast(getString(resMess))
                pbPostNews.gone()
            }
            PostProductEvent.Type.FAIL -> {
                resMess = if (event.isEdit) {
                    R.string.ms_edit_product_fail
                } else {
                    R.string.ms_post_product_fail
                }
                toast(getString(resMess))
                pbPostNews.gone()
            }
            null -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoEvent(event: VideoEvent) {
        if (event.isStop) {
            rvNews.postDelayed(callBackStopVideos, 200)
        }
    }

    /*
    * Cập nhật các comment mới nhất hiển thị dưới bài viết
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLatestComment(event: UpdateHomeComment) {
        // The latest comments sit as separate rows right after their news row, starting at
        // position + 1. If old and new counts match, each row is replaced. Going from 1 to 2
        // replaces row + 1 and inserts row + 2. An empty list removes one row per old comment.
        // Going from 2 to 1 replaces row + 1 and removes row + 2. A post with no shown comments
        // gets new rows inserted.
        viewModel.searchAllIndex(newsAdapter?.newsData?.dataList.value()) { item ->
            item.id == event.newsId
        }.subscribe({ position ->
            val item = newsAdapter?.newsData?.get(position)
            if (item?.latestComments?.isNotNullAndEmpty().value()) {
                if (item?.latestComments?.size.value() == event.listComment.size) {
                    event.listComment.forEachIndexed { index, comment ->
                        newsAdapter?.newsData?.set(position + index + 1, NewsItem().apply {
                            this.comment = comment
                            owner = item?.owner
                        })
                    }
                } else if (item?.latestComments?.size.value() < event.listComment.size) {
                    newsAdapter?.newsData?.set(position + 1, NewsItem().apply {
                        this.comment = event.listComment[0]
                        owner = item?.owner
                    })
                    newsAdapter?.newsData?.add(position + 2, NewsItem().apply {
                        this.comment = event.listComment[1]
                        owner = item?.owner
                    })
                } else if (event.listComment.isEmpty()) {
                    item?.latestComments?.forEach { _ ->
                        newsAdapter?.newsData?.remove(position + 1)
                    }
                } else if (event.listComment.size == 1) {
                    newsAdapter?.newsData?.set(position + 1, NewsItem().apply {
                        this.comment = event.listComment[0]
                        owner = item?.owner
                    })
                    if (item?.latestComments?.size == 2) {
                        newsAdapter?.newsData?.remove(position + 2)
                    }
                }
            } else {
                event.listComment.forEachIndexed { index, comment ->
                    newsAdapter?.newsData?.add(position + index + 1, NewsItem().apply {
                        this.comment = comment
                        owner = item?.owner
                    })
                }
            }
            // The new list is stored on the news item and dark mode is applied again before the
            // news row is redrawn.
            item?.latestComments = event.listComment
            newsAdapter?.changeToDarkMode(Solnoria.instance.selectedDarkMode)
            newsAdapter?.newsData?.onChanged(position, 1, item)
        }, {
            it.printStackTrace()
        })
    }

    /**
     * A feed paging error with no like in progress goes to the footer's error state, or is dropped
     * if there is no footer. Any other error shows the base message and then undoes the optimistic
     * like on the matching rows. For example, liked with 10 likes becomes not liked with 9, and
     * not liked with 10 becomes liked with 11.
     */
    override fun showError(msg: String) {
        refreshNews.isRefreshing = false
        if (viewModel.errorFromNews() && NewsAdapter.containLike?.size == 0) {
            if (loadMoreNewsAdapter == null) {
                viewModel.setErrorFromNews(false)
                return
            }
            loadMoreNewsAdapter?.showError(msg)
            viewModel.setErrorFromNews(false)
            return
        }
        super.showError(msg)
        // Revert the optimistic like of the news whose request failed
        viewModel.searchAllIndex(newsAdapter?.newsData?.dataList.value()) { item ->
            NewsAdapter.containLike?.containsValue(item) == true
        }.subscribe({ position ->
            val item = newsAdapter?.newsData?.get(position)
            val countLikes = item?.countLikes.value() + if (item?.liked.value()) -1L else 1L
            item?.countLikes = countLikes
            item?.liked = !item?.liked.value()
            newsAdapter?.newsData?.onChanged(position, 1, item)
            NewsAdapter.containLike?.clear()
        }, {
            it.printStackTrace()
        })
        viewModel.setErrorFromNews(false)
    }

    override fun showLoading() {
        refreshNews.isRefreshing = true
    }

    override fun hideLoading() {
        refreshNews.isRefreshing = false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    /**
     * A touch while the list is still flinging stops the fling. Returning false lets the touch
     * reach the rows as usual.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            rv.stopScroll()
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    /**
     * Unregisters only if still registered, since hide() may have unregistered already.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Reacts to a global refresh request: expands the app bar, jumps to the top, reloads, then
     * clears the flag so it runs only once.
     */
    override fun onStart() {
        super.onStart()
        if (Solnoria.instance.refreshHome) {
            (activity as? MainActivity)?.appBarExpanded(true)
            rvNews.scrollToPosition(0)
            onRefresh()
            Solnoria.instance.refreshHome = false
        }
    }

    /**
     * Opening the comments requires a login and an owner on the news item. Otherwise the login
     * check runs with the activity.
     */
    override fun onClickItem(comment: Comment, newsItem: NewsItem) {
        if (Solnoria.isLogged() && newsItem.owner != null) {
            Navigator.openCommentFromHome(requireContext(), newsItem.owner, comment) { CommentIdsProvider(comment)() }
        } else {
            (requireActivity() as? MainActivity).apply {
                Solnoria.instance.checkLogin(this)
            }
        }
    }

    override fun onClickLiveComment(comment: Comment, newsItem: NewsItem) {
        onClickItem(comment, newsItem)
    }

    /**
     * Acts on the comment and position saved by onClickActionComment. Delete asks the server to
     * delete the comment, removes its first match from each matching news item's latest comments,
     * redraws a news row whose list became empty, and removes the row at positionSelected - 1
     * right away. Private and public both call changeStateComments, skipped when public already
     * equals 0 or 1 respectively. State opens a dialog whose choice comes back to this listener.
     */
    var onCheckedChangedComment: RadioGroup.OnCheckedChangeListener =
        object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    solnoria.com.splitapp.ktshanoi.R.id.rbDeleted -> {
                        viewModel.deleteComments(comment?.id.value(), typeHeader)
                        viewModel.searchAllIndex(newsAdapter?.newsData?.dataList.value()) { item ->
                            item.latestComments?.any { it.id == comment?.id } == true
                        }.subscribe({ position ->
                            val item = newsAdapter?.newsData?.get(position)
                            if (item?.latestComments.isNotNullAndEmpty()) {
                                val latestComments = item?.latestComments
                                val list = latestComments?.toMutableList()
                                for ((index, value) in latestComments?.withIndex()!!) {
                                    if (value.id != comment?.id) {
                                        continue
                                    }
                                    list?.removeAt(index)
                                    break
                                }
                                item?.latestComments = list
                            }
                            if (item?.latestComments.isNullOrEmpty()) {
                                newsAdapter?.newsData?.onChanged(position, 1, item)
                            }
                        }, {
                            it.printStackTrace()
                        })
                        // refresh list
                        newsAdapter?.newsData?.remove(positionSelected - 1)
                    }
                    solnoria.com.splitapp.ktshanoi.R.id.rbPrivate -> {
                        if (comment?.public != 0) {
                            viewModel.changeStateComments(comment?.id.value(), typeHeader)
                        }
                    }
                    solnoria.com.splitapp.ktshanoi.R.id.rbPublic -> {
                        if (comment?.public != 1) {
                            viewModel.changeStateComments(comment?.id.value(), typeHeader)
                        }
                    }
                    solnoria.com.splitapp.ktshanoi.R.id.rbState -> {
                        StateCommentDialog(
                            requireContext(), comment?.public == 0, this
                        ).show()
                    }
                }
            }
        }

    /**
     * Saves the target for onCheckedChangedComment. The dialog gets owner actions only when the
     * comment's userId matches the logged-in user.
     */
    override fun onClickActionComment(comment: Comment, position: Int) {
        this.comment = comment
        positionSelected = position

        val dialogActionComments =
            DialogActionComments(
                requireContext(), onCheckedChangedComment, comment.userId == Solnoria.instance.userID
            )
        dialogActionComments.isProductComment = typeHeader == TypeHeader.PRODUCT
        dialogActionComments.show()
    }

    override fun onSlidePhoto(comment: Comment, newsItem: NewsItem) {
        Navigator.openPhotoComment(requireActivity(), comment, newsItem)
    }

    /**
     * Logged-in users have the like sent for the saved comment; others get the login check.
     */
    override fun onLike(comment: Comment, position: Int) {
        if (Solnoria.isLogged()) {
            this.comment = comment
            positionSelected = position

            viewModel.likeComments(
                comment.id, typeHeader
            )
        } else {
            (requireActivity() as? MainActivity).apply {
                Solnoria.instance.checkLogin(this)
            }
        }
    }

    override fun onListLike(comment: Comment) {
        val app = ListLikeApp().apply {
            type = ListLikeApp.Type.COMMENT
            commentId = comment.id
            typeComment = typeHeader
        }
        Navigator.openListLike(requireContext(), app)
    }

    /**
     * Saves the target and asks the view model to change the comment's state.
     */
    override fun onChangeState(comment: Comment, position: Int) {
        this.comment = comment
        positionSelected = position

        viewModel.changeStateComments(comment.id, typeHeader)
    }

    /**
     * Does nothing when the shared mode already equals isDark, so repeated calls are cheap.
     * Otherwise it restyles the bars, topics, 24h strip and adapter. With isNotChangeItem true it
     * stops before the tab text, compose prompt tint and root background.
     */
    private fun changeToDarkMode(
        isDark: Boolean = true,
        isNotChangeItem: Boolean = false
    ) {
        if (Solnoria.instance.selectedDarkMode != isDark) {
            Solnoria.instance.selectedDarkMode = isDark
            setDarkMainBottomNavigation(isDark)
            setDarkToolbar(isDark)

            // Rebind the topics so their items pick up the new colors
            headerHome?.findViewById<RecyclerView>(R.id.rvTopics)?.adapter = null
            headerHome?.findViewById<RecyclerView>(R.id.rvTopics)?.adapter = topicsAdapter

            // The reset to the first topic is delayed 200 ms so it runs after the rebound topics
            // are laid out.
            headerHome?.findViewById<RecyclerView>(R.id.rvTopics)?.postDelayed({
                headerHome?.findViewById<RecyclerView>(R.id.rvTopics)?.scrollToPosition(0)
            }, 200)

            headerHome?.findViewById<News24hView>(R.id.viewNews24h)?.setDarkMode(isDark)
            newsAdapter?.changeToDarkMode(isDark)

            if (isNotChangeItem) {
                return
            }
            val color =
                if (isDark)
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.pink_light
                    )
                else {
                    Color.BLACK
                }
            headerHome?.findViewById<TabLayout>(R.id.tabLayoutHome)?.run {
                setTabTextColors(color, color)
            }
            headerHome?.let {
                it.findViewById<FontTextView>(R.id.txtMyFeel)?.run {
                    this.backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                if (isDark) R.color.background_color_link_timeline_video else R.color.gray_3
                            )
                        )
                }
            }
            clMain.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (isDark) R.color.background_news_feed else R.color.white
                )
            )
        }
    }

    companion object {
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Looks up the list by id each call and returns null when there is no view.
     */
    override fun getRVNews(): Container? {
        return view?.findViewById<View>(R.id.rvNews) as Container?
    }

    /**
     * Posted with a 200 ms delay by the stop paths and removed in hide(). It runs the playback
     * check in stop mode and tells the list its window went GONE.
     */
    private val callBackStopVideos = Runnable {
        rvNews?.scrollPlayVideo(true)
        rvNews?.onWindowVisibilityChanged(View.GONE)
    }

    override fun getClassViewModel(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_new
    }
}
