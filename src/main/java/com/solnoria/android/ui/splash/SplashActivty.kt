/*
 * Decides where each launch goes and hands off to it. It starts the kill-detection and chat
 * services and requests the app config, then routes on the launch intent. Chat and general
 * notification taps open their target right away, unless Solnoria.isHideApp() is true. Ordinary
 * launches wait for the login check and the view model's data load, then startMain picks one of
 * these: MainActivity, a web page, the personal info update screen, or a chat back stack. The
 * activity has no layout of its own and finishes itself once it has handed off.
 */
package com.solnoria.android.ui.splash

import android.content.Intent
import android.view.ViewGroup
import androidx.core.app.TaskStackBuilder
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.notifications.TypeNotifications
import solnoria.com.core_app.utils.startChatService
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.service.DetectKillAppService
import com.solnoria.android.service.FireBaseApp
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.notifications.NotificationsHelper
import com.solnoria.android.ui.update_info_personal.UpdateInfoPersonalActivity
import com.solnoria.chatv2.ui.ChatV2Activity
import com.solnoria.chatv2.utils.NotificationChatHelper

class SplashActivty : BaseActivityViewModel<SplashViewModel>() {

    override fun getLayoutId() = 0

    override fun getToolbar(): ViewGroup? = null

    override fun getClassViewModel() = SplashViewModel::class.java

    override fun showError(msg: String?) {
    }

    var message = ""

    override fun init() {
        // Started on every launch, before any routing branch is chosen.
        startService(Intent(baseContext, DetectKillAppService::class.java))
        // The app config (latest version, update link) that the menu's update item reads
        FireBaseApp.get().getVersionCode().subscribe({ Solnoria.getInstance().setAppConfig(it) }, { it.printStackTrace() })

        val context = this
        // Started before the branch choice, so notification launches and normal launches both get
        // the chat service.
        context.startChatService()

        when {
            // Notification shortcuts apply only while Solnoria.isHideApp() is false. Otherwise the
            // launch falls through to normal startup.
            NotificationChatHelper.isCheckIntentChat(intent)
                    && !Solnoria.isHideApp() -> {

                // The chat payload is read from the launch intent; a null result from
                // navigationIntentChat means no chat screen could be built, so the normal startup
                // path takes over.
                val data = NotificationChatHelper.parseDataNotification(intent)
                val intentNotify = NotificationChatHelper.navigationIntentChat(context, data)
                if (intentNotify != null) {
                    // Skip reopening the chat room that is already on screen
                    if (data.infoThread?.id.value() != BaseApplication.instance.threadIdRoomChatOpening) {
                        startActivity(intentNotify)
                    }
                    // The splash closes even when the room is already open, so tapping a
                    // notification for that room starts nothing new.
                    finish()
                } else {
                    moveToWelcome()
                }
            }
            // General notifications are recognised only by the "action_type" extra.
            intent.hasExtra("action_type")
                    && !Solnoria.isHideApp() -> {
                setTheme(R.style.AppTheme)
                val notificationItem = NotificationsHelper.getNotificationItem(intent)
                // This local value shadows the activity's intent; if it is null, the splash
                // finishes without starting anything.
                val intent = NotificationsHelper.getIntentNotification(context, notificationItem)
                if (intent != null) {
                    startActivity(intent)
                }
                finish()
            }
            else -> {
                moveToWelcome()
            }
        }
    }

    /**
     * Normal startup chains callbacks: the isLogin callback runs handleLoadData, and its callback
     * calls startMain. The view model calls back on success and on failure, so startMain is
     * reached after the load either way.
     */
    fun moveToWelcome() {
        Solnoria.instance.isLogin {
            viewModel.handleLoadData {
                startMain()
            }
        }
    }

    /**
     * Chooses the destination from the launch intent's extras. For example, an "action_type" equal
     * to TYPE_NOTIFICATION_AMIN opens ChatWebviewActivity with the notification link. An intent
     * with no "thread_id", no chat data and no "action_type" opens a plain MainActivity.
     */
    private fun startMain() {
        val notificationItem = NotificationsHelper.getNotificationItem(intent)
        // A launch counts as chat when it has "thread_id" or chat notification data; every other
        // launch takes this branch.
        if (!intent.hasExtra("thread_id") && !NotificationChatHelper.isCheckIntentChat(intent)) {
            if (intent.hasExtra("action_type") && notificationItem.actionType == TypeNotifications.TYPE_NOTIFICATION_AMIN.value) {
                var intent = Intent(this, ChatWebviewActivity::class.java)
                intent.putExtra("url", notificationItem.link.value())
                startActivity(intent)
                finish()
                // The return keeps the business certificate and MainActivity checks below from
                // also running.
                return
            }

            if (intent.hasExtra("action_type") && notificationItem.actionType == TypeNotifications.TYPE_NOTIFICATION_BUSINESS_CERTIFICATE.value) {
                val intent = Intent(this, UpdateInfoPersonalActivity::class.java)
                    .putExtra("TYPE_UPDATE", 7)
                    .putExtra("notify_legal", true)
                startActivity(intent)
                finish()
            } else if (intent.hasExtra("action_type")) {
                // Reuses the launch intent, pointed at MainActivity, so all its notification
                // extras reach MainActivity.
                intent.setClass(this, MainActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
            }

        } else {
            val intent = createIntentChat()
            intent?.let {
                // Builds the stack MainActivity, then ChatV2Activity, then the chat target with
                // its parent stack, so Back from the chat walks down through those screens.
                TaskStackBuilder.create(this)
                    .addNextIntent(Intent(this, MainActivity::class.java))
                    .addNextIntent(Intent(this, ChatV2Activity::class.java))
                    .addNextIntentWithParentStack(it)
                    .startActivities()
                finish()
                return
            } ?: run {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Uses the same parsing as the chat branch in init, applied to the activity's launch intent.
     */
    private fun createIntentChat(): Intent? {
        val data = NotificationChatHelper.parseDataNotification(intent)
        return NotificationChatHelper.navigationIntentChat(this, data)
    }
}
