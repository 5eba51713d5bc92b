/*
 * Shows section titles in the search list by writing each bound String into the title view of the
 * title row layout.
 */
package com.solnoria.chatv2.ui.search.adapter.title

import android.view.ViewGroup
import android.widget.TextView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder

import com.solnoria.chatv2.R

open class BaseTitleBinder : ItemBinder<String, ItemViewHolder<String>>() {

    override fun canBindData(item: Any?): Boolean {
        // The string "LoadingItem" is declined here, so this binder does not claim that value as a
        // title.
        return item is String && item != "LoadingItem"
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        return ItemViewHolder(inflate(parent, R.layout.layout_item_title_search))
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>, item: String) {
        super.bindViewHolder(holder, item)
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text =
            item
    }
}
