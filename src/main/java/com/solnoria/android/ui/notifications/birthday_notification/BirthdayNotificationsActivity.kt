/*
 * Screen backed by NotificationsViewModel that shows the activity_birthday_notifications layout
 * and supplies no toolbar. Its init does no setup of its own, so its content is whatever the
 * layout declares.
 */
package com.solnoria.android.ui.notifications.birthday_notification

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import com.solnoria.android.R
import com.solnoria.android.ui.notifications.NotificationsViewModel

class BirthdayNotificationsActivity :
    BaseActivityViewModel<NotificationsViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_birthday_notifications

    override fun getClassViewModel() = NotificationsViewModel::class.java

    override fun getToolbar(): Nothing? = null

    override fun init() {

    }
}
