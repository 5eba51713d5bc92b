/*
 * Shows statistics as a two-column grid of sections: a store picker, a period tab, a date picker,
 * summary tiles and four charts. initEventAndData reads the fragment arguments, builds the adapter
 * and its sections, starts observing viewModel.statistical, and then setData seeds a default
 * period and sends the first request. The tab, the date picker and the store picker's activity
 * result each update the shared fromDate, toDate, all and picked-store state and call callAPI.
 * callAPI picks the request by type. The observer then either clears every data section and shows
 * the empty placeholder, or rebuilds the tiles and charts from the response.
 */
package com.solnoria.android.ui.statistical.fragments

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SpanSizeLookup
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.decorator.Decorator
import solnoria.com.core_app.common.multiviewadapter_new.internal.SparseIntArrayCache
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.data.model.group.GroupStatistical
import solnoria.com.core_app.data.model.group.Store
import solnoria.com.core_app.data.model.group.statistical.TypeChart
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.main.group.statistical.binders.Type
import com.solnoria.android.ui.statistical.GroupStatisticalViewModel
import com.solnoria.android.ui.statistical.PickStoreDarkModeActivity
import com.solnoria.android.ui.statistical.binders.ItemChartBinder
import com.solnoria.android.ui.statistical.binders.ItemChartInfoBinder
import com.solnoria.android.ui.statistical.binders.ItemPickDateBinder
import com.solnoria.android.ui.statistical.binders.ItemPickStoreBinder
import com.solnoria.android.ui.statistical.binders.ItemTabBinder
import com.solnoria.android.ui.statistical.decorator.ChartInfoDecorator
import com.solnoria.android.ui.statistical.model.ChartData
import com.solnoria.android.ui.statistical.model.ChartInfoData
import com.solnoria.android.ui.statistical.model.DateData
import com.solnoria.android.ui.statistical.model.StoreWrapper

class OverallFragment: BaseFragmentViewModel<GroupStatisticalViewModel>() {

    /**
     * Sections are null until initSection runs. setData dereferences them with !!, so
     * setRecyclerView must run first, as initEventAndData does.
     */
    private var sectionPickStore: ItemSection<StoreWrapper>? = null
    private var sectionTab: ItemSection<String>? = null
    private var sectionPickDate: ItemSection<DateData>? = null
    private var sectionChartInfo: ListSection<ChartInfoData>? = null
    private var sectionChartStore: ItemSection<ChartData>? = null
    private var sectionChartPost: ItemSection<ChartData>? = null
    private var sectionChartOrder: ItemSection<ChartData>? = null
    private var sectionChartRevenue: ItemSection<ChartData>? = null
    private var emptyData: InfiniteEmpty? = null
    /**
     * Stays -1 until initEventAndData reads the "id" argument. It is sent as the group id in GROUP
     * requests and in the store picker intent.
     */
    private var mId = -1
    /**
     * Both dates hold dd-MM-yyyy strings. setChart compares them as plain strings to tell a
     * single-day range from a longer one.
     */
    private var fromDate = ""
    private var toDate = ""
    /**
     * Set to 1 for the "all" period and to null for the 7-day and 1-day periods. Only the GROUP
     * request passes it on.
     */
    private var all: Int? = null
    private var brokerOwnerId = Solnoria.getInstance().brokerOwnerId
    private var type = Type.GROUP
    private var brokerRole: String? = null
    private var appOwner: String? = null
    override fun getLayoutId(): Int = R.layout.fragment_group_statistical
    override fun getClassViewModel(): Class<GroupStatisticalViewModel> = GroupStatisticalViewModel::class.java

    override fun initEventAndData(view: View) {
        // The type is stored as an enum ordinal under the Type class's qualified name, as written
        // by newInstance. A missing key returns the -1 default, and that value, like absent
        // arguments, falls back to GROUP. For example, a stored 1 maps to Type.values()[1].
        type = arguments?.getInt(Type::class.qualifiedName, -1)?.takeIf { it != -1 }?.let {
            Type.values()[it]
        } ?: Type.GROUP
        mId = arguments?.getInt("id").value()
        brokerRole = arguments?.getString("bundle_type_role")
        appOwner = arguments?.getString("bundle_app_owner")
        // Order matters: the sections must exist before the observer can fill them and before
        // setData writes their first items.
        setRecyclerView()
        observe()
        setData()
    }

