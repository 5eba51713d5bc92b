/*
 * Supplies a row for the marker string warning_detail_order in a multi-view list. bindViewHolder
 * writes nothing, so the row shows item_warning_order exactly as it was inflated.
 */
package com.solnoria.android.ui.order_details.binder.code_order

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import com.solnoria.android.R

class ItemWarningOrderBinder : ItemBinder<String, ItemViewHolder<String>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        val view = inflate(parent, R.layout.item_warning_order)
        return ItemViewHolder(view)
    }

    override fun canBindData(item: Any?): Boolean {
        // Only that exact string matches; null and any other string are refused.
        return item is String && item == "warning_detail_order"
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
    }
}
