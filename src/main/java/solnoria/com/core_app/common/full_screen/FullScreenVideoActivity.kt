/*
 * Plays one video full screen and hands its playback position back to the caller. The caller
 * builds the intent with createIntent. onCreate reads the order, URI and starting PlaybackInfo,
 * builds an ExoPlayable, applies any saved PlaybackInfo and binds it to the PlayerView. onStart
 * plays, onStop pauses and onDestroy releases the player, while the event listener drives the
 * loader and retry panel. finish returns the order and the current PlaybackInfo as the result.
 */
package solnoria.com.core_app.common.full_screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import solnoria.com.core_app.R
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getErrorMessageExoPlayer
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import im.ene.toro.exoplayer.ExoPlayable
import im.ene.toro.exoplayer.Playable
import im.ene.toro.exoplayer.ToroExo
import im.ene.toro.media.PlaybackInfo

class FullScreenVideoActivity : BaseActivity() {

    /**
     * Owns the player for this screen; set in onCreate and nulled in onDestroy after release.
     */
    private var playable: Playable? = null
    private var controlView: CustomControlView? = null
    /**
     * Starts as the intent's value, is replaced by saved state and by the player's info on each
     * error, and is reapplied on retry.
     */
    private var playbackInfo: PlaybackInfo? = null
    private var mediaUri: Uri? = null
    /**
     * Index of the video in the caller's list, passed back unchanged in the result so the caller
     * can match it.
     */
    private var videoOrder: Int = 0
    private val layoutId: Int = R.layout.layout_full_screen_video
    private var isFirst = true

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun isUseAsyncUI(): Boolean {
        return false
    }

    @Suppress("PLUGIN_IS_NOT_ENABLED")
    override fun init() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window changes come before super.onCreate; requestFeature in particular must run before
        // any content is added to the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val bundle: Bundle? = intent.extras
        if (isFirst && bundle != null) {
            videoOrder = bundle.getInt(EXTRA_KEY_VIDEO_ORDER)
            mediaUri = bundle.getParcelable<Uri>(EXTRA_KEY_VIDEO_URL)
            playbackInfo = bundle.getParcelable<PlaybackInfo>(EXTRA_KEY_INIT_INFO)
            // Unmuted so the full-screen copy plays with sound whatever volume state was passed
            // in.
            playbackInfo?.volumeInfo?.setMute(false)
        }
        playable = ExoPlayable(ToroExo.with(this).defaultCreator, mediaUri, null)
        if (isFirst) {
            getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
            val size = Point()
            window.windowManager.defaultDisplay.getSize(size)

            window?.decorView?.run {
                systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
            }
            isFirst = false
        }
        super.onCreate(savedInstanceState)

        // After recreation the saved PlaybackInfo replaces the intent's one; if the stored value
        // is null, the intent's value is kept.
        if (savedInstanceState != null
            && savedInstanceState.containsKey(EXTRA_MEDIA_PLAYBACK_INFO)
        ) {
            playbackInfo =
                savedInstanceState.getParcelable(EXTRA_MEDIA_PLAYBACK_INFO) ?: this.playbackInfo
        }
        playbackInfo?.let {
            playable?.setPlaybackInfo(it)
        }
        // The control view is looked up inside the PlayerView; its full-screen and back buttons
        // both close through finish, so the result is still set.
        controlView = findViewById<PlayerView>(R.id.playerView)?.findViewById(R.id.exo_controller)
        controlView?.fullScreenButton?.setOnClickListener { finish() }
        controlView?.backButton?.setOnClickListener { finish() }
        // Shows the loader, hides the error panel, resets the player and reapplies the
        // playbackInfo that onPlayerError refreshed, so playback resumes near where it failed.
        findViewById<TextView>(R.id.btRetry)?.setOnClickListener {
            findViewById<ProgressBar>(R.id.loading)?.run { this.visible() }
            setError(null)
            playable?.reset()
            playbackInfo?.run { playable?.setPlaybackInfo(this) }
            playable?.play()
        }

        playable?.setPlayerView(findViewById(R.id.playerView))
        playable?.addEventListener(listener)

    }

    /**
     * Playback restarts whenever the screen becomes visible and the player does not report
     * playing, for example after onStop paused it.
     */
    override fun onStart() {
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onStart()
        if (!playable?.isPlaying.value()) {
            playable?.play()
            controlView?.enableVolume()
        }

    }


    override fun onStop() {
        super.onStop()
        playable?.pause()
    }

    /**
     * The view is detached before release, and playable is nulled so a later finish sets no
     * result.
     */
    override fun onDestroy() {
        super.onDestroy()
        playable?.setPlayerView(null)
        playable?.release()
        playable?.removeEventListener(listener)
        playable = null
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * Saves the player's current PlaybackInfo rather than the field, so onCreate resumes at the
     * latest position after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        playable?.run {
            outState.putParcelable(EXTRA_MEDIA_PLAYBACK_INFO, this.playbackInfo)
        }
        isFirstInfo = false
    }

    /**
     * Sets RESULT_OK with videoOrder and the player's current PlaybackInfo only while a playable
     * exists; closing video 3 at 12 s returns order 3 with that position.
     */
    override fun finish() {
        playable?.let {
            val intent = Intent()
            intent.putExtra(EXTRA_KEY_VIDEO_ORDER, videoOrder)
            intent.putExtra(EXTRA_MEDIA_PLAYBACK_INFO, playable?.playbackInfo)
            setResult(Activity.RESULT_OK, intent)
        }
        super.finish()
    }

    /**
     * Null or empty text hides the retry panel; any other text shows the panel with that message.
     */
    fun setError(error: String?) {
        if (error.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.llRetry)?.gone()
        } else {
            findViewById<LinearLayout>(R.id.llRetry)?.visible()
            findViewById<TextView>(R.id.tvError)?.asyncText(error.value())
        }
    }

    private var listener = object : Playable.DefaultEventListener() {

        // The first rendered frame means playback is up, so the loader and the error panel are
        // hidden.
        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            setError(null)
            findViewById<ProgressBar>(R.id.loading)?.gone()
        }

        // Keeps the position at failure for retry; the message shown is the second value of the
        // pair the helper returns.
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            playbackInfo = playable?.playbackInfo
            val message = error.getErrorMessageExoPlayer()
            setError(message.second)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            // Only the first time playback ends does the player seek back to 0; later ends are
            // left as they are.
            if (isFirstReset && playbackState == Player.STATE_ENDED) {
                isFirstReset = false
                findViewById<PlayerView?>(R.id.playerView)?.player?.seekTo(0)
            }
        }
    }

    private var isFirstInfo = true

    private var isFirstReset = true

    companion object {

        const val EXTRA_KEY_INIT_INFO = "player:init_info"
        const val RQ_PLAYBACK_INFO = 100

        const val EXTRA_MEDIA_PLAYBACK_INFO = "player:playback_info"

        const val EXTRA_KEY_VIDEO_ORDER = "player:video_order"

        const val EXTRA_KEY_VIDEO_URL = "player:video_url"

        /**
         * Packs the order, URI and starting PlaybackInfo under the keys onCreate reads, and
         * disables the launch animation.
         */
        fun createIntent(context: Context, order: Int, mediaUri: Uri?, info: PlaybackInfo?): Intent {
            val intent = Intent(context, FullScreenVideoActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(EXTRA_KEY_VIDEO_ORDER, order)
            bundle.putParcelable(EXTRA_KEY_VIDEO_URL, mediaUri)
            bundle.putParcelable(EXTRA_KEY_INIT_INFO, info)
            intent.putExtras(bundle)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            return intent
        }
    }
}
