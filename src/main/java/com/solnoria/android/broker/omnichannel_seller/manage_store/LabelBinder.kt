/*
 * Displays a plain String as a label row. A holder inflated from item_label_broker gets the string
 * written into tvLabel, and canBindData claims any String item.
 */
package com.solnoria.android.broker.omnichannel_seller.manage_store

import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView

import com.solnoria.android.broker.R

class LabelBinder :
    ItemBinder<String, ItemViewHolder<String>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        return ItemViewHolder(inflate(parent, R.layout.item_label_broker))
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        if (holder != null && item != null) {
            // !! throws if containerView is null or tvLabel is missing from the layout, and a null
            // item leaves the previous text in place.
            holder.containerView?.findViewById<FontTextView?>(R.id.tvLabel)!!.text = item
        }
    }

    override fun canBindData(item: Any): Boolean {
        return item is String
    }
}
