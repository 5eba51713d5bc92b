/*
 * Binds video media items into holders that act as Toro players, so a Toro Container, not the
 * adapter, decides when each video is initialized, played, paused and released. bind stores the
 * video Uri and loads the thumbnail, and initialize then builds a CustomExoPlayerViewHelper from
 * that Uri, so bind must run first. The thumbnail and the player's click view share one listener,
 * which posts an EventBus event rather than starting playback itself.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.media

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.animateVisible
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.LoadControl
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.Config
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import kotlinx.android.synthetic.main.item_shop_detail_media_video.*
import org.greenrobot.eventbus.EventBus

class VideoBinder(val inflater: LayoutInflater) :
    ItemBinder<ShopDetailData, VideoBinder.VideoHolder<ShopDetailData>>() {
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): VideoHolder<ShopDetailData> {
        val itemView = inflater.inflate(R.layout.item_shop_detail_media_video, parent, false)
        val holder = VideoHolder<ShopDetailData>(itemView)
        // Both tap targets use the same guarded listener, so tapping the thumbnail or the player
        // behaves alike.
        holder.ivImage.setSafeOnClickListener(holder.onSafeClickListener)
        holder.playerVideo.findViewById<View>(solnoria.com.core_app.R.id.viewClick)
            .setSafeOnClickListener(holder.onSafeClickListener)
        // The safe call means a layout without this controller is skipped rather than failing.
        holder.playerVideo.findViewById<CustomControlView>(R.id.exo_controller)
            ?.keepPlayerOnDetach = true
        return holder
    }

    override fun bind(holder: VideoHolder<ShopDetailData>?, item: ShopDetailData?) {
        holder?.bind(item)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ShopDetailData && item.type == "media" && item.isVideo()
    }

    inner class VideoHolder<T>(itemView: View) : ItemViewHolder<T>(itemView), ToroPlayer {
        /**
         * This stays null until initialize and is set back to null by release, so every use checks
         * for null first.
         */
        private var helper: CustomExoPlayerViewHelper? = null
        /**
         * initialize reads this with !!, so the holder must be bound before the Container
         * initializes it.
         */
        private var mediaUri: Uri? = null
        private var controllerVideo: CustomControlView? = getPlayerView().findViewById(R.id.exo_controller)
        private val modifiedConfig: Config
        /**
         * Only the first rendered frame triggers work here: it fades out the thumbnail once real
         * video is on screen.
         */
        private val listener = object : ToroPlayer.SimpleEventListener() {
            override fun onFirstFrameRendered() {
                showThumbnail(false)
            }

            override fun onPaused() {

            }

            override fun onPlaying() {

            }

            override fun onBuffering() {

            }

            override fun onCompleted() {

            }
        }

        /**
         * This is assigned in init because the lambda captures the holder itself.
         */
        val onSafeClickListener: (view: View) -> Unit

        override fun getPlayerOrder(): Int = adapterPosition

        override fun getPlayerView(): View = playerVideo

        /**
         * With no helper yet, a fresh PlaybackInfo is returned so the Container always gets a
         * value.
         */
        override fun getCurrentPlaybackInfo(): PlaybackInfo = helper?.latestPlaybackInfo ?: PlaybackInfo()

        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            // The helper is created once and reused until release clears it, and a later
            // initialize builds a new one from the current mediaUri.
            if (helper == null) {
                helper = CustomExoPlayerViewHelper(this, mediaUri!!, modifiedConfig)
                helper!!.shouldLazyPrepare(true)
                helper!!.addPlayerEventListener(listener)
            }
            helper!!.initialize(container, playbackInfo)
        }

        override fun play() {
            // Returns early when already playing, so the play icon and audio state are not
            // reapplied.
            if (helper?.isPlaying.value())
                return
            helper?.play()
            showPlayerView(false)
            controllerVideo?.setUppStateAudio()
        }

        override fun pause() {
            helper?.pause()
        }

        override fun isPlaying(): Boolean {
            return helper?.isPlaying.value()
        }

        /**
         * Restores the thumbnail and play icon before dropping the helper, so a released holder
         * looks idle again when scrolled back.
         */
        override fun release() {
            showThumbnail(true)
            showPlayerView(true)
            if (helper != null) {
                helper!!.release()
                helper!!.removePlayerEventListener(listener)
                helper = null
            }
        }

        // Plays only when at least 65% of the player is visible
        override fun wantsToPlay(): Boolean {
            val visibleAreaOffset = ToroUtil.visibleAreaOffset(this, getPlayerView().parent)
            // A visible fraction of 0.7 plays and 0.6 does not.
            return visibleAreaOffset >= 0.65
        }

        /**
         * Toggles the ivPlay icon, not playerVideo.
         */
        private fun showPlayerView(isShow: Boolean) {
            ivPlay.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        fun showThumbnail(isShow: Boolean) {
            ivImage.animateVisible(isShow)
        }

        fun bind(item: ShopDetailData?) {
            // When either dimension is missing, the layout keeps its existing ratio.
            if (item?.imageWidth != null && item.imageHeight != null)
                playerVideo.changeRatioHeightView(
                    itemView as ConstraintLayout,
                    "${item.imageWidth}:${item.imageHeight}"
                )
            mediaUri = Uri.parse(item?.videoPath)
            ivImage.loadFromUrl(item?.imagePath.value())
        }

        init {
            controllerVideo?.fromTimeLineHome(true)
            // All four ExoPlayer buffer durations (minimum, maximum, before playback, after
            // rebuffer) are 600 ms.
            val loadControl: LoadControl = DefaultLoadControl.Builder()
                .setBufferDurationsMs(600, 600, 600, 600)
                .build()
            modifiedConfig = Config.Builder().setLoadControl(loadControl).build()
            onSafeClickListener = {
                if (!isPlaying() && wantsToPlay()) {
                    // Sends the holder itself, keyed by this string, so a subscriber can start
                    // this exact player.
                    EventBus.getDefault().post(Pair("event_shop_detail_play_video", this))
                }
            }
        }
    }
}
