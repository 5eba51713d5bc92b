/*
 * Shows a video comment and acts as a Toro player, so the surrounding Container can start and stop
 * playback as the row scrolls. bind lays out the frame at the video's width:height ratio, shows
 * the thumbnail and play icon, and stores the media URI. initialize lazily builds a
 * CustomExoPlayerViewHelper for that URI, and play, pause and isPlaying delegate to it. The first
 * rendered frame hides the thumbnail and play icon, and release shows them again and discards the
 * helper.
 */
package com.solnoria.android.ui.comment.viewholder

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.comment.adapter.CommentAdapter
import com.google.android.exoplayer2.ui.PlayerView

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

class VideoCommentViewHolder(itemView: View,
                             onClick: CommentAdapter.OnClickItem?,
                             recycledViewPool: RecyclerView.RecycledViewPool,
                             linkRecycledViewPool: RecyclerView.RecycledViewPool,
                             isBranch: Boolean = false)
    :TextCommentViewHolder(itemView, onClick, recycledViewPool, linkRecycledViewPool, isBranch), ToroPlayer {

	private val listener: ToroPlayer.EventListener = object : ToroPlayer.SimpleEventListener() {
		override fun onBuffering() {
		}
		
		override fun onPlaying() {
		}
		
		override fun onPaused() {
		}
		
		override fun onCompleted() {
		}
		
		// Only this callback changes the overlay; the other overrides are left empty.
		override fun onFirstFrameRendered() {
			containerView?.findViewById<ImageView>(R.id.ivThumbnail)?.gone()
			containerView?.findViewById<ImageView>(R.id.ivPlay)?.gone()
		}
	}
	
	private var helper: CustomExoPlayerViewHelper? = null
	var playerView: PlayerView? = null

	private var mediaUri : Uri? = null
	
	init {
		playerView = containerView?.findViewById(R.id.videoView)
	}
	
	override fun bind() {
		super.bind()
		val ratio = "${value(item.width)}:${value(item.height)}"
		
		val constraintSet = ConstraintSet()
		constraintSet.clone(containerView!!.findViewById<ConstraintLayout>(R.id.clMain))
		if (item.isSelf) {
			constraintSet.connect(containerView!!.findViewById<FrameLayout>(R.id.cvContentCenter).id,
				ConstraintSet.START,
				ConstraintSet.PARENT_ID,
				ConstraintSet.START)
		} else {
			constraintSet.connect(containerView!!.findViewById<FrameLayout>(R.id.cvContentCenter).id,
				ConstraintSet.START,
				containerView!!.findViewById<ConstraintLayout>(R.id.clAvatar).id,
				ConstraintSet.END)
		}
		constraintSet.applyTo(containerView!!.findViewById(R.id.clMain))

		// The overlay is made visible again on bind, since a recycled holder may have had it
		// hidden by a rendered frame.
		containerView!!.findViewById<View>(R.id.ivThumbnail).visible()
		containerView!!.findViewById<View>(R.id.ivPlay).visible()
		changeRatioHeightView(containerView!!.findViewById<View>(R.id.cvContentCenter),
			containerView!!.findViewById(R.id.clMain),
			ratio)

		ImageUtils.glideApp(itemView.context, value(item.thumbnail), saveResource = true)?.into(containerView!!.findViewById<ImageView>(R.id.ivThumbnail))
		// initialize dereferences this with !!, so bind must run before the container first
		// initializes this holder.
		mediaUri = Uri.parse(value(item.pathMedia))
	}

	override fun getPlayerView(): View {
		return playerView!!
	}
	
	override fun getCurrentPlaybackInfo(): PlaybackInfo {
		// When there is no helper, a fresh PlaybackInfo is returned instead of null.
		helper.let {
			return it?.latestPlaybackInfo ?: PlaybackInfo()
		}
	}

	override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
		// The helper is built only once between releases, so later initialize calls reuse it and
		// pass only the new container and playback info.
		if (helper == null) {
			helper = CustomExoPlayerViewHelper(this, mediaUri!!)
			helper!!.addPlayerEventListener(listener)
		}
		helper?.initialize(container, playbackInfo)
	}

	override fun play() {
		helper?.play()
	}

	override fun pause() {
		helper?.pause()
	}

	override fun isPlaying(): Boolean {
		return helper?.isPlaying == true
	}
	
	override fun release() {
		containerView?.findViewById<ImageView>(R.id.ivThumbnail)?.visible()
		containerView?.findViewById<ImageView>(R.id.ivPlay)?.visible()
		
		if (helper != null) {
			helper!!.release()
			if (helper != null) {
				helper!!.removePlayerEventListener(listener)
			}
			// Clearing the helper makes the next initialize create a new one from the current
			// mediaUri.
			helper = null
		}
	}
	
	override fun wantsToPlay(): Boolean {
		// Toro's visibleAreaOffset gives the visible fraction of the player, so playback is
		// requested once at least 40% of it is on screen.
		return ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.4
	}
	
	/**
	 * The adapter position is the order Toro uses to rank players that want to play.
	 */
	override fun getPlayerOrder(): Int {
		return adapterPosition
	}

}
