/*
 * Turns a list item holder into a Toro player that plays the item's mediaUri through a
 * CustomExoPlayerViewHelper. Toro drives the lifecycle: initialize builds the helper once, play
 * and pause delegate to it, and release discards it. A private listener maps playback events to
 * the subclass's progress-bar and thumbnail hooks.
 */
package com.solnoria.android.common.ul

import android.net.Uri
import android.view.View

import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.utils.CustomExoPlayerViewHelper

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroPlayer.SimpleEventListener
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.Config
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

abstract class BaseToroItemHolder<V> constructor(itemView: View) : ItemHolder<V>(itemView), ToroPlayer {
    /**
     * Null until initialize finds a mediaUri, and null again after release; helper calls are
     * skipped meanwhile.
     */
    private var helper: CustomExoPlayerViewHelper? = null

    abstract val mediaUri: Uri?

    abstract fun showThumbnail(isShow: Boolean)

    abstract fun showPlayerView(isShow: Boolean)

    open fun showProgressBar(isShow: Boolean) {

    }

    open val config: Config? get() = null

    override fun play() {
        if (!helper?.isPlaying.value()) {
            helper?.play()
            showPlayerView(false)
            controllerVideo?.setUppStateAudio()
        }
    }

    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
        // Built once per initialize/release cycle; a null mediaUri leaves no helper, so the final
        // initialize does nothing.
        if (helper == null && mediaUri != null) {
            helper = if (config != null)
                CustomExoPlayerViewHelper(this, mediaUri!!, config!!)
            else {
                CustomExoPlayerViewHelper(this, mediaUri!!)
            }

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
        // Example: 70% visible gives 0.7, which can play; 50% gives 0.5, which is skipped.
        return ToroUtil.visibleAreaOffset(this, getPlayerView()?.parent) >= 0.65
    }

    override fun getCurrentPlaybackInfo(): PlaybackInfo {
        return helper?.latestPlaybackInfo ?: PlaybackInfo()
    }

    override fun release() {
        showThumbnail(true)
        showPlayerView(true)
        // Removing the listener and clearing the field lets the next initialize attach a fresh
        // helper.
        if (helper != null) {
            helper?.release()
            helper?.removePlayerEventListener(listener)
            helper = null
        }
    }

    override fun getPlayerOrder(): Int = adapterPosition

    /**
     * Only buffering shows the progress bar; the other states hide it.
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
     * Declared above the init block so this null initializer runs first and is not overwriting the
     * lookup.
     */
    var controllerVideo: CustomControlView?=null
    open var onClickPlayerView: (() -> Unit)?=null

    init {
        controllerVideo = getPlayerView().findViewById(R.id.exo_controller)
        controllerVideo?.fromTimeLineHome(true)
        getPlayerView().findViewById<View>(solnoria.com.core_app.R.id.viewClick)?.setOnClickListener {
            onClickPlayerView?.invoke()
        }
    }

}
