/*
 * Renders MenuOptions items as rows of the item_action_branch layout, showing each option's icon
 * and title. Every row calls the same optional callback, which takes no argument, so it cannot
 * tell which option was tapped.
 */
package com.solnoria.android.ui.branches.binders

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.dialog.MenuOptions

import com.solnoria.android.R

class ActionsBinder(val click: (() -> Unit)? = null) :
    ItemBinder<MenuOptions, ItemViewHolder<MenuOptions>>() {

    override fun canBindData(item: Any?): Boolean {
        return item is MenuOptions
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<MenuOptions> {
        val holder = ItemViewHolder<MenuOptions>(inflate(parent, R.layout.item_action_branch))
        // Set once per view holder rather than per bind, so recycled rows keep it; a null click
        // leaves taps doing nothing.
        holder.itemView.setOnClickListener {
            click?.invoke()
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<MenuOptions>?, item: MenuOptions?) {
        holder ?: return
        item ?: return

        holder.itemView.findViewById<ImageView>(android.R.id.icon)?.setImageResource(item.icon)
        holder.itemView.findViewById<TextView>(android.R.id.text1)?.text = item.title
    }
}
