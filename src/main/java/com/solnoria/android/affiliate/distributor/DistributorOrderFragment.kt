/*
 * Shows a paged list of affiliate orders for the user id passed in the arguments, in one
 * RecyclerAdapter that stacks an optional totals header, a search header, the order rows and an
 * empty placeholder. Each section is a data manager added to the adapter, and binders render each
 * item type. Tab clicks and searches reset currentPage to 1, rebuild the query-string filter from
 * searchMap and ask the view model for orders. The LiveData observer then replaces the list on
 * page 1 or appends on later pages, and shows or hides the loading footer from hasNextData.
 * Infinite scrolling increments currentPage and reuses the stored filter.
 */
package com.solnoria.android.affiliate.distributor

import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.affiliate.AffOrder
import solnoria.com.core_app.data.model.affiliate.AgentLevel
import solnoria.com.core_app.data.model.affiliate.StatisticOrderAffiliate
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.affiliate.R
import com.solnoria.android.affiliate.distributor.binder.AffOrderSolnoriaBinder
import com.solnoria.android.affiliate.distributor.binder.AffOrderDiscountCodeBinder
import com.solnoria.android.affiliate.distributor.binder.AffOrderFilterBinder
import com.solnoria.android.affiliate.distributor.binder.AffOrderProductBinder
import com.solnoria.android.affiliate.distributor.binder.AffOrderSearchBinder
import com.solnoria.android.affiliate.distributor.binder.AffOrderServiceBinder
import com.solnoria.android.affiliate.distributor.binder.AgentLevelBinder
import com.solnoria.android.affiliate.distributor.binder.EmptyBinder
import com.solnoria.android.affiliate.distributor.model.SearchOrderModel
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.affiliate.distributor.DistributorViewModel

import kotlinx.android.synthetic.main.fragment_distributor_partner.*

class DistributorOrderFragment : BaseFragmentViewModel<DistributorViewModel>() {

    // Read from the "id" argument in initEventAndData and falls back to 0 when the argument is
    // missing.
    private var userId = 0L
    private lateinit var orderAdapter: RecyclerAdapter
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null

    private var dataOrderManager: DataListManager<AffOrder>? = null
    private var searchDataManager: DataItemManager<SearchOrderModel>? = null
    private var agentLevelManager: DataItemManager<StatisticOrderAffiliate>? = null
    private var emptyDataManager: DataItemManager<String>? = null

    private var affOrderFilterBinder: AffOrderFilterBinder? = null
    private var searchBinder: AffOrderSearchBinder? = null
    private var orderSolnoriaBinder: AffOrderSolnoriaBinder? = null
    private var orderProductBinder: AffOrderProductBinder? = null
    private var orderServiceBinder: AffOrderServiceBinder? = null
    private var orderDiscountCodeBinder: AffOrderDiscountCodeBinder? = null
    private var emptyBinder: EmptyBinder? = null

    // Selected tab and key into searchMap; 0 sends no type_get parameter, while 1 and 2 are sent
    // as type_get.
    var level = 0

    // Search state kept per level tab (0, 1, 2)
    private val searchMap = HashMap<Int, SearchOrderModel>()
    // Only page-one results are copied here; later pages go straight to dataOrderManager through
    // addMoreData.
    var listOrderAll: MutableList<AffOrder> = mutableListOf()
    // One-based; the observer treats 1 as "replace the list" and anything higher as "append".
    var currentPage: Int = 1
    // Last built query fragment, reused by onLoadNextPage so every further page keeps the same tab
    // and search.
    var filter: String = ""
    // Makes the totals header come only from the first response; later responses, including tab
    // switches, leave it unchanged.
    var firstLoad = true
    // Must be set before initEventAndData, because it decides whether the header manager and its
    // filter binder are added at all.
    var showSubTab = true

    override fun getLayoutId() = R.layout.fragment_distributor_partner

    override fun getClassViewModel() = DistributorViewModel::class.java

    companion object {
        /**
         * The id is stored under "id", the same key initEventAndData reads back.
         */
        fun newInstance(userID: Long): DistributorOrderFragment {
            val fragment = DistributorOrderFragment()
            Bundle().apply {
                putLong("id", userID)
                fragment.arguments = this
            }
            return fragment
        }
    }

    override fun initEventAndData(view: View) {
        userId = arguments?.getLong("id").value(0L)
        // Every level starts with an empty search model so createFilter and initSearchHeader
        // always find an entry.
        searchMap[0] = SearchOrderModel()
        searchMap[1] = SearchOrderModel()
        searchMap[2] = SearchOrderModel()

        orderAdapter = RecyclerAdapter()
        rvDistributorPartner.layoutManager = LinearLayoutManager(context)
        rvDistributorPartner.adapter = orderAdapter

        // Managers must exist before they are added, and binders before they are registered.
        initDataManager()
        addDataManager()
        initBinder()
        registerBinder()

        filter = createFilter(0)
        viewModel.getListOrder(userId, currentPage, filter)

        infiniteLoadingHelper = object : InfiniteLoadingHelper(com.solnoria.android.R.layout.item_loading) {

            // The page argument is ignored; currentPage is incremented before the request and the
            // stored filter is reused.
            override fun onLoadNextPage(page: Int) {
                viewModel.getListOrder(userId, ++currentPage, filter)
            }

            // A retry keeps currentPage unchanged but rebuilds the filter from the current level
            // instead of using the stored one.
            override fun onTryAgain(className: String) {
                viewModel.getListOrder(userId, currentPage, createFilter(level))
            }
        }

        orderAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
        if (infiniteLoadingHelper?.scrollListener != null) {
            rvDistributorPartner.addOnScrollListener(infiniteLoadingHelper?.scrollListener!!)
        }

        viewModel.getListOrder().observe(this, Observer { orders ->
            emptyDataManager?.removeItem()

            // Totals are built from the first response, with missing counts read as 0.
            if (firstLoad) {
                val agentLevel = StatisticOrderAffiliate(
                    orders.iTotalOrder.value(0),
                    orders.iTotalOrderUser.value(0),
                    orders.iTotalOrderMember.value(0))
                if (showSubTab) {
                    agentLevelManager?.setItem(agentLevel)
                }
            }

            firstLoad = false

            // Page 1 resets the search header and replaces the rows; an empty result clears the
            // rows and shows the "empty" placeholder instead.
            if (currentPage == 1) {
                initSearchHeader()
                if (orders.data.isNotNullAndEmpty()) {
                    initData(orders.data!!)
                } else {
                    dataOrderManager?.clear()
                    emptyDataManager?.setItem("empty")
                }
            } else {
                addMoreData(orders.data!!)
            }

            // The loading footer stays visible only while the server reports more data.
            if (!orders.hasNextData()) {
                stopLoadMore()
            } else {
                startLoadMore()
            }
        })
    }

