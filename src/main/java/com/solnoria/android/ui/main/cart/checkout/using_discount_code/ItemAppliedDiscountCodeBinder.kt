/*
 * Shows each applied discount code, given as a plain String, as a row with its text and a delete
 * icon. A click on the delete icon passes that row's string to the optional listener, so the
 * caller decides how to remove it.
 */
package com.solnoria.android.ui.main.cart.checkout.using_discount_code

import android.view.LayoutInflater
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_applied_discount_code.*

class ItemAppliedDiscountCodeBinder(
    var listener: ((String) -> Unit)?
) : ItemBinder<String, ItemViewHolder<String>>() {

    override fun canBindData(item: Any?): Boolean {
        return item is String
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<String> {
        val view = inflater.inflate(R.layout.item_applied_discount_code, parent, false)
        val holder = ItemViewHolder<String>(view)
        // The handler is set once per holder and reads holder.item when the click happens, so it
        // reports whatever item the holder has at that moment.
        holder.ivDelete.setOnClickListener {
            // listener is a mutable var read on each click, so it can be swapped later; while it
            // is null, clicks do nothing.
            listener?.invoke(holder.item)
        }
        return holder
    }

    override fun bind(holder: ItemViewHolder<String>?, item: String?) {
        // With a null holder or item the row is left as it was, keeping any earlier text.
        if (holder != null && item != null) {
            holder.tvCode.text = item
        }
    }
}
