/*
 * Shows a paged list of broker orders with a total commission figure, filtered by date range,
 * search text and an optional shop or broker. Every filter change calls reload, which resets page
 * to 1 and asks the view model for revenue. The observer on the view model's revenue LiveData then
 * replaces or appends list items depending on page, and advances page when the response reports
 * more. The infinite-loading helper requests further pages through callAPI with that same counter.
 * Role and app owner are read from intent extras in init and go to every request and to the row
 * binder.
 */
package com.solnoria.android.broker.income_management

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.data.model.broker.BrokerOrder
import solnoria.com.core_app.data.model.broker.ShopBroker
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.toFormatCurrency
import com.solnoria.android.broker.BrokerNavigator
import com.solnoria.android.broker.R
import com.solnoria.android.broker.orders_management.BrokerOrderBinder
import com.solnoria.android.broker.revenue_management.filter.FilterDialog
import com.solnoria.android.common.ul.LinearVerticalSpaceDecorator
import com.solnoria.android.ui.branch_firm.page_controller.consign.order.dialog.FilterTimeDialog
import com.solnoria.android.utils.toPx
import kotlinx.android.synthetic.main.activity_broker_income.*

class BrokerIncomeActivity : BaseActivityViewModel<BrokerIncomeViewModel>(), FilterDialog.ClickListener {

    // The chosen date range as a (from, to) pair of millisecond values plus the label picked in
    // the time dialog. It stays null until a range is picked, and it is handed back to
    // FilterTimeDialog whenever the dialog is reopened.
    var time: Pair<Pair<Long?, Long?>, String>? = null
    private val toolbarNormalNew by bindView<ViewGroup>(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal_new)
    private val ivBack by bindView<View>(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
    private val tvTitle by bindView<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)

    private var brokerRole: String? = null
    private var appOwner: String? = null

    // Decides which of filterShop or filterBroker callAPI sends as the operator id. Both values
    // stay set when the type changes.
    private var filterType: Int? = null
    private var filterShop: ShopBroker? = null
    private var filterBroker: Broker? = null
    // The page to request next. reload resets it to 1, and only observe increments it, and only
    // when the response has a next page.
    private var page = 1

    private val sectionOrder by lazy { ListSection<BrokerOrder>() }
    private val sectionEmpty by lazy { object : InfiniteEmpty() {} }
    // Both callbacks ignore their arguments and call callAPI with the activity's own page. Because
    // page only advances when a response arrives, a retry requests the same page again.
    private val sectionLoadMore by lazy {
        object : InfiniteLoadingHelper(rvOrders) {
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            override fun onTryAgain(className: String) {
                callAPI()
            }
        }
    }

    override fun getClassViewModel(): Class<BrokerIncomeViewModel> {
        return BrokerIncomeViewModel::class.java
    }

    override fun getToolbar(): ViewGroup {
        return toolbarNormalNew
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_broker_income
    }

    // The extras must be read before setRecyclerView, because the row binder is built from
    // brokerRole and appOwner.
    override fun init() {
        brokerRole = intent.getStringExtra("bundle_type_role")
        appOwner = intent.getStringExtra("bundle_app_owner")
        setToolbar()
        setView()
        setRecyclerView()
        observe()
        reload()
    }

    private fun setToolbar() {
        tvTitle.text = solnoria.com.resources_app.R.string.broker_income_1.getStringMultiLanguage()
        ivBack.setOnClickListener { onBackPressed() }
    }

