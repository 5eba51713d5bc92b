/*
 * Shows recently seen products in a two-column grid, where view type 0 items take half a row and
 * other types the full row. The observer registered in onCreate pushes each seen-products list
 * from the market view model into the adapter and scrolls to the top. setUserVisibleHint triggers
 * that fetch each time the fragment becomes visible to the user, so the list reloads on every
 * visit. Product taps and see-more taps are accepted but ignored.
 */
package com.solnoria.android.ui.market.fragments

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.market.GroupMarketProduct

import com.solnoria.android.R
import com.solnoria.android.ui.market.MarketViewModel
import com.solnoria.android.ui.market.adapter.ProductionsMarketAdapter
import com.solnoria.android.ui.market.adapter.ProductsSeenAdapter

import kotlinx.android.synthetic.main.fragment_seen_market.*

class SeenFragment : BaseFragmentViewModel<MarketViewModel>(), ProductionsMarketAdapter.OnClickItem {

    override fun getLayoutId(): Int = R.layout.fragment_seen_market

    private var productsSeenAdapter: ProductsSeenAdapter? = null

    companion object {

        fun newInstance(): SeenFragment {
            return SeenFragment()
        }
    }

    override fun initEventAndData(view: View) {
        productsSeenAdapter = ProductsSeenAdapter(layoutInflater, this)
        val gridLayoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        rvProduct.layoutManager = gridLayoutManager
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Example: an item of view type 0 returns 1 of the 2 spans, so two such items
                // share a row; any other type returns 2.
                return when (productsSeenAdapter?.getItemViewType(position) == 0) {
                    true -> {
                        1
                    }
                    else -> {
                        2
                    }
                }
            }
        }

        rvProduct.adapter = productsSeenAdapter
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            viewModel.getSeenProducts()
        }
    }

    override fun getClassViewModel(): Class<MarketViewModel> = MarketViewModel::class.java

    override fun onClickProduct(position: Int, product: Community?) {
    }

    override fun onSeeMore(position: Int, group: GroupMarketProduct?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.seenProducts()
            .observe(this, Observer {
                productsSeenAdapter?.setDataSource(it)
                // Posted so the scroll happens after the recycler view has handled the new data
                // set.
                rvProduct.post {
                    rvProduct?.scrollToPosition(0)
                }
            })
    }
}
