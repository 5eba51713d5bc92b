/*
 * Shows the signed-in user's followers as a paged list with pull-to-refresh and infinite
 * scrolling. `init` wires the refresh listener and the recycler, subscribes to
 * `viewModel.followers`, and only then requests page 1. Every later request goes through
 * `loadMoreData` with the shared `currentPage`: refresh, retry and next page all use it. The
 * observer reads that same counter to decide whether a result replaces the list or is appended to
 * it. `showError` also uses the counter to show failures either in the loading footer or through
 * the base activity.
 */
package com.solnoria.android.ui.timeline_video.followers

import android.content.Context
import android.content.Intent
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.timeline_video.Follower
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.ul.PreCachingLayoutManager
import com.solnoria.android.ui.timeline_video.TimeLineVideoViewModel
import com.solnoria.android.ui.timeline_video.adapter.SpaceDecorator
import com.solnoria.android.ui.timeline_video.binders.FollowerBinder

import kotlinx.android.synthetic.main.all_followers_activity.*

class AllFollowersActivity : BaseActivityViewModel<TimeLineVideoViewModel>(), SwipeRefreshLayout.OnRefreshListener  {
    override fun getLayoutId(): Int = R.layout.all_followers_activity
    private var allFollowerAdapter: MultiViewAdapter = MultiViewAdapter()
    // Page number sent to `getFollowers`. It is incremented by `onLoadNextPage` and reset to 1 by
    // a refresh or an empty result. A value of 1 makes the observer replace the rows rather than
    // append to them.
    var currentPage = 1
    private var loadMore: InfiniteLoadingHelper? = null
    private var emptyAdapter: InfiniteEmpty? = null
    private val dataManager: ListSection<Follower> = ListSection()
    private var toolbar: ViewGroup? = null
    override fun getToolbar(): ViewGroup? {
        return toolbar
    }

    override fun getClassViewModel(): Class<TimeLineVideoViewModel> {
        return TimeLineVideoViewModel::class.java
    }


    // Setting the page back to 1 before requesting makes the observer clear and replace the list
    // instead of appending to it.
    override fun onRefresh() {
        resetPageTimeLine()
        loadMoreData()
    }

    private fun resetPageTimeLine() {
        currentPage = 1
    }

    override fun init() {
        refreshList.setOnRefreshListener(this)
        ivBack.setOnClickListener { finish() }
        setUpRecyclerViewNews()
        viewModel.followers.observe(this, Observer {
            // The spinner is stopped on every emission, whether it has data or not.
            refreshList.isRefreshing = false
            val data = it.data

            if (data.isNotNullAndEmpty().value()) {
                emptyAdapter?.showEmpty(false)
                // On page 1 the old rows are dropped and replaced, so a refresh never duplicates
                // followers.
                if (currentPage == 1) {
                    dataManager.clear()
                    dataManager.set(data.value())
                } else {
                    // Later pages are appended. The footer is then told the page finished, so
                    // further scrolling can trigger the next page.
                    dataManager.addAll(data.value())
                    loadMore?.markCurrentPageLoaded()
                }
                loadMore?.showLoading(it.nextPage.value())
            } else {
                // Empty result: the footer stops. The empty view appears only on page 1, and the
                // counter returns to 1. For example, if page 3 comes back empty, the rows from
                // pages 1–2 stay and `currentPage` becomes 1.
                loadMore?.showLoading(false)
                if (currentPage == 1) {
                    dataManager.clear()
                    emptyAdapter?.showEmpty(true)
                }
                resetPageTimeLine()
            }
        })
        // The first request is made after the observer is registered, so its result is handled.
        viewModel.getFollowers(currentPage)
    }

    private fun setUpRecyclerViewNews() {
        val layoutManager = PreCachingLayoutManager(this, RecyclerView.VERTICAL, false)
        rvList.layoutManager = layoutManager
        rvList.addItemDecoration(SpaceDecorator())
        allFollowerAdapter.registerItemBinders(FollowerBinder(this, false))
        allFollowerAdapter.addSection(dataManager)
        loadMore = object : InfiniteLoadingHelper(rvList) {
            // A retry requests `currentPage` again. The counter was already advanced when the
            // failed page was requested, so the same page is fetched.
            override fun onTryAgain(className: String) {
                loadMoreData()
            }

            override fun onLoadNextPage(page: Int) {
                // The counter is advanced before requesting, so the observer sees a page above 1
                // and appends.
                currentPage++
                loadMoreData()
            }
        }
        loadMore?.let { allFollowerAdapter.setInfiniteLoadingHelper(it) }
        emptyAdapter = object : InfiniteEmpty(R.string.empty_data) {}
        emptyAdapter?.let { allFollowerAdapter.setInfiniteEmpty(it) }
        // The adapter is attached only after the binder, section, footer and empty view are
        // registered on it.
        rvList.adapter = allFollowerAdapter
    }

    internal fun loadMoreData() {
        viewModel.getFollowers(currentPage)
    }


    override fun showLoading() {
        refreshList.isRefreshing = true
    }

    override fun hideLoading() {
        refreshList.isRefreshing = false
    }

    override fun showError(msg: String?) {
        refreshList.isRefreshing = false
        // A failure after the first page is shown in the loading footer, where the user can retry.
        // A failure on page 1 is shown through the base activity.
        if (currentPage > 1) {
            loadMore?.showError(msg)
        } else {
            super.showError(msg)
        }
    }

    companion object{
        fun openAllFollowers(context: Context){
            context.startActivity(Intent(context, AllFollowersActivity::class.java))
        }
    }
}
