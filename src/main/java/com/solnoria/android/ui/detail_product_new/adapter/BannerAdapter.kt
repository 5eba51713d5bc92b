/*
 * Shows a product's banner paths as pages: when the banner data has a video, page 0 becomes a
 * video player, and every other page shows an image. The video page builds one ExoPlayable,
 * attaches videoListener to swap the thumbnail and the player, and reads saved state from
 * activity.videoInfo. saveVideoInfo writes the player's position and playing flag into that shared
 * object. A later bind of page 0, while the activity's posBanner is 0, seeks back, plays, applies
 * the volume, pauses if needed and then clears the saved state. Taps on the image and video areas
 * are passed to ClickItemListener.
 */
package com.solnoria.android.ui.detail_product_new.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.product_detail.local.BannerProduct
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.detail_product_new.NewDetailProductActivity
import com.github.siyamed.shapeimageview.RoundedImageView
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

import im.ene.toro.exoplayer.ExoPlayable
import im.ene.toro.exoplayer.Playable
import im.ene.toro.exoplayer.ToroExo
import im.ene.toro.media.PlaybackInfo

/**
 * When data is null, every hasVideo check is false, so all pages, page 0 included, show as plain
 * images.
 */
class BannerAdapter(var activity: NewDetailProductActivity, inflater: LayoutInflater, private var data: BannerProduct?, listener: ClickItemListener): BaseAdapter<String, BannerAdapter.ItemVh>(inflater) {
    private var listener: ClickItemListener? = listener
    /**
     * At most one player exists at a time, because initPlayable releases the previous one before
     * it builds a new one.
     */
    private var playable: Playable? = null
    /**
     * Each new ItemVh overwrites this with its own view. videoListener toggles the thumbnail on
     * the view that holds the player, and it uses !!, so that view must be set before any player
     * event arrives.
     */
    var viewHolder: View? = null
    /**
     * The item view whose thumbnail videoListener shows or hides; initPlayable sets it before
     * attaching the listener, and releasePlayable does not clear it.
     */
    private var videoItemView: View? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVh {
        return ItemVh(inflater.inflate(R.layout.item_banner_product,parent,false))
    }

    inner class ItemVh(view: View) : BaseHolder<String>(view) {
        init {
            viewHolder = view
        }

        /**
         * setData runs first so that page 0 already has a playable when loadCache seeks and plays
         * it.
         */
        override fun bind(path: String, position: Int) {
            setData(itemView,path,position,videoListener)
            setEvent(itemView)
            if (data?.hasVideo == true) {
                if (position == 0) {
                    // Saved state is restored only while the activity's posBanner is 0; otherwise
                    // the player is built but not started or reset from here.
                    if (activity.posBanner == 0) {
                        loadCache(itemView)
                    }
                }

            }
        }
    }

    /**
     * Only page 0 can take the video branch; with three paths and a video, page 0 gets the player
     * and pages 1 and 2 get images.
     */
    private fun setData(itemView: View, path: String, position: Int, listener: Playable.DefaultEventListener?) {
        if (position == 0 && data?.hasVideo == true) {
                showTypeView(itemView, true)
                loadThumbnailVideo(itemView)
                initPlayable(itemView, path, listener)
        } else {
            showTypeView(itemView)
            loadImageBanner(itemView,path)
        }
    }

    private fun setEvent(itemView: View) {
        itemView.findViewById<ImageView>(R.id.ivBanner).setOnClickListener {
            listener?.clickFullImage()

        }

        itemView.findViewById<RelativeLayout>(R.id.flVideo).setOnClickListener {
            listener?.clickFullVideo()

        }

    }

    /**
     * The seek happens at once, while playing, volume and the pause check wait 100 ms;
     * resetVideoModel must come after validAutoPlay, because validAutoPlay and setVolume still
     * read activity.videoInfo.
     */
    private fun loadCache(itemView: View) {
        seekToTime()
        delay(100) {
            validAutoPlay(itemView)
            resetVideoModel()
        }
    }

    private fun showTypeView(itemView:View,showVideo: Boolean = false) {
        if (showVideo) {
            itemView.findViewById<RelativeLayout>(R.id.flVideo).visible()
            itemView.findViewById<ImageView>(R.id.ivBanner).gone()
        } else {
            itemView.findViewById<ImageView>(R.id.ivBanner).visible()
            itemView.findViewById<RelativeLayout>(R.id.flVideo).gone()
        }
    }

    /**
     * Binds the new player to playerVideo and seeds it from the saved playbackInfo, or from a
     * fresh PlaybackInfo when nothing is saved.
     */
    private fun initPlayable(itemView: View, videoPath: String?,listener: Playable.DefaultEventListener?) {
        try {
            releasePlayable()
            videoItemView = itemView
            playable = ExoPlayable(
                    ToroExo.with(itemView.context).defaultCreator, Uri.parse(videoPath), null)
            playable!!.playerView = itemView.findViewById(R.id.playerVideo)
            if (activity.videoInfo.playbackInfo != null) {
                playable!!.playbackInfo = activity.videoInfo.playbackInfo!!
            }else{
                playable!!.playbackInfo = PlaybackInfo()
            }
            playable!!.addEventListener(listener)
        } catch (e: Exception) {
        }
    }

