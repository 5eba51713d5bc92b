/*
 * Receives broadcast intents carrying a "type" extra and hands only the social, ecommerce or
 * system types to NotificationsHelper to show a notification.
 */
package com.solnoria.android.push_notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import solnoria.com.core_app.data.model.notifications.TypeTabNotifications
import com.solnoria.android.ui.notifications.NotificationsHelper

class FcmBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent is ignored.
        if (context == null || intent == null) return
        val type = intent.getStringExtra("type")
        // A missing extra gives null, which matches none of the three values.
        if (type == TypeTabNotifications.TYPE_SOCIAL.value ||
            type == TypeTabNotifications.TYPE_ECOMMERCE.value ||
            type == TypeTabNotifications.TYPE_SYSTEM.value
        ) {
            NotificationsHelper.sendNotification(context, intent)
        }
    }

}
