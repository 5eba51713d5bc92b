/*
 * Turns call events into socket emits, screen launches and notification actions. Outgoing calls
 * open no screen here and only emit an init event over the call socket. Incoming calls launch an
 * init screen in a new task. Notification accept and decline buttons are pending intents aimed at
 * a middle activity or a broadcast receiver. Once a room exists, initJitsi installs the server as
 * the Jitsi default options, then openScreenCall launches the call screen. openScreenCall sets no
 * server URL itself, so it relies on those defaults being installed first.
 */
package com.solnoria.chatv2.call.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.chatv2.type.CallType
import solnoria.com.core_app.event.call.socket.EmitCallSocket
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R
import com.solnoria.chatv2.call.data.JitsiExtraData
import com.solnoria.chatv2.call.receiver.CallAndroidQReceiver
import com.solnoria.chatv2.call.ui.group.AcceptCallGroupMiddleActivity
import com.solnoria.chatv2.call.ui.group.GroupCallActivity
import com.solnoria.chatv2.call.ui.group.GroupInitCallActivity
import com.solnoria.chatv2.call.ui.p2p.AcceptCallMiddleActivity
import com.solnoria.chatv2.call.ui.p2p.CallActivity
import com.solnoria.chatv2.call.ui.p2p.InitCallActivity
import com.solnoria.chatv2.ui.dialog.DialogChooseRole

import java.net.MalformedURLException
import java.net.URL

import org.greenrobot.eventbus.EventBus
import org.jitsi.meet.sdk.JitsiMeet
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions
import org.jitsi.meet.sdk.JitsiMeetUserInfo

object CallNavigator {
    /**
     * Starts a one-to-one call only by emitting an init event with the current user's ID as
     * caller; no activity is started here.
     */
    fun openOutgoingCallActivity(context: Context, receiverId: Long, receiverName: String, receiverAvatar: String, isVideoCall: Boolean, callType: Int){
        val emitCallSocket = EmitCallSocket(BaseApplication.getInstance())
        emitCallSocket.initCall(
            BaseApplication.getInstance().getUserID().toLong(),
            receiverId,
            isVideoCall,
            callType
        )
    }

    /**
     * Launches the incoming-call screen with is_outgoing_call false, so the same screen type can
     * tell incoming calls from outgoing ones.
     */
    fun openIncommingCallActivity(context: Context, callerId: Long, callerName: String, callerAvatar: String, isVideoCall: Boolean, channel: String? = null){
        val intent = Intent(context, InitCallActivity::class.java).apply {
            putExtra("caller_id", callerId)
            putExtra("caller_name", callerName)
            putExtra("caller_avatar", callerAvatar)
            putExtra("is_outgoing_call", false)
            putExtra("is_video_call", isVideoCall)
            // A null channel leaves the key absent rather than storing a null extra.
            channel?.let { putExtra("channel", it) }
            // NEW_TASK is required because the context may be a service or receiver rather than an
            // Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        startActivityCall(
            context,
            intent,
            callerName,
            callerId,
            isVideoCall
        )
    }

