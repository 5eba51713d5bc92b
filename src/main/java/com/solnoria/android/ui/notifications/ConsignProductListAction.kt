/*
 * Opens the consign product list for a notification. It passes 1, the id of the notification's
 * author and the deposit status taken from the parsed metadata.
 */
package com.solnoria.android.ui.notifications

import android.content.Context
import solnoria.com.core_app.data.model.notifications.ConsignNotifyMetaData
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.utils.value
import com.solnoria.android.common.utils.Navigator

class ConsignProductListAction(private val fragment: NotificationsListFragment,
                               private val context: Context,
                               private val item: NotificationItem) : ((ConsignNotifyMetaData?) -> Unit) {
    /**
     * Because of the safe call, null metadata sends a null status to the navigator.
     */
    override fun invoke(data: ConsignNotifyMetaData?) {
        fragment.startActivity(Navigator.openConsignProductList(context, 1,
                item.author?.id.value(), data?.statusDepositProduct))
    }
}
