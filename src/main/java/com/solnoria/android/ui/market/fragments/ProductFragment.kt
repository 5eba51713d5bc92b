/*
 * Shows market products as grouped sections in a two-column grid with pull-to-refresh, plus
 * category topics inside the same adapter. Observers set up in onCreate receive category and
 * product data from the market view model. initEventAndData builds the adapter and grid, then
 * requests categories and products, and their results flow back through those observers. The view
 * model regroups product lists before they reach the adapter, and the list scrolls back to the top
 * after each update. Refresh, load-more and tap callbacks either re-request products or open the
 * topic product screen with a bundle.
 */
package com.solnoria.android.ui.market.fragments

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.market.GroupMarketProduct
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.market.MarketViewModel
import com.solnoria.android.ui.market.adapter.ProductionsMarketAdapter
import com.solnoria.android.ui.market.adapter.TopicMarketAdapter
import com.solnoria.android.utils.bundleOf

import kotlinx.android.synthetic.main.fragment_product_market.*

class ProductFragment : BaseFragmentViewModel<MarketViewModel>(),
        EndlessRecyclerViewAdapter.RequestToLoadMoreListener,
        TopicMarketAdapter.OnClickItem,
        SwipeRefreshLayout.OnRefreshListener,
        ProductionsMarketAdapter.OnClickItem {

    override fun getLayoutId(): Int = R.layout.fragment_product_market

    private var productMarketAdapter: ProductionsMarketAdapter? = null

    private var currentPage: Int = 0

    companion object {
        fun newInstance(): ProductFragment {
            return ProductFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Category data is observed with the fragment as lifecycle owner, so this observer lives
        // as long as the fragment, like the products observer below.
        viewModel.categoryProduct()
            .observe(this, Observer {
                // categoryProduct
                this.productMarketAdapter?.setDataTopics(it)
                // Topics go both to the adapter and, when that row's holder exists, straight to
                // the nested topics adapter of the category row, so a row already on screen shows
                // them too.
                this.productMarketAdapter?.getCategoryViewHolder()?.adapterTopics?.setDataSource(it)
            })

        viewModel.products()
            .observe(this, Observer {
                // getGroupProduct turns each product emission into groups. The success handler
                // replaces the adapter data, and the error handler only prints the stack trace.
                viewModel.getGroupProduct(it)
                    .subscribe({ newGroups ->
                        productMarketAdapter?.setDataSource(newGroups)
                        // The scroll is posted so it runs after the recycler view has handled the
                        // new data.
                        rvProduct.post {
                            rvProduct?.scrollToPosition(0)
                        }
                    }) {
                        it.printStackTrace()
                    }
            })
    }

    private var position: Int = -1
    private var product: Community? = null
    override fun initEventAndData(view: View) {
        refreshNews.setOnRefreshListener(this)

        productMarketAdapter = ProductionsMarketAdapter(layoutInflater, this, this)

        val gridLayoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        rvProduct.layoutManager = gridLayoutManager

        // Two spans per row: items of view type 0 take one span, so two sit side by side. Every
        // other type, and any position while the adapter is null, takes both spans and fills the
        // row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (productMarketAdapter?.getItemViewType(position) == 0) {
                    1
                } else {
                    2
                }
            }
        }
        rvProduct.adapter = productMarketAdapter
        // getCategoryProduct
        viewModel.getCategoryProduct()
        viewModel.getProducts()
    }

    override fun showLoading() {
        refreshNews.isRefreshing = true
    }

    override fun hideLoading() {
        refreshNews.isRefreshing = false
    }

    override fun enableSwipeRefreshLayout(enable: Boolean) {
        if (refreshNews?.isEnabled != enable) {
            refreshNews?.isEnabled = enable
        }
    }

    override fun getClassViewModel(): Class<MarketViewModel> = MarketViewModel::class.java

    override fun onTryAgain(className: String) {

    }

    override fun onLoadMoreRequested() {
        currentPage++
        viewModel.getProducts()
    }

    override fun onClickItem(position: Int, data: Topic) {
        TopicProductMarketActivity.startActivity(requireContext(),
            bundleOf("id" to data.catID, "title" to data.catName.value()))
    }

    // Only records the tapped position and product in fields; no navigation happens here.
    override fun onClickProduct(position: Int, product: Community?) {
        this.position = position
        this.product = product
    }

    override fun onSeeMore(position: Int, group: GroupMarketProduct?) {
        // A null group still produces a bundle, since the safe calls hand null to value().
        TopicProductMarketActivity.startActivity(requireContext(),
            bundleOf("type-product" to group?.type.value(), "title" to group?.title.value()))
    }

    override fun onRefresh() {
        viewModel.getProducts()
    }
}
