/*
 * Shows a group home screen: a swipe-refreshable list whose adapter holds a menu-icon section, a
 * group-list section and a paged news feed, plus toolbar badges for notifications and chat.
 * endFirstEnterAnimation builds the binders, sections and adapter, then wires the list, the
 * observers and the category menu before requesting the first page. News pages arrive through
 * viewModel.dataNews() and either replace or extend the feed; page and datePage form the shared
 * paging cursor that reloadNews resets and getGroupPost sends. EventBus subscriptions, registered
 * in initEventAndData and dropped in hide, refresh groups and update badge counts. Visibility
 * changes replay or release playback in the list, with a delayed second release.
 */
package com.solnoria.android.group.home

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.event.EventCountBadgeChat
import solnoria.com.core_app.event.EventCountNotification
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.release
import solnoria.com.core_app.utils.replay
import solnoria.com.core_app.utils.setDarkMainBottomNavigation
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.common.ul.DisablePlayBackContainer
import com.solnoria.android.common.ul.InfiniteLoadingShimmerBinder
import com.solnoria.android.common.ul.PreCachingLayoutManager
import com.solnoria.android.common.ul.SpacingPositionDecorationAt
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.group.creation.CreateGroupActivity
import com.solnoria.android.group.detail.DetailGroupActivity
import com.solnoria.android.group.home.binders.GroupListBinder
import com.solnoria.android.group.home.binders.MenuIconBinder
import com.solnoria.android.group.home.midle_model.Category
import com.solnoria.android.group.my_list_group.MyListGroupFragment
import com.solnoria.android.group.setting.EventLeaveGroup
import com.solnoria.android.group.suggestion.SuggestGroupFragment
import com.solnoria.android.group.suggestion.detail.category.CategoryGroupFragment
import com.solnoria.android.ui.base_news.BaseNewsFragment
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import com.solnoria.android.ui.search.SearchActivity
import com.solnoria.android.utils.detectPlaySlidePhoto
import com.solnoria.android.utils.scrollPlayVideo
import com.solnoria.android.utils.setDarkToolbar

import im.ene.toro.widget.Container

