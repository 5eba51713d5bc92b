/*
 * Specializes the one-to-one CallActivity for group calls. Its extras come from the sticky
 * JitsiExtraData event, whose group id is used for every group socket emit. countUserJoined grows
 * with each ServerStartCallGroup. For an outgoing caller, that count decides whether ending
 * cancels the whole group call (nobody joined) or only exits it. Server init, cancel and exit
 * events close the screen through quit, member notices become toasts, and the inherited kill-app,
 * logout and break-call handlers are replaced with empty ones.
 */
package com.solnoria.chatv2.call.ui.group

import android.os.CountDownTimer

import solnoria.com.core_app.event.KillAppEvent
import solnoria.com.core_app.event.LogoutEvent
import solnoria.com.core_app.event.call.CallEvents
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.toast

import com.solnoria.chatv2.R
import com.solnoria.chatv2.call.data.JitsiExtraData
import com.solnoria.chatv2.call.ui.p2p.CallActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupCallActivity : CallActivity() {
    val STAGE_INIT = 1
    val STAGE_RE_INIT = 2
    /**
     * The init stages are compared with serverInitCallGroup.stage and the accept, exit and deny
     * values with serverNotifyGroup.status, so equal numbers across the two sets do not clash.
     */
    val STAGE_EXIT = 2
    val STAGE_ACCEPT = 1
    val STAGE_DENY = 3
    private var groupId: String? = null
    override fun getExtraData() {
        super.getExtraData()
        // getStickyEvent returns the last posted JitsiExtraData, or null if none was posted.
        jitsiExtraData = EventBus.getDefault().getStickyEvent(JitsiExtraData::class.java)
        isVideoCall = jitsiExtraData?.isVideoCall.value()
        groupId = jitsiExtraData?.groupID
    }

    override fun countDownTimeOut(duration: Long) {
        countDownTimer?.cancel()
        countDownTimer = null
        // This ticks about once a second. An outgoing caller's ringing stops on the first tick
        // after someone joins. If nobody has joined when the timer runs out, the group call is
        // cancelled and the screen quits.
        countDownTimer = object : CountDownTimer(duration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (outgoingCall && countUserJoined > 0) {
                    stopMediaPlayer()
                }
            }

            override fun onFinish() {
                // When at least one user has joined, expiry does nothing.
                if (outgoingCall && countUserJoined == 0) {
                    emitCallSocket.cancelCallGroup(groupId.value())
                    quit()
                }
            }

        }.start()

    }

    override fun emitSocketEndCall() {
        // For example, a caller with 0 joined cancels the group call, while a caller with 2
        // joined, or any receiver, only exits it.
        if (countUserJoined <= 0 && outgoingCall) {
            emitCallSocket.cancelCallGroup(groupId.value()) // socket huỷ cuộc gọi đối với người tạo group
        } else {
            emitCallSocket.exitCallGroup(groupId.value())// socket thoát cuộc gọi
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerInitCallGroup(res: CallEvents.ServerInitCallGroup) {
        val data = res.serverInitCallGroup.data
        // Events without a group id are ignored, and STAGE_INIT has no branch, so an initial stage
        // leaves the screen open.
        if (data?.groupID.isNotNullAndEmpty()) {
            when (res.serverInitCallGroup.stage) {
                STAGE_RE_INIT -> {
                    // Re-init ends this side's participation by the same cancel-or-exit rule as
                    // hanging up.
                    emitSocketEndCall() // socket thoát cuộc gọi
                    quit()
                }
                STAGE_DENY -> {
                    emitCallSocket.cancelCallGroup(groupId.value())
                    quit()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerNotifyGroup(res: CallEvents.ServerNotifyGroup) {
        val data = res.serverNotifyGroup.data
        when (res.serverNotifyGroup.status) {
            STAGE_ACCEPT -> { // accept
                // The member's full name is inserted into the localized message format.
                toast(String.format(getString(R.string.notify_group_accept), data?.userFullname.value()))
            }
            STAGE_EXIT -> { // exit
                toast(String.format(getString(R.string.notify_group_exit), data?.userFullname.value()))
            }
            STAGE_DENY -> { // deny
                toast(String.format(getString(R.string.notify_group_deny), data?.userFullname.value()))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerCancelCallGroup(res: CallEvents.ServerCancelCallGroup) {
        quit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerExitCallGroup(event: CallEvents.ServerExitCallGroup) {
        quit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerStartCallGroup(event: CallEvents.ServerStartCallGroup) {
        // Every start event is counted, on both sides, but only the outgoing caller stops the
        // ringing here.
        countUserJoined++
        if (outgoingCall) {
            stopMediaPlayer()
        }
    }

    /**
     * These empty overrides mean CallActivity's handling of these three events never runs during a
     * group call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onKillAppSolnoria(event: KillAppEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onLogout(event: LogoutEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onServerBreakCall(onServerBreakCall: CallEvents.ServerBreakCall) {

    }


}
