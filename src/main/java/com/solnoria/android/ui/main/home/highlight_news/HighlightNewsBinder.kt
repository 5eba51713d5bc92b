/*
 * Shows a news item in a list cell as a thumbnail and, when the item has a video, plays that video
 * inline under a Toro autoplay container. The binder inflates a placeholder frame at once and
 * fills in the real layout asynchronously. When that layout arrives, addView wires up the click
 * handlers and calls bindData, which chooses the photo and video URLs. The holder acts as a
 * ToroPlayer: the container drives wantsToPlay, initialize, play, pause and release. A shared
 * listener swaps the thumbnail and play icon for the video and posts DisableVideoHome when
 * playback starts.
 */
package com.solnoria.android.ui.main.home.highlight_news

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.event.video.DisableVideoHome
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.main.MainActivity
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ui.PlayerView

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.Config
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

import org.greenrobot.eventbus.EventBus

class HighlightNewsBinder(context: Context, val isHome:Boolean) :  ItemBinder<NewsItem, HighlightNewsBinder.HighlightNewsHolder>() {

    /**
     * Created once per binder and shared by every holder it creates; unbind uses the same instance
     * to clear loads.
     */
    val glideRequest by lazy { ImageUtils.glideRequestBuilder(context) }


    override fun canBindData(item: Any?): Boolean {
        return item is NewsItem
    }

    /**
     * The holder is returned before the async layout exists, so until addView runs its child
     * lookups return null and bindData returns early.
     */
    override fun createViewHolder(parent: ViewGroup): HighlightNewsHolder {
        val rootView = inflate(parent, R.layout.async_holder_item) as FrameLayout
        val holder =  HighlightNewsHolder(rootView, glideRequest,isHome)
        rootView.context.asyncLayoutInflater(R.layout.item_highlight_news_layout, rootView) {
            holder.addView(it)
        }
        return holder
    }

    /**
     * bindData reads the item held by the holder, not the item argument; the argument is only
     * null-checked.
     */
    override fun bindViewHolder(holder: HighlightNewsHolder?, item: NewsItem?) {
        item ?: return
        holder ?: return
        holder.bindData()
    }

    /**
     * Clearing the Glide request on the photo stops a pending load from landing in a recycled
     * cell.
     */
    override fun unbind(holder: HighlightNewsHolder?) {
        holder ?: return
        holder.containerView?.findViewById<ImageView>(R.id.ivPhoto)?.let {
            glideRequest?.clear(it)
        }
    }


    class HighlightNewsHolder(itemView: View, val glideRequest: GlideRequests?, val isHome: Boolean):ItemViewHolder<NewsItem>(itemView),ToroPlayer{

        private var playerView: PlayerView? = null
        private var controllerVideo: CustomControlView? = null
        private var mediaUri: Uri? = null
        // The item layout is inflated asynchronously, so child views are looked up on each access
        private val flParent: FrameLayout? get() = containerView?.findViewById(R.id.flParent)
        private val playerVideo: PlayerView? get() = containerView?.findViewById(R.id.playerVideo)
        private val ivPhoto: ImageView? get() = containerView?.findViewById(R.id.ivPhoto)
        private val ivPlay: ImageView? get() = containerView?.findViewById(R.id.ivPlay)
        /**
         * Minimum buffer, maximum buffer, buffer before playback and buffer after rebuffer are all
         * set to 2000 ms, which keeps buffering short for list autoplay.
         */
        val myLoadControl: DefaultLoadControl = DefaultLoadControl.Builder()
                .setBufferDurationsMs(2000, 2000, 2000, 2000)
                .build()
        val config = Config.Builder(itemView.context).setLoadControl(myLoadControl).build()
        private var helper: CustomExoPlayerViewHelper?=null


        private val mFullRequest by lazy { glideRequest?.configGlide() }


        /**
         * The tag is set after the child view is added and serves only as a non-null marker.
         * setUpEvent and bindData both return early while it is null, so this order is what
         * enables them.
         */
        fun addView(view: View) {
            flParent!!.addView(view)
            flParent!!.tag = ""
            setUpEvent()
            bindData()
        }

        private fun setUpEvent() {
            flParent!!.tag ?: return
            playerView = playerVideo
            playerVideo?.apply {
                findViewById<View>(solnoria.com.core_app.R.id.viewClick)?.setOnClickListener {
                    openDetailHighlightNews()
                }
            }
            controllerVideo = playerView?.findViewById(R.id.exo_controller)
            controllerVideo?.fromTimeLineHome(isHome)
            ivPhoto!!.setOnClickListener { openDetailHighlightNews() }
        }

