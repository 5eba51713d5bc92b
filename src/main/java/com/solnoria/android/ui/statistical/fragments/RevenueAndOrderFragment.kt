/*
 * Shows revenue or order statistics as one scrolling list. Fixed header rows come first: store
 * picker, period tabs, date picker, summary and chart. A paged list of shops or consignment
 * entries follows them. The fragment arguments give the chart kind and the screen type (group,
 * consignment or broker), and the screen type decides which binders are registered, which LiveData
 * is observed and which view-model request callAPI makes. Each filter change goes through reload,
 * which resets page to 1 and requests again. The observers replace the sections on page 1 and
 * append on later pages, then advance page and tell the loading helper whether more pages exist.
 */
package com.solnoria.android.ui.statistical.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.consign.ConsignStatistical
import solnoria.com.core_app.data.model.group.ShopData
import solnoria.com.core_app.data.model.group.Store
import solnoria.com.core_app.data.model.group.statistical.TypeChart
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.HeaderBinder
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.ItemHeader
import com.solnoria.android.ui.main.group.statistical.binders.StoreStatisticalBinder
import com.solnoria.android.ui.main.group.statistical.binders.Type
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import com.solnoria.android.ui.shop_backend.order_management.midle_model.SearchModel
import com.solnoria.android.ui.statistical.GroupStatisticalViewModel
import com.solnoria.android.ui.statistical.PickStoreDarkModeActivity
import com.solnoria.android.ui.statistical.binders.ItemChartBinder
import com.solnoria.android.ui.statistical.binders.ItemChartInfoBinder
import com.solnoria.android.ui.statistical.binders.ItemPickDateBinder
import com.solnoria.android.ui.statistical.binders.ItemPickStoreBinder
import com.solnoria.android.ui.statistical.binders.ItemShopDataBinder
import com.solnoria.android.ui.statistical.binders.ItemTabBinder
import com.solnoria.android.ui.statistical.decorator.ChartDecorator
import com.solnoria.android.ui.statistical.decorator.ChartInfoDecorator
import com.solnoria.android.ui.statistical.model.ChartData
import com.solnoria.android.ui.statistical.model.ChartInfoData
import com.solnoria.android.ui.statistical.model.DateData
import com.solnoria.android.ui.statistical.model.StoreWrapper

class RevenueAndOrderFragment : BaseFragmentViewModel<GroupStatisticalViewModel>() {
    private var mAdapter: MultiViewAdapter? = null
    /**
     * Group id read from the arguments. It is sent with group requests and handed to the store
     * picker.
     */
    private var mId: Int = -1
    /**
     * One-based page for the next request. reload resets it to 1, and only the observers advance
     * it, after a response arrives.
     */
    private var page = 1
    /**
     * Range bounds in dd-MM-yyyy form, filled by setData, the tabs or the date picker, and sent
     * with every request.
     */
    private var fromDate: String = ""
    private var toDate: String = ""
    private var brokerOwnerId: Int = Solnoria.getInstance().brokerOwnerId

    /**
     * Fields are listed in the order addSection adds them to the adapter, which is also their
     * order on screen.
     */
    private var sectionPickStore: ItemSection<StoreWrapper>? = null
    private var sectionTab: ItemSection<String>? = null
    private var sectionPickDate: ItemSection<DateData>? = null
    private var sectionChartInfo: ItemSection<ChartInfoData>? = null
    private var sectionChart: ItemSection<ChartData>? = null
    private var sectionShopData: ListSection<ShopData>? = null
    private var sectionLabel: ItemSection<ItemHeader>? = null
    private var sectionConsignData: ListSection<ConsignStatistical>? = null

    private var loadMoreHelper: InfiniteLoadingHelper? = null
    private var emptyHelper: InfiniteEmpty? = null
    /**
     * Holds 1 while the all-time range is active and null for the other tabs. Only group requests
     * send it.
     */
    private var all:Int? = null
    /**
     * Replaced in initEventAndData, with GROUP kept when the argument is missing.
     */
    private var type: Type = Type.GROUP

