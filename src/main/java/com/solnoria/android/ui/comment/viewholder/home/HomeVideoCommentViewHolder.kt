/*
 * Plays a comment's video inline as a Toro player, building on the parent's text comment binding.
 * bind shows the thumbnail and play icon again, sizes the content area to the item's width:height,
 * loads the thumbnail and stores the media Uri. The Toro container then drives initialize, play,
 * pause and release. initialize builds the helper from the stored Uri, so bind must run first. The
 * event listener hides the overlays on the first rendered frame, and release shows them again and
 * drops the helper.
 */
package com.solnoria.android.ui.comment.viewholder.home

import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.comment.listener.HomeCommentListener
import com.google.android.exoplayer2.ui.PlayerView

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

class HomeVideoCommentViewHolder(
    itemView: View,
    onClick: HomeCommentListener?,
    recycledViewPool: RecyclerView.RecycledViewPool,
    linkRecycledViewPool: RecyclerView.RecycledViewPool,
    isBranch: Boolean = false,
    isDarkMode: Boolean
) : HomeTextCommentViewHolder(itemView, onClick, recycledViewPool, linkRecycledViewPool, isBranch, isDarkMode), ToroPlayer {


    /**
     * The helper is created lazily in initialize and set back to null in release. While it is
     * null, play, pause and isPlaying do nothing or report false.
     */
    private var helper: CustomExoPlayerViewHelper? = null

    private var mediaUri: Uri? = null

    var playerView: PlayerView? = null

    private var controllerVideo: CustomControlView? = null

    init {
        playerView = containerView?.findViewById(R.id.videoView)
        controllerVideo =
            playerView?.findViewById(R.id.exo_controller)

        controllerVideo?.fromTimeLineHome(true)
    }

    override fun bind(item: Comment) {
        super.bind(item)
        playerView = containerView?.findViewById(R.id.videoView)
        val ratio = "${item.width.value()}:${item.height.value()}"

        var ivThumbnail = containerView!!.findViewById<View>(R.id.ivThumbnail)
        // Both overlays are made visible because a recycled holder may have hidden them after an
        // earlier video's first frame.
        ivThumbnail.visible()
        var ivPlay = containerView!!.findViewById<View>(R.id.ivPlay)
        ivPlay.visible()


        val viewMainContent = containerView!!.findViewById<View>(R.id.cvContentCenter)
        val materialCardView = containerView!!.findViewById<View>(R.id.clMain)

        viewMainContent.changeRatioHeightView(materialCardView as ConstraintLayout, ratio)

        ImageUtils.glideApp(
            itemView.context,
            item.thumbnail.value(), true
        )?.into(
            containerView!!.findViewById<ImageView>(R.id.ivThumbnail)
        )

        // An existing helper keeps its earlier Uri. The new Uri takes effect only after release
        // clears the helper and initialize runs again.
        mediaUri = Uri.parse(item.pathMedia.value())
    }

    private val listener = object : ToroPlayer.SimpleEventListener() {

        override fun onPlaying() {}

        override fun onPaused() {
        }

        override fun onBuffering() {}

        override fun onCompleted() {}

        /**
         * Giai phong thumbnail va icon play khi video bat dau play
         */
        override fun onFirstFrameRendered() {
            containerView?.findViewById<ImageView>(R.id.ivThumbnail)?.gone()
            containerView?.findViewById<ImageView>(R.id.ivPlay)?.gone()
        }
    }

    override fun getPlayerView(): View { return playerView!! }

    /**
     * With no helper, a fresh default PlaybackInfo is returned.
     */
    override fun getCurrentPlaybackInfo(): PlaybackInfo { return helper?.latestPlaybackInfo ?: PlaybackInfo() }

    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {

        // The helper and its listener are attached once per helper lifetime. Later initialize
        // calls reuse them and only reinitialize with the given container and playback info.
        if (helper == null) {
            helper = CustomExoPlayerViewHelper(this, mediaUri!!)
            helper!!.addPlayerEventListener(listener)
        }
        helper?.initialize(container, playbackInfo)
    }

    override fun play() {
        if (helper != null) {
            helper!!.play()
        }

        controllerVideo?.setUppStateAudio()
    }

    override fun pause() { if (helper != null) helper!!.pause() }

    override fun isPlaying(): Boolean { return helper != null && helper!!.isPlaying }

    /**
     * The overlays are restored before the helper is dropped, so the thumbnail and play icon cover
     * the player until the next first frame.
     */
    override fun release() {
        containerView?.findViewById<ImageView>(R.id.ivThumbnail)?.visible()
        containerView?.findViewById<ImageView>(R.id.ivPlay)?.visible()
        if (helper != null) {
            helper!!.release()
            helper!!.removePlayerEventListener(listener)
            helper = null
        }
    }

    /**
     * The holder asks to play once at least 40% of its area is visible within the parent. For
     * example, an offset of 0.5 plays and 0.3 does not.
     */
    override fun wantsToPlay(): Boolean {
        return ToroUtil.visibleAreaOffset(
            this,
            itemView.parent
        ) >= 0.4
    }

    /**
     * The adapter position is reported to the container as this player's order.
     */
    override fun getPlayerOrder(): Int { return adapterPosition }

}
