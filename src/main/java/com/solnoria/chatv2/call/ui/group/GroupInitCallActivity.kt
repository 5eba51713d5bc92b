package com.solnoria.chatv2.call.ui.group

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.call.CallUser
import solnoria.com.core_app.event.call.CallEvents
import solnoria.com.core_app.service.ConnectivityReceiver
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.NetworkUtils
import solnoria.com.core_app.utils.NotificationUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.call.log.CallViewModel
import com.solnoria.chatv2.call.ui.group.binder.UserJoinGroupBinder
import com.solnoria.chatv2.call.ui.p2p.InitCallActivity
import com.solnoria.chatv2.call.utils.CallNavigator
import com.solnoria.chatv2.ui.helper.OverlapDecoration
import com.skyfishjy.library.RippleBackground
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupInitCallActivity : InitCallActivity(), ConnectivityReceiver.ConnectivityReceiverListener {

    private var groupID = ""
    private var groupName: String? = ""
    private var groupAvatar: String? = ""
    private var dataManagerInviteUser: DataListManager<CallUser>? = null


    override fun getToolbar(): ViewGroup? {
        return findViewById<Toolbar>(R.id.toolbarCall)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_init_call
    }

    override fun getExtraData() {
        // Both flags default to true when the extra is absent.
        outgoingCall = intent.getBooleanExtra("is_outgoing_call", true)
        isVideoCall = intent.getBooleanExtra("is_video_call", true)

        // Only the group ID is made non-null here. Name, avatar, caller and channel stay nullable
        // and go through value() where they are used.
        groupID = value(intent.getStringExtra("group_id"))
        groupName =  intent.getStringExtra("group_name")
        groupAvatar =  intent.getStringExtra("group_avatar")
        callerName =  intent.getStringExtra("caller_name")
        channel =  intent.getStringExtra("channel")
    }

    override fun event() {
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener { onBackPressed() }
        findViewById<AppCompatImageView>(R.id.buttonRejectCall).setOnClickListener {
            // Disabled before emitting so a second tap cannot send a second cancel or deny.
            findViewById<AppCompatImageView>(R.id.buttonRejectCall).isClickable = false
            // The caller cancels the whole group call, while a callee only declines its own invite
            // on the channel it was given.
            if (outgoingCall)
                emitCallSocket.cancelCallGroup(groupID)
            else
                emitCallSocket.denyCallGroup(groupID, value(channel))
            onBackPressed()
        }

        findViewById<AppCompatImageView>(R.id.buttonAcceptCall).setOnClickListener {
            // Disabled so a second tap cannot send a second accept. The screen stays open until
            // ServerStartCallGroup or a cancel or deny event arrives.
            findViewById<AppCompatImageView>(R.id.buttonAcceptCall).isClickable = false
            // Stopped so the ringing timeout cannot close the screen while the accept is pending.
            countDownTimer?.cancel()
            emitCallSocket.acceptCallGroup(groupID, isVideoCall, value(channel))
        }
    }

    override fun setData() {
        findViewById<RippleBackground>(R.id.ripple_background).startRippleAnimation()
        ImageUtils.loadAvatarCall(this, value(groupAvatar), findViewById<CircleImageView>(R.id.centerImage))
        findViewById<FontTextView>(R.id.tv_calling).setTextColor(ContextCompat.getColor(this, R.color.green))
        if (outgoingCall) {
            findViewById<AppCompatImageView>(R.id.buttonAcceptCall).gone()
            findViewById<FontTextView>(R.id.tv_calling).asyncText(getStringFromAPI(R.string.call_12))
            findViewById<FontTextView>(R.id.tv_name).asyncText(groupName)
        } else {
            findViewById<FontTextView>(R.id.tv_calling).asyncText(
                replaceKeyContent(
                    getStringFromAPI(R.string.call_9),
                    getString(R.string.solnoria_key_0) to value(callerName)
                )
            )
            findViewById<FontTextView>(R.id.tv_name).asyncText(groupName)
        }

        // When offline, the shorter countDownTimeout is used. Because onFinishCountDown only sends
        // a cancel when the duration equals countDownNormalCall, an offline timeout never emits
        // one.
        if (NetworkUtils.checkNetworkAvailable(this)) {
            setVibrationAndSound()
            countDownTimeOut(countDownNormalCall)
        } else {
            findViewById<FontTextView>(R.id.tv_calling).asyncText(getStringFromAPI(R.string.call_11))
            findViewById<FontTextView>(R.id.tv_calling).setTextColor(Color.RED)
            countDownTimeOut(countDownTimeout)
        }
    }

    override fun emitSocket() {
        // Only the caller starts the group call. A callee already has its channel from the intent.
        if (outgoingCall)
            emitCallSocket.initCallGroup(groupID, isVideoCall)
    }

    override fun networkAvailable() {
    }

    override fun networkUnavailable() {
        findViewById<FontTextView>(R.id.tv_calling).asyncText(getStringFromAPI(R.string.call_11))
        findViewById<FontTextView>(R.id.tv_calling).setTextColor(Color.RED)
        countDownTimeOut(countDownTimeout)
    }

    override fun getClassViewModel(): Class<CallViewModel> {
        return CallViewModel::class.java
    }

    override fun onStop() {
        super.onStop()
        // Resets the flag whenever the screen leaves the foreground, so another call can be
        // started later.
        BaseApplication.setClickedCallButton(false)
    }

    override fun onFinishCountDown(duration: Long) {
        stopMediaPlayer()
        // An unanswered outgoing call is cancelled once the normal ringing time runs out
        if (duration == countDownNormalCall && outgoingCall) {
            emitCallSocket.cancelCallGroup(groupID)
        }
        onBackPressed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerInitCallGroup(onserverInitCall: CallEvents.ServerInitCallGroup) {
        ImageUtils.loadAvatarCall(
            this,
            value(onserverInitCall.serverInitCallGroup.data?.avatarGroup),
            findViewById<CircleImageView>(R.id.centerImage)
        )
        // Refreshed on every init reply, so the avatar row follows the server's current user list.
        setUpListInviteUser(value(onserverInitCall.serverInitCallGroup.data?.users))
        // A caller that gets stage 2 leaves the group call and closes. Any other status 1 reply
        // keeps ringing. Any other reply shows the server message and ends the screen.
        if (outgoingCall && onserverInitCall.serverInitCallGroup.stage == 2) {
            emitCallSocket.exitCallGroup(groupID)
            onBackPressed()
        }else if (onserverInitCall.serverInitCallGroup.status == 1) {
            return
        } else {
            toast(onserverInitCall.serverInitCallGroup.message)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerStartCallGroup(res: CallEvents.ServerStartCallGroup) {
        // Status 1 hands off to the call room and closes this screen. Any other status ends the
        // call like a cancel.
        if (res.serverStartCallGroup.status == 1) {
            startJitsiCallGroup(
                value(res.serverStartCallGroup.data?.url),
                value(res.serverStartCallGroup.data?.channel),
                isVideoCall,
                value(ChatPrefUtils.getInstance().fullName),
                value(ChatPrefUtils.getInstance().avatar),
                this,
                groupID
            )
            finish()
        } else {
            cancelCallGroup()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerCancelCallGroup(res: CallEvents.ServerCancelCallGroup) {
        if (!outgoingCall)
            // Only the callee gets a missed-call notification. The caller started the call and
            // needs none.
            NotificationUtils.showNotificationMissCall(this, groupAvatar, callerName, 0, groupName, true)
        cancelCallGroup()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerDenyCallGroup(res: CallEvents.ServerDenyCallGroup) {
        cancelCallGroup()
    }

    private fun startJitsiCallGroup(urlServer: String?, room: String?, isVideoCall: Boolean, fullNameCaller : String?, avatarCaller : String?,  context: Context,  groupId: String) {
        // Stopped before the hand-off so the ringing timer and sound do not outlive this screen.
        countDownTimer?.cancel()
        stopMediaPlayer()
        CallNavigator.initJitsi(urlServer.orEmpty(), room.orEmpty(), 0, 0, isVideoCall, fullNameCaller.orEmpty(), avatarCaller.orEmpty(), context, groupId)
    }

    private fun cancelCallGroup() {
        // Clears the notification with ID 1 before closing the screen.
        NotificationUtils.cancelNotifyByID(1, this)
        onBackPressed()
    }

    private fun setUpListInviteUser(listUser: List<CallUser>?) {
        val adapter = RecyclerAdapter()
        dataManagerInviteUser = DataListManager(adapter)
        adapter.registerBinder(UserJoinGroupBinder())
        adapter.addDataManager(dataManagerInviteUser)
        val rvListGroup = findViewById<RecyclerView>(R.id.listAvatar)
        // Passes a negative 10dp offset to the decoration.
        rvListGroup?.addItemDecoration(OverlapDecoration(-UIUtils.dpToPx(10)))
        rvListGroup?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvListGroup?.adapter = adapter
        dataManagerInviteUser?.set(listUser)
    }

}
