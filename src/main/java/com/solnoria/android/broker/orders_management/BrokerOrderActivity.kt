/*
 * Shows a paged list of broker orders that can be narrowed by search text, a filter option, an
 * order status and a time range. Each of these controls, and pull-to-refresh, calls reload, which
 * starts again from page 1. Both reload and load-more go through callAPI, which sends the current
 * filters and page counter to the view model. The observer on ordersRes then replaces or appends
 * rows, and it moves the counter forward only when the response reports a next page.
 */
package com.solnoria.android.broker.orders_management

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.broker.BrokerOrder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.SearchView
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.broker.orders_management.dialogs.FilterOrderDialog
import com.solnoria.android.common.ul.LinearVerticalSpaceDecorator
import com.solnoria.android.ui.branch_firm.page_controller.consign.order.dialog.FilterTimeDialog
import com.solnoria.android.utils.toPx

import solnoria.com.resources_app.R as ResourcesR
import solnoria.com.splitapp.ktshanoi.R as SplitR
import com.solnoria.android.broker.R

class BrokerOrderActivity : BaseActivityViewModel<BrokerOrderViewModel>() {

    /**
     * Read from the launching intent in init and passed to both the row binder and every request,
     * so it must be set before setRecyclerView runs.
     */
    private var brokerRole: String? = null

    private var appOwner: String? = null

    private val toolbar_normal_new by bindView<ViewGroup>(SplitR.id.toolbar_normal_new)
    private val ivBack by bindView<View>(SplitR.id.ivBack)
    private val tvTitle by bindView<TextView>(SplitR.id.tvTitle)

    private val brokerOwnerId = Solnoria.getInstance().getBrokerOwnerId()

    private val sectionOrder by lazy { ListSection<BrokerOrder>() }

    private val sectionEmpty by lazy { object : InfiniteEmpty() {} }

    /**
     * Next-page and retry both call callAPI with the current page, which observe has already moved
     * forward when more data exists. It finds rvOrders when first accessed, so it must not be
     * touched before the layout is inflated.
     */
    private val sectionLoadMore by lazy {
        object : InfiniteLoadingHelper(findViewById<RecyclerView>(R.id.rvOrders)) {
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            override fun onTryAgain(className: String) {
                callAPI()
            }
        }
    }

    override fun getClassViewModel() = BrokerOrderViewModel::class.java

    override fun getToolbar() = toolbar_normal_new

    override fun getLayoutId(): Int = R.layout.activity_broker_order

    /**
     * The inner pair is the start and end in milliseconds, and either may be null. The string is
     * the label chosen in the dialog.
     */
    var time: Pair<Pair<Long?, Long?>, String>? = null
    /**
     * Only a String first value reaches the request. The second value is the label.
     */
    var filterBy: Pair<*, String>? = null
    var orderStatus: Pair<*, String>? = null

    override fun init() {
        brokerRole = intent.getStringExtra("bundle_type_role")
        appOwner = intent.getStringExtra("bundle_app_owner")
        setToolbar()
        setView()
        setRecyclerView()
        observe()
        // Runs last, so the first request uses the extras read above and the adapter sections are
        // already attached.
        reload()
    }

    private fun setToolbar() {
        ivBack.setOnClickListener { onBackPressed() }
        tvTitle.text = getStringMultiLanguage(ResourcesR.string.broker_order_1)
    }

