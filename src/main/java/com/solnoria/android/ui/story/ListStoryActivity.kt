/*
 * Shows 24h stories in a three-column grid and loads them page by page. init reads two intent
 * extras, wires the toolbar buttons and builds the adapter with a header section and a list
 * section. It then requests the first page. Every request goes through getListStory, and its
 * result arrives in the observer on listStory, where page 1 replaces the list and later pages are
 * appended. The page counter is shared: the observer advances it after a non-empty result, and
 * onRefresh resets it to 1 before reloading.
 */
package com.solnoria.android.ui.story

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.base.adapter.StoryGridItemDecoration
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.story.News24h
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.loadAnimation
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.home.binders.ItemHeader24hBinder
import com.solnoria.android.ui.main.home.binders.ItemNews24hBinder
import com.solnoria.android.utils.toPx
import kotlinx.android.synthetic.main.activity_list_story.*

class ListStoryActivity : BaseActivityViewModel<StoryViewModel>(), SwipeRefreshLayout.OnRefreshListener {
    override fun getClassViewModel(): Class<StoryViewModel> = StoryViewModel::class.java
    override fun getLayoutId(): Int = R.layout.activity_list_story
    override fun getToolbar(): ViewGroup? = findViewById(R.id.toolbar_list_story)

    private var news24hAdapter: MultiViewAdapter? = null
    private var news24hHeader: ItemSection<User>? = null
    private var news24hData: ListSection<News24h>? = null
    private var loadMoreHelper: InfiniteLoadingHelper? = null
    private var userId: Int = 0
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    private var page = 1
    // Only the general request uses perpage; the business request sends just the user id and page.
    private var perpage = 11

    // A value of 3, together with a nonzero userId, selects the business request. The value is
    // also passed to ItemNews24hBinder, and it defaults to 1 when the extra is missing.
    private var mGetFrom = 1

    override fun init() {
        mGetFrom = intent.getIntExtra("get-from-story", 1)
        userId = intent.getIntExtra("user_id", 0)
        bindToolbar()
        setUpAdapter()
        getListStory()

    }

    private fun setUpAdapter() {
        val gridLayoutManager = GridLayoutManager(this, 3)

        rvNews24h?.layoutManager = gridLayoutManager
        rvNews24h?.setRecycledViewPool(recycledViewPool)
        news24hAdapter = MultiViewAdapter()
        news24hHeader = ItemSection()
        news24hAdapter?.registerItemBinders(ItemHeader24hBinder(true))
        // The header section is added before the list section, so when it holds a user it takes
        // adapter position 0. Its item is only set when a user object is present.
        news24hAdapter?.addSection(news24hHeader!!)
        Solnoria.getInstance().user?.let {
            news24hHeader?.item = it
        }

        news24hData = ListSection()
        news24hAdapter?.registerItemBinders(ItemNews24hBinder(true, { position ->
            // when logged in, the header item takes the first adapter position
            if (Solnoria.isLogged()) {
                // With the header present, adapter positions are shifted by one: tapping adapter
                // position 3 marks dataList[2] as seen.
                news24hData?.dataList?.getAt(position - 1)?.apply {
                    seen = true
                }
            } else {
                news24hData?.dataList?.getAt(position)?.apply {
                    seen = true
                }
            }
            // This notifies the adapter position, not the list index, so the same cell is redrawn
            // in both branches.
            news24hAdapter?.notifyItemChanged(position)
        }, mGetFrom))

        news24hData?.apply { news24hAdapter?.addSection(this) }

        // The spacing is 1dp converted to pixels, and the 3 matches the span count of the grid.
        rvNews24h.addItemDecoration(StoryGridItemDecoration(0, 1.toPx(), 3))
        rvNews24h?.adapter = news24hAdapter

        // Both callbacks ignore the helper's own page argument and reload using the activity's
        // page field.
        loadMoreHelper = object : InfiniteLoadingHelper(rvNews24h) {
            override fun onLoadNextPage(page: Int) {
                getListStory()
            }

            override fun onTryAgain(className: String?) {
                getListStory()
            }

        }

        news24hAdapter?.setInfiniteLoadingHelper(loadMoreHelper!!)
        // The icon stays hidden until the first result shows whether a next page exists.
        loadMoreHelper?.hideLoadingIcon()
        viewModel.listStory().observe(this) { data ->
            swipeNews24h.isRefreshing = false
            if (data.data.isNotNullAndEmpty()) {
                // The first page clears any old items and replaces them. Later pages are appended
                // to the end.
                if (page == 1) {
                    news24hData?.apply {
                        clear()
                        set(data.data)
                    }
                    rvNews24h.loadAnimation()
                } else {
                    news24hData?.addAll(data.data!!)
                }
                // page only advances on a non-empty result, so an empty response leaves it
                // unchanged and stops further loading. More loading stays enabled only while
                // nextPageUrl is non-empty.
                page++
                loadMoreHelper?.showLoading(data.nextPageUrl.value().isNotNullAndEmpty())
            } else {
                loadMoreHelper?.showLoading(false)
            }

        }

        swipeNews24h.setOnRefreshListener(this)
    }

    fun getListStory() {
        // A userId of 0 falls back to the general list even when mGetFrom is 3.
        if (mGetFrom == 3 && userId.isNotNullAndZero()) {
            viewModel.getStoryBusiness(userId, page)
        } else {
            viewModel.getListStory(page, perpage)
        }

    }

    private fun bindToolbar() {
        ivBack.setOnClickListener {
            onBackPressed()
        }

        btnAddNews24h.setOnClickListener {
            // The post-story screen is opened only from inside the checkLogin callback.
            Solnoria.getInstance().checkLogin(this) {
                Navigator.openPostStory(this)
            }
        }
    }

    override fun onRefresh() {
        // page is reset before the request so that the observer treats the response as the first
        // page.
        page = 1
        news24hData?.clear()
        getListStory()
    }

    override fun showLoading() {
        swipeNews24h.isRefreshing = true
    }

    override fun hideLoading() {
        swipeNews24h.isRefreshing = false
    }
}
