/*
 * Binds a plain (Int, String) pair to a single text row and reports taps through onItemCLick.
 */
package com.solnoria.android.broker.exchanges_management.binders

import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView

import com.solnoria.android.broker.R

class ExchangeBinder(var onItemCLick: (Pair<Int, String>) -> Unit) :
    ItemBinder<Pair<Int, String>, ItemViewHolder<Pair<Int, String>>>() {

    /**
     * Generic arguments are erased at runtime, so any Pair matches, whatever its component types.
     */
    override fun canBindData(item: Any?): Boolean = item is Pair<*, *>

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Pair<Int, String>> {
        val holder = ItemViewHolder<Pair<Int, String>>(inflate(parent, R.layout.item_exchange_text))
        // Set once per holder and reads holder.item at tap time, so a recycled holder reports the
        // pair it currently shows.
        holder.itemView.setOnClickListener {
            onItemCLick.invoke(holder.item)
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<Pair<Int, String>>?, item: Pair<Int, String>?) {

        if (holder != null && item != null) {
            // Only the String half is shown; the !! throws if containerView is null or the row
            // layout has no tvExchangeItem.
            holder.containerView?.findViewById<FontTextView>(R.id.tvExchangeItem)!!
                .setText(item.second)
        }
    }

}
