/*
 * Shows a placeholder row with a message when a list section holds the marker string "empty".
 */
package com.solnoria.android.group.tab_group.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.asyncText
import com.solnoria.android.R

class EmptyBinderGroup(var message : String) : ItemBinder<String, ItemViewHolder<String>>(){
    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<String> {
        val inflater = LayoutInflater.from(parent?.context)
        val item = ItemViewHolder<String>(inflater.inflate(R.layout.empty_item_layout, parent, false))
        // The text is written once here, not on bind, so a later change to message reaches only
        // holders created after it.
        item.itemView.findViewById<TextView>(com.solnoria.chatv2.R.id.tvError).asyncText(message)
        return item
    }

    override fun canBindData(item: Any?): Boolean {
        // Any other string, including other markers, is left for other binders.
        return item is String && item == "empty"
    }

}
