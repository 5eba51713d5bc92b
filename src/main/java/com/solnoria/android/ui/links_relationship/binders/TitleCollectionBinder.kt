/*
 * Binds plain String items to a title row and accepts every String.
 */
package com.solnoria.android.ui.links_relationship.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.utils.asyncText

import com.solnoria.android.R

class TitleCollectionBinder : ItemBinder<String, ItemViewHolder<String>>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<String> {
        return ItemViewHolder<String>(
            inflater.inflate(
                R.layout.item_title_collection_link,
                parent,
                false
            )
        )
    }

    override fun bind(holder: ItemViewHolder<String>?, item: String?) {
        // Skips binding when either the holder or the item is null.
        if (holder != null && item != null) {
            holder.containerView?.findViewById<TextView>(R.id.tvTitle)!!.apply {
                // Sets the title through asyncText rather than assigning the text directly.
                asyncText(this, item)
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is String
    }

}
