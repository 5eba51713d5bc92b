/*
 * Handles hang-up broadcasts for an incoming call. Each broadcast cancels notification 1, starts
 * the chat service and reads the caller, group and call-type extras. It then emits a one-to-one
 * deny or a group deny through the call socket. When the app is hidden, the service is stopped
 * again after the deny is emitted.
 */
package com.solnoria.chatv2.call.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.event.call.socket.EmitCallSocket
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.NotificationUtils
import solnoria.com.core_app.utils.startChatService
import solnoria.com.core_app.utils.stopChatService
import solnoria.com.core_app.utils.value

class CallAndroidQReceiver : BroadcastReceiver() {
    var emitCallSocket: EmitCallSocket? = null
    var callerID = 0L
    var receiverID = 0L
    var isVideoCall = true
    var actionCall = ""
    var context: Context? = null
    var groupID = ""
    override fun onReceive(context: Context?, intent: Intent?) {
        this.context = context
        // This is cancelled before the action is examined, so the notification is removed for any
        // action, including ones that are not handled below.
        NotificationUtils.cancelNotifyByID(1, context)
        // The socket is created on the first receive and kept in the field for later broadcasts to
        // this same instance.
        if (emitCallSocket == null) {
            emitCallSocket = EmitCallSocket(BaseApplication.getInstance())
        }
        context?.startChatService()
        actionCall = intent?.action.value()
        callerID = intent?.getLongExtra("caller_id", 0L).value()
        // The receiver is always the logged-in user from preferences, not a value carried by the
        // intent.
        receiverID = ChatPrefUtils.getInstance().userId.toLong()
        isVideoCall = intent?.getBooleanExtra("is_video_call", true).value()
        groupID = intent?.getStringExtra("group_id").value()
        // Any other action only runs the common steps above.
        when (actionCall) {
            "hang_up" -> {
                emitCallSocket?.denyCall(callerID, receiverID)
                if (BaseApplication.isHideApp() && context != null) {
                    context.stopChatService()
                }
            }
            "hang_up_group" -> {
                emitCallSocket?.denyCallGroup(groupID)
                if (BaseApplication.isHideApp() && context != null) {
                    context.stopChatService()
                }
            }
        }
    }

}
