/*
 * Shows a user's groups in one MultiViewAdapter list that runs in two modes, chosen by
 * showAllPost: a paged vertical list of groups, or a horizontal slide of groups above a paged news
 * feed. The mode comes from the server through getShowPostStatus and, for the owner, from a
 * setting switch. Every change goes through switchAllPost, which clears the rows of the mode being
 * left and reloads from page 1. loadData shares currentPage and a single GroupRequest between both
 * modes, and the observers in setupViewModel use currentPage to decide whether a response replaces
 * or extends a section.
 */
package com.solnoria.android.group.tab_group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.api.request.UpdateShowALlPostStatusRequest
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.group.GroupRequest
import solnoria.com.core_app.event.HideReloadIconEvent
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replay
import solnoria.com.core_app.utils.release
import com.solnoria.android.Solnoria
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.group.R
import com.solnoria.android.group.creation.CreateGroupActivity
import com.solnoria.android.group.setting.EventLeaveGroup
import com.solnoria.android.group.setting.manage_goods.manage.binders.SettingSwitchBinder
import com.solnoria.android.group.suggestion.detail.group.DetailSuggestGroupBinder
import com.solnoria.android.group.tab_group.binders.EmptyBinderGroup
import com.solnoria.android.group.tab_group.binders.SlideGroupListBinder
import com.solnoria.android.group.tab_group.binders.TitleBusinessGroupBinder
import com.solnoria.android.ui.base_news.BaseNewsFragment
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import com.solnoria.android.utils.detectPlaySlidePhoto
import com.solnoria.android.utils.scrollPlayVideo
import com.solnoria.android.utils.toPx
import im.ene.toro.PlayerSelector
import im.ene.toro.widget.Container
import kotlinx.android.synthetic.main.fragment_business_group.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the swipe-to-refresh listener itself, so a pull on srlReload runs onRefresh and restarts
 * paging at page 1.
 */