    private fun startActivityCall(
        context: Context,
        intent: Intent,
        callerName: String,
        callerId: Long,
        isVideoCall: Boolean
    ) {
        // Assigning flags replaces any flags set before, so NEW_TASK is the only one left on the
        // intent.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
    /**
     * Wraps the intent as an activity PendingIntent with request code 0. Android 12 and later
     * demand an explicit mutability flag, so FLAG_IMMUTABLE is added only there.
     */
    private fun openParkingViolationScreen(context: Context, fullScreenIntent: Intent): PendingIntent {
        return PendingIntent.getActivity(context, 0,
            fullScreenIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Decline is a broadcast with action "hang_up". Pending intents are matched by component and
     * action, not extras, and the request code is always 0. A later call therefore reuses the same
     * token, and FLAG_UPDATE_CURRENT overwrites its extras. For example, caller 5 followed by
     * caller 9 leaves both buttons carrying 9. FLAG_ONE_SHOT lets the token fire once.
     */
    fun makeDenyCallIntent(callerId: Long, isVideoCall: Boolean, context: Context): PendingIntent {
        val intent = Intent(context, CallAndroidQReceiver::class.java).apply {
            action = "hang_up"
            putExtra("caller_id", callerId)
            putExtra("is_video_call", isVideoCall)
        }
        return PendingIntent.getBroadcast(context, 0, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        else PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
    }
    fun makeAcceptIntent(callerId: Long, isVideoCall: Boolean, channel: String, context: Context): PendingIntent {
        val intent = Intent(context, AcceptCallMiddleActivity::class.java)
            .apply {
                // If the accept screen is already in the task, CLEAR_TOP drops the activities
                // above it. SINGLE_TOP then delivers this intent to that screen instead of
                // creating a new one.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("caller_id", callerId)
                putExtra("is_video_call", isVideoCall)
                putExtra("channel", channel)
            }
        return PendingIntent.getActivity(context, 0, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        else PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * A bad server URL surfaces as a RuntimeException. The declared MalformedURLException can
     * still escape from openScreenCall's avatar parse.
     */
    @Throws(MalformedURLException::class)
    fun initJitsi(
        urlServer: String, room: String, callerId: Long, receiverId: Long,
        isVideoCall: Boolean, fullNameCaller: String, avatarCaller: String,
        context: Context, groupID:String = "", isOutgoing: Boolean = false
    ) {
        var serverURL: URL?
        try {
            // A string without a protocol, such as a bare host name, fails here.
            serverURL = URL(urlServer)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            throw RuntimeException("Invalid server URL!")
        }
        // These flags become defaults for every conference. The video-mute control is enabled only
        // when isVideoCall is true.
        val defaultOptions = JitsiMeetConferenceOptions.Builder()
            .setServerURL(serverURL)
            // Different features flags can be set
            .setFeatureFlag("conference-timer.enabled", true)
            .setFeatureFlag("ios.screensharing.enabled", true)
            .setFeatureFlag("live-streaming.enabled", false)
            .setFeatureFlag("chat.enabled", false)
            .setFeatureFlag("meeting-name.enabled", false)
            .setFeatureFlag("invite.enabled", false)
            .setFeatureFlag("video-share.enabled", false)
            .setFeatureFlag("prejoinpage.enabled", false)
            .setFeatureFlag("welcomepage.enabled", false)
            .setFeatureFlag("video-mute.enabled", isVideoCall)
            .build()
        // Process-wide: every later conference, including the one opened next, inherits these
        // options until they are replaced.
        JitsiMeet.setDefaultConferenceOptions(defaultOptions)

        openScreenCall(
            room,
            callerId,
            receiverId,
            isVideoCall,
            fullNameCaller,
            avatarCaller,
            context,
            groupID,
            isOutgoing
        )
    }

    @Throws(MalformedURLException::class)
    fun openScreenCall(
        room: String, callerId: Long, receiverId: Long, isVideoCall: Boolean,
        fullNameCaller: String, avatarCaller: String, context: Context,
        groupID:String = "", isOutgoing: Boolean = false
    ) {
        // An empty room does nothing at all: no screen starts and no event is posted.
        if (room?.isNotEmpty()?:false) {
            val userInfo = JitsiMeetUserInfo()
            userInfo.displayName = fullNameCaller
            // "https" also passes this test. A value like "httpx:a" passes it too but has an
            // unknown protocol, so URL throws MalformedURLException to the caller.
            if (avatarCaller.startsWith("http")) {
                userInfo.avatar = URL(avatarCaller)
            }
            // Per-call options: a voice call starts with the camera muted, while audio-only mode
            // stays off.
            val options = JitsiMeetConferenceOptions.Builder()
                .setRoom(room)
                .setUserInfo(userInfo)
                .setFeatureFlag("android.screensharing.enabled", true)
                .setFeatureFlag("call-integration.enabled", false)
                .setVideoMuted(!isVideoCall)
                .setAudioOnly(false)
                .build()
            var intent: Intent = Intent(context, CallActivity::class.java)
            // An empty groupID means a one-to-one call. Any other value selects the group screen.
            if (groupID != ""){
                intent = Intent(context, GroupCallActivity::class.java)
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The action and the options extra key follow the Jitsi SDK's own launch convention,
            // so an activity reading options the SDK way will find them.
            intent.action = "org.jitsi.meet.CONFERENCE"
            intent.putExtra("JitsiMeetConferenceOptions", options)
            intent.putExtra("caller_id", callerId)
            intent.putExtra("receiver_id", receiverId)
            intent.putExtra("is_video_call", isVideoCall)
            intent.putExtra("is_outgoing_call", isOutgoing)
            // Sticky posting keeps the event available to a subscriber that registers after this
            // point. It is posted before startActivity, and it replaces any earlier sticky
            // JitsiExtraData.
            EventBus.getDefault().postSticky(JitsiExtraData(callerId, receiverId, isVideoCall, groupID))

            context.startActivity(intent)
        }
    }

    /**
     * The context must be a FragmentActivity or the cast throws. Choosing personal uses row 0 of
     * CallType.matrixCall and business uses row 1. Both rows are indexed by callTo; for example,
     * callTo 1 with personal gives matrixCall[0][1]. A callTo outside the row's range throws.
     */
    fun openDialogChooseCallRole(context: Context, receiverId: Long, receiverName: String?, receiverAvatar: String?, isVideoCall: Boolean, callTo: Int){
        createDialogSelectUserRole(
            (context as FragmentActivity).supportFragmentManager,
            getStringFromAPI(R.string.chat_personal_room_68),
            {
                // Null names and avatars pass through value() before reaching the emit.
                openOutgoingCallActivity(context, receiverId, receiverName.value(), receiverAvatar.value(), isVideoCall,
                    CallType.matrixCall[0][callTo])
            }
        ) {
            openOutgoingCallActivity(context, receiverId, receiverName.value(), receiverAvatar.value(), isVideoCall,
                CallType.matrixCall[1][callTo])
        }

    }

    fun createDialogSelectUserRole(fragmentManager: FragmentManager, titleDialog: String?, pickPersonal: () -> Unit, pickBusiness: () -> Unit){
        // The dialog receives both callbacks and runs the one matching the user's pick.
        DialogChooseRole.newInstance(titleDialog.value(),pickPersonal,pickBusiness).showDialog(fragmentManager)
    }

    /**
     * The group emit carries only the group ID and the video flag. The current user is not passed
     * here, unlike the one-to-one init.
     */
    fun openOutgoingCallGroupActivity(context: Context, groupID: String, groupName: String, groupAvatar: String, isVideoCall: Boolean){
        val emitCallSocket = EmitCallSocket(BaseApplication.getInstance())
        emitCallSocket.initCallGroup(
            groupID,
            isVideoCall,
        )
    }

    /**
     * Group name, avatar and caller name go in as nullable extras, so the screen must handle
     * missing values.
     */
    fun openIncommingCallGroupActivity(context: Context, groupID: String, groupName: String?, groupAvatar: String?, callerName: String?, isVideoCall: Boolean, channel: String? = null){
        val intent = Intent(context, GroupInitCallActivity::class.java).apply {
            putExtra("group_id", groupID)
            putExtra("group_name", groupName)
            putExtra("group_avatar", groupAvatar)
            putExtra("caller_name", callerName)
            putExtra("is_outgoing_call", false)
            putExtra("is_video_call", isVideoCall)
            channel?.let { putExtra("channel", it) }
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        startActivityGroupCall(
            context,
            intent,
            groupID,
            groupName,
            groupAvatar,
            callerName,
            isVideoCall,
            channel
        )
    }

    private fun startActivityGroupCall(
        context: Context,
        intent: Intent,
        groupID: String,
        groupName: String?,
        groupAvatar: String?,
        callerName: String?,
        isVideoCall: Boolean,
        channel: String?
    ) {
        // The intent already carries NEW_TASK from its builder, so unlike startActivityCall this
        // helper does not set flags again.
        context.startActivity(intent)
    }

    private fun makeDenyCallGroupIntent(groupID: String, context: Context): PendingIntent {
        val intent = Intent(context, CallAndroidQReceiver::class.java).apply {
            // The "hang_up_group" action differs from "hang_up", so group and one-to-one decline
            // tokens stay distinct despite sharing request code 0 and receiver. The same overwrite
            // across successive group calls still applies.
            action = "hang_up_group"
            putExtra("group_id", groupID)
        }
        return PendingIntent.getBroadcast(
            context, 0, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun makeAcceptCallGroupIntent(
        groupID: String, isVideoCall: Boolean, context: Context, channel: String?
    ): PendingIntent {
        // This intent targets a different component from the one-to-one accept intent, so the two
        // pending intents never collide. The CLEAR_TOP and SINGLE_TOP reuse works as in
        // makeAcceptIntent.
        val intent = Intent(context, AcceptCallGroupMiddleActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("group_id", groupID)
            putExtra("is_video_call", isVideoCall)
            // Unlike makeAcceptIntent, channel is optional here and is omitted when null.
            channel?.let { putExtra("channel", it) }
        }
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