    companion object {
        /**
         * The enums are stored as ordinals under their class qualified names. initEventAndData
         * must read them back with the same keys and the same enum order.
         */
        fun newInstance(mId: Int, typeChart:TypeChart, type: Type, brokerRole: String?, appOwner: String?) = RevenueAndOrderFragment().apply {
            arguments = Bundle().apply {
                putInt(TypeChart::class.qualifiedName.value(), typeChart.ordinal)
                putInt(Type::class.qualifiedName.value(), type.ordinal)
                putInt("id", mId)
                putString("bundle_type_role", brokerRole)
                putString("bundle_app_owner", appOwner)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_group_statistical


    override fun initEventAndData(view: View) {
        // Falls back to 0 when there are no arguments, and also when the key is absent, since
        // Bundle.getInt returns 0 then.
        mId = if (arguments?.getInt("id") != null) arguments?.getInt("id")!! else 0
        // The -1 default leaves typeChart null, and callAPI then takes its non-revenue branches.
        typeChart = arguments?.getInt(TypeChart::class.qualifiedName!!, -1)?.let {
            if (it == -1) null else TypeChart.values()[it]
        }
        this.type = arguments?.getInt(Type::class.qualifiedName!!, -1)?.let {
            if (it== -1) null else Type.values()[it]
        } ?: Type.GROUP
        brokerRole = arguments?.getString("bundle_type_role")
        appOwner = arguments?.getString("bundle_app_owner")

        // type must already be set here, because registerBinder picks its binders from it. The
        // sections must exist before the observers and setData touch them.
        setRecyclerView()
        when (type) {
            Type.GROUP -> observeGroup()
            Type.CONSIGNMENT,Type.BROKER -> observeConsignment()
        }

        // setData fills the header rows and the default all-time range, so the first reload
        // already carries dates.
        setData()
        reload()
    }

    private var typeChart: TypeChart? = null
    private var brokerRole: String? = null
    private var appOwner: String? = null

    /**
     * Lazy so that it is built only after setRecyclerView has assigned mAdapter. registerBinder is
     * its first user.
     */
    private val chartInfoDecorator by lazy {
        ChartInfoDecorator(mAdapter!!)
    }

    private val chartDecorator by lazy {
        ChartDecorator(mAdapter!!)
    }

    private fun setRecyclerView() {
        mAdapter = MultiViewAdapter()
        registerBinder(mAdapter!!)
        addSection(mAdapter!!)

        // The fragment view must already exist, as it does when initEventAndData receives it.
        val recyclerView = view?.findViewById<RecyclerView>(R.id.rvStatistical)
        loadMoreHelper = object :
            InfiniteLoadingHelper(recyclerView) {
            // The page argument is not used; callAPI sends the page field, which the observer
            // advanced after the previous response.
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            // A retry resends the same page, because page only moves forward when a response is
            // observed.
            override fun onTryAgain(className: String?) {
                callAPI()
            }
        }

        mAdapter?.setInfiniteLoadingHelper(loadMoreHelper!!)
        recyclerView!!.apply {
            adapter = mAdapter
            addItemDecoration(mAdapter!!.itemDecoration)
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun registerBinder(mAdapter: MultiViewAdapter) {
        // Hands the picker the screen type, the group id, the current store (null until one is
        // picked) and both role strings.
        mAdapter.registerItemBinders(
            ItemPickStoreBinder {
                // Result is handled in onActivityResult with request code 178
                startActivityForResult(
                    Intent(
                        context,
                        PickStoreDarkModeActivity::class.java
                    )
                        .putExtra(Type::class.qualifiedName, type.ordinal)
                        .putExtra("group_id", mId)
                        .putExtra("bundle_store", sectionPickStore?.item?.store as Parcelable?)
                        .putExtra("bundle_app_owner", appOwner)
                        .putExtra("bundle_type_role", brokerRole),
                    178
                )
            }
        )

        // Tab 0 selects the whole range and sets all to 1. Tabs 1 and 2 clear all and use the
        // seven-day or one-day mode. The new range is formatted before reload runs, and the picker
        // row shows the new DateData afterwards.
        mAdapter.registerItemBinders(
            ItemTabBinder { position ->
                sectionPickDate?.let {
                    val date = DateData()
                    when (position) {
                        0 -> {
                            date.initModeAll()
                            all = 1
                        }
                        1 -> {
                            all = null
                            date.initMode7Days()
                        }
                        2 -> {
                            all = null
                            date.initMode1Day()
                        }
                    }
                    fromDate = DateUtils.dateToString(date.fromDate!!, "dd-MM-yyyy")
                    toDate = DateUtils.dateToString(date.toDate!!, "dd-MM-yyyy")
                    reload()

                    it.item = date
                }
            }
        )

        // Only the range changes here; all keeps whatever the last tab or setData gave it.
        mAdapter.registerItemBinders(
            ItemPickDateBinder { fDate, tDate ->
                fromDate = fDate
                toDate = tDate
                reload()
            }
        )

        // The summary binder is registered for every screen type, so sectionChartInfo can render
        // in each mode.
        mAdapter.registerItemBinders(ItemChartInfoBinder(requireContext()).apply {
            addDecorator(chartInfoDecorator)
        })

        // Group screens get tappable shop rows and a chart. Consignment and broker screens get a
        // label header and store rows whose clicks do nothing.
        when(type){
            Type.GROUP -> {
                // Tapping a shop opens group order management filtered to that shop, using a Store
                // built from the row's fields.
                mAdapter.registerItemBinders(ItemShopDataBinder(typeChart, { shopData->
                    Navigator.openOrderManagement(
                        requireContext(),
                        TypeOrder.GROUP,
                        groupId = mId,
                        filterModel = SearchModel(store = Store().apply {
                            userId = shopData.userId
                            shopId = shopData.shopId
                            name = shopData.shopName
                            shopLogoFull = shopData.shopLogo
                        })
                    )
                }))

                mAdapter.registerItemBinders(ItemChartBinder().apply {
                    addDecorator(chartDecorator)
                })
            }
            Type.CONSIGNMENT, Type.BROKER ->{
                mAdapter.registerItemBinders(HeaderBinder {}.apply { textColor = solnoria.com.core_app.utils.getColor(R.color.white) })
                mAdapter.registerItemBinders(StoreStatisticalBinder {})
            }
        }
    }

    /**
     * The adapter shows sections in the order they are added below. The empty helper is attached
     * as well, so the observers can toggle the empty state.
     */
    private fun addSection(mAdapter: MultiViewAdapter) {
        sectionPickStore = ItemSection()
        sectionTab = ItemSection()
        sectionPickDate = ItemSection()
        sectionChartInfo = ItemSection()
        sectionChart = ItemSection()
        sectionShopData = ListSection()
        sectionLabel = ItemSection()
        sectionConsignData = ListSection()
        emptyHelper = InfiniteEmptyHelper()

        mAdapter.addSection(sectionPickStore)
        mAdapter.addSection(sectionTab)
        mAdapter.addSection(sectionPickDate)
        mAdapter.addSection(sectionChartInfo)
        mAdapter.addSection(sectionChart)
        mAdapter.addSection(sectionShopData)
        mAdapter.addSection(sectionLabel)
        mAdapter.addSection(sectionConsignData)

        mAdapter.setInfiniteEmpty(emptyHelper!!)
    }

    private fun observeGroup() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.statistical.observe(viewLifecycleOwner) {
            // The first page rebuilds the header and list. isNoData, judged for the current chart
            // kind, clears the summary, chart and shop rows and shows the empty state.
            if (page == 1) {
                if (it.isNoData(typeChart)) {
                    emptyHelper?.showEmpty(true)
                    sectionChartInfo?.removeItem()
                    sectionChart?.removeItem()
                    sectionShopData?.clear()
                } else {
                    emptyHelper?.showEmpty(false)
                    // The chart's maxValue is the period total. For example, totalOrder 40 gives
                    // maxValue 40f, with the per-point values taken from dataChart. Null totals or
                    // lists become the defaults that value() supplies.
                    if (typeChart == TypeChart.TYPE_REVENUE) {
                        sectionChartInfo?.item = ChartInfoData(
                            type = TypeChart.TYPE_REVENUE,
                            title = getStringMultiLanguage(R.string.shop_management_consignment_statistic_13).value(),
                            value = it.totalRevenue.value(),
                            canSetChartVisible = false,
                            isShow = true
                        )
                        sectionChart?.item = ChartData(
                            type = TypeChart.TYPE_REVENUE,
                            maxValue = it.totalRevenue.value().toFloat(),
                            chartValues = it.dataChart?.revenues.value()
                        )
                    } else {
                        sectionChartInfo?.item = ChartInfoData(
                            type = TypeChart.TYPE_ORDER,
                            title = getStringMultiLanguage(R.string.shop_management_consignment_statistic_14).value(),
                            value = it.totalOrder.value().toDouble(),
                            canSetChartVisible = false,
                            isShow = true
                        )

                        sectionChart?.item = ChartData(
                            type = TypeChart.TYPE_ORDER,
                            maxValue = it.totalOrder.value().toFloat(),
                            chartValues = it.dataChart?.orders.value()
                        )
                    }

                    // set replaces the shop rows from the previous filter.
                    sectionShopData?.set(it.shopWrapper?.shopData.value())
                }
            } else {
                // Later pages append to the rows already shown.
                sectionShopData?.addAll(it.shopWrapper?.shopData.value())
            }

            // Advanced before the loading state is updated, so the next onLoadNextPage requests
            // the following page.
            page++
            loadMoreHelper?.showLoading(it.shopWrapper?.next.value())
        }
    }

    private fun observeConsignment() {
        viewModel.consignStatistical.observe(viewLifecycleOwner) {

            if (page == 1) {
                // Data counts as present when either total is non-null and non-zero. For example,
                // totalOrder 0 with totalRevenue 12.5 still fills the list.
                if (it.totalOrder.isNotNullAndZero() || it.totalRevenue.isNotNullAndZero()) {
                    // The label row appears only when the entry list itself is non-empty.
                    if (it.data.isNotNullAndEmpty()) {
                        sectionLabel?.item = ItemHeader(
                            getStringMultiLanguage(R.string.shop_management_consignment_statistic_5).value(),
                            false
                        )
                    } else {
                        sectionLabel?.removeItem()
                    }
                    sectionConsignData?.set(it.data.value())
                    // A null result, which happens when typeChart is null, leaves the summary row
                    // unchanged.
                    createChartInfoData(
                        revenue = it.totalRevenue,
                        order = it.totalOrder
                    )?.let { data ->
                        sectionChartInfo?.item = data
                    }

                    emptyHelper?.showEmpty(false)
                } else {
                    sectionConsignData?.clear()
                    sectionChartInfo?.removeItem()
                    emptyHelper?.showEmpty(true)
                }
            } else {
                sectionConsignData?.addAll(it.data.value())
            }
            // More pages are offered only when nextPage is present and non-empty.
            loadMoreHelper?.showLoading(it.nextPage?.isNotNullAndEmpty() == true)

            page++
        }
    }

    /**
     * Builds the consignment summary for the current chart kind. It uses different title strings
     * from the group summary and returns null for any other chart kind.
     */
    private fun createChartInfoData(
        revenue: Double?,
        order: Int?
    ): ChartInfoData? {
        when (typeChart) {
            TypeChart.TYPE_REVENUE -> {
                return ChartInfoData(
                    type = TypeChart.TYPE_REVENUE,
                    title = getStringMultiLanguage(R.string.shop_management_consignment_statistic_3).value(),
                    value = revenue.value(),
                    canSetChartVisible = false,
                    isShow = true
                )
            }
            TypeChart.TYPE_ORDER -> {
                return ChartInfoData(
                    type = TypeChart.TYPE_ORDER,
                    title = getStringMultiLanguage(R.string.shop_management_consignment_statistic_4).value(),
                    value = order.value().toDouble(),
                    canSetChartVisible = false,
                    isShow = true
                )
            }
            else -> {}
        }
        return null
    }

    /**
     * An empty StoreWrapper means no store is picked yet, and "data_tab" is the single item the
     * tab row binds.
     */
    private fun setData() {
        sectionPickStore!!.item = StoreWrapper()
        sectionTab!!.item = "data_tab"
        sectionPickDate!!.item = DateData().also {
            it.initModeAll()
            all = 1
            fromDate = DateUtils.dateToString(it.fromDate!!, "dd-MM-yyyy")
            toDate = DateUtils.dateToString(it.toDate!!, "dd-MM-yyyy")
        }
    }

    /**
     * Every filter change comes through here, so the observers treat the next response as a fresh
     * first page.
     */
    private fun reload() {
        page = 1
        callAPI()
    }

    private fun callAPI() {
        when(type){
            Type.GROUP -> {
                // The group endpoint takes 1 for revenue and 2 for anything else, including a null
                // typeChart.
                val typeStatistical = if (typeChart == TypeChart.TYPE_REVENUE) 1 else 2
                // Null when no store has been picked, so the request covers the whole group.
                val sID = sectionPickStore?.item?.store?.shopId
                viewModel.getStatisticalGroup(mId, sID, typeStatistical, fromDate, toDate, all, page)
            }
            Type.CONSIGNMENT -> {
                if (typeChart ==  TypeChart.TYPE_REVENUE) {
                    // Consignment requests filter by the store's userId, not by its shopId.
                    viewModel.getStatisticalConsignRevenue(fromDate,toDate, sectionPickStore?.item?.store?.userId,page)
                }else{
                    viewModel.getStatisticalConsignOrder(fromDate,toDate, sectionPickStore?.item?.store?.userId,page)
                }
            }
            Type.BROKER -> {
                // Both chart types load the operator revenue statistics
                if (typeChart ==  TypeChart.TYPE_REVENUE) {
                    viewModel.getStatisticalOperatorRevenue(fromDate,toDate, sectionPickStore?.item?.store?.userId,page, brokerRole, appOwner)
                }else{
                    viewModel.getStatisticalOperatorRevenue(fromDate,toDate, sectionPickStore?.item?.store?.userId,page, brokerRole, appOwner)
                }            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only replies to request 178 that carry data are handled; resultCode is not checked.
        if (requestCode == 178 && data != null) {
            val store = data.getParcelableExtra<Store>("bundle_store")
            if (store != null) {
                // The picked store replaces the header item, and the list reloads from page 1.
                sectionPickStore?.item = StoreWrapper(store)
                reload()
            }
        }
    }

    /**
     * This class matches the fragment's type parameter, so viewModel is the
     * GroupStatisticalViewModel used by the observers and callAPI.
     */
    override fun getClassViewModel(): Class<GroupStatisticalViewModel> =
        GroupStatisticalViewModel::class.java
}