import kotlinx.android.synthetic.main.fragment_group.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LayoutHeaderID(layoutId = com.solnoria.android.R.layout.toolbar_main)
class GroupFragment : BaseNewsFragment<GroupViewModel>(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        fun newInstance(): GroupFragment {
            return GroupFragment()
        }
    }

    /**
     * Null until setupNewsList runs inside the coroutine started by endFirstEnterAnimation.
     */
    override fun getAdapter(): NewsAdapter? {
        return mAdapter
    }

    /**
     * Looks the list up in the fragment's view on each call, so it returns null before the view
     * exists or after it is gone.
     */
    override fun getRVNews(): DisablePlayBackContainer? {
        return view?.findViewById(com.solnoria.android.group.R.id.rvNews)
    }

    /**
     * Next page to request. It starts at 1, rises by one after each non-empty response, and is set
     * back to 1 by reloadNews. A response handled while it is 1 replaces the feed instead of
     * appending.
     */
    private var page = 1
    /**
     * Sent with page to getDataNews. It holds the beginDate of the first feed item while a next
     * page exists, and 0 otherwise or after a reset.
     */
    private var datePage = 0L
    var mAdapter: NewsAdapter? = null

    /**
     * These four are assigned in setupNewsList and initBinder, so any use before the setup
     * coroutine has run throws UninitializedPropertyAccessException.
     */
    private lateinit var emptyHelper: InfiniteEmpty
    private lateinit var loadMoreHelper: InfiniteLoadingHelper
    private lateinit var groupListBinder: GroupListBinder
    private lateinit var menuIconBinder: MenuIconBinder

    /**
     * Both sections are created in initDataManager. menuIconData receives the category entries and
     * groupListData the user's groups.
     */
    private lateinit var groupListData: ItemSection<Any>
    lateinit var menuIconData: ItemSection<Any>
    /**
     * Non-null only while the screen is hidden, where it carries the delayed release posted by
     * setUserVisibleHint.
     */
    private var handler: android.os.Handler? = null
    /**
     * Cancelled in onDestroyView so the setup does not touch views after they are destroyed.
     */
    private var setupJob: Job? = null

    override fun setUpToolbar() {
        super.setUpToolbar()
        // The non-null cast requires the toolbar to contain tvCountNotification; otherwise it
        // throws here.
        val tvCountNotifications = activityMe?.getToolbar()?.findViewById<View>(solnoria.com.splitapp.ktshanoi.R.id.tvCountNotification) as TextView
        val frameLayoutChat = toolBarView?.findViewById<View>(com.solnoria.chatv2.R.id.ivChat)
        frameLayoutChat?.setVisibility(true)
        // A logged-in user goes to the chat screen; anyone else is sent to the welcome screen.
        frameLayoutChat?.setOnClickListener {
            if (Solnoria.isLogged()) {
                DynamicFeatureChat.ChatNavigator.openScreenChatV2(requireContext())
            } else {
                Navigator.openWelcomeFromChat(requireContext())
            }
        }


        activityMe?.getToolbar()?.findViewById<View>(com.solnoria.chatv2.R.id.ivNotification)?.setOnClickListener {
            // The action runs only through checkLogin. Once notifications open, the badge is
            // emptied and hidden.
            Solnoria.instance.checkLogin(activity) {
                Navigator.openNotifications(requireContext())
                tvCountNotifications.text = ""
                tvCountNotifications.invisible()
            }
        }
        activityMe?.getToolbar()?.findViewById<View>(com.solnoria.chatv2.R.id.ivBrowser)?.setOnClickListener {
            startActivityForResult(Intent(context, ChatWebviewActivity::class.java), 127)
        }

        activityMe?.getToolbar()?.findViewById<ConstraintLayout>(com.solnoria.android.R.id.rootSearch)?.let { rootSearch ->
            rootSearch.setTextForViews()
            rootSearch.setOnClickListener {
                startActivity(Intent(rootSearch.context, SearchActivity::class.java))
            }
        }
        (activityMe as MainActivity).setupToolbar()
        (activityMe as MainActivity).toolbar?.visible()
    }

    /**
     * Registers with the default bus, then applies any sticky counts to the two toolbar badges. A
     * count below 1 hides the badge but still writes its text, so a count of 0 leaves "0"
     * invisible. The sticky events are removed afterwards, so the same counts are not applied
     * again on a later call.
     */
    override fun initEventAndData(view: View) {
        val bus = EventBus.getDefault()
        bus.register(this)
        bus.getStickyEvent(EventCountNotification::class.java)?.let { event ->
            activityMe?.getToolbar()?.findViewById<AppCompatTextView?>(solnoria.com.splitapp.ktshanoi.R.id.tvCountNotification)?.let {
                it.visibility = if (event.count < 1) View.INVISIBLE else View.VISIBLE
                it.asyncText("${event.count}")
            }
        }
        bus.getStickyEvent(EventCountBadgeChat::class.java)?.let { event ->
            activityMe?.getToolbar()?.findViewById<TextView?>(com.solnoria.chatv2.R.id.tvNumberChat)?.let {
                it.visibility = if (event.count < 1) View.INVISIBLE else View.VISIBLE
                it.asyncText("${event.count}")
            }
        }
        bus.removeStickyEvent(EventCountNotification::class.java)
        bus.removeStickyEvent(EventCountBadgeChat::class.java)
    }

    override fun hide() {
        super.hide()
        // Pairs with the register call in initEventAndData. After this, no bus events reach this
        // fragment until it registers again.
        EventBus.getDefault().unregister(this)
    }

    override fun endFirstEnterAnimation() {
        // The refresh indicator shows first. If any step in the coroutine throws, the handler
        // hides it and shows the exception message.
        showLoading()
        setupJob = CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, exception ->
            hideLoading()
            showError(exception.message.value())
        }).launch {
            // Must run first, because the decoration below asks the adapter for the menu section's
            // index, and the adapter and sections are created here.
            setupNewsList()
            val spacePx = resources.getDimension(com.solnoria.android.R.dimen._11dp).toInt()
            val at = SpacingPositionDecorationAt(
                spacePx, 1,
                *intArrayOf(mAdapter?.getIndexItem(menuIconData).value())
            )
            val preCachingLayoutManager = PreCachingLayoutManager(requireContext())
            // View and adapter wiring follows the setup above, on the main thread.
            withContext(Dispatchers.Main) {
                setupUI()
                setupViewModel()
                rvNews.adapter = mAdapter
                rvNews.layoutManager = preCachingLayoutManager
                rvNews.addItemDecoration(at)
                // Builds the category menu. A logged-out user gets two entries, suggested and
                // categories. A logged-in user also gets create-group inserted at index 0, making
                // three, and their groups are fetched.
                Solnoria.instance.isLogin { isLogged ->
                    val listCategoryGroup = mutableListOf(
                        Category(com.solnoria.android.R.drawable.ic_star, LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.group_32)).value()),//Group gợi ý
                        Category(com.solnoria.android.R.drawable.icon_horizontal_list, LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.group_38)).value())//Danh mục
                    )
                    if (isLogged) {
                        listCategoryGroup.add(0, Category(com.solnoria.android.R.drawable.ic_circle_plus, LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.group_31)).value()))//Tạo nhóm
                        viewModel.getGroups()
                    }
                    menuIconData.setItem(listCategoryGroup)
                }
                // The first request uses page 1 and datePage 0, so its response replaces the feed.
                getGroupPost()
            }
        }
    }

    internal fun setupViewModel() {
        // Both observers are tied to this fragment's lifecycle and run on the main thread.
        viewModel.dataNews().observe(this, Observer {
            if (it.data.isNotNullAndEmpty()) {
                it.data?.forEach { item ->
                    item.mapGroupIdToLink()
                }
                emptyHelper.showEmpty(false)
                loadMoreHelper.setCurrentPage(it.currentPage.value())
                loadMoreHelper.setTotalPageCount(it.totalNews.value())
                // page still holds the number that was requested, because it is increased only
                // further down. A page-1 response therefore clears the feed and sets it; later
                // pages are appended.
                if (page == 1) {
                    mAdapter?.newsData?.clear()
                    mAdapter?.newsData?.set(it.data.value())
                } else {
                    mAdapter?.newsData?.addAll(it.data.value())
                }
                // datePage is taken from the first item of the whole feed, not of this page, and
                // only when nextPageUrl is non-empty. For example, if that first item's beginDate
                // is 500 and a next page exists, the next request sends 500; without a next page
                // it sends 0.
                var position = 0L
                if (it.nextPageUrl.value().isNotEmpty()) position =
                    mAdapter?.newsData?.dataList.value().first().beginDate
                datePage = position
                page += 1

                // The loading footer stays only while another page exists, which stops further
                // onLoadNextPage calls.
                loadMoreHelper.showLoading(it.nextPageUrl.value().isNotEmpty())
            } else {
                // A null or empty response clears the feed and shows the empty message, but it
                // leaves page unchanged.
                datePage = 0
                loadMoreHelper.showLoading(false)
                mAdapter?.newsData?.clear()
                emptyHelper.showEmpty(true)
            }
        })
        viewModel.listGroups().observe(this, Observer {
            // An empty group list keeps the previous section content. The app bar is expanded in
            // either case.
            if (it.data.isNotNullAndEmpty()) {
                groupListData.setItem(it.data.value())
            }
            (activity as? MainActivity)?.expandAppBar()
        })
    }

    internal fun setupUI() {
        (activityMe as MainActivity).setupToolbar()
        // Pulling to refresh calls onRefresh, which reloads both groups and news.
        srlReload.setOnRefreshListener(this)
    }

    /**
     * The order matters: initBinder must run before the adapter's registerBinder call, and
     * initDataManager must run before addDataManager uses the sections.
     */
    private fun setupNewsList() {
        initBinder()
        val adapter = NewsAdapter(requireContext(), this).apply {
            registerBinder(this)
            initDataManager()
            addDataManager(this)
        }
        mAdapter = adapter
        val binder = InfiniteLoadingShimmerBinder()
        loadMoreHelper = object : InfiniteLoadingHelper(rvNews, binder) {
            // Both loading the next page and retrying call getGroupPost with the fragment's own
            // cursor, so the page argument from the helper is ignored.
            override fun onLoadNextPage(page: Int) {
                getGroupPost()
            }

            override fun onTryAgain(className: String) {
                getGroupPost()
            }
        }
        mAdapter?.setInfiniteLoadingHelper(loadMoreHelper)
        rvNews.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // Playback is re-evaluated only once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    rvNews.scrollPlayVideo()
                }
            }
        })
        emptyHelper = object : InfiniteEmpty(com.solnoria.android.R.string.affiliate_26) {}
        mAdapter?.setInfiniteEmpty(emptyHelper)

        rvNews.setCacheManager(mAdapter)
        rvNews.detectPlaySlidePhoto()
    }

    private fun registerBinder(adapter: MultiViewAdapter) {
        adapter.registerItemBinders(
            menuIconBinder,
            groupListBinder
        )
    }

    private fun initDataManager() {
        menuIconData = ItemSection()
        groupListData = ItemSection()
    }

    private fun initBinder() {
        // Menu clicks are matched by display name against getStringFromAPI text. This works only
        // if those strings equal the names built in endFirstEnterAnimation.
        menuIconBinder = MenuIconBinder {
            val name = it?.name
            when {
                name == getStringFromAPI(com.solnoria.android.R.string.group_31) -> {
                    startActivityForResult(Intent(context, CreateGroupActivity::class.java)) {
                        // After a successful creation, the group list is refetched. The new
                        // group's detail opens only when the returned "id" is non-zero; the
                        // default of 0 means none was sent.
                        if (it.resultCode == Activity.RESULT_OK) {
                            viewModel.getGroups()
                            val intId = it.data?.getIntExtra("id", 0)
                            if (intId.value() != 0) {
                                Navigator.openGroupDetail(requireContext(), intId!!)
                            }
                        }
                    }
                }
                name == getStringFromAPI(com.solnoria.android.R.string.group_32) -> {
                    (activityMe as MainActivity).pushKeepOldFragment(SuggestGroupFragment.newInstance())
                }
                name == getStringFromAPI(com.solnoria.android.R.string.group_38) -> {
                    (activityMe as MainActivity).pushKeepOldFragment(CategoryGroupFragment.newInstance())
                }
            }
        }

        // The first lambda opens a group's detail by its id and reloads the feed only when the
        // result is OK and carries bundle_group_detail set to true. The second lambda opens the
        // user's full group list.
        groupListBinder = GroupListBinder({
            val intent = Intent(context, DetailGroupActivity::class.java).putExtra("id", it.id)
            startActivityForResult(intent) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    if (result.data?.getBooleanExtra("bundle_group_detail", false).value()) {
                        reloadNews()
                    }
                }
            }
        }, {
            (activityMe as MainActivity).pushKeepOldFragment(MyListGroupFragment())
        })
    }

    private fun addDataManager(adapter: MultiViewAdapter) {
        adapter.apply {
            // Both sections are added at index 0, with menuIconData added after groupListData.
            addSection(
                0, groupListData
            )
            addSection(
                0, menuIconData
            )

        }
    }


    /**
     * Resetting the cursor makes the next response replace the feed rather than append to it.
     */
    internal fun reloadNews() {
        page = 1
        datePage = 0
        getGroupPost()
    }

    override fun onRefresh() {
        reload()
    }

    /**
     * onRefresh and reloadPage both route here, so every refresh refetches the groups and restarts
     * the feed at page 1.
     */
    override fun reload() {
        viewModel.getGroups()
        reloadNews()
    }

    internal fun getGroupPost() {
        viewModel.getDataNews(page, datePage)
    }

    /**
     * Only the "event_update_group" key refetches groups; any other string posted to the bus is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateGroupList(key: String) {
        when (key) {
            "event_update_group" -> {
                viewModel.getGroups()
            }
        }
    }

    /**
     * Leaving a group triggers a full refresh of both groups and feed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun leaveGroup(event: EventLeaveGroup) {
        reloadPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun countNotification(event: EventCountNotification) {
        val tv = activityMe?.getToolbar()?.findViewById<AppCompatTextView?>(solnoria.com.splitapp.ktshanoi.R.id.tvCountNotification)
        // A reset event sets the badge to its exact count. Any other event adds one to the shown
        // value, counting a hidden badge as 0. So a visible "3" becomes "4", and a hidden badge
        // becomes a visible "1".
        if (event.isReset) {
            tv?.visibility = if (event.count < 1) View.INVISIBLE else View.VISIBLE
            tv?.asyncText("${event.count}")
        } else {
            val count = if (tv?.visibility == View.INVISIBLE) 0 else tv?.text.toString().toIntOrNull().value()
            tv?.asyncText("${count + 1}")
            tv?.visible()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun countBadgeChat(event: EventCountBadgeChat) {
        val tv = activityMe?.getToolbar()?.findViewById<TextView?>(com.solnoria.chatv2.R.id.tvNumberChat)
        // Only reset events change the chat badge; all other events leave it unchanged.
        if (event.isReset) {
            tv?.visibility = if (event.count < 1) View.INVISIBLE else View.VISIBLE
            tv?.asyncText("${event.count}")
        }
    }

    /**
     * Loading is shown with the swipe-refresh indicator instead of a separate view.
     */
    override fun showLoading() {
        if (!srlReload.isRefreshing) srlReload.isRefreshing = true
    }

    override fun hideLoading() {
        // The base class's loading is hidden only when the swipe indicator was not spinning.
        if (srlReload.isRefreshing) srlReload.isRefreshing = false else super.hideLoading()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Any pending delayed release is dropped first, so a quick hide-and-show does not release
        // players on a visible screen.
        handler?.removeCallbacksAndMessages(null)
        // When visible, this restores the toolbar, collapsible app bar and light styling, then
        // resumes playback. When hidden, it releases playback at once and checks again after 1500
        // ms. The second release happens only if players are still managed and the screen is still
        // not visible.
        if (isVisibleToUser) {
            activityMe?.getToolbar()?.visibility = View.VISIBLE
            (activityMe as? MainActivity)?.setEnableCollapseAppBar(true)
            setDarkMainBottomNavigation(false)
            setDarkToolbar(false)
            rvNews?.replay()
            handler = null
        } else {
            rvNews?.release()
            handler = Handler()
            handler?.postDelayed({
                // release players still managed once the screen is no longer visible
                if (rvNews?.filterBy(Container.Filter.MANAGING).isNotNullAndEmpty() && !userVisibleHint) {
                    rvNews?.release()
                }
            }, 1500)
        }
    }

    override fun getClassViewModel(): Class<GroupViewModel> {
        return GroupViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return com.solnoria.android.group.R.layout.fragment_group
    }

    override fun reloadPage() {
        onRefresh()
    }

    override fun onDestroyView() {
        // The scroll listeners are cleared and setupJob cancelled before the base teardown, so
        // neither reaches views after they are destroyed.
        rvNews?.clearOnScrollListeners()
        setupJob?.cancel()
        super.onDestroyView()
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // onResume restores visibility only when this is the current screen, whereas onPause
        // always treats the screen as hidden.
        if (isCurrentScreen()) {
            setUserVisibleHint(true)
        }
    }

    override fun onPause() {
        super.onPause()
        setUserVisibleHint(false)
    }
}
