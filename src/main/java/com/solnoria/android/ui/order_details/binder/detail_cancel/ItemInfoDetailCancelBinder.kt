/*
 * Binds a CancelOrderInfo row. canBindData selects items of that type, createViewHolder inflates
 * the cancel-info layout, and bindViewHolder copies three fields of the item into the layout's
 * text views.
 */
package com.solnoria.android.ui.order_details.binder.detail_cancel

import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.CancelOrderInfo

import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_info_detail_cancel_order.*

class ItemInfoDetailCancelBinder : ItemBinder<CancelOrderInfo, ItemViewHolder<CancelOrderInfo>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<CancelOrderInfo> {
        val view = inflate(parent, R.layout.item_info_detail_cancel_order)
        return ItemViewHolder(view)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is CancelOrderInfo
    }

    override fun bindViewHolder(holder: ItemViewHolder<CancelOrderInfo>?, item: CancelOrderInfo?) {
        // If either argument is null, the method exits without touching the views. Otherwise
        // requireBy, requireTime and paymentMethod are shown exactly as given, with no formatting
        // or fallback text.
        if (holder == null || item == null) return
        holder.tvRequireBy.text = item.requireBy
        holder.tvRequireTime.text = item.requireTime
        holder.tvPaymentMethod.text = item.paymentMethod
    }

}
