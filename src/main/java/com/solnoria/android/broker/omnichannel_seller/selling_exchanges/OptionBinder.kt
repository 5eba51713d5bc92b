/*
 * Binds a plain Int option to a single text row and forwards taps to onClick. createViewHolder
 * installs the listener once per holder, and bindViewHolder only updates the label.
 */
package com.solnoria.android.broker.omnichannel_seller.selling_exchanges

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.broker.R

class OptionBinder(var onClick: (Int) -> Unit) : ItemBinder<Int, ItemViewHolder<Int>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Int> {
        val itemView = inflate(parent, R.layout.item_option)
        return ItemViewHolder<Int>(itemView).also {
            // it.item is read when the tap happens, so a recycled holder reports the option it
            // currently shows.
            it.itemView.setOnClickListener { _ ->
                onClick.invoke(it.item)
            }
        }
    }

    override fun bindViewHolder(holder: ItemViewHolder<Int>?, item: Int?) {
        if (holder == null || item == null) return
        // The Int is passed to getStringFromAPI, the same helper that is given string resource ids
        // elsewhere.
        holder.containerView?.findViewById<FontTextView>(R.id.tvOption)!!.setText(
            getStringFromAPI(item)
        )
    }

    override fun canBindData(item: Any?): Boolean {
        return item is Int
    }
}
