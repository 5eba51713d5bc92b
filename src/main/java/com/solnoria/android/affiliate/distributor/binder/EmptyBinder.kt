/*
 * Supplies a static placeholder row for the list marker "empty"; bind has nothing to fill.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import com.solnoria.android.R

class EmptyBinder : ItemBinder<String, ItemViewHolder<String>>() {
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<String> {
        return ItemViewHolder(inflater.inflate(R.layout.empty_item_layout, parent, false))
    }

    override fun bind(holder: ItemViewHolder<String>?, item: String?) {

    }

    override fun canBindData(item: Any?): Boolean {
        // Matching requires that exact string, so any other String is left for other binders.
        return item is String  && item == "empty"
    }
}
