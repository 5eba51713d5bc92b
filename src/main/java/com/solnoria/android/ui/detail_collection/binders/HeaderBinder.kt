/*
 * Binds header rows in a multi-view adapter by wrapping a view supplied from outside instead of
 * inflating one. Any String item except the two marker values maps to this header. Binding leaves
 * the view as it is.
 */
package com.solnoria.android.ui.detail_collection.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder

class HeaderBinder(var view: View) : ItemBinder<String, ItemViewHolder<String>>() {
    override fun create(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemViewHolder<String> {
        val holder = ItemViewHolder<String>(view)
        val layoutParams = holder.itemView.layoutParams
        // Marks the header as full-span so it stretches across every column of a staggered grid;
        // other layout managers are left untouched.
        if (layoutParams != null && layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan =
                true
        }
        return holder
    }

    override fun canBindData(item: Any?): Boolean {
        return item is String && item != "LoadingItem" && item != "EmptyItem"
    }

    override fun bind(holder: ItemViewHolder<String>, item: String) {

    }
}
