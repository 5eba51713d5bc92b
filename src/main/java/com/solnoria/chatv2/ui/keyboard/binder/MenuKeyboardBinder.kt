/*
 * Shows one keyboard menu entry per MenuKeyboardItem in a multi-view list and reports taps through
 * one callback. createViewHolder gives each new ItemMenuVH the binder's current listener, and the
 * holder wires click and long-press once in init. bindViewHolder then only refreshes the icon and
 * label for each item. canBindData lets the adapter pick this binder for a row.
 */
package com.solnoria.chatv2.ui.keyboard.binder

import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.keyboard.MenuKeyboardItem

import kotlinx.android.synthetic.main.item_menu_keyboard.*

class MenuKeyboardBinder(var listener: ((MenuKeyboardItem, Boolean) -> Unit)? = null) :
    ItemBinder<MenuKeyboardItem, MenuKeyboardBinder.ItemMenuVH>() {
    override fun createViewHolder(parent: ViewGroup): ItemMenuVH {
        return ItemMenuVH(
            inflate(parent, R.layout.item_menu_keyboard),
            listener
        )
    }

    override fun bindViewHolder(holder: ItemMenuVH?, item: MenuKeyboardItem?) {
        if (holder == null || item == null) return
        holder.bindData(item)
    }
    // The listener is captured when the holder is built, so replacing the binder's listener later
    // only reaches holders created after that.
    class ItemMenuVH(
        itemView: View,
        listener: ((MenuKeyboardItem, Boolean) -> Unit)? = null
    ) : ItemViewHolder<MenuKeyboardItem>(itemView) {

        init {
            // Second argument tells whether the item was long-pressed
            itemView.setSafeOnClickListener {
                listener?.invoke(getItem(), false)
            }
            itemView.setOnLongClickListener {
                listener?.invoke(getItem(), true)
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                true
            }
        }

        fun bindData(menu: MenuKeyboardItem?) {
            iconMenu.setImageResource(menu?.icon.value())
            tvLabel.asyncText(menu?.name)
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is MenuKeyboardItem
    }
}
