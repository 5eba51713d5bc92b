/*
 * Accepts the notification's invite through the fragment's view model, passing false as the second
 * argument.
 */
package com.solnoria.android.ui.notifications

import solnoria.com.core_app.data.model.notifications.NotificationItem

class AcceptInviteAction(private val fragment: NotificationsListFragment, private val item: NotificationItem) : (() -> Unit) {
    override fun invoke() {
        fragment.viewModel.acceptInvite(item, false)
    }

}
