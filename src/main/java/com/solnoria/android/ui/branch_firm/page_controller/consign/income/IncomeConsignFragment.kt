/*
 * Shows one consignment income list, chosen by the type argument, as a revenue header card above a
 * paged list of orders. initEventAndData reads the type, builds the adapter and sections, starts
 * observing the view model and then requests the current page. Each response either replaces the
 * header and list on page 1 or appends orders for later pages. The loading footer stays on only
 * while a nextPage is reported. Reaching the end bumps the page counter and calls the API again,
 * and tapping an order opens its detail screen.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.income

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.consign.ConsignOrder
import solnoria.com.core_app.data.model.group.statistical.TypeChart
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getIntValue
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.branch_firm.page_controller.consign.income.binders.OrderBinder
import com.solnoria.android.ui.order_details.view.NewOrderDetailForConsignReceiverActivity
import com.solnoria.android.ui.statistical.binders.ItemChartInfoBinder
import com.solnoria.android.ui.statistical.model.ChartInfoData

class IncomeConsignFragment : BaseFragmentViewModel<IncomeConsignViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_income_consign
    /**
     * Filled from the "type" argument and sent to the API as the status, so it decides which of
     * the two lists this fragment shows.
     */
    private var type: Int? = null
    private var sectionOrders: ListSection<ConsignOrder>? = null
    private var sectionRevenue: ItemSection<ChartInfoData>? = null
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    /**
     * Page counter shared by loading and observing: callAPI requests this page, and observe treats
     * page 1 as a fresh load and any higher page as an append. Only onLoadNextPage changes it.
     */
    private var page = 1

    companion object {
        const val CURRENT_HAVE = 1
        const val TEMPORARY = 2
        fun newInstance(type: Int): IncomeConsignFragment {
            val fragment = IncomeConsignFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initEventAndData(view: View) {
        // let also runs when the result is null, so type is overwritten even when no argument is
        // found.
        arguments?.getIntValue("type").let { type = it }
        // Must run before callAPI, because observe writes into the sections created here and its
        // ?. calls would drop the data if they were still null.
        setupUI()
        observe()
        callAPI()
    }

    private fun observe() {
        viewModel.data.observe(this, Observer {
            // Example: a first response with 10 orders and a nextPage sets the header total,
            // replaces the list with those 10 and shows the loading footer. After a scroll, page
            // is 2 and the next 10 orders are appended, giving 20 rows.
            if(page == 1){
                sectionRevenue?.setItem(ChartInfoData(
                    type = TypeChart.TYPE_REVENUE,
                    title = getStringMultiLanguage(R.string.shop_management_consignment_income_1).value(),
                    value = it.totalRevenue.value(),
                    canSetChartVisible = false,
                    isShow = true
                ))
                if(it.data.isNullOrEmpty()){
                    sectionOrders?.clear()
                }else{
                    sectionOrders?.set(it.data.value())
                }
            }else{
                sectionOrders?.addAll(it.data.value())
            }
            infiniteLoadingHelper?.showLoading(it.nextPage.isNotNullAndEmpty())

        })
    }

    private fun setupUI() {
        val rvOrders = view?.findViewById<RecyclerView>(R.id.rvOrders)
        val adapter = MultiViewAdapter()
        val orderBinder = OrderBinder {
            rvOrders!!.context.startActivity(
                Intent(rvOrders.context, NewOrderDetailForConsignReceiverActivity::class.java)
                    .putExtra("bundle_order_id", it.id)
            )
        }
        val itemChartInfoBinder = ItemChartInfoBinder(requireContext())
        itemChartInfoBinder.width = 156
        itemChartInfoBinder.backgroundColor = R.color.gray_3.getColor()
        adapter.registerItemBinders(
            orderBinder, itemChartInfoBinder
        )
        sectionRevenue = ItemSection()  // Header
        sectionOrders = ListSection()  // Body
        adapter.addSection(sectionRevenue!!)
        adapter.addSection(sectionOrders!!)
        infiniteLoadingHelper = object : InfiniteLoadingHelper(view?.findViewById<RecyclerView>(R.id.rvOrders)) {

            override fun onLoadNextPage(page: Int) {
                // The page argument from the helper is ignored; the fragment's own counter is
                // advanced, and callAPI sends that value.
                this@IncomeConsignFragment.page++
                callAPI()
            }

            // Retries with the unchanged page, so a failed page 3 request asks for page 3 again.
            override fun onTryAgain(className: String) {
                callAPI()
            }
        }
        adapter.setInfiniteLoadingHelper(infiniteLoadingHelper!!)
        rvOrders!!.adapter = adapter
    }

    private fun callAPI() {
        viewModel.getRevenue(type.value(), page)
    }

    override fun getClassViewModel(): Class<IncomeConsignViewModel> = IncomeConsignViewModel::class.java
}
