/*
 * Gives a BaseHolder item Toro playback through a CustomExoPlayerViewHelper built from
 * getMediaUri(). initialize creates the helper once and prepares it lazily, play and pause
 * delegate, and release discards it. A private listener turns buffering and first-frame events
 * into progress-bar and thumbnail updates.
 */
package com.solnoria.android.common.ul

import android.net.Uri
import android.view.View

import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.utils.CustomExoPlayerViewHelper

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroPlayer.SimpleEventListener
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

abstract class BaseToroViewHolder<V : Any> constructor(itemView: View) : BaseHolder<V>(itemView), ToroPlayer {
    private var helper: CustomExoPlayerViewHelper? = null

    /**
     * Read twice in initialize; a null result means no helper is created.
     */
    abstract fun getMediaUri(): Uri?

    abstract fun showThumbnail(isShow: Boolean)

    abstract fun showPlayerView(isShow: Boolean)

    open fun showProgressBar(isShow: Boolean) {

    }

    override fun play() {
        if (!helper?.isPlaying.value()) {
            helper?.play()
            showPlayerView(false)
            controllerVideo?.setUppStateAudio()
        }
    }

    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
        if (helper == null && getMediaUri() != null) {
            // No Config here: the helper always uses the two-argument constructor.
            helper = CustomExoPlayerViewHelper(this, getMediaUri()!!)

            helper?.shouldLazyPrepare(true)
            helper?.addPlayerEventListener(listener)
        }
        helper?.initialize(container, playbackInfo)
    }

    override fun isPlaying(): Boolean {
        return helper?.isPlaying.value()
    }

    override fun pause() {
        helper?.pause()
    }

    /**
     * Define a threshold that this Player starts playing.
     * We want a player at least 65% visible
     */
    override fun wantsToPlay(): Boolean {
        // Example: 0.7 visible can play, 0.5 cannot.
        return ToroUtil.visibleAreaOffset(this, getPlayerView()?.parent) >= 0.65
    }

    override fun getCurrentPlaybackInfo(): PlaybackInfo {
        // Without a helper, a default PlaybackInfo is returned instead of null.
        return helper?.latestPlaybackInfo ?: PlaybackInfo()
    }

    override fun release() {
        showThumbnail(true)
        showPlayerView(true)
        if (helper != null) {
            helper?.release()
            helper?.removePlayerEventListener(listener)
            // Clearing the field lets the next initialize build a new helper.
            helper = null
        }
    }

    override fun getPlayerOrder(): Int = adapterPosition

    /**
     * Only buffering shows the progress bar; the first rendered frame hides the thumbnail.
     */
    private val listener = object : SimpleEventListener() {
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

    /**
     * Initialized at declaration, before the init block below reads it, since initializers run in
     * textual order.
     */
    private var controllerVideo: CustomControlView? = getPlayerView().findViewById(R.id.exo_controller)
    init {
        controllerVideo?.fromTimeLineHome(true)
        getPlayerView().findViewById<View>(solnoria.com.core_app.R.id.viewClick)?.setOnClickListener {
            // Forwards taps on the player overlay to the item view's own click listener.
            itemView.performClick()
        }
    }

}
