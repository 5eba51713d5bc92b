/*
 * Adds a tappable load-more row to the search list: any Int item is shown with a fixed label, and
 * a tap sends that Int to the listener as the type to load more of.
 */
package com.solnoria.chatv2.ui.search.adapter.loadmore

import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI

import com.solnoria.chatv2.R

open class LoadMoreBinder(private val mListener: LoadMoreListener) :
    ItemBinder<Int, LoadMoreBinder.LoadMoreVh>() {

    override fun canBindData(item: Any?): Boolean = item is Int

    override fun createViewHolder(parent: ViewGroup): LoadMoreVh {
        return LoadMoreVh(inflate(parent, R.layout.layout_search_load_more))
    }

    override fun bindViewHolder(holder: LoadMoreVh?, item: Int?) {
        super.bindViewHolder(holder, item)
        holder?.itemView?.findViewById<FontTextView>(R.id.tvLoadMore)
            ?.setText(getStringFromAPI(R.string.chat_header_search_12))
    }

    /**
     * Declared inner so the click handler can reach the binder's mListener.
     */
    inner class LoadMoreVh(itemView: View) :
        ItemViewHolder<Int>(itemView) {

        init {
            itemView.setOnClickListener {
                // The Int bound to this row travels back unchanged as the type argument.
                mListener.onLoadMore(type = item)
            }
        }
    }

    interface LoadMoreListener {
        fun onLoadMore(type: Int)
    }
}
