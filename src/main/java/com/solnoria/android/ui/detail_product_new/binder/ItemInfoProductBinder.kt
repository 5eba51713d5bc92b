/*
 * Shows a static row that opens the product info dialog when tapped. The row has no data to bind,
 * so bindViewHolder does nothing, and the click goes to the listener given to setClickListener.
 */
package com.solnoria.android.ui.detail_product_new.binder

import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.getStringFromAPI

import com.solnoria.android.R

class ItemInfoProductBinder : ItemBinder<String, ItemViewHolder<String>>() {
    private var listener: ClickItemListener? = null
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        val view: View = inflate(parent, R.layout.item_info_detail_product)
        val holder =
            ItemViewHolder<String>(
                view
            )
        holder.itemView.setOnClickListener {
            listener?.openInfoProductDialog()
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {

    }

    override fun canBindData(item: Any?): Boolean {
        // Only a string equal to the API text for product_detail_28 selects this binder, so the
        // list must hold that exact string as a marker item for the row to appear.
        return (item is String && item == getStringFromAPI(R.string.product_detail_28))
    }

    interface ClickItemListener {
        fun openInfoProductDialog()
    }

    fun setClickListener(listener: ClickItemListener) {
        this.listener = listener
    }
}
