/*
 * Binds video ad links in a vertical list, making each row a Toro player whose playback is driven
 * by a Toro Container. The player layout is inserted into the cvPhoto card, and bindViewHolder
 * stores the video URI and shows both the play icon and the thumbnail. initialize creates a
 * CustomExoPlayerViewHelper once per holder from that URI and adds a listener, which hides both
 * overlays on the first rendered frame. release shows them again and discards the helper, so
 * binding must set mediaUri before the Container initializes the row.
 */
package com.solnoria.android.ui.detail_ads_news.binders

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.ads_news.AdsLink
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.bindView

import com.solnoria.android.R
import com.solnoria.android.utils.CustomExoPlayerViewHelper
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.card.MaterialCardView

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

class AdsLinkVideoVerticalBinder(context: Context, clickListener: ItemViewHolder.OnItemClickListener<AdsLink>? = null) : AdsLinkVerticalBinder(context,clickListener) {

    var clickListener = clickListener

    override fun createViewHolder(parent: ViewGroup): AdsLinkVerticalHolder {
        return AdsLinkVideoVerticalHolder(
            inflate(
                parent,
                R.layout.item_list_vertical_ads_links
            ), itemClickListener
        )
    }
    /**
     * After the base binding, video holders get the URI parsed from fullUrlVideo and both overlays
     * made visible, so a recycled row never keeps the hidden state from earlier playback.
     */
    override fun bindViewHolder(holder: AdsLinkVerticalHolder?, item: AdsLink?) {
        super.bindViewHolder(holder, item)
        if (holder is AdsLinkVideoVerticalHolder) {
            (holder).mediaUri = Uri.parse(item?.fullUrlVideo.value())
            holder.containerView?.findViewById<View>(R.id.ivPlay)!!.visible()
            holder.containerView?.findViewById<View>(R.id.ivPhoto)!!.visible()
        }
    }

    class AdsLinkVideoVerticalHolder(itemView: View, itemClickListener:ItemViewHolder.OnItemClickListener<AdsLink>?=null) : AdsLinkVerticalHolder(itemView,itemClickListener), ToroPlayer {

        var videoPlayerView: PlayerView? = null
        private var helper: CustomExoPlayerViewHelper? = null
        var mediaUri: Uri? = null

        /**
         * The player root goes in at index 0 of the cvPhoto card, under the card's other children,
         * so the thumbnail and play icon cover it until the first frame renders.
         */
        init {
            val layoutInflaterVideo = LayoutInflater.from(itemView?.context)
            val root = layoutInflaterVideo.inflate(
                R.layout.item_video_link_relationship,
                containerView?.findViewById(R.id.cvPhoto), false
            )
            (containerView?.findViewById<MaterialCardView>(R.id.cvPhoto))!!.addView(root,0)
            videoPlayerView = root.bindView<PlayerView>(solnoria.com.splitapp.ktshanoi.R.id.playerVideo).value
            videoPlayerView?.findViewById<View>(solnoria.com.core_app.R.id.viewClick)
                ?.setOnClickListener {
                    // The click reports the holder's current item at tap time.
                    itemClickListener?.onItemClick(it,item)
                }
        }

        override fun getPlayerOrder(): Int {
            // Toro orders competing players by this adapter position.
            return this@AdsLinkVideoVerticalHolder.adapterPosition
        }

        override fun getPlayerView(): View { return videoPlayerView!!
        }

        override fun isPlaying(): Boolean {
            return helper?.isPlaying().value()
        }
        override fun wantsToPlay(): Boolean {
            // Returns true only when at least 65% of the player is visible in its parent: 0.65
            // passes, 0.64 does not.
            return ToroUtil.visibleAreaOffset(this, videoPlayerView?.parent) >= 0.65
        }

        override fun pause() {
            helper?.pause()
        }

        /**
         * Unlike play in the grid holder, this only starts the helper and sets no audio state;
         * with no helper it does nothing.
         */
        override fun play() {
            helper?.play()
        }
        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            // Without a helper, a new default PlaybackInfo is reported.
            return this.helper?.latestPlaybackInfo ?: PlaybackInfo()
        }

        /**
         * Only the first rendered frame changes the UI, hiding the thumbnail and play icon; the
         * other callbacks are empty.
         */
        private val listener = object : ToroPlayer.SimpleEventListener() {
            override fun onFirstFrameRendered() {
                // When Player actually start to render the first frame, we can remove the thumbnail
                // Remove the ImageView to reveal the playing video.
                this@AdsLinkVideoVerticalHolder.containerView?.findViewById<View>(R.id.ivPhoto)!!.gone()
                this@AdsLinkVideoVerticalHolder.containerView?.findViewById<View>(R.id.ivPlay)!!.gone()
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
         * The play icon is restored only if a URI was bound. The helper is released, the listener
         * is removed and the field is cleared, so a later initialize starts a new helper.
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
         * No lazy preparation is requested here. The helper is made only if none exists and
         * mediaUri is non-null, and initialize is forwarded on every call.
         */
        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            if (helper == null && mediaUri!=null) {
                val preferences = CustomExoPlayerViewHelper(this,mediaUri!!)
                helper=preferences
                helper?.addPlayerEventListener(listener)
            }
            helper?.initialize(container, playbackInfo)
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // Accepts video AdsLink items that are neither headers nor suggest-topics entries, and
        // only while getBindData() is true.
        if (item is AdsLink && !item.isHeader && !item.isSuggestTopics && item.isVideo) {
            return getBindData()
        }
        return false
    }
}
