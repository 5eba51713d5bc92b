/*
 * Matches items that share the given notification's rowUnique but have a different pushedAt. An
 * item with the same rowUnique and the same pushedAt does not match.
 */
package com.solnoria.android.ui.notifications

import solnoria.com.core_app.data.model.notifications.NotificationItem

class SameRowDifferentPushFilter(private val notificationItem: NotificationItem) : ((NotificationItem) -> Boolean) {
    override fun invoke(item: NotificationItem): Boolean {
        return item.rowUnique == notificationItem.rowUnique
                && item.pushedAt != notificationItem.pushedAt
    }
}