    private fun setView() {
        // Changes in the search text trigger a reload after a 400 ms delay.
        findViewById<SearchView>(R.id.searchView).setOnDelay(400L) {
            reload()
        }

        findViewById<SearchView>(R.id.searchView).setFilterClick {
            FilterOrderDialog.newInstance(
                currentFilterBy = filterBy,
                onSelectFilterBy = {
                    filterBy = it
                    reload()
                },
                currentOrderStatus = orderStatus,
                onSelectStatus = {
                    orderStatus = it
                    reload()
                }
            ).showDialog(supportFragmentManager)
        }

        findViewById<SwipeRefreshLayout>(R.id.srReload).setOnRefreshListener {
            reload()
        }

        findViewById<ConstraintLayout>(R.id.clPickDate).setOnClickListener {
            FilterTimeDialog.newInstance(time) {
                // The custom-range option is recognised only by comparing its localized label.
                if (it.second == getStringMultiLanguage(ResourcesR.string.broker_income_14)) {
                    // Custom range: show the picked dates instead of the option label
                    (it.first as? Pair<*, *>)?.apply {
                        val from = first as? Long
                        val to = second as? Long
                        findViewById<FontTextView>(R.id.tvTime).text =
                                DateUtils.formatMilliseconds(from, "dd/MM/yyyy")
                                        .plus(" - ")
                                        .plus(DateUtils.formatMilliseconds(to, "dd/MM/yyyy"))

                        time = Pair(Pair(from, to), it.second)
                    }
                } else {
                    // For a preset option, the range given by the dialog is stored and its label
                    // is shown as it is.
                    val range = it.first as? Pair<*, *>
                    time = Pair(Pair(range?.first as? Long, range?.second as? Long), it.second)
                    findViewById<FontTextView>(R.id.tvTime).text = it.second
                }

                reload()
            }.showDialog(supportFragmentManager)
        }
    }

    private fun setRecyclerView() {
        findViewById<RecyclerView>(R.id.rvOrders).apply {
            layoutManager =
                    LinearLayoutManager(context)
            adapter = MultiViewAdapter().apply {
                registerItemBinders(BrokerOrderBinder(brokerRole.value(), appOwner.value()))
                addSection(sectionOrder)
                setInfiniteLoadingHelper(sectionLoadMore)
                setInfiniteEmpty(sectionEmpty)
            }
            addItemDecoration(
                LinearVerticalSpaceDecorator(8.toPx())
            )
        }
    }

    private var page = 1

    private fun observe() {
        viewModel.ordersRes.observe(this) {
            // A first page with data replaces the rows and hides the empty view. A first page
            // without data clears the list and shows the empty view. Any later page is appended,
            // even if it is empty.
            if (page == 1 && it.hasData()) {
                sectionEmpty.showEmpty(false)
                sectionOrder.set(it.data.value())
            } else {
                when (page) {
                    1 -> {
                        sectionEmpty.showEmpty(true)
                        sectionOrder.clear()
                    }
                    else -> {
                        sectionOrder.addAll(it.data.value())
                    }
                }
            }
            // The page counter grows only when more data exists. For example, after page 1 reports
            // a next page, the counter becomes 2, and the next load-more asks for page 2. Without
            // a next page, the counter stays the same and the footer is hidden.
            val hasNext = it.hasNext()
            if (hasNext) {
                page++
            }
            sectionLoadMore.showLoading(hasNext)
        }
    }

    fun reload() {
        // Resetting to 1 makes observe replace the list instead of appending. The footer stays
        // hidden until the first page's result decides whether to show it again.
        page = 1
        sectionLoadMore.showLoading(false)
        callAPI()
    }

    fun callAPI() {
        // A null start or end is passed to formatMilliseconds as it is. The status and filter are
        // sent only when their first value is a String.
        viewModel.getOrdersOperator(
            page,
            DateUtils.formatMilliseconds(time?.first?.first, null),
            DateUtils.formatMilliseconds(time?.first?.second, null),
            findViewById<SearchView>(R.id.searchView).getText(),
            filterBy?.first as? String,
            orderStatus?.first as? String,
            brokerRole,
            appOwner
        )
    }

    /**
     * The base activity's loading hooks drive the pull-to-refresh spinner.
     */
    override fun showLoading() {
        findViewById<SwipeRefreshLayout>(R.id.srReload).isRefreshing = true
    }

    override fun hideLoading() {
        findViewById<SwipeRefreshLayout>(R.id.srReload).isRefreshing = false
    }

}
