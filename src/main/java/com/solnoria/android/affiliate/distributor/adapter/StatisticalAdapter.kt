/*
 * Builds a fixed three-row statistics screen: a tab strip at position 0, a date-range search bar
 * at 1 and a horizontal snapping pager of statistics pages at 2. The rows share state through the
 * adapter's startDate, endDate and currentPage fields, and reach each other by looking up holders
 * in rv. A tab click scrolls the pager. A page snap stores currentPage and moves the tab
 * highlight, which reports the tab and the dates to the Listener. updatePageData then writes
 * fetched data into the page at currentPage.
 */
package com.solnoria.android.affiliate.distributor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.data.model.affiliate.Statistical
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.addSnapSelected
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.registerDate
import solnoria.com.core_app.utils.toDateString

import com.solnoria.android.Solnoria
import com.solnoria.android.affiliate.R
import com.solnoria.android.ui.affiliate.distributor.adapter.StatisticalFilterAdapter
import com.solnoria.android.utils.DataFactory

import java.util.Date

class StatisticalAdapter(inflater: LayoutInflater, private val rv: RecyclerView) :
    BaseAdapter<Any, BaseHolder<Any>>(inflater) {
    /**
     * Both dates start empty and are set to today's date, formatted dd-MM-yyyy, when the search
     * row's holder is created. The date pickers overwrite them, and both onSearch and onTabChange
     * read them.
     */
    var startDate = ""
    var endDate = ""
    /**
     * Index of the page the pager last snapped to, which is the page updatePageData writes into.
     */
    var currentPage = 0
    private var mListener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Any> {
        // Because getItemViewType returns the position, the view type equals the row index: 0 is
        // the tab strip, 1 the search bar, 2 the pager, and any further position gets an empty
        // View.
        return when (viewType) {
            0 -> {
                TabVh(inflater.inflate(R.layout.layout_item_tab_filter_affiliate, parent, false))
            }
            1 -> {
                SearchVh(
                    inflater.inflate(
                        R.layout.layout_item_search_statistical,
                        parent,
                        false
                    )
                )
            }
            2 -> {
                PageVh(
                    inflater.inflate(
                        R.layout.layout_item_page_affiliate,
                        parent,
                        false
                    )
                )
            }
            else -> BaseHolder(View(parent.context))
        }
    }


    fun setListener(listener: Listener) {
        this.mListener = listener
    }

    /**
     * Looks up the pager row by layout position 2. If that row is not currently laid out, the
     * lookup yields null and the data is dropped.
     */
    fun updatePageData(data: Statistical) {
        (rv.findViewHolderForLayoutPosition(2) as? PageVh)?.updateData(data)
    }

    interface Listener {
        fun onTabChange(startDate: String, endDate: String, pos: Int)
        fun onSearch(startDate: String, endDate: String)
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class TabVh(itemView: View) : BaseHolder<Any>(itemView) {
        private val tabAdapter =
            StatisticalFilterAdapter(LayoutInflater.from(itemView.context))

        init {
            val affUser = Solnoria.getInstance().affUser
            // Level-3 affiliates get a hidden tab strip with no listener or layout manager, but
            // bind still feeds the tab adapter.
            if (affUser?.affiliate_level == 3) {
                itemView.gone()
            } else {
                tabAdapter.setListener(object : BaseListener.ItemClick<CheckItem> {
                    // A tab tap only scrolls the pager. The tab highlight and onTabChange follow
                    // from the pager's snap callback.
                    override fun onItemClick(data: CheckItem, position: Int) {
                        (rv.findViewHolderForLayoutPosition(2) as? PageVh)?.smoothScroll(position)
                    }
                })
                containerView.findViewById<RecyclerView>(R.id.rvTab).isNestedScrollingEnabled = false
                containerView.findViewById<RecyclerView>(R.id.rvTab).layoutManager = LinearLayoutManager(
                        itemView.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                containerView.findViewById<RecyclerView>(R.id.rvTab).adapter = tabAdapter
            }
        }

        override fun bind(data: Any, position: Int) {
            tabAdapter.setDataSource(DataFactory.getTabStatistical())
        }

        /**
         * Called from the pager's snap callback. It moves the tab highlight and reports the tab
         * index together with the current date range.
         */
        fun jumpTo(position: Int) {
            tabAdapter.jumpTo(position)
            mListener?.onTabChange(startDate, endDate, position)
        }

    }

    inner class SearchVh(itemView: View) : BaseHolder<Any>(itemView) {
        init {
            // Both pickers start at today, so a search made before any date is picked sends today
            // as both bounds.
            val defaultDateStr = Date().time.toDateString("dd-MM-yyyy")
            startDate = defaultDateStr
            endDate = defaultDateStr
            containerView.findViewById<FontTextView>(R.id.tvStartDate).text = defaultDateStr
            containerView.findViewById<FontTextView>(R.id.tvTo).text =
                LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.affiliate_41))
            containerView.findViewById<FontTextView>(R.id.tvSearch).text =
                LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.affiliate_25))
            // Each picker's callback stores the chosen date in the shared field, which the search
            // button reads at click time.
            containerView.findViewById<FontTextView>(R.id.tvStartDate).registerDate(
                tv = containerView.findViewById(R.id.tvStartDate),
                "-",
                call = { startDate = it })
            containerView.findViewById<FontTextView>(R.id.tvEndDate).text =
                defaultDateStr
            containerView.findViewById<FontTextView>(R.id.tvEndDate).registerDate(
                tv = containerView.findViewById(R.id.tvEndDate),
                "-",
                call = { endDate = it })
            containerView.findViewById<FontTextView>(R.id.tvTo).text = getStringFromAPI(com.solnoria.android.R.string.affiliate_41)
            containerView.findViewById<FontTextView>(R.id.tvSearch).text = getStringFromAPI(com.solnoria.android.R.string.affiliate_25)
            containerView.findViewById<FontTextView>(R.id.tvSearch).setOnClickListener {
                mListener?.onSearch(startDate, endDate)
            }
        }

        override fun bind(data: Any, position: Int) {

        }
    }

    inner class PageVh(itemView: View) : BaseHolder<Any>(itemView) {
        private val pageAdapter = StatisticalPageAdapter(LayoutInflater.from(itemView.context))

        init {
            with(containerView.findViewById<RecyclerView>(R.id.rvPage)) {
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(
                    itemView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                adapter = pageAdapter
                // LinearSnapHelper sets the fling listener when it is attached and throws if one
                // is already set, so this check keeps a second helper from being attached.
                if (this.onFlingListener == null) {
                    val snapHelper = LinearSnapHelper().also {
                        it.attachToRecyclerView(this)
                    }
                    // Example: after a tap on tab 1 the pager settles on page 1, and this lambda
                    // receives 1. It stores currentPage = 1 and calls jumpTo(1), which reports
                    // onTabChange(startDate, endDate, 1); updatePageData then fills page 1.
                    this.addSnapSelected(snapHelper, {
                        currentPage = it
                        (rv.findViewHolderForAdapterPosition(0) as? TabVh)?.jumpTo(it)
                    })
                }
            }
        }

        override fun bind(data: Any, position: Int) {
            // Seeds three default Statistical items so that pages 0 to 2 exist for updateData to
            // replace; each bind resets them.
            pageAdapter.setDataSource(listOf(Statistical(), Statistical(), Statistical()))
        }

        fun smoothScroll(position: Int) {
            containerView.findViewById<RecyclerView>(R.id.rvPage).smoothScrollToPosition(position)
        }

        fun updateData(data: Statistical) {
            pageAdapter.updateItem(currentPage, data)
        }
    }

}
