/*
 * Matches every item that shares the given notification's rowUnique, whatever its pushedAt value,
 * so the given notification itself also matches.
 */
package com.solnoria.android.ui.notifications

import solnoria.com.core_app.data.model.notifications.NotificationItem

class SameRowFilter(private val notificationItem: NotificationItem) : ((NotificationItem) -> Boolean) {
    override fun invoke(item: NotificationItem): Boolean {
        return item.rowUnique == notificationItem.rowUnique
    }
}
