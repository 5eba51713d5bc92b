/*
 * Keeps items whose id equals the id of the fragment's current notificationItem. When that item is
 * null, the comparison is against null.
 */
package com.solnoria.android.ui.notifications

import solnoria.com.core_app.data.model.notifications.NotificationItem

class SameNotificationIdFilter(private val fragment: NotificationsListFragment) : ((NotificationItem) -> Boolean) {
    override fun invoke(item: NotificationItem): Boolean {
        return item.id == fragment.notificationItem?.id
    }
}
