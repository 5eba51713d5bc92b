/*
 * Paging helper for the notification list. On retry or on a next-page request, it reloads
 * notifications for the fragment's type, starting from the fragment's lastUpdate.
 */
package com.solnoria.android.ui.notifications

import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.utils.value

class NotificationsLoadingHelper(private val fragment: NotificationsListFragment) : InfiniteLoadingHelper() {
    override fun onTryAgain(className: String) {
        fragment.viewModel.getNotifications(fragment.type.value(), fragment.lastUpdate)
    }

    /**
     * The page number is not used, so this path makes exactly the same call as a retry.
     */
    override fun onLoadNextPage(page: Int) {
        fragment.viewModel.getNotifications(fragment.type.value(), fragment.lastUpdate)
    }
}
