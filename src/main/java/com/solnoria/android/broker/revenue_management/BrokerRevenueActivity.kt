/*
 * Shows a paged list of broker orders with commission and revenue totals, narrowed by a date
 * range, a shop or broker filter and search text. init reads the role and owner extras, wires the
 * views, observes viewModel.revenue and then calls reload. reload resets the page to 1 and callAPI
 * builds the request from the current filter state. The observer replaces the list on page 1,
 * appends on later pages and advances page whenever the response reports another page. The filter,
 * date and search inputs each update their state and then call reload, so every change starts
 * again from the first page.
 */
package com.solnoria.android.broker.revenue_management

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
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.BrokerNavigator
import com.solnoria.android.broker.R
import com.solnoria.android.broker.orders_management.BrokerOrderBinder
import com.solnoria.android.broker.revenue_management.filter.FilterDialog
import com.solnoria.android.common.ul.LinearVerticalSpaceDecorator
import com.solnoria.android.ui.branch_firm.page_controller.consign.order.dialog.FilterTimeDialog
import com.solnoria.android.utils.toPx
import kotlinx.android.synthetic.main.activity_broker_revenue.*

class BrokerRevenueActivity : BaseActivityViewModel<BrokerRevenueViewModel>(), FilterDialog.ClickListener {

    private val toolbarNormalNew: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal_new)
    private val ivBack: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
    private val tvTitle: TextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)
    // Read from the intent in init and reused by the order binder, the filter dialog and every
    // request.
    private var brokerRole: String? = null
    private var appOwner: String? = null
    override fun getToolbar(): ViewGroup {
        return toolbarNormalNew
    }

    override fun getClassViewModel(): Class<BrokerRevenueViewModel> {
        return BrokerRevenueViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_broker_revenue
    }

    // The extras must be read before setRecyclerView, because the binder receives their values
    // once, when it is registered.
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
        tvTitle.text = getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_revenue_1)
        ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    // These are passed back into FilterDialog so it opens with the current selection. A shop and a
    // broker can both be stored, but callAPI only uses the one that matches filterType.
    private var filterType: Int? = null
    private var filterShop: ShopBroker? = null
    private var filterBroker: Broker? = null
    // The inner pair holds the start and end in milliseconds, and the string is the label chosen
    // in FilterTimeDialog. The value is handed back to that dialog when it is reopened.
    var time: Pair<Pair<Long?, Long?>, String>? = null

    private fun setView() {
        searchView.setFilterClick {
            FilterDialog.newInstance(filterType, filterShop, filterBroker, brokerRole, appOwner, this@BrokerRevenueActivity).showDialog(supportFragmentManager)
        }
        // Typing triggers reload only after the 400 ms delay passes.
        searchView.setOnDelay(400L) {
            reload()
        }
        clPickDate.setOnClickListener {
            FilterTimeDialog.newInstance(time) {
                // For the custom range label, the text shows both dates as dd/MM/yyyy. If it.first
                // is not a Pair, time and the text stay unchanged, but reload still runs.
                if (it.second == getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_income_14)){
                    val time = it.first as? Pair<*, *>
                    if (time != null) {
                        val first = time.first as? Long
                        val second = time.second as? Long
                        tvTime.text = "${DateUtils.formatMilliseconds(first, "dd/MM/yyyy")} - ${DateUtils.formatMilliseconds(second, "dd/MM/yyyy")}"
                        this@BrokerRevenueActivity.time = Pair(Pair(first, second), it.second)
                    }
                }else{
                    // For a preset range, any bound that is not a Long becomes null, and the label
                    // itself is shown as the text.
                    val time = it.first as? Pair<*, *>
                    val first = time?.first as? Long
                    val second = time?.second as? Long
                    this@BrokerRevenueActivity.time = Pair(Pair(first, second), it.second)
                    tvTime.text = it.second
                }
                reload()
            }.showDialog(supportFragmentManager)
        }
        tvViewAll.setOnClickListener {
            BrokerNavigator.openBrokerOrder(this)
        }
    }

    // The next page to request. reload resets it to 1, and the observer increments it after each
    // response that has a next page.
    private var page = 1
    private val sectionOrder by lazy { ListSection<BrokerOrder>() }
    private val sectionEmpty by lazy {
        object : InfiniteEmpty() {

        }
    }

    private val sectionLoadMore by lazy {
        object : InfiniteLoadingHelper(rvOrders) {
            override fun onTryAgain(className: String) {
                callAPI()
            }

            /**
             * The page argument is ignored; callAPI reads the page field instead.
             */
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }
        }
    }

    private fun setRecyclerView() {
        rvOrders.layoutManager = LinearLayoutManager(rvOrders.context)
        rvOrders.adapter = MultiViewAdapter().apply {
            registerItemBinders(BrokerOrderBinder(brokerRole.value(), appOwner.value()))
            addSection(sectionOrder)
            setInfiniteEmpty(sectionEmpty)
            setInfiniteLoadingHelper(sectionLoadMore)
        }
        rvOrders.addItemDecoration(LinearVerticalSpaceDecorator(8.toPx()))
    }

    private fun observe() {
        viewModel.revenue.observe(this) {
            // On page 1 the list is replaced, or cleared with the empty view shown when there is
            // no data. The totals are refreshed only on page 1. On later pages the data is
            // appended and the totals stay as they are.
            if (page == 1 && it.hasData()) {
                sectionEmpty.showEmpty(false)
                sectionOrder.set(it.data.value())
                tvCommission.text = it.commission.value().toFormatCurrency()
                tvRevenue.text = it.revenue.value().toFormatCurrency()
            } else {
                if (page == 1) {
                    sectionEmpty.showEmpty(true)
                    sectionOrder.clear()
                    tvCommission.text = it.commission.value().toFormatCurrency()
                    tvRevenue.text = it.revenue.value().toFormatCurrency()
                } else if (page != 1) sectionOrder.addAll(it.data.value())
            }
            // For example, a page 1 response with hasNext sets page to 2 and shows the loader, so
            // the next load-more call requests page 2.
            val hasNext = it.hasNext()
            if (hasNext) page++
            sectionLoadMore.showLoading(hasNext)
        }
    }

    fun reload() {
        page = 1
        // Hides the load-more row before the first page is fetched again.
        sectionLoadMore.showLoading(false)
        callAPI()
    }

    fun callAPI(){
        // Both bounds are null when no range has been picked.
        val from = DateUtils.formatMilliseconds(time?.first?.first, null)
        val format = DateUtils.formatMilliseconds(time?.first?.second, null)
        var shopUid: Int? = null
        // filter type 1 filters by shop, 2 by broker
        if (filterType == 1) shopUid = filterShop?.userId
        else if (filterType == 2) shopUid = filterBroker?.userId
        // shopUid stays null unless filterType is 1 or 2.
        viewModel.getRevenueOperator(page, from, format, filterType, shopUid,
                searchView.getText(), brokerRole, appOwner)
    }

    // Stores the filter type and shop, then reloads from page 1. The stored filterBroker is left
    // as it is.
    override fun callbackShop(type: Int?, shop: ShopBroker?) {
        this.filterType = type
        this.filterShop = shop
        reload()
    }

    // Stores the filter type and broker, then reloads from page 1. filterShop is left as it is.
    override fun callbackBroker(type: Int?, broker: Broker?) {
        this.filterType = type
        this.filterBroker = broker
        reload()
    }

}
