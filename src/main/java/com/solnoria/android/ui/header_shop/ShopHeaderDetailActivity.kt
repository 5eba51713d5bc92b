/*
 * Shows one header media item from the "header-data" intent extra, either as a video player or as
 * a zoomable image. When both paths are set, the video wins. For a video, setupVideo creates a
 * Toro ExoPlayable, binds it to the player view and starts it after a short delay. onPause,
 * onResume and onDestroy then pause, resume and release that same instance. The back button
 * finishes the activity.
 */
package com.solnoria.android.ui.header_shop

import android.net.Uri
import android.widget.ImageView
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeaderData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.exoplayer2.ui.PlayerView
import im.ene.toro.exoplayer.ExoPlayable
import im.ene.toro.exoplayer.Playable
import im.ene.toro.exoplayer.ToroExo
import im.ene.toro.media.PlaybackInfo

class ShopHeaderDetailActivity : BaseActivity() {

    /**
     * Stays null unless a video path was supplied, so the lifecycle callbacks below do nothing for
     * image items.
     */
    private var playable: Playable? = null

    override fun getLayoutId(): Int = R.layout.activity_shop_header_detail

    override fun init() {
        event()
        showData()
    }

    private fun showData() {
        val headerData = intent.getParcelableExtra<MediaHeaderData>("header-data")
        headerData?.let {
            // The when takes the first match, so a non-empty videoPath is used even if imagePath
            // is also set; if neither is set, no media view is made visible.
            when {
                it.videoPath.isNotNullAndEmpty() -> {
                    setupVideo(it.videoPath!!)
                }
                it.imagePath.isNotNullAndEmpty() -> {
                    findViewById<PhotoView>(R.id.image).visible()
                    // The same R.id.image view is first made visible as a PhotoView and then used
                    // as the Glide target.
                    ImageUtils.glideApp(
                            this,
                            it.imagePath.value(),
                            true
                    )?.into(findViewById<ImageView>(R.id.image))
                }
                else -> {}
            }
        }
    }

    private fun setupVideo(videoPath: String) {
        findViewById<PlayerView>(R.id.playerVideo).visible()
        playable = ExoPlayable(
                ToroExo.with(this).defaultCreator,
                Uri.parse(videoPath),
                null
        )
        // The playback info must be set and the view attached before play() is scheduled below.
        playable?.apply {
            setPlaybackInfo(PlaybackInfo())
            setPlayerView(findViewById<PlayerView>(R.id.playerVideo))
        }
        // Start playback shortly after the player view has been attached
        delay(200L) {
            playable?.play()
        }
    }

    private fun event() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player when the activity is destroyed; for image items playable is null and
        // nothing happens.
        playable?.release()
    }

    override fun onPause() {
        super.onPause()
        // Comparing with true skips the call when playable is null.
        if (playable?.isPlaying == true) {
            playable?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Comparing with false rather than negating means a null playable is skipped, since null
        // == false is false; a video paused in onPause restarts here.
        if (playable?.isPlaying == false) {
            playable?.play()
        }
    }
}
