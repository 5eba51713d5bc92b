/*
 * Renders the single filter header row of the discount-code list. Taps on its newest, best-selling
 * and filter-icon controls are forwarded to the Listener.
 */
package com.solnoria.android.ui.detai_business.tab_discount_code.binder

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_filter_discount_code.*

class FilterBinder(var listener: Listener?) :
    ItemBinder<String, ItemViewHolder<String>>() {

    // Only the exact string "Filter" matches, so this binder claims no other strings in the
    // adapter.
    override fun canBindData(item: Any?): Boolean {
        return (item is String && item == "Filter")
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        val itemViewHolder = ItemViewHolder<String>(inflate(parent, R.layout.item_filter_discount_code))

        itemViewHolder.tvNewest.setOnClickListener {
            listener?.onNewestClick()
        }

        itemViewHolder.tvSellMuch.setOnClickListener {
            listener?.onSellMuchClick()
        }
        itemViewHolder.ivFilter.setOnClickListener {
            listener?.onIconFilterClick()
        }

        return itemViewHolder
    }

    // The layout is static and the handlers were attached in createViewHolder, so binding has
    // nothing to set.
    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {}

    interface Listener {
        fun onNewestClick()
        fun onSellMuchClick()
        fun onIconFilterClick()
    }
}
