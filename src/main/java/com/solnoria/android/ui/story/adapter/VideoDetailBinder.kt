/*
 * Shows one video item in a multi-view list and plays it through the Toro framework. bind only
 * stores the media Uri, sizes the player and thumbnail to the video's aspect ratio and loads the
 * thumbnail. No player exists until Toro calls initialize, which creates a
 * CustomExoPlayerViewHelper for that Uri and attaches the event listener. Toro then drives play,
 * pause and release. The listener hides the thumbnail once the first frame renders, and release
 * shows it again and drops the helper so that a later initialize builds a new one.
 */
package com.solnoria.android.ui.story.adapter

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.VideoNews
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import kotlinx.android.synthetic.main.layout_item_single_video.*

class VideoDetailBinder : ItemBinder<VideoNews, VideoDetailBinder.VideoVh>() {
    override fun canBindData(item: Any?): Boolean {
        return item is VideoNews

    }

    override fun createViewHolder(parent: ViewGroup): VideoVh {
        val view = inflate(parent, R.layout.layout_item_single_video)
        return VideoVh(view)
    }

    override fun bindViewHolder(holder: VideoVh?, item: VideoNews?) {
        if (item == null) return
        holder?.bind(item)
    }

    class VideoVh(itemView: View) : ItemViewHolder<VideoNews>(itemView), ToroPlayer {
        private var helper: CustomExoPlayerViewHelper? = null
        private var mediaUri: Uri? = null
        /**
         * The controller is looked up inside the player view and may be absent, in which case
         * enabling volume is skipped.
         */
        private val controllerVideo: CustomControlView? = playerVideo.findViewById(R.id.exo_controller)

        private val listener = object : ToroPlayer.SimpleEventListener() {
            override fun onFirstFrameRendered() {
                imgThumb.gone()
                controllerVideo?.enableVolume()
            }

            override fun onCompleted() {
                // Resets the stored playback info once the video ends, so getCurrentPlaybackInfo
                // reports the reset state.
                helper?.latestPlaybackInfo?.reset()
            }

            override fun onBuffering() {

            }

            override fun onPaused() {

            }

            override fun onPlaying() {

            }


        }

        fun bind(data: VideoNews) {

            mediaUri = Uri.parse(data.path)

            // When both dimensions pass isNotNullAndZero, for example 1280 and 720, the ratio is
            // "1280:720" and the video fills that box. Otherwise the box is square and the video
            // is zoomed to cover it.
            val ratio = if (data.width.isNotNullAndZero() && data.height.isNotNullAndZero()) {
                playerVideo.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                "${data.width}:${data.height}"
            } else {
                playerVideo.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                "1:1"
            }

            // Player and thumbnail get the same ratio, so the thumbnail covers exactly the
            // player's area until the first frame hides it.
            playerVideo.changeRatioHeightView(rootVideo, ratio)
            imgThumb.changeRatioHeightView(rootVideo, ratio)


            ImageUtils.loadImage(itemView.context, data.thumbnail.value(), imgThumb)
        }

        override fun isPlaying(): Boolean {
            return helper?.isPlaying().value()
        }

        override fun getPlayerView(): View {
            return playerVideo
        }

        override fun pause() {
            helper?.pause()
        }

        override fun wantsToPlay(): Boolean {
            // Playback is requested only while at least 85% of the view is visible within its
            // parent.
            return ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.85f
        }

        override fun play() {
            helper?.play()
        }

        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            return helper?.latestPlaybackInfo ?: PlaybackInfo()
        }

        override fun release() {
            releaseVideo()
        }

        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            // A helper is built only while none exists and bind has set a Uri. Without one, the
            // initialize call below does nothing.
            if (helper == null && mediaUri != null) {
                helper = CustomExoPlayerViewHelper(this, mediaUri!!)
                helper?.shouldLazyPrepare(true)
                helper?.addPlayerEventListener(listener)

            }
            helper?.initialize(container, playbackInfo)
        }

        override fun getPlayerOrder(): Int {
            // Toro orders candidate players by this value, here the holder's adapter position.
            return adapterPosition
        }

        private fun releaseVideo() {
            if (helper != null) {
                // The thumbnail comes back before the player is released, so the row shows an
                // image instead of an empty player.
                imgThumb?.visible()
                helper?.removePlayerEventListener(listener)
                helper?.release()
                helper = null
            }
        }

    }
}
