/*
 * Binds plain strings to rows inflated from layout_item_simple, writing each string into the row's
 * tvText view. Each view holder sets a click handler once, when it is created, and passes the
 * row's adapter position to the listener given to the binder.
 */
package com.solnoria.android.common.base.binder

import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import com.solnoria.android.R
import com.solnoria.android.common.base.adapter.SimpleAdapter

class SimpleBinder(private val listener: SimpleAdapter.Listener)
    : ItemBinder<String, SimpleBinder.SimpleViewHolder>() {

    /**
     * Only String items are claimed by this binder, so any other type, and null, returns false.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is String
    }

    override fun createViewHolder(parent: ViewGroup): SimpleViewHolder {

        val view = inflate(parent, R.layout.layout_item_simple)
        return SimpleViewHolder(view)
    }

    override fun bindViewHolder(holder: SimpleViewHolder, item: String) {
        holder.itemView.findViewById<FontTextView>(R.id.tvText).text = item
    }

    inner class SimpleViewHolder(view: View) : ItemViewHolder<String>(view) {
        init {
            itemView.setOnClickListener {
                // The position is read when the click happens, so it gives the row's current place
                // in the adapter, not its place when it was bound.
                listener.onItemSelected(adapterPosition)
            }
        }
    }
}
