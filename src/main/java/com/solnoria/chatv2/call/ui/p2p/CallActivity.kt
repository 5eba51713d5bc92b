/*
 * Runs a one-to-one Jitsi call on top of JitsiMeetActivity and keeps the call server in step over
 * the socket. initialize reads the sticky JitsiExtraData and lets the call show over the lock
 * screen. It also arms a proximity sensor for audio calls, starts a no-answer countdown and, for
 * outgoing calls, a looping tone. Jitsi callbacks and EventBus server events stop the tone, count
 * joins and end the call. countUserJoined and outgoingCall decide whether ending sends cancelCall
 * or exitCall. Every exit goes through quit, which runs once, and onDestroy frees the player,
 * sensor and sticky event.
 */
package com.solnoria.chatv2.call.ui.p2p

import android.content.Context
import android.content.res.Configuration
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.CountDownTimer
import android.os.PowerManager
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.event.KillAppEvent
import solnoria.com.core_app.event.LogoutEvent
import solnoria.com.core_app.event.call.CallEvents
import solnoria.com.core_app.event.call.socket.EmitCallSocket
import solnoria.com.core_app.utils.delayUI
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.unRegisterEventBus
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R
import com.solnoria.chatv2.call.data.JitsiExtraData
import com.solnoria.chatv2.call.sensor.ProximitySensorHandler

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jitsi.meet.sdk.BroadcastIntentHelper
import org.jitsi.meet.sdk.JitsiMeet
import org.jitsi.meet.sdk.JitsiMeetActivity

