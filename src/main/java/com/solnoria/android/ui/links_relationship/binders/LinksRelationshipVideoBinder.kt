/*
 * Adds inline video playback to link cards in a list. The binder inflates the card and, on each
 * bind, gives the holder the item's video URI and shows the photo. The holder places a player
 * layout inside the card and implements ToroPlayer, so the Toro Container decides when to
 * initialize, play, pause and release it. initialize builds a CustomExoPlayerViewHelper from
 * mediaUri only when none exists, so bind must set mediaUri first. Otherwise no helper is made and
 * play, pause and isPlaying do nothing.
 */
package com.solnoria.android.ui.links_relationship.binders

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.ul.CustomControlView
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

open class LinksRelationshipVideoBinder(context: Context, colorBackgroundItem: ColorBackgroundItem? = null, clickListener: ItemViewHolder.OnItemClickListener<CustomLink>? = null) :
    LinksRelationshipBinder(
        context,
        colorBackgroundItem,
        clickListener
    ) {

    /**
     * Holds the constructor listener as a property, but create hands the holder the inherited
     * itemClickListener instead.
     */
    var clickListener = clickListener

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): LinksRelationshipVideoHolder {
        return LinksRelationshipVideoHolder(
            inflater.inflate(
                R.layout.item_links_relationship,
                parent,
                false
            ), itemClickListener
        )
    }

    override fun bind(holder: LinksRelationshipHolder?, item: CustomLink?) {
        super.bind(holder, item)
        if (holder is LinksRelationshipVideoHolder) {
            // Replaces the URI on every bind, so a recycled holder never keeps the previous item's
            // video.
            holder.mediaUri = Uri.parse(item?.videoFullPath.value())
            // Shows the photo again in case an earlier first-frame callback on this recycled view
            // hid it.
            val ivPhoto = holder.containerView?.findViewById<View>(R.id.ivPhoto)!!
            ivPhoto.visible()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // Accepts any CustomLink while getBindData() is true, without checking that the link is a
        // video.
        return item is CustomLink && getBindData()
    }

    open class LinksRelationshipVideoHolder(itemView: View, itemClickListener: ItemViewHolder.OnItemClickListener<CustomLink>? = null) :
        LinksRelationshipHolder(itemView, itemClickListener), ToroPlayer {

        /**
         * Exists only between initialize and release and is set back to null on release, so each
         * new initialize builds a fresh helper.
         */
        private var helper: CustomExoPlayerViewHelper? = null
        var mediaUri: Uri? = null
        var playerView: PlayerView? = null
        private var controllerVideo: CustomControlView? = null

        private val listener = object : ToroPlayer.SimpleEventListener() {
            override fun onBuffering() {

            }

            override fun onPlaying() {

            }

            override fun onPaused() {

            }

            // Once video is actually on screen, hides the placeholder photo and play icon that sit
            // over the player.
            override fun onFirstFrameRendered() {
                containerView?.findViewById<View>(R.id.ivPhoto)!!.gone()
                containerView?.findViewById<View>(R.id.ivPlay)!!.gone()
            }

            override fun onCompleted() {

            }
        }

        init {
            // Inflates against cvPhoto only to get its layout params, then adds the view at index
            // 0 so it sits beneath the card's other children.
            val v = LayoutInflater.from(itemView?.context).inflate(
                R.layout.item_video_link_relationship,
                containerView?.findViewById<ViewGroup>(R.id.cvPhoto), false
            )
            containerView!!.findViewById<CardView>(R.id.cvPhoto).addView(v, 0)
            playerView = v.bindView<PlayerView>(solnoria.com.splitapp.ktshanoi.R.id.playerVideo).value
            controllerVideo = playerView?.findViewById(R.id.exo_controller)
            controllerVideo?.fromTimeLineHome(true)
            // Clicks on the player overlay go to the item listener with this holder's current
            // item.
            playerView?.findViewById<View>(solnoria.com.core_app.R.id.viewClick)?.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
        }

        override fun isPlaying(): Boolean {
            // Reports false when no helper has been initialized.
            return helper?.isPlaying.value(false)
        }

        override fun getPlayerView(): View {
            return playerView!!
        }

        override fun pause() {
            helper?.pause()

        }

        override fun wantsToPlay(): Boolean {
            // Plays only when at least 65% of the player is visible in its parent; for example,
            // 300 of 400 px visible gives 0.75 and plays, while 200 gives 0.5 and does not.
            return ToroUtil.visibleAreaOffset(this, playerView?.parent) >= 0.65
        }

        override fun play() {
            helper?.play()
            // Skips the controller audio call when the row sits in a staggered grid.
            if (itemView.layoutParams !is StaggeredGridLayoutManager.LayoutParams) {
                controllerVideo?.setUppStateAudio()
            }
        }

        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            // Without a helper, returns a default PlaybackInfo, so playback resumes from its
            // initial state.
            return helper?.latestPlaybackInfo ?: PlaybackInfo()
        }

        override fun release() {
            // The play icon comes back only when there is a video to play, while the photo is
            // always restored.
            if (mediaUri != null) {
                containerView?.findViewById<View>(R.id.ivPlay)!!.visible()
            }
            containerView?.findViewById<View>(R.id.ivPhoto)!!.visible()
            helper?.apply {
                release()
                removePlayerEventListener(listener)
                helper = null
            }
        }

        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            if (helper == null) {
                // Without a URI, no helper is made and the initialize call below does nothing.
                mediaUri?.let { uri ->
                    helper =
                        CustomExoPlayerViewHelper(
                            this,
                            uri
                        )
                    helper?.shouldLazyPrepare(true)
                    helper?.addPlayerEventListener(listener)
                }
            }
            helper?.initialize(container, playbackInfo)
        }

        override fun getPlayerOrder(): Int {
            // Uses the adapter position, so players are ordered the same way as their rows.
            return adapterPosition
        }
    }

}
