/*
 * Binds one related video item into a holder and plays it under a Toro container that decides
 * which holder plays. bindData parses the item path into mediaUri, sizes the thumbnail, player and
 * container to the video's shape, then calls initialize. initialize reuses an existing
 * CustomExoPlayerViewHelper or builds one from mediaUri, attaching the listener that is created
 * once in init. The container then drives wantsToPlay, play, pause and release. The first rendered
 * frame fades the thumbnail out, and release shows it again and drops the helper so the next
 * initialize builds a new one.
 */
package com.solnoria.android.ui.detail_video_photo.fragments

import android.animation.Animator
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.R
import solnoria.com.core_app.api.GlideApp
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.detail_video_photo.RelatedMediaItem
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.common.ul.YoYoAnimatorListener
import com.solnoria.android.ui.detail_video_photo.adapter.VideoPhotoAdapter
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.exoplayer2.ui.PlayerView
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.Config
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

class VideoHolder(itemView: View, val config: Config,
                  var onClickBackGround: View.OnClickListener? = null,
                  private val itemListener: VideoPhotoAdapter.ItemListener) : ItemViewHolder<RelatedMediaItem>(itemView),
        ToroPlayer {

    /**
     * Null until initialize runs with a non-null mediaUri, and set back to null by release.
     */
    private var helper: CustomExoPlayerViewHelper? = null
    /**
     * Assigned in init, which runs at construction, so it already exists when initialize registers
     * it.
     */
    private lateinit var listener: ToroPlayer.SimpleEventListener
    private var mediaUri: Uri? = null
    private var controllerVideo: CustomControlView? = null

    private val glide by lazy { GlideApp.with(itemView.context) }

    /**
     * Reads the player view's measured height, which is 0 until the view has been laid out.
     */
    fun getViewToScrollBottom(): Int {
        return (containerView?.findViewById<View>(com.solnoria.android.R.id.playerVideo) as PlayerView).height
    }

    /**
     * Both screen sizes are read once, when the holder is constructed.
     */
    private val heightScreen: Int = UIUtils.getScreenHeight(itemView.context)
    private val widthScreen: Int = UIUtils.getScreenWidth(itemView.context)

    // Container height from the layout, restored when a recycled holder binds a taller video.
    private val defaultHeightMainVideo: Int =
            (containerView?.findViewById<View>(com.solnoria.android.R.id.clMainVideo) as ConstraintLayout).layoutParams.height

    /**
     * Runs from init, so it reads onClickBackGround at construction time. Assigning that var later
     * does not rewire either viewClick.
     */
    private fun setUpEvent() {
        (containerView?.findViewById<View>(com.solnoria.android.R.id.playerVideo) as PlayerView)
                .findViewById<View>(R.id.viewClick)?.setOnClickListener(onClickBackGround)
        // The same listener is set on the player's inner viewClick and on the holder's own
        // viewClick.
        containerView?.findViewById<View>(com.solnoria.android.R.id.viewClick)!!.setOnClickListener(onClickBackGround)
        controllerVideo = (containerView?.findViewById<View>(com.solnoria.android.R.id.playerVideo) as PlayerView)
                .findViewById(com.solnoria.android.R.id.exo_controller)
        controllerVideo?.fromTimeLineHome(true)
    }

    fun bindData() {
        val path = item.path

        mediaUri = Uri.parse(path.value())

        // For example, a 1920x1080 item gives "1920:1080". On a 1080-wide, 2340-tall screen,
        // 1080*1080/1920 is 607 with integer division. That is below 2340, so the container below
        // is stretched to the full screen height.
        val ratioVideo = "${item.width.value()}:${item.height.value()}"
        containerView?.findViewById<View>(com.solnoria.android.R.id.ivThumbnail)!!
                .changeRatioHeightView(containerView?.findViewById<ConstraintLayout>(com.solnoria.android.R.id.clMainVideo)!!, ratioVideo)
        containerView?.findViewById<View>(com.solnoria.android.R.id.playerVideo)!!
                .changeRatioHeightView(containerView?.findViewById<ConstraintLayout>(com.solnoria.android.R.id.clMainVideo)!!, ratioVideo)

        // Stretch the video container to the full screen height when the scaled video is shorter
        if ((widthScreen * item.height.value(1))
                        / (item.width.value(1))
                < heightScreen) {
            (containerView?.findViewById<View>(com.solnoria.android.R.id.clMainVideo) as ConstraintLayout)
                    .layoutParams.height = heightScreen
        } else {
            (containerView?.findViewById<View>(com.solnoria.android.R.id.clMainVideo) as ConstraintLayout)
                    .layoutParams.height = defaultHeightMainVideo
        }

        // When no helper exists, currentPlaybackInfo returns a fresh PlaybackInfo, so playback
        // starts from its defaults.
        initialize(itemListener.getContainer(), currentPlaybackInfo)

        glide.configGlide(true).load(item.notDirImage.value())
                .into(containerView?.findViewById<ImageView>(com.solnoria.android.R.id.ivThumbnail)!!)
    }

    override fun isPlaying(): Boolean {
        return helper?.isPlaying.value()
    }

    override fun getPlayerView(): View {
        return containerView?.findViewById<View>(com.solnoria.android.R.id.playerVideo)!!
    }

    override fun pause() {
        helper?.pause()
    }

    override fun wantsToPlay(): Boolean {
        // Asks to play only when at least 85% of the player's area is visible inside the parent.
        return ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.85f
    }

    override fun play() {
        helper?.play()
        // The controller's audio state is applied again every time playback starts.
        controllerVideo?.setUppStateAudio()
    }

    override fun getCurrentPlaybackInfo(): PlaybackInfo {
        // Returns an empty PlaybackInfo before initialization or after release.
        return helper?.latestPlaybackInfo ?: PlaybackInfo()
    }

    override fun release() {
        // Stops any running fade before the thumbnail is made visible again below.
        thumbnailShowAnimator?.stop()
        thumbnailShowAnimator = null
        helper?.apply {
            this@VideoHolder.containerView?.findViewById<ImageView>(com.solnoria.android.R.id.ivThumbnail)?.visible()
            removePlayerEventListener(listener)
            release()
        }
        // Clearing the reference makes the next initialize build a new helper from the current
        // mediaUri.
        helper = null
    }

    override fun getPlayerOrder(): Int {
        // The container orders candidate players by their adapter position.
        return adapterPosition
    }

    fun isEnableVolume(): Boolean {
        return controllerVideo?.isEnableVolume.value()
    }

    init {
        this.setUpEvent()
        listener = object : ToroPlayer.SimpleEventListener() {
            override fun onFirstFrameRendered() {
                hideThumbnail()
            }

            override fun onPaused() {

            }

            override fun onPlaying() {
                itemListener.releaseVideoLink()
            }

            override fun onBuffering() {
            }

            override fun onCompleted() {
                // Clears the stored playback info once playback completes, so a later
                // getCurrentPlaybackInfo does not carry the finished position.
                helper?.latestPlaybackInfo?.reset()
            }
        }
    }

    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
        // If there is no helper and mediaUri is null, nothing is created and the initialize call
        // below is skipped.
        val helper = this.helper ?: mediaUri?.let {
            CustomExoPlayerViewHelper(this, it).apply {
                this@VideoHolder.helper = this
                // Lazy prepare is turned on for the new helper before its event listener is added.
                shouldLazyPrepare(true)
                addPlayerEventListener(listener)
            }
        }
        helper?.initialize(container, playbackInfo)
    }

    private var thumbnailShowAnimator: YoYo.YoYoString? = null
    /**
     * Acts only while the thumbnail is not GONE. A fade still running is stopped and replaced by a
     * 500 ms fade-out, and the thumbnail is set to GONE when that fade ends.
     */
    private fun hideThumbnail() {
        when {
            /** view is visible. hide it */
            (containerView?.findViewById<View>(com.solnoria.android.R.id.ivThumbnail) as ImageView).visibility != View.GONE -> {
                thumbnailShowAnimator?.stop()
                thumbnailShowAnimator = YoYo.with(Techniques.FadeOut)
                        .duration(500)
                        .withListener(object : YoYoAnimatorListener() {
                            override fun onAnimationEnd(animation: Animator) {
                                containerView?.findViewById<ImageView>(com.solnoria.android.R.id.ivThumbnail)?.gone()
                            }
                        })
                        .playOn(containerView?.findViewById(com.solnoria.android.R.id.ivThumbnail))
            }
        }
    }
}
