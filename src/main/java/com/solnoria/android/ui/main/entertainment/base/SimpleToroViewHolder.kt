/*
 * Base list item that plays one media Uri through a CustomExoPlayerViewHelper when a Toro
 * Container picks it. The helper is created lazily in initialize(), only if a Uri exists, and
 * lives until release() drops it. play, pause and isPlaying all go to that helper. Its event
 * listener toggles the progress bar and hides the thumbnail once the first frame is drawn.
 */
package com.solnoria.android.ui.main.entertainment.base

import android.net.Uri
import android.view.View

import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.utils.CustomExoPlayerViewHelper

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.Config
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

abstract class SimpleToroViewHolder(
    itemView: View,
    var config: Config? = null
) : EntertainmentViewHolder(itemView), ToroPlayer {

    private var helper: CustomExoPlayerViewHelper? = null

    abstract val mediaUri: Uri?

    abstract fun showThumbnail(isShow: Boolean)

    open fun showProgressBar(isShow: Boolean) {}

    abstract fun showPlayerView(isShow: Boolean)

    private var controllerVideo: CustomControlView? = null

    init {
        // Taps on the viewClick overlay are passed on to itemView, so the row's own click handler
        // still runs over the player.
        controllerVideo = playerView.findViewById<CustomControlView>(R.id.exo_controller)
        controllerVideo?.fromTimeLineHome(true)
        val viewClick = playerView.findViewById<View>(solnoria.com.core_app.R.id.viewClick)
        viewClick?.setOnClickListener { itemView.performClick() }
    }

    override fun play() {
        // Only acts when not already playing, so repeated play() calls from the container don't
        // rerun the view toggles.
        if (helper?.isPlaying.value().not())
        {
            helper?.play()

            showPlayerView(false)

            controllerVideo?.setUppStateAudio()
        }
    }

    override fun initialize(
        container: Container,
        playbackInfo: PlaybackInfo
    ) {
        // The helper is built once and reused by later initialize() calls until release() nulls
        // it. Without a mediaUri no helper exists, and play, pause and isPlaying do nothing.
        if (this.helper == null && mediaUri != null) {
            this.helper = if (config != null) {
                CustomExoPlayerViewHelper(this, mediaUri!!, config!!)
            } else {
                CustomExoPlayerViewHelper(this, mediaUri!!)
            }

            this.helper!!.shouldLazyPrepare(true)
            this.helper!!.addPlayerEventListener(listener)
        }

        // Runs on every call, so a kept helper is re-bound with the container's saved
        // playbackInfo.
        helper?.initialize(container, playbackInfo)
    }

    override fun isPlaying(): Boolean {
        return helper?.isPlaying.value()
    }

    override fun pause() {
        helper?.pause()
    }

    override fun wantsToPlay(): Boolean {
        // The item must be at least 65% visible in its parent. For example, 240px showing of a
        // 400px item gives 0.6, which is not enough.
        return ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.65
    }

    override fun getPlayerOrder(): Int {
        return adapterPosition
    }

    override fun getCurrentPlaybackInfo(): PlaybackInfo {
        // With no helper, a fresh PlaybackInfo is returned.
        return helper?.latestPlaybackInfo ?: PlaybackInfo()
    }

    override fun release() {
        showThumbnail(true)

        showPlayerView(true)

        // The listener is detached and the helper nulled so the next initialize() builds a new
        // one.
        if (helper != null) {
            helper?.release()
            helper?.removePlayerEventListener(listener)
            helper = null
        }
    }

    /**
     * Buffering shows the spinner, and every other state hides it. The thumbnail stays up until
     * real video is drawn.
     */
    private val listener: ToroPlayer.SimpleEventListener = object : ToroPlayer.SimpleEventListener() {
        override fun onBuffering() {
            showProgressBar(true)
        }

        override fun onPlaying() {
            showProgressBar(false)
        }

        override fun onPaused() {
            showProgressBar(false)
        }

        override fun onCompleted() {
            showProgressBar(false)
        }

        override fun onFirstFrameRendered() {
            showThumbnail(false)
        }
    }

}