        /**
         * Clicks on the photo and on the player's click overlay both come here, pushing the detail
         * screen with the item id converted to Long and its begin date.
         */
        private fun openDetailHighlightNews() {
            (itemView.context as? MainActivity)?.pushKeepOldFragment(DetailHighlightNewsFragment.newInstance(item.id.value().toLong(),item.beginDate.value()))
        }

        /**
         * The listener is attached when initialize creates the helper and detached in release.
         */
        private val listener = object : ToroPlayer.SimpleEventListener() {
            override fun onBuffering() {
            }

            // The check on the photo's visibility means the event is posted once per transition
            // from thumbnail to video, not on every onPlaying call.
            override fun onPlaying() {
                if (ivPhoto!!.visibility == View.VISIBLE) {
                    ivPhoto?.gone()
                    ivPlay?.gone()
                    EventBus.getDefault().post(DisableVideoHome(true))
                }
            }

            override fun onPaused() {
                ivPhoto?.visible()
                ivPlay?.visible()
            }

            override fun onCompleted() {
                ivPhoto?.visible()
                ivPlay?.visible()
                helper?.release()
            }

            override fun onFirstFrameRendered() {
                ivPhoto?.gone()
                ivPlay?.gone()
                EventBus.getDefault().post(DisableVideoHome(true))
            }
        }

        fun bindData() {
            flParent!!.tag?:return
            val video=getVideoFromItemNews()
            // An empty video string gives a null mediaUri, so wantsToPlay returns false and
            // initialize never creates a helper.
            mediaUri=if (video.isNotEmpty()) Uri.parse(video) else null
            ivPlay!!.visibility=if (video.isEmpty()) View.GONE else View.VISIBLE
            mFullRequest?.load(getPhotoFromItemNews())?.into(ivPhoto!!)
        }

        /**
         * Picks the thumbnail in priority order: the video thumbnail, then the first image path,
         * then the first custom link's image; otherwise an empty string.
         */
        private fun getPhotoFromItemNews():String{
            return when{
                item.isVideo()->item.video?.thumbnail.value()
                item.images.isNotNullAndEmpty()->item.images?.first()?.path.value()
                item.customLinks.isNotNullAndEmpty()->item.customLinks?.first()?.pathImage.value()
                else -> ""
            }
        }

        /**
         * An item that has images yields no video even if its first custom link is a video. For
         * example, a non-video item with one image returns "", so the play icon stays hidden.
         */
        private fun getVideoFromItemNews():String{
            return when{
                item.isVideo()->item.video?.path.value()
                item.images.isNotNullAndEmpty()->""
                item.customLinks?.firstOrNull()?.isVideo().value()->item.customLinks?.first()?.videoFullPath.value()
                else -> ""
            }
        }

        override fun isPlaying(): Boolean {
            return helper?.isPlaying ?: false
        }

        override fun getPlayerView(): View {
            return playerView ?: itemView
        }

        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            return helper?.latestPlaybackInfo ?: PlaybackInfo()
        }

        override fun pause() {
            helper?.pause()
            ivPhoto?.visible()
            ivPlay?.visible()
        }

        /**
         * Autoplay needs a media URI, a found player view and at least 95% of the view visible
         * inside its parent.
         */
        override fun wantsToPlay(): Boolean {
            return mediaUri != null && playerView != null && ToroUtil.visibleAreaOffset(
                    this, itemView.parent
            ) >= 0.95f
        }

        override fun play() {
            helper?.play()
            controllerVideo?.setUppStateAudio()
            ivPlay?.gone()
        }

        override fun release() {
            ivPhoto?.visible()
            // The play icon comes back only for items that have a video.
            mediaUri?.let { ivPlay?.visible() }
            helper?.run {
                removePlayerEventListener(listener)
                release()
                helper = null
            }
        }

        /**
         * A helper is built only when none exists and both the player view and URI are present.
         * Without a helper the container's initialize call does nothing.
         */
        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            if (playerView != null && helper == null && mediaUri != null) {
                helper = CustomExoPlayerViewHelper(this, mediaUri!!, config)
                helper!!.addPlayerEventListener(listener)
            }
            helper?.initialize(container, playbackInfo)
        }

        /**
         * The adapter position is reported as this player's order to the container.
         */
        override fun getPlayerOrder(): Int {
            return adapterPosition
        }
    }


}
