/*
 * Adds a mute and an unmute button to the ExoPlayer control bar, showing one at a time from a
 * single VolumeInfo; updateVolumeButtons flips them and pushes that state to the attached
 * ExoPlayer. While attached to a window the view is subscribed on the default EventBus, so an
 * unmute click posted by one control mutes other unmuted ones, and the unmuted state is saved in
 * SharedPrefs for setUppStateAudio.
 */
package solnoria.com.core_app.ul

import android.content.Context
import android.util.AttributeSet
import android.view.View

import solnoria.com.core_app.R
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView

import im.ene.toro.exoplayer.ToroExo
import im.ene.toro.exoplayer.ToroExoPlayer
import im.ene.toro.media.VolumeInfo

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Player controls with mute/unmute buttons; the volume state is shared through EventBus and SharedPrefs.
 */
class CustomControlView : PlayerControlView, View.OnClickListener {
    private var volumeOffButton: View? = null
    private var volumeUpButton: View? = null
    private var volumeInfo = VolumeInfo(true, 1f)
    /**
     * When true, detaching from the window leaves the player attached instead of clearing it.
     */
    var keepPlayerOnDetach = false
    private var isHome = false
    /**
     * Raised just before this view posts its own unmute event, so its own handler, which EventBus
     * calls during the post, skips the event and clears the flag.
     */
    private var isSelfClickVolume = false
    var fullScreenButton: View? = null
        private set
    var backButton: View? = null
        private set

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        volumeOffButton = findViewById(R.id.exo_volume_off)
        volumeUpButton = findViewById(R.id.exo_volume_up)

        fullScreenButton = findViewById(R.id.exo_full_screen)
        backButton = findViewById(R.id.back)

    }

    /**
     * The references are dropped as well, so later attach, update, focus and click code skips both
     * buttons; only the constructor looks them up.
     */
    fun hideVolumeInfo() {
        volumeOffButton?.gone()
        volumeUpButton?.gone()
        volumeOffButton = null
        volumeUpButton = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        volumeUpButton?.setOnClickListener(this)
        volumeOffButton?.setOnClickListener(this)
        EventBus.getDefault().register(this)
        updateVolumeButtons()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        volumeUpButton?.setOnClickListener(null)
        volumeOffButton?.setOnClickListener(null)
        if (!keepPlayerOnDetach) {
            player = null
        }
        EventBus.getDefault().unregister(this)
    }

    override fun setPlayer(player: Player?) {
        // Setting the same player again returns early, so its current volume state is not reset to
        // muted.
        if (super.getPlayer() == player) return

        super.setPlayer(player)

        // A ToroExoPlayer supplies its own VolumeInfo, a plain ExoPlayer counts as muted only at
        // volume exactly 0, and any other player or null falls back to full volume.
        val info = when (val current = super.getPlayer()) {
            is ToroExoPlayer -> current.volumeInfo
            is ExoPlayer -> {
                val v = current.volume
                VolumeInfo(v == .0f, v)
            }
            else -> VolumeInfo(false, 1f)
        }

        // Only the level is kept and the control always starts muted: an ExoPlayer at volume 0.6
        // gives (mute, 0.6), which updateVolumeButtons then applies to the player.
        volumeInfo.setTo(true, info.volume)
        updateVolumeButtons()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView == this) {
            updateVolumeButtons()
        }
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        updateVolumeButtons()
    }

    fun updateVolumeButtons() {
        val isMute = volumeInfo.isMute
        // Focus is moved to the shown button if the one matching the state already had focus
        var requestFocusCandidate = 0
        if (volumeOffButton != null) {
            requestFocusCandidate = requestFocusCandidate or (if (isMute && volumeOffButton!!.isFocused.value()) 1 else 0)
            if (volumeOffButton != null) volumeOffButton!!.visibility = if (isMute) View.VISIBLE else View.GONE
        }
        if (volumeUpButton != null) {
            requestFocusCandidate = requestFocusCandidate or (if (isMute || !volumeUpButton!!.isFocused.value()) 0 else 1)
            if (volumeUpButton != null) volumeUpButton!!.visibility = if (isMute) View.GONE else View.VISIBLE
        }

        // The state is pushed to the player on every update, so the visible button and the actual
        // output match.
        if (player != null && player is ExoPlayer) ToroExo.setVolumeInfo(player as ExoPlayer, volumeInfo)

        if (requestFocusCandidate != 0) {
            requestButtonFocus()
        }
    }

    private fun requestButtonFocus() {
        val isMute = volumeInfo.isMute
        if (!isMute && volumeUpButton != null) {
            volumeUpButton!!.requestFocus()
        } else if (isMute && volumeOffButton != null) {
            volumeOffButton!!.requestFocus()
        }
    }

    fun fromTimeLineHome(isHome: Boolean) {
        this.isHome = isHome
    }

    fun enableVolume() {
        volumeInfo = VolumeInfo(false, 1f)
        updateVolumeButtons()
    }

    fun disableVolume() {
        volumeInfo = VolumeInfo(true, 1f)
        updateVolumeButtons()
    }

    fun setUppStateAudio() {
        if (!isHome) return
        // Sound counts as on when nothing has been saved yet.
        val enableVolume =
                SharedPrefs.getInstance()?.get("state_volume_audio", Boolean::class.java, true).value()
        if (enableVolume) {
            enableVolume()
        } else {
            disableVolume()
        }
    }

    val isEnableVolume: Boolean
        get() = !volumeInfo.isMute

    override fun onClick(v: View) {
        if (player !is ExoPlayer) return

        // The off button is the one shown while muted, so clicking it unmutes and announces this
        // to other controls; clicking the up button mutes without posting.
        if (v == volumeOffButton) {
            volumeInfo.setTo(false, volumeInfo.volume)
            isSelfClickVolume = true
            EventBus.getDefault().post(volumeInfo)
        } else if (v == volumeUpButton) {
            volumeInfo.setTo(true, volumeInfo.volume)
        }
        SharedPrefs.getInstance()?.put("state_volume_audio", !volumeInfo.isMute)
        updateVolumeButtons()

    }

    /**
     * Receives every posted VolumeInfo, including this view's own. Example: controls A and B are
     * attached and B is unmuted; A's unmute click posts, A's handler sees its self flag and only
     * clears it, while B sees an unmute it did not send while unmuted and calls disableVolume,
     * leaving one control with sound.
     */
    @Subscribe
    fun onEventVolume(volume: VolumeInfo) {
        if (!volume.isMute && !isSelfClickVolume && !volumeInfo.isMute) {
            disableVolume()
        }
        isSelfClickVolume = false
    }
}
