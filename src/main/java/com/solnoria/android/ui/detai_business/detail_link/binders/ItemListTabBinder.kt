/*
 * Places one view, passed in from outside, as a full-width row in a multi-type list, matched only
 * by the marker string "ItemListTab". create wraps that view instead of inflating a layout, and
 * bind leaves it unchanged.
 */
package com.solnoria.android.ui.detai_business.detail_link.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder

class ItemListTabBinder(var view: View?) : ItemBinder<String, ItemViewHolder<String>>() {
    override fun canBindData(item: Any?): Boolean {
        return item is String && item == "ItemListTab"
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<String> {
        val holder = ItemViewHolder<String>(view)
        // In a staggered grid, full span makes the row stretch across every column; with other
        // layout params, or none, this step is skipped.
        if (holder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val params = holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
            params?.isFullSpan = true
        }
        return holder

    }

    override fun bind(holder: ItemViewHolder<String>?, item: String?) {

    }

}