    private fun setView() {

        // Search text changes go through setOnDelay with 400 and then reload, so results restart
        // from page 1.
        searchView.setOnDelay(400) {
            reload()
        }
        searchView.setFilterClick {
            FilterDialog.newInstance(filterType, filterShop, filterBroker, brokerRole, appOwner, this)
                    .showDialog(supportFragmentManager)
        }

        clPickDate.setOnClickListener {
            FilterTimeDialog.newInstance(time) {
                // When the label equals broker_income_14, tvTime shows both bounds formatted as
                // dd/MM/yyyy. For any other label, the label itself is shown. In both cases time
                // stores the range and reload follows.
                if (it.second == solnoria.com.resources_app.R.string.broker_income_14.getStringMultiLanguage().value()) {
                    it.first.let { ftd ->
                        val date = ftd
                        // If it.first is not a Pair, time and tvTime keep their previous values,
                        // but reload below still runs.
                        if (date is Pair<*, *>) {
                            val first = date.first as? Long
                            val second = date.second as? Long
                            tvTime.text = DateUtils.formatMilliseconds(first, "dd/MM/yyyy") + " - " + DateUtils.formatMilliseconds(second, "dd/MM/yyyy")
                            time = Pair(Pair(first, second), it.second)
                        }
                    }
                } else {
                    val date = it.first
                    // An element that is not a Long becomes null, which leaves that end of the
                    // range unset.
                    val first = (date as? Pair<*, *>)?.first as? Long
                    val second = (date as? Pair<*, *>)?.second as? Long
                    time = Pair(Pair(first, second), it.second)
                    tvTime.text = it.second
                }
                reload()
            }.showDialog(supportFragmentManager)
        }

        tvViewAll.setOnClickListener {
            BrokerNavigator.openBrokerOrder(this)
        }
    }

    private fun setRecyclerView() {
        rvOrders.layoutManager = LinearLayoutManager(rvOrders.context)
        val adapter = MultiViewAdapter()
        adapter.registerItemBinders(BrokerOrderBinder(brokerRole.value(), appOwner.value()))
        adapter.apply {
            addSection(sectionOrder)
            setInfiniteEmpty(sectionEmpty)
            setInfiniteLoadingHelper(sectionLoadMore)
        }

        rvOrders.adapter = adapter
        rvOrders.addItemDecoration(LinearVerticalSpaceDecorator(8.toPx()))
    }

    private fun observe() {

        // On page 1 with data, the list is replaced, the empty state is hidden and the commission
        // is shown. On page 1 without data, the empty state is shown, the list is cleared and the
        // commission is still shown. On later pages the items are only appended. For example, page
        // 1 with hasNext true moves page to 2, and the helper's next load then appends the page 2
        // items.
        viewModel.revenue.observe(this) { receipt ->
            if (page == 1 && receipt.hasData()) {
                sectionEmpty.showEmpty(false)
                sectionOrder.set(receipt.data.value())
                tvIncome.text = receipt.commission.value().toFormatCurrency()
            } else {
                if (page == 1) {
                    sectionEmpty.showEmpty(true)
                    sectionOrder.clear()
                    tvIncome.text = receipt.commission.value().toFormatCurrency()
                } else if (page != 1)
                    sectionOrder.addAll(receipt.data.value())
            }
            // The loading footer is shown only while more pages exist, which stops the helper from
            // requesting past the end.
            val hasNext = receipt.hasNext()
            if (hasNext) page++
            sectionLoadMore.showLoading(hasNext)
        }
    }

    internal fun reload() {
        page = 1
        callAPI()
    }

    internal fun callAPI() {
        // Both bounds come from time, so the calls receive null when no range has been chosen.
        val fromDate = DateUtils.formatMilliseconds(time?.first?.first, null)
        val toDate = DateUtils.formatMilliseconds(time?.first?.second, null)
        // 1 filters by shop, 2 by broker
        val operatorId = when (filterType) {
            // Any other filterType, including null, sends no operator id.
            1 -> filterShop?.userId
            2 -> filterBroker?.userId
            else -> null
        }
        // The search text is read at call time, so load-more pages use whatever text is currently
        // in searchView.
        viewModel.getRevenueOperator(page, fromDate, toDate, filterType, operatorId, searchView.getText(), brokerRole, appOwner)
    }

    // filterBroker keeps its earlier value but is ignored unless filterType is 2.
    override fun callbackShop(type: Int?, shop: ShopBroker?) {
        filterType = type
        filterShop = shop
        reload()
    }

    // filterShop keeps its earlier value but is ignored unless filterType is 1.
    override fun callbackBroker(type: Int?, broker: Broker?) {
        filterType = type
        filterBroker = broker
        reload()
    }
}
