/*
 * Handles incoming push messages: onMessageReceived sends social, ecommerce and system types to
 * NotificationsHelper and otherwise treats the message as call signalling. For the one-to-one and
 * group offline-call types it copies caller or group details into the fields, stores the payload
 * timestamp on Solnoria and starts the chat service. It opens the incoming-call screen only when
 * the push is at most 59 seconds old. Both call cases register the service on EventBus, so the
 * @Subscribe handlers can later cancel notification ID 1 on the main thread when call-state events
 * arrive, and onDestroy unregisters. A turn-off-call-kit message is reposted as a ChatEvents
 * event.
 */
package com.solnoria.android.push_notifications

import android.util.Log
import solnoria.com.core_app.data.model.notifications.TypeNotifications
import solnoria.com.core_app.data.model.notifications.TypeTabNotifications
import solnoria.com.core_app.event.call.CallEvents
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.socket.SocketManagerChat
import solnoria.com.core_app.utils.AppUtils
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.NotificationUtils
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.startChatService
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.ui.notifications.NotificationsHelper
import com.google.firebase.messaging.RemoteMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FirebaseMessagingService : CommonFirebaseMessagingService() {
    /**
     * Overwritten from the "uuid" entry of every non-notification message, and saved under
     * "uuid-call-log" only when it is non-empty.
     */
    var uuid: String? = null
    var callerName: String = ""
    var callerAvatar: String = ""
    /**
     * Compared with "video" to pick the call type for the one-to-one call screen.
     */
    var mode: String = "video"
    /**
     * While this stays 0, the one-to-one branch starts nothing and opens nothing.
     */
    var callerID: Long = 0
    var channel: String? = null

    var groupId: String = ""
    var groupName: String = ""
    var groupAvatar: String = ""
    var isVideoCall = true
    var isCallGroup = false

    /**
     * Calls the base implementation first, then starts the chat socket connection.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        SocketManagerChat.getInstance().startConnect()
    }

    override fun onDestroy() {
        // The check is needed because the service subscribes only after a call-init message, so it
        // may never have been registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onDataPayloadReceived(message: RemoteMessage, data: Map<String, String>) {

    }

    override fun onMessagePayloadReceived(
        message: RemoteMessage,
        data: Map<String, String>,
        notification: RemoteMessage.Notification
    ) {

    }

    override fun onNotificationPayloadReceived(
        message: RemoteMessage,
        notification: RemoteMessage.Notification
    ) {

    }


    /**
     * Like the handlers below, this runs on the main thread and clears notification 1; here it
     * does so only when the status is 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerStartCallGroup(event: CallEvents.ServerStartCallGroup) {
        if (event.serverStartCallGroup.status == 2) {
            NotificationUtils.cancelNotifyByID(1, this)


        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerStartCall(event: CallEvents.ServerStartCall) {
        if (event.serverStartCall.status == 2) {
            NotificationUtils.cancelNotifyByID(1, this)


        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerDenyCallGroup(event: CallEvents.ServerDenyCallGroup) {
        if (event.serverDenyCallGroup.status == 2) {
            NotificationUtils.cancelNotifyByID(1, this)

        }
    }


    /**
     * Unlike the group variant, a one-to-one deny clears the notification whatever its status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerDenyCall(event: CallEvents.ServerDenyCall) {
        NotificationUtils.cancelNotifyByID(1, this)


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerExitCallGroup(event: CallEvents.ServerExitCallGroup) {
        // cancel Notification call group
        NotificationUtils.cancelNotifyByID(1, this)

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerExitCall(event: CallEvents.ServerExitCall) {
        NotificationUtils.cancelNotifyByID(1, this)


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerCancelCallGroup(event: CallEvents.ServerCancelCallGroup) {
        if (event.serverCancelCallGroup.status == 2) {
            NotificationUtils.cancelNotifyByID(1, this)


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerCancelCall(event: CallEvents.ServerCancelCall) {

        // The notification is cleared without any status check.
        NotificationUtils.cancelNotifyByID(1, this)

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerRegisterCall(event: CallEvents.ServerRegisterCall) {
        // The notification is cleared only when the register event reports checkTimeout.
        if (event.serverRegisterCall.checkTimeout) {
            NotificationUtils.cancelNotifyByID(1, this)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerInitCallGroup(event: CallEvents.ServerInitCallGroup) {
        // Group init checks stage rather than status and clears only when stage is 2.
        if (event.serverInitCallGroup.stage == 2) {
            NotificationUtils.cancelNotifyByID(1, this)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // A missing type gives null, which falls into the call branch but matches none of its
        // cases, so only the uuid step runs.
        val type = remoteMessage.data["type"]
        if (type == TypeTabNotifications.TYPE_SOCIAL.value || type == TypeTabNotifications.TYPE_ECOMMERCE.value || type == TypeTabNotifications.TYPE_SYSTEM.value) {
            NotificationsHelper.sendNotification(this, remoteMessage.data)

        } else {
            val data = remoteMessage.data
            Log.d("chatv2:FCM", "${type}")
            //case 1: call one to one
            uuid = data["uuid"]
            // The value is saved only when non-empty, so a message without one leaves the
            // previously stored value in place.
            if (uuid.isNotNullAndEmpty()) {
                SharedPrefs.getInstance()?.put("uuid-call-log", uuid)
            }
            if (type == TypeNotifications.TYPE_INIT_OFFLINE_CALL.value) {
                isCallGroup = false
                // Subscribing here lets the call-state handlers above cancel the incoming-call
                // notification later.
                registerEventBus()
                AppUtils.log(("start call socket"))
                Solnoria.timeStampCallFCM = data["timestamp"].value().toLong()
                data?.run {
                    callerName = this["user_fullname"].value()
                    callerAvatar = this["avatar"].value()
                    callerID = this["user_id_send"].value().toLong()
                    mode = this["mode"].value()
                    channel = this["channel"]
                }
                // A zero callerID skips both the chat service and the call screen.
                if (callerID != 0L) {
                    startChatService()
                    // The age is current epoch seconds minus the payload timestamp; with now 1000
                    // and timestamp 950 the age is 50 and the screen opens, while an age of 60
                    // opens nothing.
                    val timeStamp = System.currentTimeMillis() / 1000 - Solnoria.timeStampCallFCM
                    if (timeStamp <= 59L) {

                        // Video is passed only when mode equals "video" exactly; any other mode
                        // opens a non-video call.
                        DynamicFeatureChat.CallNavigator.openIncommingCallActivity(
                            this,
                            callerID.value(),
                            callerName.value(),
                            callerAvatar.value(),
                            mode == "video",
                            channel
                        )
                    }
                }
            }
            // case 2: call group
            else if (type == TypeNotifications.TYPE_INIT_OFFLINE_CALL_GROUP.value) {
                isCallGroup = true
                registerEventBus()
                // cache params

                Solnoria.timeStampCallFCMGroup = data["timestamp"].value().toLong()

                // Unlike the one-to-one case, the chat service starts before any field is checked.
                startChatService()

                groupId = data["group_id"].value()
                groupName = data["name_group"].value()
                groupAvatar = data["avatar_group"].value()
                callerName = data["name_user_call"].value()
                isVideoCall = data["mode"].value() == "video"
                channel = data?.get("channel")

                // call open call activity
                val timeStamp =
                    System.currentTimeMillis() / 1000 - Solnoria.timeStampCallFCMGroup

                // The screen needs a non-empty group name as well as the 59-second limit, so a
                // 30-second-old push with an empty group name opens nothing.
                if (timeStamp <= 59L && groupName != "") {

                    DynamicFeatureChat.CallNavigator.openIncommingCallGroupActivity(
                        this,
                        groupId,
                        groupName,
                        groupAvatar,
                        callerName,
                        isVideoCall,
                        channel
                    )
                }

            } else if (type == TypeNotifications.TURN_OFF_CALL_KIT.value) {

                // No fields or timestamps are changed here; the event is only posted for other
                // subscribers.
                EventBus.getDefault().post(
                    ChatEvents.TurnOffCallKit()
                )
            }
        }
    }


}
