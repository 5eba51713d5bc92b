/*
 * Shows a searchable, paged list of consignment orders and opens an order's detail screen when one
 * is tapped. init builds the list first, then starts observing the view model, then requests the
 * first page. Each response arrives in observe, which either replaces the list or appends to it.
 * The page counter and search name are shared state that drive both the request and how its
 * response is applied. Loading the next page increments page, while a paused search resets it to
 * 1.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.order

import android.content.Intent
import android.view.ViewGroup
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.consign.ConsignOrder
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.branch_firm.page_controller.consign.income.binders.OrderBinder
import com.solnoria.android.ui.order_details.view.NewOrderDetailForConsignReceiverActivity
import kotlinx.android.synthetic.main.activity_order_consign.*
import java.io.Serializable

class OrderConsignActivity : BaseActivityViewModel<OrderConsignViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_order_consign
    override fun getClassViewModel(): Class<OrderConsignViewModel> = OrderConsignViewModel::class.java
    override fun getToolbar(): ViewGroup? = null
    private var name: String? = null
    /**
     * 1-based page counter. reload resets it to 1 and onLoadNextPage increments it, and observe
     * reads it to choose between replacing and appending rows.
     */
    var page = 1

    private var sectionOrders: ListSection<ConsignOrder>? = null
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    private var sectionEmpty: InfiniteEmpty? = null
    override fun init() {
        setupUI()
        observe()
        callAPI()
    }


    private fun observe() {
        getViewModel().data.observe(this, Observer {
            // A first-page response replaces the rows, and null or empty data clears them and
            // shows the empty state.
            if (page == 1) {
                if (it.data?.isNotEmpty() == true) {
                    sectionEmpty?.showEmpty(false)
                    sectionOrders?.set(it.data.value())
                } else {
                    sectionEmpty?.showEmpty(true)
                    sectionOrders?.clear()
                }
            } else {
                // Later pages are appended without toggling the empty state.
                sectionOrders?.addAll(it.data.value())
            }
            // The loading footer stays only while the response carries a non-empty nextPage, so
            // the last page stops further requests.
            infiniteLoadingHelper?.showLoading(it.nextPage.isNotNullAndEmpty())
        })
    }

    private fun setupUI() {
        tv_title_menu.text = getStringMultiLanguage(R.string.shop_management_consignment_order_1)
        img_back.setOnClickListener { onBackPressed() }

        val adapter = MultiViewAdapter()
        adapter.registerItemBinders(OrderBinder {
            rvOrders.context.startActivity(
                Intent(rvOrders.context, NewOrderDetailForConsignReceiverActivity::class.java)
                    .putExtra("bundle_order_id", it.id as Serializable?)
            )
        })

        sectionOrders = ListSection()
        adapter.addSection(sectionOrders!!)

        infiniteLoadingHelper = object : InfiniteLoadingHelper(rvOrders) {
            override fun onLoadNextPage(page: Int) {
                // The activity's own counter is advanced before the request, and the helper's page
                // argument is not used.
                this@OrderConsignActivity.page++
                callAPI()
            }

            // A retry re-requests the current page and name without changing the counter.
            override fun onTryAgain(className: String?) {
                callAPI()
            }
        }

        adapter.setInfiniteLoadingHelper(infiniteLoadingHelper!!)

        sectionEmpty = object : InfiniteEmpty() {}
        adapter.setInfiniteEmpty(sectionEmpty)

        rvOrders.adapter = adapter

        // Search again from the first page once typing pauses
        etSearchValue.addOnChangeDelay(300, {
            // The name is kept so that later pages of this search send the same filter.
            name = it
            reload()
        })
    }

    /**
     * Sends the current name and page, so callers set both before calling it.
     */
    internal fun callAPI() {
        getViewModel().getOrders(name, page)
    }

    private fun reload() {
        page = 1
        callAPI()
    }


}
