/*
 * Shows a fixed, already-built header view in a list: create wraps the view it was given instead
 * of inflating one, and bind leaves it untouched.
 */
package com.solnoria.android.ui.links_relationship.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder

class HeaderBinder(var view: View) : ItemBinder<String, ItemViewHolder<String>>(){


    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<String> {
        return ItemViewHolder<String>(view).also {
            // In a staggered grid the header is made to span every column.
            if (it.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                val params = it.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
                params?.isFullSpan = true
            }
        }
    }

    /**
     * Any String except "LoadingItem" is taken as a header; that one is left for another binder.
     */
    override fun canBindData(item: Any?): Boolean =  item is String && item != "LoadingItem"

    override fun bind(holder: ItemViewHolder<String>?, item: String?) {
        //do nothing
    }

    override fun getSpanSize(maxSpanCount: Int): Int {
        return 2
    }
}
