/*
 * Shows a paged, filterable list of cash-flow transactions. Page requests go through the view
 * model, and the observer either replaces the list (page 1) or appends to it (later pages).
 * Pull-to-refresh sets the page back to 1. The infinite-scroll helper moves to the next page. A
 * result from the filter screen swaps in a new filter and starts again from page 1. The list is
 * tied to the host activity's scroll listener only while the fragment is resumed.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.history

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.api.APP_ID
import solnoria.com.core_app.api.isOperator
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.cash_flow.Transaction
import solnoria.com.core_app.ul.InfiniteScrollLinearLayoutManager
import solnoria.com.core_app.utils.addItemDecorationAfterClear
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.cash_flow.cash_flow.CashFlowManagementActivity
import com.solnoria.android.ui.cash_flow.cash_flow.available_income.adapter.TransactionAdapter
import com.solnoria.android.ui.cash_flow.cash_flow.history_filter.Filter
import com.solnoria.android.ui.cash_flow.cash_flow.history_filter.FilterType
import com.solnoria.android.ui.cash_flow.cash_flow.history_filter.HistoryFilterActivity
import com.solnoria.android.ui.cash_flow.cash_flow.history_filter.RecentMonth
import kotlinx.android.synthetic.main.fragment_cash_flow_history.*

class HistoryFragment : BaseFragmentViewModel<HistoryViewModel>(), TransactionAdapter.Listener {
    companion object {
        fun newInstance() = HistoryFragment()
    }

    private lateinit var transactionAdapter: TransactionAdapter
    // The default filter is FilterType.ALL with a fresh RecentMonth. It is kept across refreshes
    // and replaced only by an OK result from the filter screen.
    private var filter = Filter(FilterType.ALL, RecentMonth(), null, null)
    // This page number is 1-based. The observer reads it to choose between replacing and
    // appending, so it must be updated before each request is sent.
    private var currentPage = 1

    override fun getLayoutId(): Int = R.layout.fragment_cash_flow_history

    override fun initEventAndData(view: View) {
        setupViewModel()
        setupRecyclerViewTransactions()
        // Setting the page to 1 makes the next response replace the list instead of appending to
        // it.
        refreshLayout.setOnRefreshListener {
            currentPage = 1
            loadMoreTransactions()
        }
    }

    // Registration here is paired with unregistration in onPause, so the activity tracks this list
    // only while it is visible.
    override fun onResume() {
        super.onResume()
        (activity as? CashFlowManagementActivity)?.registerOnScrollChangeListener(rvTransactions)
    }

    override fun onPause() {
        super.onPause()
        (activity as? CashFlowManagementActivity)?.unregisterOnScrollChangeListener(rvTransactions)
    }

    // The swipe-refresh spinner also serves as the general loading indicator.
    override fun showLoading() {
        refreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        refreshLayout.isRefreshing = false
    }

    override fun getClassViewModel(): Class<HistoryViewModel> {
        return HistoryViewModel::class.java
    }

    // This is assigned in setupRecyclerViewTransactions. The observer reads it, so it must be set
    // before the first response arrives. The initial request is sent only after it is set.
    private lateinit var loadingTransactionHelper: InfiniteLoadingHelper

    private fun setupViewModel() {
        // Each response hides the footer spinner and then applies any data. Null data leaves the
        // list unchanged. The load-more footer shows again only if nextPage is non-empty. Example:
        // page 1 with a nextPage value replaces the list and keeps paging on; page 3 with an empty
        // nextPage appends its rows and stops paging.
        viewModel.transactionsResponse().observe(this, Observer {
            loadingTransactionHelper.hideLoadingIcon()
            it.data?.let { listTransactions ->
                if (currentPage == 1) {
                    transactionAdapter.section.set(listTransactions)
                } else {
                    transactionAdapter.section.addAll(listTransactions)
                }
            }
            loadingTransactionHelper.showLoading(it.nextPage.isNotNullAndEmpty())
        })
    }

    private fun setupRecyclerViewTransactions() {
        loadingTransactionHelper = object : InfiniteLoadingHelper(rvTransactions) {
            // The page argument is ignored. The fragment's own counter is incremented and then
            // used.
            override fun onLoadNextPage(page: Int) {
                currentPage++
                loadMoreTransactions()
            }

            // A retry requests the same page again without incrementing.
            override fun onTryAgain(className: String?) {
                loadMoreTransactions()
            }
        }
        transactionAdapter = TransactionAdapter(this)
        transactionAdapter.setInfiniteLoadingHelper(loadingTransactionHelper)
        // The header is inflated against the list for layout params, but it is not attached,
        // because the adapter places it as the header.
        val layoutFilter = layoutInflater.inflate(R.layout.item_search_cash_flow_history,
                rvTransactions, false) as ViewGroup
        layoutFilter.setOnClickListener { onLayoutFilterClicked(it) }
        transactionAdapter.setHeaderView(layoutFilter)

        rvTransactions.adapter = transactionAdapter
        rvTransactions.layoutManager = InfiniteScrollLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rvTransactions.addItemDecorationAfterClear(transactionAdapter.getItemDecoration())

        // The first request is sent only after the adapter and helper are wired.
        loadMoreTransactions()
    }

    private fun loadMoreTransactions() {
        viewModel.selectTransactions(currentPage, filter)
    }

    private fun onLayoutFilterClicked(view: View) {
        startActivityForResult(HistoryFilterActivity.newInstance(requireContext(), filter)) {
            if (it.resultCode == Activity.RESULT_OK) {
                filter = it.data?.getSerializableExtra("filter") as Filter
                // onLoadNextPage increments the page back to 1 and reloads
                currentPage = 0
                loadingTransactionHelper.onLoadNextPage(1)
            }
        }
    }

    override fun onItemClicked(position: Int, item: Transaction) {
        DetailHistoryWithdrawalActivity.newIntent(requireContext(), isOperator(), item.id.value(), APP_ID)
    }
}
