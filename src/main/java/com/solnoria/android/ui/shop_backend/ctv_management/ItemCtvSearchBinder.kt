/*
 * Binds String items into a row with a search field and a search button, and passes the typed text
 * to the optional listener when the button is tapped.
 */
package com.solnoria.android.ui.shop_backend.ctv_management

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView

import com.solnoria.android.R

class ItemCtvSearchBinder(var listener: ((String)-> Unit)?): ItemBinder<String, ItemViewHolder<String>>() {
    override fun canBindData(item: Any?): Boolean {
        // Accepts any String except the marker strings "EmptyItem" and "LoadingItem".
        return (item is String && item != "EmptyItem" && item != "LoadingItem")
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<String> {
        val holder = ItemViewHolder<String>(inflater.inflate(R.layout.item_search_ctv, parent, false))
        // The click reads the field at tap time, so the listener gets the user's current edits and
        // not the bound item. With a null listener the tap does nothing.
        holder.containerView?.findViewById<FontTextView>(R.id.tvSearch)!!.setOnClickListener { listener?.invoke( holder.containerView?.findViewById<FontEditText>(R.id.etSearchValue)!!.text.toString()) }
        return holder
    }

    override fun bind(holder: ItemViewHolder<String>?, item: String?) {
        if (holder != null && item != null) {
            // Each bind overwrites whatever the user typed with the bound string.
            holder.containerView?.findViewById<FontEditText>(R.id.etSearchValue)!!.setText(item)
        }
    }
}