open class CallActivity : JitsiMeetActivity() {
    protected val emitCallSocket by lazy {
        EmitCallSocket(application as BaseApplication)
    }
    protected var isVideoCall = true
    private var isInPIP = false
    /**
     * Milliseconds before an unanswered outgoing call is dropped: 60000 gives 60 one-second ticks.
     */
    protected var countDownNormalCall = 60000L
    protected var countDownTimer: CountDownTimer? = null
    private var callerId: Long? = null
    private var receiverId: Long? = null
    private var proximityHandler: ProximitySensorHandler? = null
    protected var jitsiExtraData: JitsiExtraData? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private var hasSetDefaultAudio = false
    protected var outgoingCall = true
    /**
     * Raised by each ServerStartCall. A value of 0 means nobody has joined, which makes a timeout
     * or hang-up send a cancel instead of an exit.
     */
    protected var countUserJoined = 0
    /**
     * Guard that lets quit run its teardown only once, even when several end signals arrive.
     */
    protected var quited = false
    protected var mPlayer: MediaPlayer? = null
    override fun initialize() {
        // Extras are read first because isVideoCall and outgoingCall, which the sensor and tone
        // steps below use, are set here.
        getExtraData()
        registerEventBus(this)
        // From Android 8.1 the activity methods replace the window flags used on older versions.
        // Both let the call show and turn the screen on while the device is locked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.apply {
                addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                )
            }
        }
        setUpProximitySensor()
        super.initialize()
        countDownTimeOut(countDownNormalCall)
        // The tone starts after a 500 ms delay and only for outgoing calls.
        delayUI(500).subscribe {
            if (outgoingCall) {
                setVibrationAndSound()
            }
        }
    }

    protected open fun countDownTimeOut(countDownNormalCall: Long) {
        // Any running timer is cancelled first, so calling this again restarts the window rather
        // than running two timers.
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer =
            object : CountDownTimer(countDownNormalCall, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Checked once per second: after someone has joined an outgoing call, each
                    // tick keeps the tone stopped.
                    if (outgoingCall && countUserJoined > 0) {
                        stopMediaPlayer()
                    }
                }

                override fun onFinish() {
                    // With the default 60000 ms, an outgoing call with zero joins after 60 s sends
                    // cancelCall and quits. Incoming calls, or calls with joins, let the timer
                    // lapse with no action.
                    if (outgoingCall && countUserJoined == 0) {
                        emitSocketEndCall()
                        quit()
                    }
                }
            }
        countDownTimer?.start()
    }

    open fun getExtraData() {
        // The data arrives as a sticky event that onDestroy removes. outgoingCall comes from the
        // intent instead and defaults to false.
        jitsiExtraData = EventBus.getDefault().getStickyEvent(JitsiExtraData::class.java)
        isVideoCall = jitsiExtraData?.isVideoCall.value()
        callerId = jitsiExtraData?.callerId.value()
        receiverId = jitsiExtraData?.receiverId.value()
        outgoingCall = intent.getBooleanExtra("is_outgoing_call", false)
    }

    override fun onParticipantJoined(extraData: HashMap<String, Any>?) {
        super.onParticipantJoined(extraData)
        Log.d("Jitsi-ParticipantJoined", extraData?.size.toString())
        stopMediaPlayer()
    }

    private fun setUpProximitySensor() {
        // Sensor and wake lock are created only for audio-only calls. turnOffProximitySensor
        // releases the lock only if it is held.
        if (!isVideoCall) {
            proximityHandler = ProximitySensorHandler(this@CallActivity)
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, ":screen_call")
            if (!isVideoCall) {
                proximityHandler?.registerProximitySensor()
            }
        }
    }

    protected fun setVibrationAndSound() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val ringerMode = audioManager.ringerMode
        // Normal and silent ringer modes both play the tone, while vibrate mode plays nothing.
        when (ringerMode) {
            AudioManager.RINGER_MODE_NORMAL -> {
                startAudio(audioManager)
            }
            AudioManager.RINGER_MODE_SILENT -> {
                startAudio(audioManager)
            }
            AudioManager.RINGER_MODE_VIBRATE -> {
            }
        }
    }

    private fun startAudio(audioManager: AudioManager) {
        // A muted music stream is raised to level 1 with flags 0, so the tone can be heard without
        // showing the volume UI.
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0)
        }
        // The waiting tone is used when outgoingCall is true and the call tone otherwise. Either
        // one loops until stopMediaPlayer.
        mPlayer =
            MediaPlayer.create(
                application.applicationContext,
                if (outgoingCall) R.raw.waiting else R.raw.call
            )
        mPlayer?.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        mPlayer?.isLooping = true
        mPlayer?.start()
    }

    protected fun stopMediaPlayer() {
        // Stops only a player that is playing. The player is released in onDestroy, not here.
        if (mPlayer?.isPlaying.value()) {
            mPlayer?.stop()
        }
    }

    private fun turnOffProximitySensor() {
        if (!isVideoCall) {
            // Video calls never set the sensor up, so they skip this. The lock is released only
            // when held, since releasing an unheld wake lock throws.
            if (wakeLock?.isHeld.value()) {
                wakeLock?.release()
            }
            proximityHandler?.unRegisterProximitySensor()
        }
    }

    override fun onConferenceJoined(extraData: HashMap<String, Any>?) {
        super.onConferenceJoined(extraData)
        Log.d("Jitsi-ConferenceJoined", extraData?.size.toString())
        setDefaultAudioDevice()
    }

    private fun setDefaultAudioDevice() {
        // The flag makes this run once per activity, so a repeated conference-joined callback does
        // not send the default device again.
        if (!hasSetDefaultAudio) {
            hasSetDefaultAudio = true
            // Video calls default to the speaker and audio-only calls to the earpiece.
            LocalBroadcastManager.getInstance(this@CallActivity).sendBroadcast(
                BroadcastIntentHelper.buildSetAudioDevice(if (isVideoCall) "SPEAKER" else "EARPIECE")
            )
        }
    }

    override fun onConferenceTerminated(extraData: HashMap<String, Any>?) {
        Log.d("Jitsi-onConferenceTerminated", extraData?.toString().value())
        // Only a termination that carries an error key ends the call here. Other terminations take
        // no action in this method.
        if (extraData?.containsKey("error").value()) {
            emitSocketEndCall()
            quit()
        }
    }

    override fun onReadyToClose() {
        Log.d("Jitsi-onReadyToClose", "onReadyToClose")
        emitSocketEndCall()
        quit()
    }

    open fun emitSocketEndCall() {
        // Same rule as the timeout: an outgoing call nobody joined is cancelled, and anything else
        // is exited. Example: an outgoing call with countUserJoined 1 sends exitCall.
        if (outgoingCall && countUserJoined == 0) {
            emitCallSocket.cancelCall(
                callerId.value(),
                receiverId.value()
            )
        } else {
            emitCallSocket.exitCall(
                callerId.value(),
                receiverId.value()
            )
        }
    }

    /**
     * Teardown order: turn the sensor off, leave the Jitsi meeting, then close the activity and
     * its task.
     */
    protected fun quit() {
        if (!this.quited) {
            this.quited = true
            this@CallActivity.turnOffProximitySensor()
            this@CallActivity.leave()
            this@CallActivity.finishAndRemoveTask()
        }
    }

    override fun onDestroy() {
        // Removing the sticky data stops a later CallActivity from reading this call's extras.
        EventBus.getDefault().removeStickyEvent(JitsiExtraData::class.java)
        unRegisterEventBus(this)
        this@CallActivity.turnOffProximitySensor()
        countDownTimer?.cancel()
        stopMediaPlayer()
        // Released after the stop and set to null, so a later stopMediaPlayer call finds no
        // player.
        mPlayer?.release()
        mPlayer = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back shrinks the call into picture-in-picture instead of leaving it. While already in
        // PiP, back is ignored.
        if (!isInPIP) {
            jitsiView.enterPictureInPicture()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key opens Jitsi dev options and consumes the event.
            JitsiMeet.showDevOptions()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onStop() {
        super.onStop()
        // Stopping while in picture-in-picture ends the call through quit.
        if (isInPIP) {
            quit()
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Tracked for onBackPressed and onStop.
        isInPIP = isInPictureInPictureMode
    }

    /**
     * Exit, deny, cancel and logout events quit without emitting anything. Break and kill-app
     * events first send the end call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onServerExitCall(onServerExitCall: CallEvents.ServerExitCall) {
        quit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onServerBreakCall(onServerBreakCall: CallEvents.ServerBreakCall) {
        // The interruption is shown to the user before the end call is emitted.
        toast(getString(R.string.connect_interrupt))
        emitSocketEndCall()
        quit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerDenyCall(onServerDenyCall: CallEvents.ServerDenyCall) {
        quit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onKillAppSolnoria(event: KillAppEvent) {
        emitSocketEndCall()
        quit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onLogout(event: LogoutEvent) {
        quit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerCancelCall(onServerCancelCall: CallEvents.ServerCancelCall) {
        quit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerStartCall(onServerStartCall: CallEvents.ServerStartCall) {
        // Counts a join for the cancel-or-exit rule and stops the outgoing tone at once, rather
        // than waiting for the next timer tick.
        countUserJoined++
        if (outgoingCall) {
            stopMediaPlayer()
        }
    }
}
