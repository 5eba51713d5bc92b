/*
 * Shows a discover list in a single-column recycler view whose first row is a header view, with
 * endless scrolling wrapped around the list adapter. initEventAndData builds the adapter, inflates
 * the header and attaches it, then wraps the adapter in the load-more adapter, which calls back
 * into onLoadMoreRequested. Each load-more request waits two seconds, then bumps the page counter
 * and asks the shared market view model for products.
 */
package com.solnoria.android.ui.market.fragments

import android.os.Bundle
import android.view.View

import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.ul.SmoothLinearLayoutManager

import com.solnoria.android.R
import com.solnoria.android.ui.market.MarketViewModel
import com.solnoria.android.ui.market.adapter.DiscoverAdapter
import com.solnoria.android.ui.market.views.HeaderDiscoverView

import kotlinx.android.synthetic.main.fragment_discover_market.*

@ShareViewModel
class DiscoverFragment : BaseFragmentViewModel<MarketViewModel>(),
        EndlessRecyclerViewAdapter.RequestToLoadMoreListener {

    override fun getLayoutId(): Int = R.layout.fragment_discover_market

    private var discoverAdapter: DiscoverAdapter? = null

    private var loadMoreAdapter: EndlessRecyclerViewAdapter? = null

    private var headerHome: HeaderDiscoverView? = null

    private var currentPage: Int = 0

    companion object {
        fun newInstance(): DiscoverFragment {
            return DiscoverFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initEventAndData(view: View) {
        discoverAdapter = DiscoverAdapter(layoutInflater)

        val layoutManager = SmoothLinearLayoutManager(context!!)
        rvDiscover.layoutManager = layoutManager

        // attachToRoot is false because a RecyclerView adds its own children; the adapter receives
        // the header through headerView instead.
        headerHome = layoutInflater.inflate(R.layout.item_header_discover_market, rvDiscover, false) as HeaderDiscoverView
        discoverAdapter?.headerView = headerHome

        headerHome?.setDataPhotos()

        // The recycler view shows this wrapping adapter rather than discoverAdapter, and this
        // fragment is its load-more listener.
        loadMoreAdapter = EndlessRecyclerViewAdapter(context, rvDiscover, discoverAdapter, this)
        rvDiscover.adapter = loadMoreAdapter
    }


    override fun getClassViewModel(): Class<MarketViewModel> = MarketViewModel::class.java

    override fun onLoadMoreRequested() {
        // The fetch runs 2000 ms after the request and is posted on the recycler view, so it
        // executes on the main thread.
        rvDiscover.postDelayed({
            currentPage++
            viewModel.getProducts()
        }, 2000)
    }

    override fun onTryAgain(className: String) {

    }
}