    private fun setRecyclerView() {
        val adapter = MultiViewAdapter()
        this.registerBinders(adapter)
        this.initSection(adapter)
        // Uses view!!, so this must only run after the fragment's view has been created.
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.rvStatistical)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(adapter.itemDecoration)
        val gridLayoutManager = GridLayoutManager(recyclerView.context, 2)
        val cache = SparseIntArrayCache()
        // Chart info items take one column, everything else spans the full row
        gridLayoutManager.spanSizeLookup = object : SpanSizeLookup(cache) {
            // Positions are resolved through adapter.getItem, so each info tile takes half a row.
            // Four tiles fill two rows. The CONSIGNMENT type builds only two tiles, which fill one
            // row.
            override fun getSpanSize(position: Int): Int {
                val any = adapter.getItem(position)
                return if (any is ChartInfoData) 1 else 2
            }
        }
        recyclerView.layoutManager = gridLayoutManager
    }

    private fun initSection(adapter: MultiViewAdapter) {
        sectionPickStore = ItemSection()
        sectionTab = ItemSection()
        sectionPickDate = ItemSection()
        sectionChartInfo = ListSection()
        sectionChartStore = ItemSection()
        sectionChartPost = ItemSection()
        sectionChartOrder = ItemSection()
        sectionChartRevenue = ItemSection()

        emptyData = object : InfiniteEmpty() {}
        with(adapter) {
            // Sections are added in display order: the pickers and the tab first, then the info
            // tiles, then the store, post, order and revenue charts.
            addSection(sectionPickStore!!)
            addSection(sectionTab!!)
            addSection(sectionPickDate!!)
            setInfiniteEmpty(emptyData)
            addSection(sectionChartInfo!!)
            addSection(sectionChartStore!!)
            addSection(sectionChartPost!!)
            addSection(sectionChartOrder!!)
            addSection(sectionChartRevenue!!)

        }
    }

    private fun registerBinders(adapter: MultiViewAdapter) {
        with(adapter) {
            registerItemBinders(ItemPickStoreBinder {
                // Passes the current type ordinal, group id, picked store, app owner and role to
                // the picker. Request code 178 is the value onActivityResult checks for.
                val intent = Intent(context, PickStoreDarkModeActivity::class.java)
                intent.putExtra(Type::class.qualifiedName, type.ordinal)
                    .putExtra("group_id", mId)
                    .putExtra("bundle_store", sectionPickStore?.item?.store as Parcelable?)
                    .putExtra("bundle_app_owner", appOwner)
                    .putExtra("bundle_type_role", brokerRole)
                startActivityForResult(intent, 178)
            })
            registerItemBinders(ItemTabBinder {
                // Tab index 0 selects the whole period and sets all to 1. Index 1 selects seven
                // days and index 2 one day, and both clear all. The request is sent before the
                // date section gets its new DateData, so the picker shows the range that was just
                // requested.
                sectionPickDate?.let { section ->
                    val data = DateData()
                    when (it) {
                        0 -> {
                            data.initModeAll()
                            all = 1
                        }
                        1 -> {
                            data.initMode7Days()
                            all = null
                        }
                        2 -> {
                            data.initMode1Day()
                            all = null
                        }
                    }
                    // Uses the same dd-MM-yyyy format as setData, so every date sent to the view
                    // model is formatted the same way.
                    fromDate = DateUtils.dateToString(data.fromDate!!, "dd-MM-yyyy")
                    toDate = DateUtils.dateToString(data.toDate!!, "dd-MM-yyyy")
                    callAPI()
                    section.setItem(data)
                }
            })

            // The date picker hands back already formatted strings. They replace both dates
            // directly, and all is left as it was.
            registerItemBinders(ItemPickDateBinder { fDate, tDate ->
                fromDate = fDate
                toDate = tDate
                callAPI()
            })

            registerItemBinders(ItemChartInfoBinder(requireContext(), object :
                ItemChartInfoBinder.Listener {
                // Each TypeChart value shows or hides its matching chart section. Any other
                // TypeChart value does nothing.
                override fun onChartVisibleChange(isShow: Boolean, typeChart: TypeChart) {
                    when (typeChart) {
                        TypeChart.TYPE_ORDER -> if (isShow) sectionChartOrder?.showSection() else sectionChartOrder?.hideSection()
                        TypeChart.TYPE_REVENUE -> if (isShow) sectionChartRevenue?.showSection() else sectionChartRevenue?.hideSection()
                        TypeChart.TYPE_POST -> if (isShow) sectionChartPost?.showSection() else sectionChartPost?.hideSection()
                        TypeChart.TYPE_STORE -> if (isShow) sectionChartStore?.showSection() else sectionChartStore?.hideSection()
                        else -> {}
                    }
                }
            }).apply { addDecorator(ChartInfoDecorator(adapter)) })

            registerItemBinders(ItemChartBinder().apply {
                addDecorator(object : Decorator(adapter) {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State,
                        adapterPosition: Int,
                    ) {
                        // Every chart item gets 10dp of space on the left and right, 30dp above,
                        // and none below.
                        outRect.set(UIUtils.dpToPx(10), UIUtils.dpToPx(30), UIUtils.dpToPx(10), 0)
                    }
                })
            })
        }
    }

    /**
     * GROUP sends the group id, the picked store's shopId, a fixed 0, the dates, all, and a null
     * last argument. CONSIGNMENT and BROKER send the picked store's userId, and BROKER also sends
     * the role and the app owner. Any other type sends no request. With no store picked, the store
     * id argument is null.
     */
    private fun callAPI() {
        when (type) {
            Type.GROUP -> viewModel!!.getStatisticalGroup(
                mId,
                sectionPickStore?.item?.store?.shopId,
                0,
                fromDate,
                toDate,
                all,
                null,
            )
            Type.CONSIGNMENT -> viewModel!!.getStatisticalConsignmentOverall(
                sectionPickStore?.item?.store?.userId,
                fromDate,
                toDate
            )
            Type.BROKER -> viewModel!!.getStatisticalOperatorOverall(
                sectionPickStore?.item?.store?.userId,
                fromDate,
                toDate,
                brokerRole,
                appOwner
            )
            else -> {}
        }
    }

    private fun observe() {
        // If the response has no data, the tiles and all four charts are removed and the
        // placeholder is shown. Otherwise the placeholder is hidden and the tiles and charts are
        // rebuilt from the same response.
        viewModel.statistical.observe(viewLifecycleOwner) {
            if (it.isNoData()) {
                sectionChartInfo?.clear()
                sectionChartStore?.removeItem()
                sectionChartPost?.removeItem()
                sectionChartOrder?.removeItem()
                sectionChartRevenue?.removeItem()
                emptyData?.showEmpty(true)
            } else {
                emptyData?.showEmpty(false)
                setChartInfo(it)
                setChart(it)
            }
        }
    }

    private fun setChartInfo(statistical: GroupStatistical) {
        sectionChartInfo?.let {
            val chartInfoArr = arrayListOf<ChartInfoData>()
            // The CONSIGNMENT type gets no store tile and no post tile, only the order and revenue
            // tiles.
            if (type != Type.CONSIGNMENT) {
                // The store tile's fourth argument is true only when no store is picked, while the
                // other tiles pass true there. That matches setChart, which draws the store chart
                // only when no store is picked.
                chartInfoArr.add(
                    ChartInfoData(
                        TypeChart.TYPE_STORE,
                        getStringMultiLanguage(R.string.shop_management_consignment_statistic_5).value(),
                        statistical.totalShop.value().toDouble(),
                        sectionPickStore?.item?.store == null,
                        true,
                        sectionPickStore?.item?.store,
                    )
                )
                chartInfoArr.add(
                    ChartInfoData(
                        TypeChart.TYPE_POST,
                        getStringMultiLanguage(R.string.shop_page_general_31).value(),
                        statistical.totalContent.value().toDouble(),
                        true,
                        true,
                    )
                )
            }

            chartInfoArr.add(
                ChartInfoData(
                    TypeChart.TYPE_ORDER,
                    getStringMultiLanguage(R.string.shop_page_general_36).value(),
                    statistical.totalOrder.value().toDouble(),
                    true,
                    true,
                )
            )
            chartInfoArr.add(
                ChartInfoData(
                    TypeChart.TYPE_REVENUE,
                    getStringMultiLanguage(R.string.shop_management_statistic_15).value(),
                    statistical.totalRevenue.value(),
                    true,
                    true,
                )
            )

            // Replaces the whole tile list, so tiles from a previous response never remain.
            it.set(chartInfoArr)
        }
    }

    private fun setChart(statistical: GroupStatistical) {
        // Charts are drawn only when the two dates differ as strings. A range whose ends format to
        // the same day removes all four charts.
        if (fromDate != toDate) {
            // The !! below is reached only after isNotNullAndZero has passed. The store chart is
            // also dropped whenever a specific store is picked.
            if (statistical.totalShop.isNotNullAndZero() && sectionPickStore?.item?.store == null) {
                sectionChartStore?.setItem(
                    ChartData(
                        TypeChart.TYPE_STORE,
                        statistical.totalShop!!.toFloat(),
                        statistical.dataChart?.shop.value(),
                    )
                )
            } else {
                sectionChartStore?.removeItem()
            }
            // Each chart is set only for a non-null, non-zero total. A zero total removes that
            // chart's item, so an empty chart is never drawn.
            if (statistical.totalRevenue.isNotNullAndZero()) {
                sectionChartRevenue?.setItem(
                    ChartData(
                        TypeChart.TYPE_REVENUE,
                        statistical.totalRevenue!!.toFloat(),
                        statistical.dataChart?.revenues.value(),
                    )
                )
            } else {
                sectionChartRevenue?.removeItem()
            }
            if (statistical.totalContent.isNotNullAndZero()) {
                sectionChartPost?.setItem(
                    ChartData(
                        TypeChart.TYPE_POST,
                        statistical.totalContent!!.toFloat(),
                        statistical.dataChart?.contents.value(),
                    )
                )
            } else {
                sectionChartPost?.removeItem()
            }
            if (statistical.totalOrder.isNotNullAndZero()) {
                sectionChartOrder?.setItem(
                    ChartData(
                        TypeChart.TYPE_ORDER,
                        statistical.totalOrder!!.toFloat(),
                        statistical.dataChart?.orders.value(),
                    )
                )
            } else {
                sectionChartOrder?.removeItem()
            }
        } else {
            sectionChartStore?.removeItem()
            sectionChartRevenue?.removeItem()
            sectionChartPost?.removeItem()
            sectionChartOrder?.removeItem()

        }
    }

    private fun setData() {
        // The picker starts with an empty StoreWrapper, meaning no store is picked, so the first
        // request has no store filter.
        sectionPickStore!!.setItem(StoreWrapper())
        sectionTab!!.setItem("data_tab")
        val data = DateData()
        // The "all" period is the default, matching tab index 0, so all is set to 1 as in that
        // branch.
        data.initModeAll()
        all = 1
        fromDate = DateUtils.dateToString(data.fromDate!!, "dd-MM-yyyy")
        toDate = DateUtils.dateToString(data.toDate!!, "dd-MM-yyyy")
        // As in the tab handler, the request goes out before the date section receives its item.
        callAPI()
        sectionPickDate!!.setItem(data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 178 with a result intent is handled, and resultCode is not checked. A
        // missing or null "bundle_store" extra leaves the current store and sends no request.
        if (requestCode == 178 && data != null) {
            data.getParcelableExtra<Store?>("bundle_store")?.let {
                sectionPickStore?.setItem(StoreWrapper(it))
                callAPI()
            }
        }
    }

    companion object {
        /**
         * Writes the keys that initEventAndData reads back: "id", "bundle_type_role",
         * "bundle_app_owner", and the type ordinal under the Type class's qualified name.
         */
        fun newInstance(mId: Int, type: Type, brokerRole: String?, appOwner: String?): OverallFragment {
            val fragment = OverallFragment()
            val bundle = Bundle()
            bundle.putInt("id", mId)
            bundle.putString("bundle_type_role", brokerRole)
            bundle.putString("bundle_app_owner", appOwner)
            bundle.putInt(Type::class.qualifiedName.value(), type.ordinal)
            fragment.arguments = bundle
            return fragment
        }
    }
}
