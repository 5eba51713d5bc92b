/*
 * Intermediate screen that accepts a group call. On create it clears notification 1 and reads the
 * caller, group, call type and channel from the intent. It then subscribes to EventBus and emits
 * acceptCallGroup over a new call socket. Registration happens before the accept is emitted, so
 * the server reply can reach this activity. When ServerStartCallGroup arrives on the main thread,
 * the server's URL, room and caller details go to CallNavigator.initJitsi, this screen finishes,
 * and its subscription is dropped in onDestroy.
 */
package com.solnoria.chatv2.call.ui.group

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import solnoria.com.core_app.BaseApplication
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

class AcceptCallGroupMiddleActivity : AppCompatActivity() {
    var isVideoCall: Boolean = true
    var callerID: Long = 0L
    var channel: String = ""
    var groupID: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accept_call_middle)
        NotificationUtils.cancelNotifyByID(1, this)// hủy thông báo khi vào tới màn hình này
        callerID = intent?.getLongExtra("caller_id", 0L).value()
        groupID = intent?.getStringExtra("group_id").value()
        // Here a missing flag defaults to false, whereas the hang-up receiver defaults it to true.
        isVideoCall = intent?.getBooleanExtra("is_video_call", false).value()
        channel = intent?.getStringExtra("channel").value()
        registerEventBus()
        EmitCallSocket(BaseApplication.getInstance()).acceptCallGroup(
            groupID,
            isVideoCall.value(),
            channel
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterEventBus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(MalformedURLException::class)
    fun onServerStartCallGroup(onServerStartCall: CallEvents.ServerStartCallGroup) {
        // The room passed on is the channel from the server reply, not the one read from the
        // intent, and the receiver id is the logged-in user.
        val data = onServerStartCall.serverStartCallGroup.data
        startJitsiCallGroup(
            data?.url.value(),
            data?.channel.value(),
            callerID,
            ChatPrefUtils.getInstance().userId.toLong(),
            isVideoCall,
            data?.fullName.value(),
            data?.avatar.value(),
            this,
            groupID
        )
    }

    @Throws(MalformedURLException::class)
    fun startJitsiCallGroup(
        urlServer: String,
        room: String,
        callerId: Long,
        receiverId: Long,
        isVideoCall: Boolean,
        fullName: String,
        avatar: String,
        context: Context,
        groupID: String
    ) {
        CallNavigator.initJitsi(
            urlServer,
            room,
            callerId,
            receiverId,
            isVideoCall,
            fullName,
            avatar,
            context,
            groupID
        )
        // Finishing once Jitsi is requested keeps this screen out of the back stack.
        finish()
    }

}
