/*
 * Payload provider for notification rows. It reports every compared pair as having different
 * contents and returns an empty string as the change payload.
 */
package com.solnoria.android.ui.notifications

import solnoria.com.core_app.common.multiviewadapter.util.PayloadProvider
import solnoria.com.core_app.data.model.notifications.NotificationItem

class NotificationContentPayloadProvider : PayloadProvider<NotificationItem> {
    override fun getChangePayload(oldItem: NotificationItem?, newItem: NotificationItem?): Any {
        return ""
    }

    override fun areContentsTheSame(oldItem: NotificationItem?, newItem: NotificationItem?): Boolean {
        return false
    }

}
