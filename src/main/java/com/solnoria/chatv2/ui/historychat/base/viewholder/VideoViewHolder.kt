/*
 * A chat-history row that shows a video message and plays it inside a Toro player container. bind
 * stores the video, resolves its URI, sizes the card to the video's aspect ratio and shows the
 * thumbnail and play icon. initialize then creates the ExoPlayer helper for that URI and attaches
 * listeners, and release detaches them and restores the thumbnail. Playback changes are posted on
 * the default EventBus as VideoStatus events, and a manual start is forwarded to the hosting chat
 * activity.
 */
package com.solnoria.chatv2.ui.historychat.base.viewholder

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import solnoria.com.core_app.data.model.chatv2.ChatVideo
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.changeRatioHeightView

import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.BaseChatActivity
import com.solnoria.chatv2.ui.historychat.base.GroupChat2Activity
import com.solnoria.chatv2.ui.historychat.entity.MultipleItem
import com.solnoria.chatv2.utils.ChatImageUtils
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

import im.ene.toro.ToroPlayer
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

import org.greenrobot.eventbus.EventBus

class VideoViewHolder(context: Context, itemView: View) : DisposeViewHolder(context, itemView),
    ToroPlayer {

    /**
     * Set from outside; when it is null, a manual play is not forwarded to the activity.
     */
    var multipleItem: MultipleItem? = null
    private var mediaUri: Uri? = null
    /**
     * Built lazily in initialize, and only when mediaUri is known; release nulls it so the next
     * initialize builds a fresh helper.
     */
    private var helper: CustomExoPlayerViewHelper? = null
    var videoView: PlayerView? = null
    private var controllerVideo: CustomControlView? = null

    var cvContentCenter: CardView? = null
    var ivThumbnail: ImageView? = null
    var ivPlay: ImageView? = null
    var parentView: ConstraintLayout

    private var chatVideo: ChatVideo? = null

    /**
     * Playing posts a true status together with the helper, and pausing posts false. On completion
     * the video rewinds to 0 and pauses rather than staying at the end. The first rendered frame
     * hides the thumbnail and play overlay.
     */
    private val listener = object : ToroPlayer.SimpleEventListener() {
        override fun onPlaying() {
            EventBus.getDefault().post(ChatEvents.VideoStatus(true, helper))
        }

        override fun onBuffering() {

        }

        override fun onPaused() {
            EventBus.getDefault().post(ChatEvents.VideoStatus(false))
        }

        override fun onCompleted() {
            videoView?.player?.seekTo(0)
            helper?.pause()
        }

        override fun onFirstFrameRendered() {
            ivThumbnail?.gone()
            ivPlay?.gone()
        }
    }
    /**
     * Any switch of playWhenReady to true, including one from the player's own controls, is
     * handled like a tap on ivPlay.
     */
    private val listenerManualClick = object : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (playWhenReady)
                manualClickPlayVideo()
            super.onPlayWhenReadyChanged(playWhenReady, reason)
        }
    }

    init {
        videoView = itemView.findViewById(R.id.videoView)
        controllerVideo = videoView?.findViewById(R.id.exo_controller)
        controllerVideo?.fromTimeLineHome(true)
        cvContentCenter = itemView.findViewById(R.id.cvContentCenter)
        ivThumbnail = itemView.findViewById(R.id.ivThumbnail)
        ivPlay = itemView.findViewById(R.id.ivPlay)
        ivPlay?.setOnClickListener { manualClickPlayVideo() }
        parentView = itemView.findViewById(R.id.layoutBubble)
    }

    /**
     * Must run before initialize, because initialize needs the mediaUri set here. Showing the
     * thumbnail again resets a recycled row.
     */
    fun bind(chatVideo: ChatVideo?, longClickListener: (() -> Unit)? = null,) {
        with(chatVideo) {
            this@VideoViewHolder.chatVideo = this
            // A local uriVideo takes precedence over the remote urlVideo.
            mediaUri = chatVideo?.uriVideo
                ?: Uri.parse(chatVideo?.urlVideo.value())

            // Swap the aspect ratio for rotated videos
            var rateVideo = "${chatVideo?.width.value()}:${chatVideo?.height.value()}"
            // For example, width 1920, height 1080 and rotate 90 give "1080:1920", so the card is
            // laid out in portrait.
            if (chatVideo?.rotate.value() == 90 || chatVideo?.rotate.value() == 270) {
                rateVideo = "${chatVideo?.height.value()}:${chatVideo?.width.value()}"
            }
            ivThumbnail?.visible()
            ivPlay?.visible()
            cvContentCenter?.changeRatioHeightView(parentView, rateVideo)

            // The non-null assertion throws if the layout has no ivThumbnail view.
            ChatImageUtils.loadThumbnailVideo(itemView.context, chatVideo, ivThumbnail!!)
        }
    }

    override fun getPlayerView(): View = videoView!!

    /**
     * With no helper, a new default PlaybackInfo is returned.
     */
    override fun getCurrentPlaybackInfo(): PlaybackInfo = helper?.latestPlaybackInfo ?: PlaybackInfo()

    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
        if (helper == null) {
            mediaUri?.let {
                helper = CustomExoPlayerViewHelper(this, it)
                helper?.addPlayerEventListener(listener)
            }
        }

        // This listener is removed again in release.
        videoView?.player?.addListener(listenerManualClick)

        helper?.initialize(container, playbackInfo)
    }

    override fun play() {
        helper?.play()
        controllerVideo?.setUppStateAudio()
    }

    override fun pause() {
    }

    override fun isPlaying(): Boolean {
        return helper?.isPlaying ?: false
    }

    /**
     * Returning false tells the container that this row does not want to start playing by itself.
     */
    override fun wantsToPlay(): Boolean {
        return false
    }

    /**
     * Restores the overlay, detaches both listeners and drops the helper. It then posts a stopped
     * status so listeners do not keep a released helper.
     */
    override fun release() {
        ivThumbnail?.visible()
        ivPlay?.visible()
        videoView?.player?.removeListener(listenerManualClick)
        helper?.let {
            it.release()
            it.removePlayerEventListener(listener)
            helper = null
        }
        EventBus.getDefault().post(ChatEvents.VideoStatus(false))
    }

    override fun getPlayerOrder(): Int {
        // The player's order in the container follows its position in the adapter.
        return absoluteAdapterPosition
    }

    /**
     * Hides the play icon and asks the hosting activity, either of the two activity types, to
     * handle the play for multipleItem.
     */
    private fun manualClickPlayVideo() {
        ivPlay?.gone()
        val context = itemView.context
        if (context is BaseChatActivity) {
            multipleItem?.let {
                context.manualClickPlayVideo(it)
            }
        } else if (context is GroupChat2Activity) {
            multipleItem?.let {
                context.manualClickPlayVideo(it)
            }
        }
        controllerVideo?.setUppStateAudio()
    }
}
