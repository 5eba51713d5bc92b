/*
 * Binds video ad links in a list and makes each row a Toro player, so a Toro Container drives its
 * playback. bindViewHolder stores the video URL on the holder. The Container then calls
 * initialize, which builds a CustomExoPlayerViewHelper from that URL once and registers a
 * listener. play and pause forward to the helper, and release restores the thumbnail and play icon
 * and drops the helper. mediaUri must be set before initialize; if it is still null, no helper is
 * created and all playback calls do nothing.
 */
package com.solnoria.android.ui.detail_ads_news.binders

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.ads_news.AdsLink
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.bindView

import com.solnoria.android.R
import com.solnoria.android.utils.CustomExoPlayerViewHelper
import com.google.android.exoplayer2.ui.PlayerView

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

open class AdsLinkVideoBinder(context: Context, clickListener: ItemViewHolder.OnItemClickListener<AdsLink>? = null) : AdsLinkBinder(context,clickListener) {

    var clickListener = clickListener

    override fun createViewHolder(parent: ViewGroup): AdsLinkVideoHolder {
        return AdsLinkVideoHolder(inflate(parent, R.layout.item_ads_link), itemClickListener)
    }
    /**
     * Runs the base binding first. Then, only for video holders, it stores the URI parsed from
     * fullUrlVideo for a later initialize and shows ivPhoto again, so a recycled row starts on its
     * thumbnail.
     */
    override fun bindViewHolder(girdHolder: AdsLinkHolder?, item: AdsLink?) {
        super.bindViewHolder(girdHolder, item)
        if (girdHolder is AdsLinkVideoBinder.AdsLinkVideoHolder) {
            (girdHolder).mediaUri = Uri.parse(item?.fullUrlVideo.value())
            girdHolder.containerView?.findViewById<View>(R.id.ivPhoto)!!.visible()
        }
    }

    open class AdsLinkVideoHolder(itemView: View,itemClickListener:ItemViewHolder.OnItemClickListener<AdsLink>?=null) : AdsLinkBinder.AdsLinkHolder(itemView,itemClickListener), ToroPlayer {

        var videoPlayerView: PlayerView? = null
        private var helper: CustomExoPlayerViewHelper? = null
        private var controllerVideo : CustomControlView?=null
        var mediaUri: Uri? = null

        /**
         * The player layout is added at index 0 of flPhoto, so it is drawn first and the frame's
         * other children draw over it until they are hidden.
         */
        init {
            val layoutInflaterVideo = LayoutInflater.from(itemView?.context)
            val root = layoutInflaterVideo.inflate(
                R.layout.item_video_link_relationship,
                containerView?.findViewById(R.id.flPhoto), false
            )
            (containerView?.findViewById<View>(R.id.flPhoto) as FrameLayout).addView(root,0)
            videoPlayerView = root.bindView<PlayerView>(solnoria.com.splitapp.ktshanoi.R.id.playerVideo).value
            controllerVideo = videoPlayerView?.findViewById(R.id.exo_controller)
            controllerVideo?.fromTimeLineHome(true)
            videoPlayerView?.findViewById<View>(solnoria.com.core_app.R.id.viewClick)
                ?.setOnClickListener {
                    // The click forwards whatever item the holder has when the tap happens, not
                    // the item bound at construction.
                    itemClickListener?.onItemClick(it,item)
                }
        }

        /**
         * Toro uses this adapter position to order candidate players.
         */
        override fun getPlayerOrder(): Int {
            return this@AdsLinkVideoHolder.adapterPosition
        }

        override fun getPlayerView(): View { return videoPlayerView!!
        }

        override fun isPlaying(): Boolean {
            return helper?.isPlaying().value()
        }
        override fun wantsToPlay(): Boolean {
            // Playback is allowed only when at least 65% of the player is visible in its parent:
            // for example, 0.7 plays and 0.5 does not.
            return ToroUtil.visibleAreaOffset(this, videoPlayerView?.parent) >= 0.65
        }

        override fun pause() {
            helper?.pause()
        }

        /**
         * After starting the helper, the audio state is updated on the controller only when the
         * row is not laid out by a StaggeredGridLayoutManager.
         */
        override fun play() {
            helper?.play()
            controllerVideo?.apply {
                if ((this@AdsLinkVideoHolder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams).not())
                    controllerVideo?.setUppStateAudio()
            }

        }
        /**
         * With no helper yet, a fresh default PlaybackInfo is returned, so playback starts from
         * its defaults.
         */
        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            return this.helper?.latestPlaybackInfo ?: PlaybackInfo()
        }

        /**
         * Of these callbacks, only onFirstFrameRendered does anything; the rest are intentionally
         * empty.
         */
        private val listener = object : ToroPlayer.SimpleEventListener() {
            override fun onFirstFrameRendered() {
                // When Player actually start to render the first frame, we can remove the thumbnail
                // Remove the ImageView to reveal the playing video.
                this@AdsLinkVideoHolder.containerView?.findViewById<View>(R.id.ivPhoto)!!.gone()
                this@AdsLinkVideoHolder.containerView?.findViewById<View>(R.id.ivPlay)!!.gone()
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
        /**
         * ivPlay is restored only when a URI was bound, but ivPhoto is always restored. The helper
         * is released, unhooked from the listener and set to null, so the next initialize builds a
         * new one.
         */
        override fun release() {
            mediaUri?.let {
                containerView?.findViewById<View>(R.id.ivPlay)!!.visible()
            }
            containerView?.findViewById<View>(R.id.ivPhoto)!!.visible()

            if (helper != null) {
                helper?.release()
                helper?.removePlayerEventListener(listener)
                helper = null
            }
        }

        /**
         * The helper is created at most once per holder and only when mediaUri is set; lazy
         * preparation is requested before it is used. helper.initialize then runs on every call
         * with the Container's saved PlaybackInfo.
         */
        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            if (helper == null && mediaUri!=null) {
                val preferences = CustomExoPlayerViewHelper(this,mediaUri!!)
                helper=preferences
                helper?.shouldLazyPrepare(true)
                helper?.addPlayerEventListener(listener)
            }
            helper?.initialize(container, playbackInfo)
        }
    }

    /**
     * Only AdsLink items that are video and are neither a header nor a suggest-topics entry
     * qualify; even those are accepted only when bindData is true.
     */
    override fun canBindData(item: Any?): Boolean {
        if (item is AdsLink && !item.isHeader && !item.isSuggestTopics && item.isVideo) {
            return bindData
        }
        return false
    }
}
