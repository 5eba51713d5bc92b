/*
 * Shows a fixed technical-spec row that carries no data of its own, since bindViewHolder is empty.
 * canBindData takes only the one string equal to the API text product_detail_29. A tap on the row
 * is forwarded to the listener given through setClickListener.
 */
package com.solnoria.android.ui.detail_product_new.binder

import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.getStringFromAPI

import com.solnoria.android.R

class ItemSpecTechBinder : ItemBinder<String, ItemViewHolder<String>>() {

    /**
     * Stays null until setClickListener is called, and taps before then do nothing.
     */
    private var listener: ClickItemListener? = null

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        return ItemViewHolder<String>(inflate(parent, R.layout.item_spec_tech)).apply {
            // Set once when the holder is created; the listener is read at tap time, so a later
            // setClickListener still takes effect.
            itemView.setOnClickListener { listener?.openSpecTechDialog() }
        }
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String) {
    }

    override fun canBindData(item: Any?): Boolean {
        // Only an exact match claims the item, so this binder turns down every other string.
        return item is String && item == getStringFromAPI(R.string.product_detail_29)
    }

    interface ClickItemListener {
        fun openSpecTechDialog()
    }

    fun setClickListener(listener: ClickItemListener) {
        this.listener = listener
    }
}
