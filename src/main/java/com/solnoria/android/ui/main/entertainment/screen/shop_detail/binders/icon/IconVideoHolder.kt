/*
 * Plays a looping video for a shop detail entry inside a Toro Container, with a thumbnail that
 * covers the player until playback starts. bind stores the video URI, and initialize then creates
 * the player helper on demand. play and pause go through that helper. release shows the thumbnail
 * again and drops the helper, so the next initialize builds a new one. bind must come before
 * initialize, or no helper is created.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.animateVisible
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.utils.setBottomRadius
import com.google.android.exoplayer2.ui.PlayerView

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.Config
import im.ene.toro.exoplayer.MediaSourceBuilder
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

class IconVideoHolder (itemView: View): ShopAdsIconHolder(itemView), ToroPlayer {
    private var helper: CustomExoPlayerViewHelper?=null
    private var mediaUri: Uri?=null
    /**
     * The LOOPING source makes the video restart when it reaches the end.
     */
    private var loopingConfig: Config = Config.Builder()
        .setMediaSourceBuilder(MediaSourceBuilder.LOOPING)
        .build()

    val playerVideo: PlayerView = itemView.findViewById(R.id.playerVideo)
    val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
    val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    val tvContent: TextView = itemView.findViewById(R.id.tvContent)
    val controllerVideo: CustomControlView = playerVideo.findViewById(R.id.exo_controller)

    /**
     * Only the first rendered frame has an effect: it fades the thumbnail out to reveal the video.
     */
    private val listener: ToroPlayer.EventListener = object : ToroPlayer.EventListener{
        override fun onFirstFrameRendered() {
            showPlayerView(false)
        }

        override fun onBuffering() {

        }

        override fun onPlaying() {

        }

        override fun onPaused() {

        }

        override fun onCompleted() {

        }
    }

    init {
        itemView.findViewById<View>(R.id.flMedia).clipToOutline = true
        playerVideo.visible()
        controllerVideo.fromTimeLineHome(true)
    }


    override fun getPlayerView(): View {
        return playerVideo
    }

    override fun play() {
        // Returns early if the helper already reports playing, so play is not issued twice.
        if (helper?.isPlaying.value()) return
        helper?.play()
        controllerVideo.setUppStateAudio()
    }

    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
        // If initialize runs before bind, mediaUri is null, no helper is created, and the call
        // below does nothing. Once a helper exists, it is reused.
        if (helper == null && mediaUri != null) {
            helper = CustomExoPlayerViewHelper(this, mediaUri!!, loopingConfig).apply {
                shouldLazyPrepare(true)
                addPlayerEventListener(listener)
            }
        }
        helper?.initialize(container, playbackInfo)
    }

    override fun isPlaying(): Boolean {
        return helper?.isPlaying.value()
    }

    override fun pause() {
        helper?.pause()
    }

    override fun wantsToPlay(): Boolean {
        // Playback is wanted only when at least 65% of the player is visible within its parent.
        return ToroUtil.visibleAreaOffset(this, playerView.parent) >= 0.65
    }

    override fun getCurrentPlaybackInfo(): PlaybackInfo {
        // With no helper, a fresh PlaybackInfo is returned.
        return helper?.latestPlaybackInfo?:PlaybackInfo()
    }

    override fun release() {
        // The thumbnail is shown again before the player is released. The helper is then nulled so
        // the next initialize creates a new one.
        showPlayerView(true)
        helper?.release()
        helper?.removePlayerEventListener(listener)
        helper = null
    }

    override fun getPlayerOrder(): Int {
        // The container orders players by their adapter position.
        return adapterPosition
    }

    private fun showPlayerView(isShow: Boolean){
        ivImage.animateVisible(isShow)
    }

    override fun bind(data: ShopDetailData) {
        super.bind(data)
        playerVideo.useController = false
        mediaUri = Uri.parse(data.videoPath)
        itemView.setBottomRadius(data.isLast.value())
        ivImage.loadFromUrl(data.imagePath)
        tvTitle.asyncText(item?.title.value())
        tvContent.asyncText(item?.description.value())
    }
}
