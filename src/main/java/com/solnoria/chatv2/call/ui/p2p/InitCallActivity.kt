/*
 * Runs the ringing screen of a one-to-one call before it connects, on both the caller's and the
 * callee's side. init reads the intent extras into the caller and receiver fields, wakes and
 * unlocks the screen, wires the buttons, sends the opening socket message, and starts the tone,
 * vibration and a countdown. Server replies arrive as EventBus events on the main thread. A
 * started call hands the room to CallNavigator and closes the screen, while a cancel, deny, exit
 * or CallKit shutdown stops the sound and finishes. onDestroy then cancels the timer and releases
 * the connectivity receiver, wake lock and bus registration.
 */
package com.solnoria.chatv2.call.ui.p2p

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.CountDownTimer
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.call.CallUserChatV2
import solnoria.com.core_app.data.model.call.RoomJitsi
import solnoria.com.core_app.event.call.CallEvents
import solnoria.com.core_app.event.call.socket.EmitCallSocket
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.service.ConnectivityReceiver
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.NetworkUtils
import solnoria.com.core_app.utils.NotificationUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.startChatService
import solnoria.com.core_app.utils.unRegisterEventBus
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.toast

import com.solnoria.chatv2.R
import com.solnoria.chatv2.call.log.CallViewModel
import com.solnoria.chatv2.call.utils.CallNavigator

import java.net.MalformedURLException

import kotlinx.android.synthetic.main.activity_init_call.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The open methods and protected fields let a subclass replace how extras are read, how the
 * buttons and UI are set up, what is emitted first, and what happens when a countdown ends.
 */
