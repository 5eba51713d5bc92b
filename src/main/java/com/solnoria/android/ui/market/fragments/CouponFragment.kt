/*
 * Lists coupon products from MarketViewModel in a two-column grid wrapped by an endless-scroll
 * adapter, with swipe-to-refresh reloading the coupons. onCreate registers observers for the
 * category topics and the coupons, and initEventAndData builds the adapters and then starts both
 * loads. Until initEventAndData has run, productMarketAdapter is null and the ?. calls in the
 * observers drop their updates. Taps on a topic or on "see more" open TopicProductMarketActivity
 * with a bundle describing what to show.
 */
package com.solnoria.android.ui.market.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.adapter.BaseHolder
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

class CouponFragment : BaseFragmentViewModel<MarketViewModel>(),
    EndlessRecyclerViewAdapter.RequestToLoadMoreListener,
    TopicMarketAdapter.OnClickItem,SwipeRefreshLayout.OnRefreshListener, ProductionsMarketAdapter.OnClickItem{



    // Opens the group's product list, passing its type under "type-product" and its title under
    // "title".
    override fun onSeeMore(position: Int, group: GroupMarketProduct?) {
        TopicProductMarketActivity.startActivity(
            requireContext(),
            bundleOf(
                "type-product" to group?.type.value(),
                "title" to group?.title.value()
            )
        )
    }

    override fun onRefresh() {
        viewModel.getCoupons()
    }
    // A topic tap passes the topic's catID under "id" instead of a product type, plus its name as
    // the title.
    override fun onClickItem(position: Int, data: Topic) {
        TopicProductMarketActivity.startActivity(
            requireContext(),
            bundleOf(
                "id" to data.catID,
                "title" to data.catName.value()
            )
        )
    }

    override fun onClickProduct(position: Int, product: Community?) {
    }

    override fun onTryAgain(className: String?) {
    }

    override fun getClassViewModel(): Class<MarketViewModel> {
        return MarketViewModel::class.java
    }


    companion object {
        fun newInstance(): CouponFragment {
            return CouponFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_product_market
    private var productMarketAdapter : ProductionsMarketAdapter ? = null
    private var loadMoreAdapter: EndlessRecyclerViewAdapter? = null
    private var currentPage = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Category topics go both to the product adapter and to the topic adapter inside its
        // category view holder, if that holder exists.
        viewModel.categoryProduct().observe(this, Observer {
            productMarketAdapter?.setDataTopics(it)
            productMarketAdapter?.getCategoryViewHolder()?.adapterTopics?.setDataSource(it)
        })

        viewModel.coupons().observe(this, Observer {
            // Each coupon result is grouped through getGroupProduct. On success the groups replace
            // the adapter's data, and the scroll to the top is posted so it runs after the list
            // has taken in the new data. Errors are only printed.
            viewModel.getGroupProduct(it, true).subscribe({
                productMarketAdapter?.setDataSource(it)
                rvProduct.post {
                    rvProduct?.scrollToPosition(0)
                }
            },{
                it.printStackTrace()
            })
        })
    }

    override fun initEventAndData(view : View) {

        refreshNews.setOnRefreshListener(this)
        productMarketAdapter = ProductionsMarketAdapter(layoutInflater, this, onclickTopic = this)
        val layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        rvProduct.layoutManager = layoutManager
        // Items of view type 0 take one of the two columns, so two of them share a row. Any other
        // type, and also null while loadMoreAdapter is unset, spans both columns. The lookup reads
        // loadMoreAdapter when positions are measured, so assigning it later in this method is
        // enough.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when(loadMoreAdapter?.getItemViewType(position)){
                    0 ->{
                        1
                    }
                    else ->{
                        2
                    }
                }

            }
        }
        // The endless adapter wraps productMarketAdapter and is the one set on the list, so it
        // supplies the view types the span lookup reads.
        loadMoreAdapter = EndlessRecyclerViewAdapter(context, rvProduct, productMarketAdapter as RecyclerView.Adapter<BaseHolder<GroupMarketProduct>>?, this)
        rvProduct.adapter = loadMoreAdapter
        viewModel.getCategoryCoupon()
        viewModel.getCoupons()
    }

    override fun onLoadMoreRequested() {
        // Waits 2000 ms on the list's message queue, then increments currentPage and requests
        // coupons again.
        rvProduct.postDelayed({
            currentPage++
            viewModel.getCoupons()
        }, 2000)
    }

    override fun showLoading() {
        // Posting applies the change on the refresh layout's next turn of the UI thread queue
        // rather than immediately.
        refreshNews.post {
            refreshNews.isRefreshing = true
        }
    }

    override fun hideLoading() {
        refreshNews.post {
            refreshNews.isRefreshing = false
        }
    }

    override fun enableSwipeRefreshLayout(enable: Boolean) {
        // Does nothing when the layout already has the requested state; otherwise sets isEnabled,
        // and ?. skips a null layout.
        if(refreshNews != null && refreshNews.isEnabled == enable){

        }else{
            refreshNews?.isEnabled = enable
        }
    }

}
