/*
 * Opens the consign product list for the notification's author. The second argument is chosen from
 * the metadata's depositUserType, and 4 is always passed as the last argument.
 */
package com.solnoria.android.ui.notifications

import android.content.Context
import solnoria.com.core_app.data.model.notifications.ConsignNotifyMetaData
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.utils.value
import com.solnoria.android.common.utils.Navigator

class ConsignProductTypeAction(private val fragment: NotificationsListFragment,
                               private val context: Context,
                               private val item: NotificationItem) : ((ConsignNotifyMetaData?) -> Unit) {
    override fun invoke(data: ConsignNotifyMetaData?) {
        // Only a depositUserType of 1 selects 1. Any other value, or null metadata, selects 2; for
        // example, depositUserType 0 opens the list with 2.
        val isSeller = data?.depositUserType == 1
        fragment.startActivity(Navigator.openConsignProductList(context, if (isSeller) 1 else 2,
                item.author?.id.value(), 4))
    }
}