class BusinessGroupFragment :
    BaseNewsFragment<BusinessGroupViewModel>(), SwipeRefreshLayout.OnRefreshListener {

    override fun getAdapter(): NewsAdapter = mAdapter

    override fun getRVNews(): Container? = this@BusinessGroupFragment.rvGroups
    /**
     * Page counter shared by the group list and the news feed; reload sets it back to 1, and only
     * the infinite-loading helper moves it forward.
     */
    var currentPage = 1

    //UI
    private lateinit var mAdapter: NewsAdapter
    /**
     * Profile owner whose groups are shown, read from the "id" argument.
     */
    private var userId: Int? = null
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    private var slideGroupListBinder: SlideGroupListBinder? = null
    /**
     * Shared by the title and slide binders; onActivityResult matches request code 160 to refresh
     * and open the new group.
     */
    private val createGroupClick: () -> Unit = {
        startActivityForResult(
            Intent(context, CreateGroupActivity::class.java),
            160
        )
    }

    //Flag
    private var isAuthor = false
    /**
     * True shows the group slide plus news feed, false the paged group list; loadData,
     * switchAllPost and the listGroups observer all branch on it.
     */
    private var showAllPost = false

    //Section
    private var allGroupSection: ListSection<Group>? = null
    private var slideGroupSection: ItemSection<List<Group>>? = null
    /**
     * Created only for the owner, so other viewers never get the switch row and calls on it do
     * nothing.
     */
    private var settingManager: ItemSection<Pair<String, Boolean>>? = null
    private var createGroupSection: ItemSection<String>? = null
    private var emptyGroupSection: ItemSection<String>? = null
    /**
     * One request object is reused for every group fetch; loadData or the slide binder's paging
     * callback overwrites its page before each call.
     */
    private lateinit var request: GroupRequest
    override fun getLayoutId(): Int {
        return R.layout.fragment_business_group
    }

    override fun getClassViewModel(): Class<BusinessGroupViewModel> {
        return BusinessGroupViewModel::class.java
    }

    companion object {
        /**
         * Only "id" is put in the arguments, so initEventAndData reads a null "type" for fragments
         * built here.
         */
        fun newInstance(userId: Int): BusinessGroupFragment {
            val args = Bundle()
            args.putInt("id", userId)
            val fragment = BusinessGroupFragment()
            fragment.arguments = args
            return fragment
        }

        const val HIDE = 0
        const val SHOW = 1
    }

    override fun initEventAndData(view: View) {
        val type = arguments?.getString("type")
        userId = requireArguments().getInt("id").value()
        val curId = Solnoria.instance.getUserID()
        // Must be set before setupUI, because initDataManager and registerBinder read it to add
        // the switch section and configure binders.
        isAuthor = userId == curId
        // Page size is fixed at 20.
        request = GroupRequest(currentPage, 20, type, null, user_id = userId)
        setupUI()
        setupViewModel()
        // Runs after setupUI because the section only exists once initDataManager has built it;
        // viewers other than the owner get "hide_create".
        createGroupSection?.setItem(if (isAuthor) "create_group" else "hide_create")
        // The reply reaches the showAllPostStatus observer, which triggers the first load through
        // switchAllPost.
        viewModel.getShowPostStatus(userId.value())
    }

    private fun setupUI() {
        srlReload.setOnRefreshListener(this)
        setUpRecyclerView()
    }

    private fun setupViewModel() {
        viewModel.listGroups().observe(this, Observer { group ->
            if (!showAllPost) {
                if (group.data.isNotNullAndEmpty()) {
                    // Page 1 replaces the list and drops the empty placeholder; later pages
                    // append, and an empty later page leaves the list as it is.
                    if (currentPage == 1) {
                        emptyGroupSection?.removeItem()
                        allGroupSection?.set(group.data)
                    } else {
                        allGroupSection?.addAll(group.data.value())
                    }
                } else if (currentPage == 1) {
                    // Only an empty first page shows the placeholder, e.g. a user with no groups
                    // gets the "empty" row.
                    allGroupSection?.clear()
                    emptyGroupSection?.setItem("empty")
                }
                infiniteLoadingHelper?.showLoading(group.nextPage != null)
            } else {
                if (group.data.isNotNullAndEmpty()) {
                    // The slide row keeps its page counter in the binder; page 1 replaces the row,
                    // while later pages are merged into a copy of the current list and pushed with
                    // updateItem.
                    if (slideGroupListBinder?.currentPage == 1) {
                        slideGroupSection?.setItem(group.data!!)
                    } else {
                        val items = slideGroupSection!!.item!!.toMutableList()
                        items.addAll(group.data!!)
                        slideGroupSection?.updateItem(items)
                    }
                    // Updated only when the page had data; an empty page leaves loadMore as it
                    // was.
                    slideGroupListBinder?.loadMore = group.nextPage.isNotNullAndEmpty()
                }
            }
        })
        viewModel.dataNews.observe(this, Observer { data ->
            EventBus.getDefault().post(HideReloadIconEvent())
            if (data.data.isNotNullAndEmpty()) {
                data.data?.forEach {
                    // Each item gets mapGroupIdToLink before it reaches the adapter.
                    it.mapGroupIdToLink()
                }
                if (currentPage == 1) {
                    mAdapter.newsData?.clear()
                    mAdapter.newsData?.set(data.data.value())
                } else {
                    mAdapter.newsData?.addAll(data.data.value())
                }

                // Further news pages load while nextPageUrl is non-empty.
                infiniteLoadingHelper?.showLoading(data.nextPageUrl.value().isNotEmpty())
            } else {
                // An empty news response, on any page, turns the mode off locally only, with no
                // status update sent, and switchAllPost rebuilds the group list.
                showAllPost = false
                switchAllPost()
            }
        })
        viewModel.showAllPostStatus.observe(this, Observer { status ->
            this@BusinessGroupFragment.showAllPost = status == 1
            switchAllPost()
        })
        viewModel.updateStatus.observe(this, Observer {
            // Fires after updateShowAllPostStatus; the switch callback has already set
            // showAllPost, so this only applies it.
            switchAllPost()
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateGroupList(key: String) {
        // Any String posted on the bus arrives here; only this key reloads the list from page 1.
        if (key == "event_update_group")
            onRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun leaveGroup(event: EventLeaveGroup) {
        // Leaving a group changes the list, so it reloads from page 1.
        onRefresh()
    }

    private fun setUpRecyclerView() {
        mAdapter = NewsAdapter(requireContext(), object : NewsAdapter.SimpleNewsListener() {
            override fun likeNews(position: Int, data: NewsItem) {
                // Likes go to the view model by news id; the position is not used.
                viewModel.likeNews(data.id)
            }
        })
        registerBinder(mAdapter)
        //Manage group section
        initDataManager(mAdapter)

        rvGroups.setAdapter(mAdapter)
        rvGroups.setCacheManager(mAdapter)

        rvGroups.addItemDecoration(SpacingDecoration(12.toPx(), RecyclerView.VERTICAL))

        rvGroups.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Video selection is rechecked only once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    rvGroups.scrollPlayVideo()
                }
            }
        })
        rvGroups.detectPlaySlidePhoto()
    }

    /**
     * Each section is inserted at index 0, so the final order reverses the calls: settingManager
     * (owner only), createGroupSection, emptyGroupSection, slideGroupSection, allGroupSection.
     */
    private fun initDataManager(adapter: MultiViewAdapter) {
        allGroupSection = ListSection()
        slideGroupSection = ItemSection()
        createGroupSection = ItemSection()
        emptyGroupSection = ItemSection()
        infiniteLoadingHelper = object : InfiniteLoadingHelper(rvGroups) {
            override fun onLoadNextPage(page: Int) {
                // The page argument is ignored and the fragment's own counter advances, e.g. after
                // page 1 the next call loads currentPage 2.
                currentPage++
                loadData()
            }

            override fun onTryAgain(className: String) {
                // Retry reloads the same page without advancing.
                loadData()
            }
        }
        adapter.setInfiniteLoadingHelper(infiniteLoadingHelper!!)
        adapter.addSection(0, allGroupSection!!)
        adapter.addSection(0, slideGroupSection!!)
        adapter.addSection(0, emptyGroupSection!!)
        adapter.addSection(0, createGroupSection!!)
        if (isAuthor) {
            settingManager = ItemSection()
            adapter.addSection(0, settingManager!!)
        }
    }

    internal fun loadData() {
        if (showAllPost) {
            // In all-post mode, each news page also refetches groups page 1 and resets the slide
            // counter, so the slide row is replaced rather than extended on every news page.
            viewModel.getDataNews(userId.value(), currentPage)
            slideGroupListBinder?.currentPage = 1
            request.page = 1
            viewModel.getGroups(request)
        } else {
            request.page = currentPage
            viewModel.getGroups(request)
        }
    }

    private fun registerBinder(adapter: MultiViewAdapter) {
        val joinGroupBinder = DetailSuggestGroupBinder(
            { group: Group ->
                when (group.requestStatus) {
                    // Status 0 or 1 sends a join request passing isRequested(); status 3 accepts
                    // an invitation; any other status does nothing.
                    1 -> {
                        viewModel.requestJoinGroup(group.id.value(), group.isRequested())
                    }
                    0 -> {
                        viewModel.requestJoinGroup(group.id.value(), group.isRequested())
                    }
                }
                when (group.requestStatus) {
                    3 -> {
                        viewModel.acceptInvite(group.id.value(), true)
                    }
                }
            },
            { group: Group ->
                Navigator.openGroupDetail(requireContext(), group.id.value())
            }
        )
        joinGroupBinder.fullImage = true
        // The status badge is hidden when the owner views their own groups.
        joinGroupBinder.hideStatus = isAuthor
        val binderTitle =
            EmptyBinderGroup(getStringFromAPI(com.solnoria.android.R.string.affiliate_26))
        val settingSwitchBinder = SettingSwitchBinder {
            // The flag is set before the update request so that switchAllPost, run from the
            // updateStatus observer, sees the new mode.
            showAllPost = it
            viewModel.updateShowAllPostStatus(
                UpdateShowALlPostStatusRequest(
                    it,
                    userId
                )
            )
        }

        val titleBusinessGroupBinder = TitleBusinessGroupBinder(createGroupClick)
        slideGroupListBinder = SlideGroupListBinder(
            isAuthor,
            createGroupClick,
            {
                // Slide paging writes its page into the shared request; the listGroups observer
                // then replaces or appends based on the binder's currentPage.
                request.page = it
                viewModel.getGroups(request)
            },
            {
                Navigator.openGroupDetail(requireContext(), it.id.value())
            }
        )
        adapter.registerItemBinders(
            binderTitle,
            joinGroupBinder,
            settingSwitchBinder,
            titleBusinessGroupBinder,
            slideGroupListBinder!!
        )
    }

    /**
     * Re-sends the switch row with the current flag. Entering all-post mode empties the group
     * list. Leaving it removes the slide row, resets its paging and empties the news list. Both
     * paths then reload from page 1.
     */
    private fun switchAllPost() {
        settingManager?.setItem(
            Pair(
                getStringFromAPI(com.solnoria.android.R.string.shop_page_group_1),
                showAllPost
            )
        )
        if (showAllPost) {
            allGroupSection?.clear()
        } else {
            slideGroupSection?.removeItem()
            slideGroupListBinder?.loadMore = false
            slideGroupListBinder?.currentPage = 1
            mAdapter.newsData?.clear()
        }
        onRefresh()
    }

    override fun showLoading() {
        // Avoids setting the spinner again while it is already refreshing.
        if (!srlReload.isRefreshing) srlReload.isRefreshing = true
    }

    override fun hideLoading() {
        // Also tells listeners to hide the reload icon, as the news observer and showError do.
        EventBus.getDefault().post(HideReloadIconEvent())
        srlReload.isRefreshing = false
    }

    override fun reloadPage() {
        rvGroups.scrollToPosition(0)
        onRefresh()
    }

    override fun showError(msg: String) {
        EventBus.getDefault().post(HideReloadIconEvent())
        super.showError(msg)
    }


    override fun onRefresh() {
        reload()
    }

    override fun reload() {
        // Turns the loading footer off before restarting at page 1; the observers turn it back on
        // when a next page exists.
        infiniteLoadingHelper?.showLoading(false)
        currentPage = 1
        loadData()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 160 is the request code used by createGroupClick.
        if (resultCode == Activity.RESULT_OK && requestCode == 160) {
            onRefresh()
            val id = data?.getIntExtra("id", 0)
            // Opens the new group only when a non-zero "id" came back.
            if (id.value() != 0) {
                Navigator.openGroupDetail(requireContext(), id!!)
            }
        }
    }

    override fun hide() {
        // Cancels a pending delayed stop and drops the scroll listeners added in
        // setUpRecyclerView.
        rvGroups.removeCallbacks(callBackStopVideos)
        rvGroups?.clearOnScrollListeners()
        super.hide()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        startOrStopVideo(isVisibleToUser)
    }

    private fun startOrStopVideo(isVisibleToUser: Boolean) {
        // setUserVisibleHint can be called before the view exists, hence the null check.
        if (rvGroups != null) {
            if (isVisibleToUser) {
                rvGroups?.setPlayerSelector(PlayerSelector.DEFAULT)
                rvGroups?.replay()
            } else {
                rvGroups?.setPlayerSelector(PlayerSelector.NONE)
                rvGroups?.release()
                // The final stop runs 200 ms later through callBackStopVideos, unless hide cancels
                // it first.
                rvGroups.postDelayed(callBackStopVideos, 200L)
            }
        }
    }

    /**
     * The delayed stop after hiding: runs scrollPlayVideo(true) and then reports the container's
     * window as gone.
     */
    private val callBackStopVideos = Runnable {
        rvGroups?.scrollPlayVideo(true)
        rvGroups?.onWindowVisibilityChanged(View.GONE)
    }
}
