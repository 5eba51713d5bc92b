/*
 * Binds each selected ItemEcommerce as a logo with a remove icon, and passes the item to listener
 * when that icon is tapped so the caller can drop it from the selection.
 */
package com.solnoria.android.broker.omnichannel_seller.select_exchanges

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.cash_flow.ItemEcommerce
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.broker.R

class SelectedExchangeBinder(private var listener: (item: ItemEcommerce) -> Unit) :
    ItemBinder<ItemEcommerce, ItemViewHolder<ItemEcommerce>>() {

    override fun canBindData(item: Any?): Boolean {
        return item is ItemEcommerce
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ItemEcommerce> {
        val vh = ItemViewHolder<ItemEcommerce>(inflate(parent, R.layout.item_selected_exchange))
        // vh.item is read at tap time, so listener gets the item most recently bound to this
        // holder.
        vh.containerView?.findViewById<AppCompatImageView>(R.id.ivRemove)!!.setOnClickListener {
            listener(vh.item)
        }
        return vh
    }

    override fun bindViewHolder(holder: ItemViewHolder<ItemEcommerce>?, item: ItemEcommerce?) {
        if (holder != null && item != null) {
            holder.containerView?.findViewById<ImageView>(R.id.ivAvatar)!!.loadFromUrl(value(item.shoLogo))
            // Server-preselected items hide the remove icon so they cannot be taken out here;
            // holders are reused, so the else branch must show the icon again.
            if (item.selectedServer) {
                holder.containerView?.findViewById<View>(R.id.ivRemove)!!.gone()
            } else
                holder.containerView?.findViewById<View>(R.id.ivRemove)!!.visible()
        }
    }
}
