/*
 * Binds header rows in the order-detail list. canBindData accepts only ModelHeader items, create
 * inflates the header layout with no listeners, and bind copies the item's title into tvTitle.
 */
package com.solnoria.android.ui.shop_backend.order_detail.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelHeader
import kotlinx.android.synthetic.main.item_order_header.*

class ItemOrderHeaderBinder : ItemBinder<ModelHeader, ItemViewHolder<ModelHeader>>() {
    override fun canBindData(item: Any?): Boolean {
        return item is ModelHeader
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<ModelHeader> {
        return ItemViewHolder<ModelHeader>(inflater.inflate(R.layout.item_order_header, parent, false))
    }

    override fun bind(holder: ItemViewHolder<ModelHeader>?, item: ModelHeader?) {
        // A null holder or item leaves the row showing whatever text it last had.
        if (holder == null || item == null) return

        holder.tvTitle.text = item.title
    }
}
