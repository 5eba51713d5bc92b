/*
 * Shows an AdsNews section as one full-width cell with a title and a banner built from the item's
 * first ad link. That banner is an image, or an ExoPlayer view driven by Toro when the link is a
 * video. SectionBinder builds holders that share one recycled view pool and one click listener,
 * loads banner images through a lazily built Glide request, and shows or hides the "see more"
 * button. SectionHolder.bind sets mediaUri and submits the text and visibility updates as jobs.
 * Toro then calls initialize, play, pause and release, and the player helper exists only between
 * initialize and release, and only for video links.
 */
package com.solnoria.android.ui.detail_ads_news.binders

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.ads_news.AdsLink
import solnoria.com.core_app.data.model.ads_news.AdsNews
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R

import com.bumptech.glide.RequestBuilder
import com.google.android.exoplayer2.ui.PlayerView

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

import kotlinx.coroutines.Job

class SectionBinder(
    context: Context,
    var itemClickListener: ItemViewHolder.OnItemClickListener<AdsLink>? = null
) : ItemBinder<AdsNews, SectionBinder.SectionHolder>() {

    /**
     * Built once, on first use, from the context passed to the constructor.
     */
    val glideRequest: GlideRequests? by lazy {
        ImageUtils.glideRequestBuilder(context)
    }

    /**
     * Stays null when glideRequest is null, and then bind loads no image.
     */
    val mFullRequest: RequestBuilder<Drawable>? by lazy {
        glideRequest?.configGlide(true)
    }

    /**
     * Every holder this binder creates gets this same pool.
     */
    var recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * When true, bindViewHolder hides btnSeeMore for every item it binds.
     */
    var isBannerFromCategory = false

    override fun createViewHolder(parent: ViewGroup): SectionHolder {
        // The full-span flag makes the section fill a whole row of a staggered grid; with any
        // other layout params the as? cast yields null and nothing changes.
        val holder =
            SectionHolder(
                this.inflate(parent, R.layout.item_section_ads_news),
                recycledViewPool = recycledViewPool,
                itemClickListener = itemClickListener
            )
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        return holder
    }

    override fun bindViewHolder(holder: SectionHolder?, item: AdsNews?) {
        // A null holder or item leaves the view exactly as it was.
        if(holder != null && item != null) {
            holder.bind(mFullRequest)
            (holder.containerView?.findViewById<View>(R.id.btnSeeMore) as FontTextView).visibility =
                if (isBannerFromCategory) View.GONE else View.VISIBLE
        }
    }

    override fun unbind(holder: SectionHolder?) {
        if (holder == null) return
        // Stops the old item's pending text jobs and Glide load, so they cannot land on the view
        // after it is reused.
        holder?.cancelJobs()
        glideRequest?.clear(holder.containerView.findViewById<View>(R.id.ivPhoto))
        super.unbind(holder)
    }

    override fun canBindData(item: Any?): Boolean = item is AdsNews

    class SectionHolder(
        itemView: View?,
        val recycledViewPool: RecyclerView.RecycledViewPool,
        itemClickListener: ItemViewHolder.OnItemClickListener<AdsLink>? = null
    ) : ItemViewHolder<AdsNews>(itemView), ToroPlayer {


        /**
         * Created in initialize only when mediaUri is set, and set back to null in release.
         */
        private var helper: CustomExoPlayerViewHelper? = null
        /**
         * Set on every bind; null unless the first ad link is a video.
         */
        var mediaUri: Uri? = null
        private var jobNameCategory: Job? = null
        private var jobNameBanner: Job? = null
        private var jobLinkBanner: Job? = null
        private var controllerVideo: CustomControlView? = null
        init {

            // Looked up after containerView exists, because getPlayerView reads from it.
            controllerVideo = getPlayerView().findViewById(R.id.exo_controller)
            controllerVideo?.fromTimeLineHome(true)
            // Banner height follows the screen width at a 1.3 ratio, plus a small margin
            containerView?.findViewById<FrameLayout>(R.id.cvBanner)!!.layoutParams?.height = UIUtils.getScreenWidth(itemView?.context).div(1.3).toInt().plus(UIUtils.dpToPx(10))
            // Each click handler reads item when the click happens, so it reports the first link
            // of the currently bound item, or null if that item has no links.
            containerView?.findViewById<FontTextView>(R.id.btnSeeMore)?.setOnClickListener {
                itemClickListener?.onItemClick(it, if (item.adsLink.value().isNotEmpty()) item.adsLink?.get(0) else null)
            }
            containerView?.findViewById<FontTextView>(R.id.tvName)?.setOnClickListener {
                itemClickListener?.onItemClick(it, if (item.adsLink.value().isNotEmpty()) item.adsLink?.get(0) else null)
            }
            containerView?.findViewById<AppCompatImageView>(R.id.ivPhoto)?.setOnClickListener {
                itemClickListener?.onItemClick(it, if (item.adsLink.value().isNotEmpty()) item.adsLink?.get(0) else null)
            }
            containerView?.findViewById<PlayerView>(R.id.playerVideo)?.findViewById<View>(solnoria.com.core_app.R.id.viewClick)?.setOnClickListener {
                itemClickListener?.onItemClick(it, if (item.adsLink.value().isNotEmpty()) item.adsLink?.get(0) else null)
            }
        }

        /**
         * Only onFirstFrameRendered does anything: it hides the photo and play icon once video is
         * on screen. release shows them again.
         */
        private val listener = object : ToroPlayer.SimpleEventListener() {
            override fun onPlaying() {
            }

            override fun onPaused() {
            }

            override fun onCompleted() {
            }

            override fun onFirstFrameRendered() {
                containerView?.findViewById<View>(R.id.ivPhoto)!!.gone()
                containerView?.findViewById<View>(R.id.ivPlay)!!.gone()
            }

            override fun onBuffering() {
            }
        }


        fun bind(builder: RequestBuilder<Drawable>?) {
            val adsLink = if (item.adsLink.value().isNotEmpty()) item.adsLink?.get(0) else null
            // A non-video link leaves mediaUri null, so a later initialize creates no player.
            mediaUri = if (adsLink?.isVideo.value()) Uri.parse(adsLink?.fullUrlVideo.value()) else null
            uiJobScheduler.submitJob {
                jobNameCategory = containerView!!.findViewById<TextView>(R.id.tvTitle).asyncText(item?.name)
                jobNameBanner = containerView!!.findViewById<TextView>(R.id.tvName).asyncText(adsLink?.title)
                jobLinkBanner = containerView!!.findViewById<TextView>(R.id.tvLink).asyncText(adsLink?.host)
                containerView!!.findViewById<AppCompatImageView>(R.id.ivPlay).visibility =
                    if (adsLink?.isVideo.value()) View.VISIBLE
                    else View.GONE
                // The player view copies ivPlay's visibility, so both appear only for video links.
                containerView!!.findViewById<PlayerView>(R.id.playerVideo).visibility = containerView!!.findViewById<AppCompatImageView>(R.id.ivPlay)!!.visibility
                // With a null builder, ivPhoto keeps whatever it showed before.
                builder?.let { r->
                    r.load(adsLink?.fullUrlImage)?.into(containerView.findViewById<ImageView>(R.id.ivPhoto))

                }
            }
        }

        fun cancelJobs() {
            jobNameCategory?.cancel()
            jobNameBanner?.cancel()
            jobLinkBanner?.cancel()
        }

        override fun isPlaying(): Boolean {
            return helper?.isPlaying().value()
        }

        override fun getPlayerView(): View {
            return containerView!!.findViewById(R.id.playerVideo)
        }

        override fun pause() {
            this.helper?.pause()
        }

        override fun wantsToPlay(): Boolean {
            // Wants to play once at least 65% of the player is visible within its parent; for
            // example, 300 of 400 pixels (0.75) qualifies, while 240 of 400 (0.6) does not.
            return ToroUtil.visibleAreaOffset(this, containerView?.findViewById<PlayerView>(R.id.playerVideo)?.parent) >= 0.65

        }

        override fun play() {
            this.helper?.play()
            // The audio state is set only when the item is not laid out by a staggered grid.
            if (itemView.layoutParams !is StaggeredGridLayoutManager.LayoutParams) controllerVideo?.setUppStateAudio()
        }

        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            // With no helper, Toro receives a new default PlaybackInfo.
            return this.helper?.getLatestPlaybackInfo() ?: PlaybackInfo()
        }

        override fun release() {
            // Brings the play icon back only for video items but always brings the photo back,
            // then drops the helper so the next initialize builds a new one.
            if (mediaUri != null) containerView?.findViewById<View>(R.id.ivPlay)!!.visible()
            containerView?.findViewById<View>(R.id.ivPhoto)!!.visible()
            if (this.helper != null) {
                this.helper?.release()
                this.helper?.removePlayerEventListener(listener)
                this.helper = null
            }

        }


        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            // An existing helper is kept and only re-initialized with the new container and
            // playback info.
            if (this.helper == null) {
                if (mediaUri != null) {
                    this.helper = CustomExoPlayerViewHelper(this, mediaUri!!)
                    this.helper?.addPlayerEventListener(listener)
                }
            }
            this.helper?.initialize(container, playbackInfo)
        }

        override fun getPlayerOrder(): Int {
            // Toro orders players by their adapter position.
            return adapterPosition
        }
    }
}
