/*
 * Shows the notification settings screen and supplies no toolbar. init reveals the layout's title
 * and fills the on-device text from getStringFromAPI with the app name substituted. It also makes
 * the back icon close the screen.
 */
package com.solnoria.android.ui.notifications.setting

import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.notifications.NotificationsViewModel

class NotificationsSettingActivity : BaseActivityViewModel<NotificationsViewModel>() {
    override fun getClassViewModel() = NotificationsViewModel::class.java
    override fun getLayoutId(): Int = R.layout.activity_notification_setting

    override fun getToolbar(): Nothing? = null

    override fun init() {
        findViewById<FontTextView>(R.id.tvTitle).visible()
        // Puts the app name in place of the solnoria_key_0 placeholder in the settings_10 text
        // before it is shown.
        findViewById<FontTextView>(R.id.tvNotificationOnDevice).text = replaceKeyContent(getStringFromAPI(R.string.settings_10),
                Pair(getString(R.string.solnoria_key_0), getString(R.string.app_name)))

        // The back icon only finishes this activity; nothing is saved or passed back to the
        // caller.
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }
}
