/*
 * Shows one chat image or video inside a per-day media grid cell, and makes video cells playable
 * through Toro. createViewHolder returns a placeholder FrameLayout at once and inflates the real
 * cell layout into it in the background. addView attaches that layout and gives flParent a
 * non-null tag, and every bind path checks that tag before touching child views. Video cells set
 * mediaUri, then Toro drives wantsToPlay, initialize, play, pause and release on the holder.
 * Playback events switch the thumbnail and play icon on or off and post DisableVideoHome.
 */
package com.solnoria.chatv2.ui.info.mediagallery.binder

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatVideo
import solnoria.com.core_app.event.video.DisableVideoHome
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.chatv2.R
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ui.PlayerView

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.Config
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

import org.greenrobot.eventbus.EventBus

class MediaPerDayBinder<T>(
    context: Context,
    private val listener: GridMediaBinder.MediaListener? = null
) : ItemBinder<T, MediaPerDayBinder.MediaPerDayHolder<T>>() {

    /**
     * Built lazily from the constructor context and shared by every holder this binder creates;
     * unbind uses it to clear the photo view.
     */
    val glideRequest by lazy { ImageUtils.glideRequestBuilder(context) }

    override fun createViewHolder(parent: ViewGroup): MediaPerDayHolder<T> {
        // RecyclerView gets this placeholder right away, so holder creation never waits for the
        // cell layout to inflate.
        val itemView = inflate(parent, R.layout.async_holder_item_media) as FrameLayout
        val holder = MediaPerDayHolder<T>(itemView, glideRequest, listener)
        // The inflated view arrives as the lambda receiver and goes to addView, which attaches it,
        // marks flParent and loads whatever item the holder already has.
        asyncLayoutInflater(itemView.context, R.layout.item_media_per_day, itemView) {
            holder.addView(this)
        }
        return holder
    }

    override fun unbind(holder: MediaPerDayHolder<T>?) {
        holder?.let {
            // ivPhoto only exists after the async layout is attached, so a holder recycled before
            // inflation finished has nothing to clear.
            if (holder.containerView?.findViewById<ImageView>(R.id.ivPhoto) != null)
                glideRequest?.clear(holder.containerView?.findViewById<ImageView>(R.id.ivPhoto)!!)
        }
    }


    /**
     * Accepts ChatImage and ChatVideo items whatever T is.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is ChatImage || item is ChatVideo
    }

    @SuppressLint("CheckResult")
    override fun bindViewHolder(holder: MediaPerDayHolder<T>?, item: T?) {
        if (holder == null || item == null) return
        // A null tag means the layout is not attached yet; skipping is harmless because addView
        // loads holder.item when inflation completes. The media shown is read from holder.item,
        // and the item argument only gates on null.
        if (holder.containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag == null) return
        if (holder.item is ChatImage) {
            // Clearing the URI keeps wantsToPlay false for a recycled holder that last showed a
            // video.
            holder.mediaUri = null
            holder.mFullRequest?.load((holder.item as ChatImage).urlImage)?.into(
                holder.containerView?.findViewById<ImageView>(
                    R.id.ivPhoto
                )!!
            )
            holder.containerView?.findViewById<ImageView>(R.id.ivPlay)!!.gone()
        } else if (holder.item is ChatVideo) {
            holder.containerView?.findViewById<ImageView>(R.id.ivPlay)!!.visible()
            // A non-null URI lets wantsToPlay become true; the thumbnail in ivPhoto covers the
            // player until the first frame renders.
            holder.mediaUri = Uri.parse((holder.item as ChatVideo).urlVideo)
            holder.mFullRequest?.load((holder.item as ChatVideo).thumbnail)?.into(
                holder.containerView?.findViewById<ImageView>(
                    R.id.ivPhoto
                )!!
            )
        }
    }

    class MediaPerDayHolder<T>(
        itemView: View,
        val glideRequest: GlideRequests?,
        val mediaListener: GridMediaBinder.MediaListener? = null
    ) :
        ItemViewHolder<T>(itemView), ToroPlayer {

        /**
         * Created in initialize only when playerView and mediaUri are both set, and set back to
         * null in release so the next initialize builds a fresh one.
         */
        private var helper: CustomExoPlayerViewHelper? = null
        var mediaUri: Uri? = null
        private var playerView: PlayerView? = null
        private var controllerVideo: CustomControlView? = null

        /**
         * The four values are min buffer, max buffer, buffer needed to start and buffer needed
         * after a rebuffer, so playback starts after 2 s of media and at most 2 s is held ahead.
         */
        val myLoadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(2000, 2000, 2000, 2000)
            .build()
        val config = Config.Builder(itemView.context)
            .setLoadControl(myLoadControl)
            .build()
        /**
         * Lazy, so configGlide runs on the first load; when glideRequest is null every load below
         * becomes a no-op.
         */
        val mFullRequest by lazy { glideRequest?.configGlide() }

        /**
         * Runs once, when async inflation finishes; the tag must be set before setUpEvent, which
         * returns early while it is null.
         */
        fun addView(view: View) {
            containerView?.findViewById<FrameLayout>(R.id.flParent)!!
                .addView(view)
            // a non-null tag marks the async layout as inflated
            containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag = ""
            setUpEvent()
            if (containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag == null) return
            // Loads the item that bindViewHolder may have skipped because the layout was not
            // attached then.
            if (item is ChatImage) {
                mFullRequest?.load((item as ChatImage).urlImage)?.into(
                    containerView?.findViewById<ImageView>(
                        R.id.ivPhoto
                    )!!
                )
                containerView?.findViewById<ImageView>(R.id.ivPlay)!!.gone()
            } else if (item is ChatVideo) {
                containerView?.findViewById<ImageView>(R.id.ivPlay)!!.visible()
                mediaUri = Uri.parse((item as ChatVideo).urlVideo)
                mFullRequest?.load((item as ChatVideo).thumbnail)?.into(
                    containerView?.findViewById<ImageView>(
                        R.id.ivPhoto
                    )!!
                )
            }
        }

        /**
         * Both the click overlay inside the player and the photo lead to openMedia, so taps open
         * the item whether the video or the thumbnail is showing.
         */
        private fun setUpEvent() {
            if (containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag == null) return

            playerView = containerView?.findViewById(R.id.playerVideo)
            containerView?.findViewById<PlayerView>(R.id.playerVideo)
                ?.findViewById<View>(R.id.viewClick)?.setSafeOnClickListener {
                    openMedia()
                }

            controllerVideo =
                playerView?.findViewById(R.id.exo_controller)
            controllerVideo?.fromTimeLineHome(false)
            containerView?.findViewById<ImageView>(R.id.ivPhoto)!!.setSafeOnClickListener {
                openMedia()
            }
        }

        /**
         * Does nothing when no item is bound or no listener was passed in.
         */
        private fun openMedia() {
            if (item == null) return
            mediaListener?.openMedia(item!!)
        }

        /**
         * Loads media like addView but wires no clicks; for images it leaves mediaUri as it was.
         */
        fun <T> bindData(){
            if (containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag == null) return
            if (item is ChatImage) {
                mFullRequest?.load((item as ChatImage).urlImage)?.into(
                    containerView?.findViewById<ImageView>(
                        R.id.ivPhoto
                    )!!
                )
                containerView?.findViewById<ImageView>(R.id.ivPlay)!!.gone()
            } else if (item is ChatVideo) {
                containerView?.findViewById<ImageView>(R.id.ivPlay)!!.visible()
                mediaUri = Uri.parse((item as ChatVideo).urlVideo)
                mFullRequest?.load((item as ChatVideo).thumbnail)?.into(containerView?.findViewById<ImageView>(R.id.ivPhoto)!!)
            }
        }

        override fun isPlaying(): Boolean {
            // False when no helper exists, as in image cells or before initialize.
            return helper != null && helper?.isPlaying.value()
        }

        override fun getPlayerView(): View {
            // Falls back to itemView until the layout is attached, so Toro never gets a null view.
            return playerView ?: itemView
        }

        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            // An empty PlaybackInfo is returned when no helper exists, so Toro has nothing to
            // resume from.
            return helper?.latestPlaybackInfo ?: PlaybackInfo()
        }

        /**
         * Shows the thumbnail and play icon again so a paused cell looks like an unplayed one.
         */
        override fun pause() {
            helper?.pause()
            containerView?.findViewById<ImageView>(R.id.ivPhoto)?.visible()
            containerView?.findViewById<ImageView>(R.id.ivPlay)?.visible()
        }

        override fun wantsToPlay(): Boolean {
            // A video cell with 96% of its area visible wants to play, one at 94% does not; image
            // cells never do because their mediaUri is null.
            return mediaUri != null && playerView != null && ToroUtil.visibleAreaOffset(
                this,
                itemView.parent
            ) >= 0.95f
        }

        override fun play() {
            helper?.play()
            controllerVideo?.setUppStateAudio()
            containerView?.findViewById<ImageView>(R.id.ivPlay)?.gone()
        }

        /**
         * The play icon comes back only for video cells. The listener is removed before release,
         * so no callbacks arrive from the old player.
         */
        override fun release() {
            containerView?.findViewById<ImageView>(R.id.ivPhoto)?.visible()
            if (mediaUri != null)
                containerView?.findViewById<ImageView>(R.id.ivPlay)?.visible()
            if (helper != null) {
                helper?.removePlayerEventListener(listener)
                helper?.release()
                helper = null
            }
        }

        /**
         * Declared after release but still set at construction, so it exists before initialize
         * first registers it.
         */
        private val listener = object : ToroPlayer.SimpleEventListener() {

            override fun onBuffering() {
            }

            override fun onPlaying() {
                // Acts only while the thumbnail is still showing, so repeated onPlaying calls post
                // DisableVideoHome once per switch from thumbnail to video.
                if (containerView?.findViewById<ImageView>(R.id.ivPhoto)!!.visibility == View.VISIBLE) {
                    containerView?.findViewById<ImageView>(R.id.ivPhoto)?.gone()
                    containerView?.findViewById<ImageView>(R.id.ivPlay)?.gone()
                    EventBus.getDefault().post(DisableVideoHome(true))
                }
            }


            override fun onPaused() {
                containerView?.findViewById<ImageView>(R.id.ivPhoto)?.visible()
                containerView?.findViewById<ImageView>(R.id.ivPlay)?.visible()
            }

            override fun onCompleted() {
                containerView?.findViewById<ImageView>(R.id.ivPhoto)?.visible()
                containerView?.findViewById<ImageView>(R.id.ivPlay)?.visible()
                helper?.release()
            }

            override fun onFirstFrameRendered() {
                containerView?.findViewById<ImageView>(R.id.ivPhoto)?.gone()
                containerView?.findViewById<ImageView>(R.id.ivPlay)?.gone()
                EventBus.getDefault().post(DisableVideoHome(true))
            }
        }

        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            // For image cells mediaUri is null, so no helper is built and the call below does
            // nothing.
            if (playerView != null && helper == null && mediaUri != null) {
                helper = CustomExoPlayerViewHelper(this, mediaUri!!, config)
                helper?.addPlayerEventListener(listener)
            }
            helper?.initialize(container, playbackInfo)
        }

        override fun getPlayerOrder(): Int {
            // Toro ranks candidate players by this value, so with several eligible cells the one
            // at the lower adapter position is ranked first.
            return absoluteAdapterPosition
        }
    }
}
