/*
 * Turns an accepted incoming call into a Jitsi meeting. onCreate reads the caller, call type and
 * channel from the intent, clears a notification, subscribes to the event bus and tells the server
 * over the socket that this user accepts. When the server answers with ServerStartCall,
 * onServerStartCall turns the room data in the reply into a Jitsi launch and finishes the
 * activity. Registering before the emit means a quick reply already has a subscriber, and
 * onDestroy unregisters.
 */
package com.solnoria.chatv2.call.ui.p2p

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.call.RoomJitsi
import solnoria.com.core_app.event.call.CallEvents
import solnoria.com.core_app.event.call.socket.EmitCallSocket
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.NotificationUtils
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.unRegisterEventBus
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R
import com.solnoria.chatv2.call.utils.CallNavigator

import java.net.MalformedURLException

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AcceptCallMiddleActivity : AppCompatActivity() {

    /**
     * Read from the caller_id extra in onCreate and reused as callerId when the call starts.
     */
    var callerID: Long = 0

    /**
     * Set from is_video_call in onCreate, where a missing extra gives false despite this true
     * initial value.
     */
    var isVideoCall = true

    /**
     * Sent with the accept emit only. The room joined later comes from the server reply, not from
     * this field.
     */
    var channel: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accept_call_middle)
        // Removes the notification posted under id 1 as soon as this screen opens.
        NotificationUtils.cancelNotifyByID(1, this)
        callerID = intent?.getLongExtra("caller_id", 0).value()
        isVideoCall = intent?.getBooleanExtra("is_video_call", false).value()
        channel = intent?.getStringExtra("channel")
        registerEventBus(this)
        EmitCallSocket(BaseApplication.getInstance()).acceptCall(
            callerID,
            ChatPrefUtils.getInstance().userId.toLong(),
            isVideoCall.value(),
            channel
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(MalformedURLException::class)
    fun onServerStartCall(onServerStartCall: CallEvents.ServerStartCall) {
        // Missing url, channel, name or avatar in the payload pass through value() instead of
        // being used as null. The receiver id is the signed-in user from ChatPrefUtils, the same
        // id sent with acceptCall.
        val data = onServerStartCall.serverStartCall.data as RoomJitsi?
        startJitsiCall(
            urlServer = data?.url.value(),
            room = data?.channel.value(),
            callerId = callerID,
            receiverId = ChatPrefUtils.getInstance().userId.toLong(),
            isVideoCall = isVideoCall,
            fullName = data?.fullName.value(), avatar = data?.avatar.value(), context = this@AcceptCallMiddleActivity
        )
    }

    @Throws(MalformedURLException::class)
    fun startJitsiCall(
        urlServer: String, room: String, callerId: Long, receiverId: Long, isVideoCall: Boolean, fullName: String,
        avatar: String, context: Context
    ) {
        CallNavigator.initJitsi(
            urlServer, room, callerId, receiverId, isVideoCall,
            fullName, avatar, context
        )
        // Finishing right after the launch removes this activity, so it is not left behind the
        // call screen.
        finish()
    }
}
