/*
 * Shows browsing history in a RecyclerView, one row per ItemBrowserResponse, with a date header
 * shown only where the day changes from the row above. A scroll listener attached at construction
 * asks an OnLoadMoreListener for the next page near the end of the list. The isLoading flag then
 * blocks further requests until the caller reports completion through setLoaded. Taps on a row and
 * on its delete icon go to one ItemClickListener.
 */
package com.solnoria.android.ui.browser.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.browser.ItemBrowserResponse
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.browser.listener.ItemClickListener
import com.solnoria.android.ui.browser.utils.DateUtils

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The RecyclerView must already have a LinearLayoutManager, because the init block casts its
 * layout manager to that type.
 */
class WebviewHistoryAdapter(inflater: LayoutInflater, recyclerView: RecyclerView) :
    BaseAdapter<ItemBrowserResponse, BaseHolder<ItemBrowserResponse>>(inflater) {

    private var clickListener: ItemClickListener? = null
    private val VIEW_TYPE_ITEM: Int = 3000
    private val VIEW_TYPE_LOADING: Int = 3001
    private var onLoadMoreListener: OnLoadMoreListener? = null
    /**
     * Number of rows still below the last visible one at which the next page is requested.
     */
    private val visibleThreshold = 5


    init {
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls can trigger loading; upward or zero movement returns
                // early.
                if (dy <= 0) return
                totalItemCount = linearLayoutManager.itemCount
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                // Example: with 20 items and last visible position 15, 20 <= 15 + 5 holds, so one
                // request is made; isLoading then stays true until setLoaded, so later scroll
                // events do not repeat it.
                if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                    // End has been reached
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener?.onLoadMore()
                    }
                    isLoading = true
                }
            }
        })
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    /**
     * Every view type is inflated as a history row.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder<ItemBrowserResponse> {
        val view =
            inflater.inflate(R.layout.item_webview_history, parent, false)
        return WebviewHistoryViewHolder(view)
    }

    inner class LoadingViewHolder(itemView: View) : BaseHolder<ItemBrowserResponse>(itemView) {
        var progressBar: ProgressBar? = itemView.findViewById<View>(R.id.progressBar1) as ProgressBar
    }


    inner class WebviewHistoryViewHolder(itemView: View) :
        BaseHolder<ItemBrowserResponse>(itemView) {
        /**
         * Nothing is bound when the title is null.
         */
        override fun bind(data: ItemBrowserResponse, position: Int) {
            if (data.title != null) {
                // The date header is hidden first, and loadTime then shows it again only when this
                // row starts a new day.
                containerView?.findViewById<TextView>(R.id.tv_time)?.visibility = View.GONE
                loadTime(itemView, adapterPosition)

                containerView?.findViewById<TextView>(R.id.tv_title)?.asyncText(data.title!!)

                containerView?.findViewById<TextView>(R.id.tv_link)?.asyncText(data.link!!)

                // The row and its delete icon report to the same listener with the tapped view and
                // position, so the listener tells the two apart by the view.
                containerView?.findViewById<LinearLayout>(R.id.ll_item)!!.setOnClickListener {
                    if (clickListener != null) {
                        clickListener?.onClick(it, adapterPosition)
                    }
                }

                containerView?.findViewById<ImageView>(R.id.iv_delete)?.setOnClickListener {
                    if (clickListener != null) {
                        clickListener?.onClick(it, adapterPosition)
                    }
                }
            }
        }

    }

    /**
     * time is in seconds and is multiplied by 1000 before formatting and before each day check.
     * Today and yesterday get a localized label followed by " - " and the dd/MM/yyyy date; other
     * days get the date alone.
     */
    fun formatTime(time: Long, context: Context): String {
        val date = SimpleDateFormat(
            "dd/MM/yyyy",
            Locale.getDefault()
        ).format(DateUtils.getDateInMillis(time * 1000))

        var dateFormat = date
        if (DateUtils.isToday(time * 1000)) {
            dateFormat = getStringFromAPI(R.string.notification_20) + " - $date"
        } else if (DateUtils.isYesterday(time * 1000)) {
            dateFormat = getStringFromAPI(R.string.chat_personal_room_options_16) + " - $date"
        } else if (dateFormat.length > 1) {
            dateFormat = dateFormat.substring(0, 1).toUpperCase(Locale.getDefault()) + dateFormat.substring(1, dateFormat.length)
        }
        return dateFormat
    }

    /**
     * position indexes the data source directly and is compared with the entry before it. Example:
     * two entries on the same day show the header only above the first, and an entry on the
     * following day shows it again.
     */
    fun loadTime(viewHolder: View, position: Int) {
        if (position == 0) {
            viewHolder.findViewById<TextView>(R.id.tv_time).visible()
            viewHolder.findViewById<TextView>(R.id.tv_time)
                .asyncText(formatTime(getDataSource()[position].time, viewHolder.context))
        } else {
            if (DateUtils.isSameDay(
                    getDataSource()[position].time * 1000,
                    getDataSource()[position - 1].time * 1000
                )
            ) {
                viewHolder.findViewById<TextView>(R.id.tv_time).visibility = View.GONE
            } else {
                viewHolder.findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
                viewHolder.findViewById<TextView>(R.id.tv_time).text =
                    formatTime(getDataSource()[position].time, viewHolder.context)
            }
        }
    }

    fun setOnLoadMoreListener(mOnLoadMoreListener: OnLoadMoreListener) {
        onLoadMoreListener = mOnLoadMoreListener
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.clickListener = itemClickListener
    }

    /**
     * Starts true, so no load-more request is made until setLoaded has been called once.
     */
    private var isLoading: Boolean = true
    private var totalItemCount: Int = 0
    private var lastVisibleItem: Int = 0


    /**
     * Call this after each page has been added, so the scroll listener may request the next one.
     */
    fun setLoaded() {
        isLoading = false
    }
}
