package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.external_link.header

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.utils.animateVisible
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.utils.CustomExoPlayerViewHelper
import com.google.android.exoplayer2.DefaultLoadControl

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.Config
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

import kotlinx.android.synthetic.main.item_shop_detail_external_link_header.*

import org.greenrobot.eventbus.EventBus

/**
 * Item binder that renders a ShopDetailData as a header with a video player, thumbnail, title and
 * description, using VideoHolder as its view holder.
 */
class ExternalLinkHeaderVideoBinder(
    val inflater: LayoutInflater
) : ItemBinder<ShopDetailData, ExternalLinkHeaderVideoBinder.VideoHolder>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup): VideoHolder {
        // Setup that must happen once per view goes here rather than in bind, so that rebinding a
        // recycled holder does not add it again.
        return VideoHolder(inflater.inflate(R.layout.item_shop_detail_external_link_header, parent, false)).apply {
            flMedia.clipToOutline = true
            playerVideo.visible()
            ivPlay.visible()

            // The click handler reads item when the click happens, not when the view is created,
            // so it posts the link of whatever data the holder shows at that moment, which can be
            // null.
            tvTitle.setOpacityClick {
                EventBus.getDefault().post(
                    Pair(
                        "event_shop_detail_open_link",
                        item?.link
                    )
                )
            }
        }
    }

    override fun bind(holder: VideoHolder?, item: ShopDetailData?) {
        if (holder != null && item != null) {
            holder.bind(item)
        }
    }

    /**
     * The adapter offers an item to this binder only when it is a ShopDetailData whose type
     * matches this exact string and whose isVideo() returns true.
     */
    override fun canBindData(item: Any): Boolean {
        return item is ShopDetailData && item.type == "link_type_04" && item.isVideo()
    }

    /**
     * Holder that acts as a ToroPlayer: the Container calls initialize, play, pause and release,
     * and the holder passes them to a lazily created CustomExoPlayerViewHelper.
     */
    class VideoHolder(itemView: View) : ItemViewHolder<ShopDetailData>(itemView), ToroPlayer {

        private val controllerVideo = playerView.findViewById<CustomControlView>(R.id.exo_controller)

        // Short buffers so the header video starts quickly
        private val modifiedConfig: Config = Config.Builder()
            .setLoadControl(
                DefaultLoadControl.Builder()
                    .setBufferDurationsMs(600, 600, 600, 600)
                    .build()
            ).build()

        init {
            controllerVideo?.fromTimeLineHome(true)
        }

        override fun getPlayerView(): View {
            return playerVideo
        }

        private val listener = object : ToroPlayer.SimpleEventListener() {
            override fun onBuffering() {
            }

            override fun onPaused() {
            }

            override fun onCompleted() {
            }

            // The thumbnail covers the player until the first frame is drawn, so the user never
            // sees an empty surface.
            override fun onFirstFrameRendered() {
                showThumbnail(false)
            }

            override fun onPlaying() {
            }
        }

        private var helper: CustomExoPlayerViewHelper? = null
        /**
         * Set in bind and read in initialize, so bind must run before initialize, or the non-null
         * assertion there throws.
         */
        private var mediaUri: Uri? = null

        override fun play() {
            // The guard keeps a playing video from being started again; on a real start it also
            // hides the play icon.
            if (!helper?.isPlaying.value()) {
                helper?.play()
                showPlayerView(false)
                this.controllerVideo?.setUppStateAudio()
            }
        }

        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {

            // The helper is built once and reused until release, so a new mediaUri from a rebind
            // takes effect only after release and the next initialize.
            if (helper == null) {
                helper = CustomExoPlayerViewHelper(this, mediaUri!!, modifiedConfig)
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

        override fun wantsToPlay(): Boolean {
            // The player asks to play only when at least 0.65 of its area is visible in its
            // parent; for example, 200 of 300 pixels gives about 0.67, which qualifies, while 180
            // gives 0.6, which does not.
            return ToroUtil.visibleAreaOffset(this, playerView.parent) >= 0.65
        }

        override fun getPlayerOrder(): Int {
            // The Container uses this adapter position to order its players when it picks which
            // ones to play.
            return adapterPosition
        }

        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            // If no helper exists yet, this returns a new default PlaybackInfo, so the Container
            // always gets a non-null value.
            return helper?.latestPlaybackInfo ?: PlaybackInfo()
        }

        /**
         * Shows the thumbnail and play icon again, then drops the helper, so the next initialize
         * builds a fresh one.
         */
        override fun release() {
            showThumbnail(true)
            showPlayerView(true)
            if (helper != null) {
                helper?.release()
                helper?.removePlayerEventListener(listener)
                helper = null
            }
        }

        private fun showPlayerView(isShow: Boolean) {
            ivPlay.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        private fun showThumbnail(isShow: Boolean) {
            ivImage.animateVisible(isShow)
        }

        fun bind(data: ShopDetailData?) {
            mediaUri = Uri.parse(data?.videoPath)
            ivImage.loadFromUrl(data?.imagePath.value())
            tvTitle.asyncText(item.title)
            tvDes.asyncText(item.description)
        }
    }
}
