/*
 * Renders QuickView title rows as a plain text header using the generic ItemViewHolder. When the
 * list uses a StaggeredGridLayoutManager, the header stretches across every column.
 */
package com.solnoria.android.ui.quickview.binders

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.quickview.QuickView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_title_quick_view.*

class ItemTitleBinder : ItemBinder<QuickView, ItemViewHolder<QuickView>>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder<QuickView> {
        val itemView = ItemViewHolder<QuickView>(inflater.inflate(R.layout.item_title_quick_view, parent, false))
        // The params exist here because inflate received the parent. Under other layout managers
        // the params are a different type, so the block is skipped.
        if (itemView.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            itemView.itemView.layoutParams?.run {
                (this as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
            }
        }
        return itemView
    }

    override fun bind(holder: ItemViewHolder<QuickView>?, item: QuickView?) {
        item?.run {
            holder?.run {
                // Only the item's name is shown. Title rows have no click handling.
                tvTitle.asyncText(item.name.value())
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is QuickView && item.isTitle
    }
}
