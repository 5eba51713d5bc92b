/*
 * Payload provider for notification rows. It reports every compared pair as having different
 * contents and uses the new item's pushedAt, read through value(), as the change payload.
 */
package com.solnoria.android.ui.notifications

import solnoria.com.core_app.common.multiviewadapter.util.PayloadProvider
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.utils.value

class NotificationPayloadProvider : PayloadProvider<NotificationItem> {
    override fun getChangePayload(oldItem: NotificationItem?, newItem: NotificationItem?): Any {
        return newItem?.pushedAt.value()
    }

    override fun areContentsTheSame(oldItem: NotificationItem?, newItem: NotificationItem?): Boolean {
        return false
    }

}