    private fun loadThumbnailVideo(itemView: View) {
        ImageUtils.loadImage(itemView.context, value(data?.thumbnailVideo),itemView.findViewById<RoundedImageView>(R.id.ivThumbnail))
    }

    private fun loadImageBanner(itemView:View, path:String){
        ImageUtils.loadImage(itemView.context, path,itemView.findViewById<ImageView>(R.id.ivBanner))
    }

    private fun visibleThumbnail(itemView: View, visible: Boolean) {
        if (visible) {
            itemView.findViewById<RoundedImageView>(R.id.ivThumbnail).visible()
        } else {
            itemView.findViewById<RoundedImageView>(R.id.ivThumbnail).gone()
        }
    }

    /**
     * Detaches videoListener and the view before releasing, so no later events reach the
     * thumbnail; does nothing when no player exists.
     */
    fun releasePlayable() {
        if (playable != null) {
            playable!!.removeEventListener(videoListener)
            playable!!.playerView = null
            playable!!.release()
            playable = null
        }
    }

    /**
     * Seeks only when the saved resume position is above zero and a player is attached to the
     * view.
     */
    private fun seekToTime() {
        val position = value(activity.videoInfo.playbackInfo?.resumePosition)
        if (position > 0 && playable != null && playable!!.playerView != null && playable!!.playerView!!.player != null) {
            playable!!.playerView!!.player!!.seekTo(position)
        }
    }

    /**
     * Pauses 100 ms after starting only when the activity was not playing and autoPlay is off;
     * autoPlay is then cleared, so later restores follow the saved playing state.
     */
    private fun validAutoPlay(itemView: View) {
        playVideo()
        setVolume(itemView)
        if (!value(activity.videoInfo.isPlaying) && activity.videoInfo.autoPlay == false) {
            delay(100) { pauseVideo() }
        }
        if (activity.videoInfo.autoPlay) {
            activity.videoInfo.autoPlay = false
        }
    }

    /**
     * Saves a position 3000 ms before the current one, so resuming replays the last three seconds:
     * 10000 becomes 7000. A result at or below zero is not sought to by seekToTime.
     */
    fun saveVideoInfo() {
        if (playable != null) {
            playable?.playbackInfo?.resumePosition =  playable?.playbackInfo?.resumePosition!! - 3000
            activity.videoInfo.playbackInfo = playable?.playbackInfo
            activity.videoInfo.isPlaying = value(playable?.isPlaying)
        }
    }

    private fun playVideo() {
        if (playable != null) {
            playable?.play()
        }
    }

    fun pauseVideo() {
        if (playable != null) {
            playable?.pause()
        }
    }

    /**
     * The volume control is enabled only when saved playbackInfo exists and is not muted, so with
     * nothing saved it is disabled.
     */
    private fun setVolume(itemView: View) {
        if (playable?.playerView?.player != null) {
            playable!!.playerView!!.player!!.volume = value(activity.videoInfo.playbackInfo?.volumeInfo?.volume)
        }
        if (activity.videoInfo.playbackInfo != null && activity.videoInfo.playbackInfo?.volumeInfo?.isMute != true) {
            itemView.findViewById<PlayerView>(R.id.playerVideo).findViewById<CustomControlView>(R.id.exo_controller)?.enableVolume()
        } else {
            itemView.findViewById<PlayerView>(R.id.playerVideo).findViewById<CustomControlView>(R.id.exo_controller)?.disableVolume()
        }

    }

    /**
     * Clearing the shared state stops a later bind of page 0 from restoring it again, and
     * isEmptyInfo then returns true.
     */
    private fun resetVideoModel() {
        activity.videoInfo.playbackInfo = null
        activity.videoInfo.isPlaying = false
    }

    fun isEmptyInfo(): Boolean {
        return (activity.videoInfo.playbackInfo == null && activity.videoInfo.isPlaying == false)
    }

    fun isPlaying(): Boolean {
        return value(activity.videoInfo.isPlaying)
    }

    /**
     * Keeps the thumbnail over the player while buffering or after an error, and hides it on the
     * first frame or when ready; every handler dereferences videoItemView.
     */
    private val videoListener: Playable.DefaultEventListener = object : Playable.DefaultEventListener() {

        override fun onRenderedFirstFrame() {
            visibleThumbnail(videoItemView!!,false)
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            visibleThumbnail(videoItemView!!,true)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            when (playbackState) {
                Player.STATE_BUFFERING -> visibleThumbnail(videoItemView!!,true)
                Player.STATE_READY -> {
                    visibleThumbnail(videoItemView!!,false)
                }
                // At the end the video rewinds to 0 and pauses, leaving the page ready to replay.
                Player.STATE_ENDED -> {
                    if (playable != null) {
                        playable?.playerView?.player?.seekTo(0L)
                        pauseVideo()
                    }
                }
            }
        }
    }

    interface ClickItemListener{
        fun clickFullImage()
        fun clickFullVideo()
    }
}
