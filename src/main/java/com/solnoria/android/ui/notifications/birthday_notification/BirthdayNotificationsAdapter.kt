/*
 * Adapter that builds every row of a NotificationItem list from the item_birthday_notifications
 * layout. Its holder's bind does nothing, so each row shows the layout exactly as inflated,
 * whatever item it holds.
 */
package com.solnoria.android.ui.notifications.birthday_notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.notifications.NotificationItem
import com.solnoria.android.R

class BirthdayNotificationsAdapter(inflater: LayoutInflater) :
    BaseAdapter<NotificationItem, BaseHolder<NotificationItem>>(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<NotificationItem> {
        // attachToRoot is false because the list attaches the row itself; parent only supplies the
        // layout params.
        return NotificationsBirthdayViewHolder(inflater.inflate(R.layout.item_birthday_notifications, parent, false), inflater)
    }

    inner class NotificationsBirthdayViewHolder(itemView: View, inflater: LayoutInflater) : BaseHolder<NotificationItem>(itemView) {

        override fun bind(data: NotificationItem, position: Int) {
        }

    }

}
