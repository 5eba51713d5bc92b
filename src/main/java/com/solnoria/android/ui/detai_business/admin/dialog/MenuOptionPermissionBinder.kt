/*
 * Shows each String item as an option row with a name and an info icon. Tapping the name sends the
 * row's adapter position and its string to the optional listener. The listener is attached once,
 * when the holder is created, and reads the position and item at click time. Binding only sets the
 * text, so recycled rows never gain duplicate listeners.
 */
package com.solnoria.android.ui.detai_business.admin.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView

import com.solnoria.android.R

class MenuOptionPermissionBinder(
    var context: Context,
    var dataList: List<String>? = null,
    var listener: ((Int, String) -> Unit)? = null
) : ItemBinder<String, ItemViewHolder<String>>() {
    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<String> {
        val holder = ItemViewHolder<String>(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_option_menu_permission_business, parent, false)
        )
        holder.containerView!!.findViewById<FontTextView>(R.id.tvName).setOnClickListener {
            // The position is read when the click happens rather than at creation, so it matches
            // the row currently shown.
            listener?.invoke(holder.adapterPosition, holder.item)
        }

        holder.containerView!!.findViewById<AppCompatImageView>(R.id.icInfo)
            .setOnClickListener {
            }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        // Null input skips binding and leaves the previous text in place.
        if (holder == null || item == null) return
        holder.containerView!!.findViewById<FontTextView>(R.id.tvName).text = item

    }

    /**
     * Only String items are routed to this binder.
     */
    override fun canBindData(item: Any?) = item is String
}
