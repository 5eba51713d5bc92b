/*
 * Matches an item when its id equals the id of the fragment's notificationItem. A missing
 * notificationItem makes the comparison against null.
 */
package com.solnoria.android.ui.notifications

import solnoria.com.core_app.data.model.notifications.NotificationItem

class SameNotificationIdMatcher(private val fragment: NotificationsListFragment) :
    ((NotificationItem) -> Boolean) {
    override fun invoke(item: NotificationItem): Boolean {
        return item.id == fragment.notificationItem?.id
    }
}
