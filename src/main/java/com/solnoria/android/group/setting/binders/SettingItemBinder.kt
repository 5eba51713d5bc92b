/*
 * Binds SettingItem rows in a list adapter. createViewHolder inflates item_setting_group and
 * attaches one click handler to each holder. bindViewHolder then fills in the name, the optional
 * count badge and the icon every time a row is shown, and a click reports the row's name to
 * listener.
 */
package com.solnoria.android.group.setting.binders

import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.group.middle_model.SettingItem
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.value

import com.solnoria.android.group.R

/**
 * listener is read when the click happens, so assigning a new lambda also affects holders that
 * already exist.
 */
class SettingItemBinder(var listener: (String) -> Unit) : ItemBinder<SettingItem, ItemViewHolder<SettingItem>>() {

    override fun bindViewHolder(holder: ItemViewHolder<SettingItem>?, item: SettingItem?) {
        if (item == null || holder == null) return
        holder.containerView?.findViewById<FontTextView>(R.id.tvText)?.text = item.name

        val tv_count = holder.containerView?.findViewById<FontTextView>(R.id.tvCount)

        // A null count hides the badge instead of showing zero. A non-null count makes the badge
        // visible again, which matters when a recycled row had hidden it.
        if (item.count == null) {
            tv_count?.invisible()
        } else {
            tv_count?.visible()
            tv_count?.text = item.count.value().toString()
        }
        ImageUtils.loadIconMenu(
            holder.itemView.context,
            item.icon,
            holder.containerView?.findViewById<ImageView>(R.id.ivIcon)
        )
    }

    override fun canBindData(item: Any?): Boolean = item is SettingItem

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<SettingItem> {
        // The click handler reads holder.item at click time, so after recycling it reports the
        // name of the item currently bound, not the first one.
        return ItemViewHolder<SettingItem>(
            inflate(
                parent,
                R.layout.item_setting_group
            )
        ).also { holder -> holder.itemView.setOnClickListener { listener(holder.item.name) } }
    }
}
