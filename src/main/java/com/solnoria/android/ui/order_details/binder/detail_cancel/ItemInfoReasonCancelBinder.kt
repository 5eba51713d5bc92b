/*
 * Binds a cancel-reason string row and, for orders with many products, makes a spacer below it
 * taller. countProduct is fixed when the binder is built, so every reason row bound by one
 * instance gets the same spacer treatment.
 */
package com.solnoria.android.ui.order_details.binder.detail_cancel

import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder

import com.solnoria.android.R
import com.solnoria.android.utils.toPx
import kotlinx.android.synthetic.main.item_info_reason_cancel_order.*

class ItemInfoReasonCancelBinder(val countProduct : Int) :
        ItemBinder<String, ItemViewHolder<String>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        val view = inflate(parent, R.layout.item_info_reason_cancel_order)
        return ItemViewHolder(view)
    }

    // Any String item matches, so this binder claims every plain String in the adapter's list.
    override fun canBindData(item: Any?): Boolean {
        return item is String
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        if (holder == null || item == null) return
        holder.tvReason.text = item
        // Taller spacer when there are three or more products
        if (countProduct >= 3) {
            // The cast assumes the spacer's parent is a ConstraintLayout and throws otherwise.
            // Example: countProduct 3 sets the height to 80.toPx(), while countProduct 2 keeps the
            // height the layout was inflated with.
            val layoutParams = holder.space.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = 80.toPx()
            holder.space.layoutParams = layoutParams
        }
    }
}
