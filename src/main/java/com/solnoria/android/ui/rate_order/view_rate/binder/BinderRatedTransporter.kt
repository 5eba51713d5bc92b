/*
 * Binds a transporter rating row by showing only its star value. It uses the base ItemViewHolder
 * directly and reaches the rating bar through synthetic view access on that holder.
 */
package com.solnoria.android.ui.rate_order.view_rate.binder

import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.rate_order.post_rate.model.ModelRateTransporter

import kotlinx.android.synthetic.main.item_order_rated_transporter.*

class BinderRatedTransporter :
    ItemBinder<ModelRateTransporter, ItemViewHolder<ModelRateTransporter>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelRateTransporter> {
        return ItemViewHolder(inflate(parent, R.layout.item_order_rated_transporter))
    }

    override fun bindViewHolder(
        holder: ItemViewHolder<ModelRateTransporter>?,
        item: ModelRateTransporter?
    ) {
        // A null holder or item is skipped.
        if (holder != null && item != null) {
            // The rating is converted to a float for the RatingBar.
            holder.rbTransporter.rating = item.rating.value().toFloat()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ModelRateTransporter
    }
}
