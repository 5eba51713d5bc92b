/*
 * Shows product results and discount codes in a two-column grid: products above vouchers, with an
 * optional header section ahead of both. The init block registers binders, sections, paging and
 * two empty states, then attaches the adapter to the RecyclerView, so it is usable once
 * constructed. Load-more goes through InfiniteLoadingHelper, which advances currentPage and calls
 * Listener.getDataSearch. The screen then fills the sections and calls showLoading, showEmpty or
 * hideEmpty to switch between content and one of the two empty views.
 */
package com.solnoria.android.ui.filter_product.adapter

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.utils.getColor
import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.DiscountCodeBinder
import com.solnoria.android.ui.filter_product.binder.FilterProductBinder
import com.solnoria.android.ui.main.home.binders.ItemHeaderNewsBinder

class FilterProductAdapter constructor(val recyclerView: RecyclerView,
                                       val listenerData: Listener,
                                       var listener: DiscountCodeBinder.Listener?,
                                       var from:Int?
) : MultiViewAdapter() {

    /**
     * Identity and contents are both compared by id only, so an item whose other fields change but
     * whose id stays the same counts as unchanged in a diff.
     */
    val dataProductManager: ListSection<Community> by lazy {
        ListSection<Community>(object : PayloadProvider<Community> {
            override fun getChangePayload(oldItem: Community?, newItem: Community?): Any? {
                return ""
            }

            override fun areItemsTheSame(oldItem: Community?, newItem: Community?): Boolean {
                return oldItem?.id == newItem?.id
            }

            override fun areContentsTheSame(oldItem: Community?, newItem: Community?): Boolean {
                return oldItem?.id == newItem?.id
            }
        })
    }

    /**
     * Uses the same id-only rule as dataProductManager for identity and contents.
     */
    val dataVoucherManager: ListSection<BusinessDiscountCode> by lazy {
        ListSection<BusinessDiscountCode>(object : PayloadProvider<BusinessDiscountCode> {
            override fun getChangePayload(
                oldItem: BusinessDiscountCode?,
                newItem: BusinessDiscountCode?
            ): Any? {
                return ""
            }

            override fun areItemsTheSame(oldItem: BusinessDiscountCode?, newItem: BusinessDiscountCode?): Boolean {
                return oldItem?.id == newItem?.id
            }

            override fun areContentsTheSame(oldItem: BusinessDiscountCode?, newItem: BusinessDiscountCode?): Boolean {
                return oldItem?.id == newItem?.id
            }
        })
    }

    /**
     * Starts at 1 and is advanced only by onLoadNextPage here; clear does not reset it.
     */
    var currentPage: Int = 1
    private var loadMore: InfiniteLoadingHelper? = null
    private var emptyAdapterSearch: InfiniteEmpty? = null
    private var emptyAdapterData: InfiniteEmpty? = null

    init {
        val manager = GridLayoutManager(recyclerView.context, 2, GridLayoutManager.VERTICAL, false)
        registerItemBinders(FilterProductBinder(null))
        // The binder receives listener and from as they are at this point, so assigning listener
        // later does not reach the registered binder.
        registerItemBinders(DiscountCodeBinder(listener,from))
        // Section order sets display order: products first, then vouchers.
        addSection(dataProductManager)
        addSection(dataVoucherManager)
        loadMore = object : InfiniteLoadingHelper(recyclerView) {
            // Requests again without touching currentPage, so the same page is fetched.
            override fun onTryAgain(className: String) {
                listenerData.getDataSearch()
            }

            // currentPage is incremented before getDataSearch, so it already holds the next page
            // during the request; from 1, the first load-more makes it 2. The page argument is not
            // read.
            override fun onLoadNextPage(page: Int) {
                currentPage ++
                listenerData.getDataSearch()
            }
        }
        loadMore?.let { setInfiniteLoadingHelper(it) }
        emptyAdapterSearch = object :  InfiniteEmpty(R.layout.empty_data_filter_product_layout, R.string.search_bar_2) {}
        setInfiniteEmpty(emptyAdapterSearch)

        // Keyed by "EmptyItem2" through canBindData, so it can be shown separately from the search
        // empty view.
        emptyAdapterData = object :  InfiniteEmpty(R.layout.empty_data_filter_product_layout, R.string.shop_management_consignment_statistic_12) {
            override fun canBindData(item: Any?): Boolean {
                return item is String && item == "EmptyItem2"
            }
            override fun getIcon(): Int {
                return R.drawable.ic_empty_filter_product
            }
        }
        setInfiniteEmpty(emptyAdapterData, "EmptyItem2")
        // Span count is 2; the adapter's spanSizeLookup is set before the adapter is attached.
        setSpanCount(manager.spanCount)
        manager.spanSizeLookup = spanSizeLookup
        recyclerView.layoutManager = manager
        recyclerView.adapter = this
    }

    /**
     * Restores the white background that showEmpty replaces with gray, and hides both empty views.
     */
    fun hideEmpty() {
        recyclerView.setBackgroundColor(Color.WHITE)
        emptyAdapterSearch?.showEmpty(false)
        emptyAdapterData?.showEmpty(false)
    }

    fun showLoading(isShow : Boolean) {
        loadMore?.showLoading(isShow)
    }

    /**
     * Exactly one empty view is shown: the search one when isSearch is true, otherwise the data
     * one. The background turns gray in both cases.
     */
    fun showEmpty(isSearch: Boolean) {
        recyclerView.setBackgroundColor(getColor(R.color.gray_8))
        if(isSearch){
            emptyAdapterSearch?.showEmpty(true)
            emptyAdapterData?.showEmpty(false)
        }
        else{
            emptyAdapterSearch?.showEmpty(false)
            emptyAdapterData?.showEmpty(true)
        }


    }

    interface Listener {
        fun getDataSearch()
    }

    fun clear() {
        dataProductManager.clear()
        dataVoucherManager.clear()
    }

    /**
     * Index 0 puts the header above both list sections; each call registers another binder and
     * adds another header section.
     */
    fun setHeaderView(headerView: View) {
        registerItemBinders(ItemHeaderNewsBinder(headerView))
        addSection(0, ItemSection("HeaderNews"))
    }
}
