/*
 * Is the vertical-list version of the video link card, with the same flow. The binder sets the
 * holder's mediaUri and resets its overlays on bind. Toro then drives the holder through
 * initialize, play, pause and release. initialize creates a CustomExoPlayerViewHelper from
 * mediaUri only when none exists. Showing the first frame hides the photo and play icon, and
 * release restores them. It differs by accepting only video links, calling shouldLazyPrepare and
 * setUppStateAudio nowhere, and not configuring the controller.
 */
package com.solnoria.android.ui.links_relationship.binders

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView

import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.links_relationship.ColorBackgroundItem
import com.solnoria.android.utils.CustomExoPlayerViewHelper
import com.google.android.exoplayer2.ui.PlayerView

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

class LinksRelationshipVideoVerticalBinder(context: Context, colorBackgroundItem: ColorBackgroundItem? = null, clickListener: ItemViewHolder.OnItemClickListener<CustomLink>? = null) :
    LinksRelationshipVerticalBinder(
        context,
        colorBackgroundItem,
        clickListener
    ) {

    /**
     * Is never passed to the holder, because create uses the inherited itemClickListener.
     */
    var clickListener = clickListener

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): LinksRelationshipVerticalHolder {
        return LinksRelationshipVideoVerticalHolder(
            inflater.inflate(
                R.layout.item_list_vertical_links_relationship,
                parent,
                false
            ), itemClickListener
        )
    }

    override fun bind(holder: LinksRelationshipVerticalHolder?, item: CustomLink?) {
        super.bind(holder, item)
        if (holder is LinksRelationshipVideoVerticalHolder) {
            holder.mediaUri = Uri.parse(item?.videoFullPath.value())
            // Restores both overlays, since a recycled view may have had them hidden by an earlier
            // first frame.
            holder.containerView?.findViewById<View>(R.id.ivPlay)!!.visible()
            holder.containerView?.findViewById<View>(R.id.ivPhoto)!!.visible()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // Requires item.isVideo(), so non-video links fall through to other binders.
        return item is CustomLink && item.isVideo() && getBindData()
    }

    class LinksRelationshipVideoVerticalHolder(itemView: View, itemClickListener: ItemViewHolder.OnItemClickListener<CustomLink>? = null) :
        LinksRelationshipVerticalHolder(itemView, itemClickListener), ToroPlayer {

        private var helper: CustomExoPlayerViewHelper? = null
        var mediaUri: Uri? = null
        var playerView: PlayerView? = null

        private val listener = object : ToroPlayer.SimpleEventListener() {
            override fun onBuffering() {

            }

            override fun onPlaying() {

            }

            override fun onPaused() {

            }

            override fun onFirstFrameRendered() {
                containerView?.findViewById<View>(R.id.ivPhoto)!!.gone()
                containerView?.findViewById<View>(R.id.ivPlay)!!.gone()
            }

            override fun onCompleted() {

            }
        }

        init {
            val v = LayoutInflater.from(itemView?.context).inflate(
                R.layout.item_video_link_relationship,
                containerView?.findViewById<ViewGroup>(R.id.cvPhoto), false
            )
            // Index 0 puts the player beneath the photo and play icon inside the card.
            containerView!!.findViewById<CardView>(R.id.cvPhoto).addView(v, 0)
            playerView = v.bindView<PlayerView>(solnoria.com.splitapp.ktshanoi.R.id.playerVideo).value

            // Clicking the player overlay forwards this holder's current item to the listener.
            playerView?.findViewById<View>(solnoria.com.core_app.R.id.viewClick)?.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }

        }

        override fun isPlaying(): Boolean {
            return helper?.isPlaying.value(false)
        }

        override fun getPlayerView(): View {
            return playerView!!
        }

        override fun pause() {
            helper?.pause()

        }

        override fun wantsToPlay(): Boolean {
            // Requires at least 65% of the player to be visible; for example, 260 of 400 px gives
            // 0.65 and plays.
            return ToroUtil.visibleAreaOffset(this, playerView?.parent) >= 0.65
        }

        override fun play() {
            helper?.play()
        }

        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            // Returns a default PlaybackInfo before initialize or after release.
            return helper?.latestPlaybackInfo ?: PlaybackInfo()
        }

        override fun release() {
            // The play icon is shown only when a video URI is set, while the photo is always
            // shown.
            if (mediaUri != null) {
                containerView?.findViewById<View>(R.id.ivPlay)!!.visible()
            }
            containerView?.findViewById<View>(R.id.ivPhoto)!!.visible()
            helper?.apply {
                release()
                removePlayerEventListener(listener)
                // Clearing the helper makes the next initialize build a new one.
                helper = null
            }
        }

        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            // Reuses an existing helper, and with no mediaUri, none is built.
            if (helper == null) {
                mediaUri?.let { uri ->
                    helper =
                        CustomExoPlayerViewHelper(
                            this,
                            uri
                        )
                    helper?.addPlayerEventListener(listener)
                }
            }
            helper?.initialize(container, playbackInfo)
        }

        override fun getPlayerOrder(): Int {
            // Player order follows the adapter position.
            return adapterPosition
        }
    }

}