    private fun stopLoadMore() {
        infiniteLoadingHelper?.showLoading(false)
    }

    private fun startLoadMore() {
        infiniteLoadingHelper?.showLoading(true)
    }

    // Builds query parameters to append to the request. For example, level 2 with key "tea cup"
    // and no dates gives "&type_get=2&search=tea%20cup"; level 0 with a null key and null dates
    // gives an empty string.
    private fun createFilter(level: Int): String {
        var query = StringBuilder()

        if (level == 1 || level == 2) {
            query.append("&type_get=$level")
        }

        query.append(searchMap[level]?.key?.let { "&search=${Uri.encode(it)}" } ?: "")

        // Dates are appended as they are, while the search key is URI-encoded.
        query.append(searchMap[level]?.startDate?.let { "&date_start=$it" } ?: "")
        query.append(searchMap[level]?.endDate?.let { "&date_end=$it" } ?: "")

        return query.toString()
    }

    private fun initDataManager() {
        dataOrderManager = DataListManager(orderAdapter)
        searchDataManager = DataItemManager(orderAdapter)
        agentLevelManager = DataItemManager(orderAdapter)
        emptyDataManager = DataItemManager(orderAdapter)
    }

    // The order of addDataManager calls sets the on-screen order: totals header, search header,
    // orders, then the empty placeholder.
    private fun addDataManager() {
        if (showSubTab) {
            orderAdapter.addDataManager(agentLevelManager)
        }
        orderAdapter.addDataManager(searchDataManager)
        orderAdapter.addDataManager(dataOrderManager)
        orderAdapter.addDataManager(emptyDataManager)
    }

    private fun initBinder() {
        // A tab click resets the page and takes the level from the clicked item, so the search
        // saved for that level is applied.
        affOrderFilterBinder = AffOrderFilterBinder(object : AgentLevelBinder.ClickItemListener {
            override fun onClickItem(data: AgentLevel, position: Int) {
                listOrderAll.clear()
                currentPage = 1
                level = data.level
                filter = createFilter(level)
                viewModel.getListOrder(userId, currentPage, filter)
            }
        })

        searchBinder = AffOrderSearchBinder(object: AffOrderSearchBinder.SearchListener {
            override fun search(searchOrderModel: SearchOrderModel) {
                // The search is saved against the current level only, so each tab keeps its own
                // criteria.
                searchMap[level] = searchOrderModel
                listOrderAll.clear()
                currentPage = 1
                filter = createFilter(level)
                viewModel.getListOrder(userId, currentPage, filter)
            }
        })

        // Type 1 opens the service detail screen; any other type, including null, opens
        // openOrderDetailForCtv with the type defaulted to 0. A missing orderId becomes 0.
        val onClickListener: ((AffOrder) -> Unit) = { item ->
            if(item.type == 1){
                Navigator.openOrderDetailSolnoriaService(requireContext(), item.orderId.value(0))
            } else {
                Navigator.openOrderDetailForCtv(requireContext(), item.orderId.value(0), item.type.value(0))
            }
        }

        orderSolnoriaBinder = AffOrderSolnoriaBinder(onClickListener)
        orderProductBinder = AffOrderProductBinder(onClickListener)
        orderServiceBinder = AffOrderServiceBinder(onClickListener)
        orderDiscountCodeBinder = AffOrderDiscountCodeBinder(onClickListener)
        emptyBinder = EmptyBinder()
    }

    private fun registerBinder() {
        // The filter binder is registered only with showSubTab, matching the header manager added
        // in addDataManager.
        if (showSubTab) {
            orderAdapter.registerBinder(affOrderFilterBinder)
        }
        orderAdapter.registerBinder(searchBinder)
        orderAdapter.registerBinder(orderSolnoriaBinder)
        orderAdapter.registerBinder(orderProductBinder)
        orderAdapter.registerBinder(orderServiceBinder)
        orderAdapter.registerBinder(orderDiscountCodeBinder)
        orderAdapter.registerBinder(emptyBinder)
    }

    // Copies into listOrderAll so the manager is given the fragment's own list rather than the
    // response list.
    private fun initData(listOrder: List<AffOrder>) {
        listOrderAll.clear()
        listOrderAll.addAll(listOrder)
        dataOrderManager?.set(listOrderAll)
    }

    private fun addMoreData(listOrder: List<AffOrder>) {
        dataOrderManager?.addAll(listOrder)
    }

    // Shows the saved search model of the current level, so switching tabs brings back that tab's
    // search fields.
    private fun initSearchHeader() {
        searchDataManager?.setItem(searchMap[level])
    }
}
