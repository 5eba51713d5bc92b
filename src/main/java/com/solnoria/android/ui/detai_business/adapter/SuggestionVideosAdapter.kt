/*
 * Shows suggested videos as a horizontal list whose rows are ToroPlayer holders, so a Toro
 * Container starts, pauses and releases playback as rows scroll. bind stores each row's media Uri
 * and shows its thumbnail and title. The container's initialize call then builds a
 * CustomExoPlayerViewHelper from that Uri, and play, pause and release delegate to that helper. A
 * listener hides the thumbnail once the first frame renders, and release shows it again. Tapping a
 * row or its player opens the video detail screen for that item.
 */
package com.solnoria.android.ui.detai_business.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.VideoNews
import solnoria.com.core_app.data.model.detail_video_photo.PassNewsItem
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.google.android.exoplayer2.ui.PlayerView

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

import kotlinx.android.synthetic.main.item_suggest_videos.*

class SuggestionVideosAdapter(inflater: LayoutInflater, var owner: Owner?) :
    BaseAdapter<VideoNews, SuggestionVideosAdapter.LinkVH>(inflater) {

    // Width is fixed when a holder is created, from the list size at that moment; e.g. on a 1080
    // px screen each of several rows gets 1080 / 2.5 = 432 px.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkVH {
        val v = inflater.inflate(R.layout.item_suggest_videos, parent, false)
        return LinkVH(v).apply {
            // A single item spans the screen; otherwise about two and a half items are visible
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            if (dataSource.size == 1) {
                params.width = UIUtils.getScreenWidth(itemView.context) - UIUtils.dpToPx(20)
                params.setMargins(0, 0, 0, 0)
            } else
                params.width = (UIUtils.getScreenWidth(itemView.context) / 2.5f).toInt()
            itemView.layoutParams = params
            itemView.requestLayout()
        }
    }

    // Implements ToroPlayer so the container owns this row's playback lifecycle.
    inner class LinkVH(itemView: View) : BaseHolder<VideoNews>(itemView), ToroPlayer {
        /**
         * Null until the container calls initialize; release clears it, so the next initialize
         * builds a fresh helper.
         */
        private var helper: CustomExoPlayerViewHelper? = null
        /**
         * Set in bind; initialize asserts it is non-null, so bind must run before the container
         * initializes this row.
         */
        private var mediaUri: Uri? = null

        /**
         * Renamed on the JVM because the property's default getter would clash with the
         * getPlayerView() override below.
         */
        @get:JvmName("getVideoPlayerView")
        var playerView: PlayerView? = containerView?.findViewById(R.id.playerVideo)

        init {
            itemView.setOnClickListener {
                val itemNews = dataSource.get(adapterPosition);
                // Packs the tapped item's id, title and description with the adapter's owner into
                // the detail screen's input.
                val news = PassNewsItem(itemNews.id, itemNews.title, 0, itemNews.description.value(), 1, "", 0, owner)

                Navigator.openDetailVideoPhoto(it.context, dataSource[absoluteAdapterPosition]?.id.value(), isVideo = true, news, 0, fromScreen = "library")

            }

            // Taps on the player go to the row's listener, so both open the same detail screen.
            playerVideo.setOnClickListener {
                itemView.performClick()
            }
        }

        override fun bind(data: VideoNews, pos: Int) {
            ivThumbnail.visible()
            ivPlayVideo.visible()
            mediaUri = Uri.parse(data.path.value())
            ImageUtils.loadImage(itemView.context, data.thumbnail.value(), ivThumbnail)
            tvVideoTitle.asyncText(data.title.value())

            // Only the first row asks to play here; play does nothing while no helper exists.
            if (pos == 0)
                play()
            super.bind(data, pos)
        }

        /**
         * Toro orders candidate players by this value, so rows play in adapter order.
         */
        override fun getPlayerOrder(): Int {
            return adapterPosition
        }

        override fun getPlayerView(): View {
            return playerView!!
        }

        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            // Falls back to a default PlaybackInfo before initialization or after release.
            return helper?.latestPlaybackInfo ?: PlaybackInfo()
        }

        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            // Creates the helper and attaches the listener only once, until release clears the
            // helper.
            if (helper == null) {
                helper = CustomExoPlayerViewHelper(this, mediaUri!!)
                helper!!.addPlayerEventListener(listener)
            }
            helper!!.initialize(container, playbackInfo)
        }

        override fun play() {
            helper?.play()
        }

        override fun pause() {
            helper?.pause()
        }

        override fun isPlaying(): Boolean {
            return helper != null && helper!!.isPlaying
        }

        /**
         * Restores the thumbnail and play icon before the helper is torn down, because the next
         * first frame hides them again.
         */
        override fun release() {
            ivThumbnail?.visible()
            ivPlayVideo?.visible()
            if (helper != null) {
                helper!!.removePlayerEventListener(listener)
                helper!!.release()
                helper = null
            }
        }

        /**
         * Plays only when at least 30% of the video area is visible; e.g. 0.25 returns false.
         */
        override fun wantsToPlay(): Boolean {
            return 0.3f <= ToroUtil.visibleAreaOffset(this, itemView.findViewById<ConstraintLayout>(R.id.clMainVideo))
        }

        private val listener = object : ToroPlayer.SimpleEventListener() {
            override fun onFirstFrameRendered() {
                containerView?.findViewById<ImageView>(R.id.ivThumbnail)?.gone()
                containerView?.findViewById<ImageView>(R.id.ivPlayVideo)?.gone()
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
    }

    interface OnVideoItemsClick{
        fun onClickItem(position: Int)
    }
}
