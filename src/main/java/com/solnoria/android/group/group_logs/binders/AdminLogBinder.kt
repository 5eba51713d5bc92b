/*
 * Renders one admin log entry as a list row showing its message and formatted creation time. Taps
 * on the row's settings icon go to the caller's onClickSetting callback.
 */
package com.solnoria.android.group.group_logs.binders

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.group.AdminLog
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.applyDateString
import solnoria.com.core_app.utils.value
import com.solnoria.android.group.R

class AdminLogBinder(var onClickSetting: (AdminLog) -> Unit) : ItemBinder<AdminLog, ItemViewHolder<AdminLog>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<AdminLog> {
        // The listener is attached once per holder and reads the holder's item when clicked, so a
        // recycled holder reports the entry it is bound to at that moment.
        return ItemViewHolder<AdminLog>(inflate(parent, R.layout.item_admin_log))
            .apply {
                (containerView?.findViewById<View>(R.id.ivSetting) as AppCompatImageView)
                    .setOnClickListener { onClickSetting(this.item) }
            }
    }

    override fun bindViewHolder(holder: ItemViewHolder<AdminLog>?, item: AdminLog?) {
        if (holder == null || item == null)
            return

        (holder.containerView?.findViewById<View>(R.id.tvTitle) as FontTextView).text = item.message
        // created is multiplied by 1000 before formatting, e.g. 1700000000 becomes 1700000000000.
        // The formatted text reaches tvDate through the callback.
        item.created.value().times(1000).applyDateString("HH:mm, dd/MM/yyyy") {
            (holder.containerView?.findViewById<View>(R.id.tvDate) as FontTextView).text = it
        }
    }

    override fun canBindData(item: Any?) = item is AdminLog

}
