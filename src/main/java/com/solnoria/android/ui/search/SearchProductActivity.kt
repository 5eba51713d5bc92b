/*
 * Searches products by keyword and shows them in a two-column grid that loads further pages on
 * demand. The search icon, the keyboard search action and pull-to-refresh all reset to page 1 and
 * query the view model. The load-more callback raises the page and queries again with the stored
 * keyword. A single observer on productData replaces the list for page 1, appends for later pages,
 * and tells the load-more adapter whether more pages exist.
 */
package com.solnoria.android.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.market.GroupMarketProduct
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.market.adapter.ProductAdapter
import com.solnoria.android.ui.market.adapter.ProductionsMarketAdapter
import kotlinx.android.synthetic.main.activity_search_product.*

class SearchProductActivity : BaseActivityViewModel<SearchViewModel>(), ProductionsMarketAdapter.OnClickItem, EndlessRecyclerViewAdapter.RequestToLoadMoreListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_search_product
    }

    override fun getClassViewModel(): Class<SearchViewModel> {
        return SearchViewModel::class.java
    }

    override fun getToolbar(): ViewGroup? {
        return findViewById<Toolbar>(R.id.header)
    }

    private lateinit var loadMoreAdapter: EndlessRecyclerViewAdapter
    // 1-based page index: search resets it, onLoadMoreRequested increments it, and the observer
    // reads it to choose between replace and append.
    private var mPage = 1
    // Keyword of the last search, reused for later pages so text edited since then doesn't change
    // what load-more fetches.
    private var mKeyword: String = ""

    private lateinit var productAdapter: ProductAdapter

    override fun init() {
        setupAdapter()
        event()
    }

    private fun event() {
        viewModel.productData().observe(this, Observer {
            // Signals more data while the current page is below lastPage. For example, page 2 of 3
            // gives true, and page 3 of 3 gives false.
            loadMoreAdapter.onDataReady(mPage < it.lastPage)
            if (mPage == 1) {
                productAdapter.setDataSource(it.data.value())
            } else {
                productAdapter.appendItems(it.data.value())
            }
        })
        ivBack.setOnClickListener { finish() }
        ivSearch.setOnClickListener { search() }

        // Returning true consumes the search action; any other action returns false and keeps its
        // default handling.
        edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                return@setOnEditorActionListener true
            }
            false
        }
        swipeRefresh.setOnRefreshListener { search() }
    }


    private fun setupAdapter() {
        productAdapter = ProductAdapter(LayoutInflater.from(this@SearchProductActivity), this@SearchProductActivity)

        rvProduct.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)

        // rvProduct, productAdapter and this activity, as the listener whose onLoadMoreRequested
        // fetches the next page.
        loadMoreAdapter = EndlessRecyclerViewAdapter(this@SearchProductActivity, rvProduct, productAdapter, this)

        rvProduct.adapter = productAdapter
    }

    private fun search() {
        mPage = 1
        // Text is trimmed, and an empty result is still sent as the keyword.
        mKeyword = edtSearch.text.toString().trim()
        viewModel.searchProduct(mKeyword, mPage)
    }

    override fun onClickProduct(position: Int, product: Community?) {
    }

    override fun onTryAgain(className: String) {

    }

    override fun onLoadMoreRequested() {
        // Incremented before the request, so the observer sees a page above 1 and appends instead
        // of replacing.
        mPage++
        viewModel.searchProduct(mKeyword, mPage)
    }


    // The swipe-refresh spinner doubles as the loading indicator for every request.
    override fun showLoading() {
        swipeRefresh.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefresh.isRefreshing = false
    }

    // Only stops the spinner so a failed request doesn't leave it running; msg is not used here.
    override fun showError(msg: String?) {
        swipeRefresh.isRefreshing = false
    }

    override fun onSeeMore(position: Int, group: GroupMarketProduct?) {

    }

}
