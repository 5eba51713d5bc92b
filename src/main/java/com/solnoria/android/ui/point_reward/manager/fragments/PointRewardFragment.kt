/*
 * Shows a paged, searchable list of point rewards and opens a detail fragment when an item is
 * tapped. initEventAndData sets up the RecyclerView first, then observes the view model's
 * pointReward LiveData, and finally calls onRefresh to request page 1. Swipe-to-refresh, the
 * search field and the infinite-loading helper all change the shared keyword and currentPage, then
 * call getRewardPointList. Results come back through the observer rather than as return values.
 */
package com.solnoria.android.ui.point_reward.manager.fragments

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.ul.SearchTextWatcher
import solnoria.com.core_app.data.model.point_reward.PointReward
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.InfiniteLoadingShimmerBinder
import com.solnoria.android.ui.point_reward.manager.ManagerPointRewardActivity
import com.solnoria.android.ui.point_reward.manager.ManagerPointRewardViewModel
import com.solnoria.android.ui.point_reward.manager.binder.ItemPointRewardBinder

class PointRewardFragment : BaseFragmentViewModel<ManagerPointRewardViewModel>(),
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Both fields are assigned inside setUpRecyclerView. Until then, the observer's safe calls do
     * nothing.
     */
    private var pointRewardList: ListSection<PointReward>? = null
    private var loadMore: InfiniteLoadingHelper? = null
    override fun getLayoutId(): Int = R.layout.point_reward_fragment

    /**
     * Incremented by onLoadNextPage and reset to 1 by onRefresh and by every non-empty search.
     */
    var currentPage = 1

    /**
     * An empty string means no search filter. Each request sends it together with currentPage.
     */
    private var keyword = ""

    override fun initEventAndData(view: View) {
        // Must run before the observer is registered, so that pointRewardList and loadMore exist
        // when data arrives.
        setUpRecyclerView()
        viewModel.pointReward().observe(this, Observer { it ->
            if (it != null) {
                it.data?.let {
                    // Hands the emitted items to the section's set. A null data field leaves the
                    // list untouched.
                    pointRewardList?.set(it.toList())
                }
                // The loading footer is shown only while the response reports a non-empty
                // nextPage.
                loadMore?.showLoading(it.nextPage.isNotNullAndEmpty())
            }

        })
        requireView().findViewById<SwipeRefreshLayout>(R.id.sflLoading)
                .setOnRefreshListener(this)
        requireView().findViewById<FontEditText>(R.id.txtSearch)
                .addTextChangedListener(searchTextWatcher)
        // Triggers the first load, which resets keyword and currentPage to their defaults.
        onRefresh()
    }

    private fun setUpRecyclerView() {
        with(requireView().findViewById<RecyclerView>(R.id.rvPointReward)) {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                setDrawable(
                        ColorDrawable(getColor(R.color.color_divider))
                )
            })
            adapter = MultiViewAdapter().apply {
                registerItemBinders(
                        ItemPointRewardBinder(requireContext(), { pointRe ->
                            ((activity as? ManagerPointRewardActivity))?.pushFragment(
                                    DetailPointRewardFragment.newInstance(pointRe)
                            )
                        })
                )

                addSection(ListSection<PointReward>().also { pointRewardList = it })

                setInfiniteLoadingHelper(object : InfiniteLoadingHelper(
                        requireView().findViewById<RecyclerView>(R.id.rvPointReward), InfiniteLoadingShimmerBinder()
                ) {
                    // Retries with the current page and keyword unchanged.
                    override fun onTryAgain(className: String) {
                        getRewardPointList()
                    }

                    override fun onLoadNextPage(page: Int) {
                        // The page parameter is ignored; the fragment's own counter advances
                        // instead.
                        currentPage += 1
                        getRewardPointList()
                    }
                }.also {
                    loadMore = it
                })
            }
        }
    }

    private fun getRewardPointList() {
        viewModel.getPointRewardMe(keyword, currentPage)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            (activity as? ManagerPointRewardActivity)?.setToolbar(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.point_1)).value())
        } else if (isAdded) {
            UIUtils.hideKeyboard(requireActivity())
        }
    }

    /**
     * The swipe spinner doubles as the loading indicator for every request, not only
     * pull-to-refresh.
     */
    override fun showLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.sflLoading).isRefreshing = true
    }

    override fun hideLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.sflLoading).isRefreshing = false
    }

    override fun onRefresh() {
        keyword = ""
        currentPage = 1
        getRewardPointList()
    }

    private val searchTextWatcher = object : SearchTextWatcher(300) {
        // A non-empty key restarts from page 1 with that filter. Clearing the field falls back to
        // onRefresh, which drops the filter.
        override fun onSearch(key: String) {
            if (key.isNotNullAndEmpty()) {
                keyword = key
                currentPage = 1
                getRewardPointList()
            } else onRefresh()
        }
    }

    override fun hide() {
        super.hide()
        // Detaches the same watcher instance that initEventAndData added, so searches stop firing
        // while the fragment is hidden.
        requireView().findViewById<FontEditText>(R.id.txtSearch)
                .removeTextChangedListener(searchTextWatcher)
    }

    override fun getClassViewModel(): Class<ManagerPointRewardViewModel> {
        return ManagerPointRewardViewModel::class.java
    }
}
