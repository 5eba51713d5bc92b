/*
 * Renders a placeholder row for the list item string "empty", showing the message passed in at
 * construction.
 */
package com.solnoria.android.ui.detai_business.admin.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.asyncText
import com.solnoria.android.R

class EmptyBinderAdmin(var message:String):ItemBinder<String,ItemViewHolder<String>>() {
    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<String> {
        val view= LayoutInflater.from(parent?.context).inflate(R.layout.empty_item_layout,parent,false)
        val holder= ItemViewHolder<String>(view)
        // The text is set once, when the holder is created, not in bindViewHolder. Changing
        // message later does not update holders that already exist.
        holder.containerView?.findViewById<TextView>(R.id.tvError)!!.asyncText(message)
        return holder
    }
    /**
     * Matches only the exact string "empty". HeaderBinder accepts every other String, so the two
     * binders never claim the same item.
     */
    override fun canBindData(item: Any?)= item is String && item=="empty"

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {}
}