open class InitCallActivity : BaseActivityViewModel<CallViewModel>(), ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Intent extra keys. An outgoing call reads the receiver keys, and an incoming call reads the
     * caller keys plus the channel.
     */
    companion object {
        const val KEY_IS_OUTGOING_CALL = "is_outgoing_call"
        const val KEY_IS_VIDEO_CALL = "is_video_call"
        const val KEY_RECEIVER_ID = "receiver_id"
        const val KEY_CALL_TYPE = "call_type"
        const val KEY_RECEIVER_NAME = "receiver_name"
        const val KEY_RECEIVER_AVATAR = "receiver_avatar"
        const val KEY_CALLER_ID = "caller_id"
        const val KEY_CALLER_NAME = "caller_name"
        const val KEY_CALLER_AVATAR = "caller_avatar"
        const val KEY_CHANNEL = "channel"
    }

    var callerID: Long = 0
    /**
     * Set only from incoming-call extras and passed to denyCall and acceptCall. It stays null for
     * outgoing calls.
     */
    var channel : String? = null
    var receiverID: Long = 0
    var callerName: String? = ""
    var receiverName: String? = ""
    var callerAvatar: String? = ""
    var receiverAvatar: String? = ""
    var outgoingCall: Boolean = true
    var isVideoCall: Boolean = true
    var wakeLock: PowerManager.WakeLock? = null
    var callType: Int = 1
    private var connectivityReceiver: ConnectivityReceiver? = null
    private val vibrator by lazy { getSystemService(VIBRATOR_SERVICE) as Vibrator }

    protected val emitCallSocket by lazy { EmitCallSocket(BaseApplication.getInstance()) }
    protected var mPlayer: MediaPlayer? = null
    protected var countDownTimer: CountDownTimer? = null
    /**
     * Both lengths are in milliseconds. countDownTimeOut and onFinishCountDown compare the length
     * they were given against these two to tell a failure close apart from an unanswered ring.
     */
    protected var countDownTimeout = 1500L
    protected var countDownNormalCall = 60000L

    override fun getClassViewModel(): Class<CallViewModel> {
        return CallViewModel::class.java
    }

    override fun getToolbar(): ViewGroup? {
        return findViewById<Toolbar>(R.id.toolbarCall)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_init_call
    }

    /**
     * getExtraData must run before emitSocket and setData, because both branch on outgoingCall and
     * use the IDs. The bus is registered before anything is emitted so that the server's reply can
     * be delivered to this activity.
     */
    override fun init() {
        val  mContext = this@InitCallActivity
        startChatService(mContext)
        registerEventBus(mContext)
        getExtraData()
        setSystem()
        event()
        emitSocket()
        setData()
        centerImage.setOnClickListener { }
    }

    open fun getExtraData() {
        // A missing extra defaults to an outgoing video call of type 1.
        outgoingCall = intent.getBooleanExtra(KEY_IS_OUTGOING_CALL, true)
        isVideoCall = intent.getBooleanExtra(KEY_IS_VIDEO_CALL, true)
        callType = intent.getIntExtra(KEY_CALL_TYPE,1)
        // The role decides which side is filled from the logged-in user and which from the intent.
        if (outgoingCall) {
            receiverID = intent.getLongExtra(KEY_RECEIVER_ID, 0)
            receiverName = intent.getStringExtra(KEY_RECEIVER_NAME)
            receiverAvatar = intent.getStringExtra(KEY_RECEIVER_AVATAR)
            callerID = BaseApplication.getInstance().userID.toLong()
            callerName = BaseApplication.getInstance().user?.use_fullname
            callerAvatar = BaseApplication.getInstance().user?.avatarPath
        } else {
            receiverID = BaseApplication.getInstance().userID.toLong()
            receiverName = BaseApplication.getInstance().user?.use_fullname
            receiverAvatar = BaseApplication.getInstance().user?.avatarPath
            callerID = intent.getLongExtra(KEY_CALLER_ID, 0)
            callerName = intent.getStringExtra(KEY_CALLER_NAME)
            callerAvatar = intent.getStringExtra(KEY_CALLER_AVATAR)
            channel = intent.getStringExtra(KEY_CHANNEL)
        }
    }

    @SuppressLint("MissingPermission", "WakelockTimeout")
    private fun setSystem() {
        // The receiver reports back through networkAvailable and networkUnavailable on this
        // activity.
        connectivityReceiver = ConnectivityReceiver(this)
        connectivityReceiver?.enable(this)

        // API 27 and later use the activity methods. Older versions need the window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            //old device nên phải thêm flag FLAG_SHOW_WHEN_LOCKED vào window của activity
            window.addFlags(
                (WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            )
        }
        val pm =
            getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock = pm.newWakeLock(
            PowerManager.FULL_WAKE_LOCK
                    or PowerManager.ACQUIRE_CAUSES_WAKEUP
                    or PowerManager.ON_AFTER_RELEASE, ":screen_call")
        // The timeout makes the lock lapse by itself if onDestroy never runs. This is also why
        // releaseWakeLock checks isHeld first.
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/)
        this.wakeLock = wakeLock
    }

    open fun event() {
        val mContext = this@InitCallActivity
        img_back.setOnClickListener { onBackPressed() }

        // The button is made unclickable so a double tap cannot emit twice. The caller sends
        // cancelCall and the callee sends denyCall with the channel, and either way the screen
        // closes.
        buttonRejectCall.setOnClickListener {
            NotificationUtils.cancelNotifyByID(1, mContext)
            buttonRejectCall.isClickable = false
            if (outgoingCall) {
                emitCallSocket.cancelCall(callerID, receiverID)
            } else {
                emitCallSocket.denyCall(callerID, receiverID, channel)
            }
            onBackPressed()
        }

        // Accepting does not close the screen. It stops the countdown so the ring cannot time out,
        // then waits for ServerStartCall to open the room.
        buttonAcceptCall.setOnClickListener {
            NotificationUtils.cancelNotifyByID(1, mContext)
            buttonAcceptCall.isClickable = false
            countDownTimer?.cancel()
            emitCallSocket.acceptCall(callerID, receiverID, isVideoCall, channel)
        }
    }

    open fun setData() {
        ripple_background.startRippleAnimation()
        tv_calling.setTextColor(ContextCompat.getColor(this, R.color.green))
        if (outgoingCall) {
            //hiển thị giao diện outgoing call
            buttonAcceptCall.gone()
            tv_calling.asyncText(getStringFromAPI(R.string.call_1))
            tv_name.asyncText(receiverName)
            ImageUtils.loadAvatarCall(this, receiverAvatar.value(), centerImage)
        } else {
            //hiển thị giao diện incoming call
            tv_calling.asyncText(getStringFromAPI(R.string.chat_list_45))
            tv_name.asyncText(callerName)
            ImageUtils.loadAvatarCall(this, callerAvatar.value(), centerImage)
        }

        // When offline, no tone plays, an error is shown, and the short countdown closes the
        // screen after 1500 ms.
        if (NetworkUtils.checkNetworkAvailable(this)) {
            // mạng hoạt động bình thường
            setVibrationAndSound()
            countDownTimeOut(countDownNormalCall)
        } else {
            // mạng bị chập chờn hoặc không có mạng
            tv_calling.asyncText(getStringFromAPI(R.string.call_11))
            tv_calling.setTextColor(Color.RED)
            countDownTimeOut(countDownTimeout)
        }
    }

    open fun emitSocket(){
        // The caller's initCall is answered by ServerInitCall. onServerCheckWakeCall only changes
        // text on the caller's side.
        if (outgoingCall) {
            emitCallSocket.initCall(callerID, receiverID, isVideoCall, callType)
        } else {
            emitCallSocket.clientCheckWakeCall(callerID)
        }
    }

    protected fun setVibrationAndSound() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Normal mode plays the tone and vibrates. Vibrate mode only vibrates, and
        // setIncomingCallVibrate returns early for the caller, so the caller gets nothing in that
        // mode. Silent mode, and any other value, does nothing.
        when (audioManager.ringerMode) {
            AudioManager.RINGER_MODE_NORMAL -> setIncomingCallSoundAndVibrate()
            AudioManager.RINGER_MODE_SILENT ->{}
            AudioManager.RINGER_MODE_VIBRATE -> setIncomingCallVibrate()
        }
    }

    override fun onStop() {
        super.onStop()
        // The flag is cleared whenever the screen stops being visible, not only when it is
        // destroyed.
        BaseApplication.setClickedCallButton(false)
    }

    private fun setIncomingCallVibrate() {
        // The caller never vibrates, only the callee.
        if (outgoingCall)
            return
        val pattern = longArrayOf(0, 100, 1000, 300, 200, 100, 500, 200, 100)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A repeat index of 0 loops the whole waveform until stopMediaPlayer cancels the
            // vibrator.
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0))
        } else vibrator.vibrate(pattern, 0)
    }

    /**
     * Plays the looping call tone (waiting tone for outgoing calls) and vibrates for incoming calls.
     */
    private fun setIncomingCallSoundAndVibrate() {
        val idSound = if (outgoingCall) R.raw.waiting else R.raw.call
        mPlayer = MediaPlayer.create(application.applicationContext, idSound)
        mPlayer?.setAudioAttributes(AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build())
        // Looping means only stopMediaPlayer or a player swap ends the tone.
        mPlayer?.isLooping = true
        setIncomingCallVibrate()
        mPlayer?.start()
    }

    /**
     * Takes a length in milliseconds. The previous timer is cancelled first so only one countdown
     * is live. For example, a network drop during a 60000 ms ring replaces it with a 1500 ms
     * close. The short length also disables reject, so no cancel is emitted while the screen
     * closes.
     */
    protected fun countDownTimeOut(countDownSecond: Long) {
        if (countDownSecond == countDownTimeout)
            buttonRejectCall.isClickable = false
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = object : CountDownTimer(countDownSecond, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onFinishCountDown(countDownSecond)
            }
        }
        countDownTimer?.start()
    }

    open fun onFinishCountDown(countDownSecond: Long) {
        stopMediaPlayer()
        // Only the full ring length emits cancelCall, and only for the caller. The callee's
        // screen, or any short failure countdown, just closes.
        if (countDownSecond == countDownNormalCall) {
            if (outgoingCall) {
                emitCallSocket.cancelCall(callerID, receiverID)
            }
        }
        onBackPressed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerInitCall(onserverInitCall: CallEvents.ServerInitCall) {
        // A status other than 1 shows the server's message, swaps the tone for a single
        // non-looping busy tone, and closes after the short countdown. With status 1, data is cast
        // with as?, so data of any other type becomes null before value() is applied.
        if (onserverInitCall.serverInitCall.status != 1) {
            tv_calling.asyncText(onserverInitCall.serverInitCall.message)
            tv_calling.setTextColor(ContextCompat.getColor(this, R.color.pink))
            mPlayer?.stop()
            mPlayer?.release()
            mPlayer = MediaPlayer.create(application.applicationContext, R.raw.buysy_call)
            mPlayer?.start()
            countDownTimeOut(countDownTimeout)
        } else {
            tv_name.asyncText((onserverInitCall.serverInitCall.data as? CallUserChatV2)?.userFullname.value(),)
            ImageUtils.loadAvatarCall(this, (onserverInitCall.serverInitCall.data as? CallUserChatV2)?.avatar.value(), centerImage)
        }
    }

    /**
     * Cleanup runs before super.onDestroy. The timer is cancelled so onFinishCountDown cannot fire
     * on a destroyed activity.
     */
    override fun onDestroy() {
        stopMediaPlayer()
        countDownTimer?.cancel()
        countDownTimer = null
        connectivityReceiver?.disable()
        releaseWakeLock()
        unRegisterEventBus(this)
        super.onDestroy()
    }

    private fun releaseWakeLock() {
        // isHeld is null when no lock exists. The check keeps release from being called on a lock
        // the timeout already freed.
        if (wakeLock?.isHeld.value()) {
            wakeLock!!.release()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(MalformedURLException::class)
    fun onServerStartCall(onServerStartCall: CallEvents.ServerStartCall) {
        // On status 1 the room fields are read through as? and passed to startJitsiCall, and this
        // screen finishes. Any other status closes it without emitting anything.
        if (onServerStartCall.serverStartCall.status == 1) {
            with(onServerStartCall.serverStartCall.data as? RoomJitsi) {
                startJitsiCall(this?.url .value(), this?.channel.value(), callerID,receiverID, isVideoCall, this?.fullName .value(), this?.avatar .value())
            }
            finish()
        } else {
            cancelCall()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerCancelCall(onServerCancelCall: CallEvents.ServerCancelCall) {
        // When the caller cancels, the callee is left a missed-call notification built from the
        // caller fields.
        if (!outgoingCall) {
            NotificationUtils.showNotificationMissCall(this,callerAvatar, callerName, callerID)
        }
        cancelCall()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerDenyCall(onServerDenyCall: CallEvents.ServerDenyCall) {
        cancelCall()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onServerExitCall(onServerExitCall: CallEvents.ServerExitCall) {
        cancelCall()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerBreakCall(onServerBreakCall: CallEvents.ServerBreakCall) {
        // Unlike cancelCall, this does not finish at once. It shows the error and lets the short
        // countdown close the screen.
        NotificationUtils.cancelNotifyByID(1, this)
        tv_calling.asyncText(getStringFromAPI(R.string.call_11))
        tv_calling.setTextColor(Color.RED)
        countDownTimeOut(countDownTimeout)
        toast(getStringFromAPI(R.string.chat_list_44))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerCheckWakeCall(onServerCheckWakeCall: CallEvents.ServerCheckWakeCall) {
        // The text is set only if it differs, so repeated events do not rewrite the same string.
        if (outgoingCall && !tv_calling.text.equals(getStringFromAPI(R.string.call_2)))
            tv_calling.asyncText(getStringFromAPI(R.string.call_2))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTurnOffCallKit(event: ChatEvents.TurnOffCallKit) {
        cancelCall()
    }

    /**
     * Nothing is restarted on recovery, so a short countdown started by a drop keeps running and
     * still closes the screen.
     */
    override fun networkAvailable() {
    }

    override fun networkUnavailable() {
        tv_calling.asyncText(getStringFromAPI(R.string.call_11))
        tv_calling.setTextColor(Color.RED)
        countDownTimeOut(countDownTimeout)
    }

    /**
     * Local cleanup only: nothing is emitted, because each caller either reacts to a server event
     * or has already emitted.
     */
    private fun cancelCall() {
        NotificationUtils.cancelNotifyByID(1, this)
        stopMediaPlayer()
        finish()
    }

    @Throws(MalformedURLException::class)
    private fun startJitsiCall(urlServer: String, room: String, callerId: Long, receiverId: Long,
                               isVideoCall: Boolean, fullNameCaller: String, avatarCaller: String) {
        // The timer is stopped before navigating so the ring cannot time out and emit cancelCall
        // during the hand-off.
        countDownTimer?.cancel()
        stopMediaPlayer()
        CallNavigator.initJitsi(
            urlServer, room, callerId, receiverId,
            isVideoCall, fullNameCaller, avatarCaller, this)
    }

    protected fun stopMediaPlayer() {
        // stop is called only while the tone is playing. Vibration is cancelled every time, which
        // also creates the lazy vibrator if it was never used.
        if (mPlayer?.isPlaying.value())
            mPlayer?.stop()
        mPlayer?.release()
        mPlayer = null
        vibrator.cancel()
    }
}
