/*
 * Renders a full-width header card for an ad link in a staggered grid, with title, host, creation
 * time, description, photo and, for video items, an inline player driven by a Toro container. The
 * binder accepts only header items that are not topic suggestions. Before each bind it syncs the
 * bottom navigation's selected layout and hands the shared Glide request to the holder. The holder
 * styles the card from that selection, then queues photo loading and text filling on its job
 * scheduler. Unbind cancels the text jobs and the time subscription and clears the photo request,
 * while the video helper is created in initialize and torn down in release.
 */
package com.solnoria.android.ui.detail_ads_news.binders

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.ads_news.AdsLink
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.ReadMoreTextView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.bumptech.glide.RequestBuilder
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job

class AdsLinkHeaderBinder(
    var context: Context,
    var itemClickListener: ItemViewHolder.OnItemClickListener<AdsLink>? = null,
    var navigationItemListener : BottomNavigationView.OnNavigationItemSelectedListener? = null
) : ItemBinder<AdsLink, AdsLinkHeaderBinder.AdsLinkHeaderHolder>() {
    /**
     * Read only in createViewHolder, so a change affects only holders created afterwards.
     */
    var isBannerFromCategory : Boolean = false
    val glideRequest by lazy { ImageUtils.glideRequestBuilder(context) }
    /**
     * Derived from glideRequest through configGlideLink(true), and null whenever glideRequest is
     * null.
     */
    val mFullRequest by lazy { glideRequest?.configGlideLink(true) }

    /**
     * Pushed into every bound holder's navigation view, where the holder's bind reads it back to
     * pick the card style.
     */
    var selectedItemId: Int = R.id.actionStaggeredGrid

    override fun createViewHolder(parent: ViewGroup): AdsLinkHeaderHolder {
        return AdsLinkHeaderHolder(
            inflate(parent, R.layout.item_ads_link_header),
            isBannerFromCategory,
            itemClickListener
        ).also {
            // The safe cast skips layout managers other than the staggered grid, where the header
            // spans all columns.
            val layoutParams = (it.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)
            layoutParams?.isFullSpan = true
        }
    }

    /**
     * For example, a header with isSuggestTopics true returns false here and is left to another
     * binder.
     */
    override fun canBindData(item: Any): Boolean {
        if(item is AdsLink
            && item.isHeader && !item.isSuggestTopics
        ){
            return true
        }
        return false
    }

    override fun bindViewHolder(holder: AdsLinkHeaderHolder?, item: AdsLink?) {
        holder ?: return
        item ?: return
        // The listener is detached while selectedItemId is set, so the programmatic selection is
        // not reported to navigationItemListener, and then it is reattached.
        holder.containerView!!.findViewById<BottomNavigationView>(R.id.navigationBottom).setOnNavigationItemSelectedListener(null)
        holder.containerView!!.findViewById<BottomNavigationView>(R.id.navigationBottom).selectedItemId = selectedItemId
        holder.containerView!!.findViewById<BottomNavigationView>(R.id.navigationBottom).setOnNavigationItemSelectedListener(navigationItemListener)
        // Must run after the selection is set, because bind reads the navigation's selectedItemId
        // to choose the style.
        holder.bind(mFullRequest)
    }

    override fun unbind(holder: AdsLinkHeaderHolder?) {
        super.unbind(holder)
        holder ?: return
        holder.cancelJobs()
        // Only ivPhoto's Glide request is cleared here.
        glideRequest?.clear(holder.containerView.findViewById<View>(R.id.ivPhoto))
    }

    class AdsLinkHeaderHolder(
        itemView: View,
        isBannerFromCategory: Boolean,
        itemClickListener: ItemViewHolder.OnItemClickListener<AdsLink>? = null
    ) : ItemViewHolder<AdsLink>(itemView), ToroPlayer {
        /**
         * These handles are kept so cancelJobs can stop pending text and time work when the view
         * is unbound.
         */
        private var jobTitle : Job?=null
        private var jobTime : Job?=null
        private var disposableTime: Disposable? = null
        private var jobLink : Job?=null
        /**
         * Stays null until initialize runs with a non-null mediaUri, and is reset to null by
         * release.
         */
        private var helper:CustomExoPlayerViewHelper?=null
        private var controllerVideo:CustomControlView?=null
        /**
         * Hides the thumbnail and play icon once the first video frame is drawn; release shows
         * them again.
         */
        private val listener = object : ToroPlayer.SimpleEventListener() {
            override fun onFirstFrameRendered() {
                containerView?.findViewById<ImageView>(R.id.ivPhoto)?.gone()
                containerView?.findViewById<ImageView>(R.id.ivPlay)?.gone()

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
         * Set by bind, and non-null only for video items; initialize needs it to build the helper.
         */
        var mediaUri: Uri? = null


        init{
            // Expands only when the description is collapsed; clicks in any other state do
            // nothing.
            containerView!!.findViewById<ReadMoreTextView>(R.id.tvDescription).setOnClickReadMore {
                if (containerView?.findViewById<ReadMoreTextView>(R.id.tvDescription)?.typeReadMore == ReadMoreTextView.TypeReadMore.READ_MORE){
                    containerView?.findViewById<ReadMoreTextView>(R.id.tvDescription)?.expandableText()
                }
            }
            // Clicks on the player overlay or the photo reach itemClickListener only when the
            // holder was built with isBannerFromCategory true and a listener was supplied.
            playerView.findViewById<View>(solnoria.com.core_app.R.id.viewClick)?.setOnClickListener { v ->

                if (isBannerFromCategory && null!=itemClickListener)
                    itemClickListener.onItemClick(v,this.item)
            }
            containerView!!.findViewById<ImageView>(R.id.ivPhoto).setOnClickListener { v->
                if (isBannerFromCategory && null!=itemClickListener)
                    itemClickListener.onItemClick(v,this.item)
            }
            containerView!!.findViewById<FontTextView>(R.id.tvViewLink).setOnClickListener { v->
                val content = itemView.context
                Navigator.openSolnoriaBrowser(content,this.item.link.value())
            }
            containerView!!.findViewById<FontTextView>(R.id.tvViewLink).text = getStringFromAPI(R.string.home_50)
            // Every holder starts with the description collapsed.
            containerView!!.findViewById<ReadMoreTextView>(R.id.tvDescription).typeReadMore =  ReadMoreTextView.TypeReadMore.READ_MORE
        }

        fun bind(builder: RequestBuilder<Drawable>?) {
            mediaUri = if(item.isVideo.value()){
                Uri.parse(item.fullUrlVideo.value())
            } else{
                null
            }
            // The horizontal layout gets a raised card with 5dp elevation, 6dp corners and
            // 15/5/15/10dp padding; any other selection is flat with no padding.
            if (containerView!!.findViewById<BottomNavigationView>(R.id.navigationBottom).selectedItemId == R.id.actionStaggeredHorizontal){
                containerView!!.findViewById<CardView>(R.id.cvMain).cardElevation = UIUtils.dpToPx(5f)
                containerView!!.findViewById<CardView>(R.id.cvMain).radius = UIUtils.dpToPx(6f)
                containerView!!.findViewById<LinearLayout>(R.id.llMain).setPadding(UIUtils.dpToPx(15), UIUtils.dpToPx(5), UIUtils.dpToPx(15), UIUtils.dpToPx(10))
            } else {
                containerView!!.findViewById<CardView>(R.id.cvMain).cardElevation = 0f
                containerView!!.findViewById<CardView>(R.id.cvMain).radius = 0f
                containerView!!.findViewById<LinearLayout>(R.id.llMain).setPadding(0, 0, 0, 0)
            }
            // Photo and text are submitted as separate jobs so each can run on the scheduler
            // independently.
            uiJobScheduler.submitJob {
                loadPhoto(builder)
            }

            uiJobScheduler.submitJob {
                setText()
            }

        }

        private fun setText() {
            containerView!!.findViewById<ImageView>(R.id.ivPlay).visibility = if(item.isVideo.value()) View.VISIBLE else View.GONE
            containerView!!.findViewById<PlayerView>(R.id.playerVideo).visibility = if(item.isVideo.value()) View.VISIBLE else View.GONE
            // Single-link items hide the layout switcher.
            containerView!!.findViewById<BottomNavigationView>(R.id.navigationBottom).visibility =  if(item.isSingleLink) View.GONE else View.VISIBLE
            containerView!!.findViewById<ReadMoreTextView>(R.id.tvDescription).setText(item.description.value())
            jobTitle = containerView!!.findViewById<TextView>(R.id.tvTitleLink).asyncText(item.title.value())
            jobLink = containerView!!.findViewById<TextView>(R.id.tvLink).asyncText(item.host.value())
            // jobTime is assigned only inside the success callback, so cancelJobs can cancel it
            // only after a time string has been emitted; errors are just printed.
            disposableTime = DateUtils.getAdsLinkTime(item.timestampCreatedAt.value()).subscribe(
                { s ->
                    jobTime = containerView!!.findViewById<TextView>(R.id.tvTimeCreated).asyncText(s)
                }, { e -> e.printStackTrace() }
            )
        }

        private fun loadPhoto(builder: RequestBuilder<Drawable>?) {
            // Builds a "width:height" ratio; for example, width 1080 and height 608 give
            // "1080:608", and it is applied to both photo and player so they share one height.
            val s = "${item.width}"+":"+"${item.height}"
            containerView!!.findViewById<View>(R.id.ivPhoto).changeRatioHeightView(containerView!!.findViewById
                    (R.id.clMain), s)
            containerView!!.findViewById<View>(R.id.playerVideo).changeRatioHeightView(containerView!!.findViewById
                (R.id.clMain), s)
            builder?.load(item.fullUrlImage.value())?.into(containerView.findViewById<ImageView>(R.id.ivPhoto))
            // The same image URL is loaded into the avatar as well as the photo.
            builder?.load(item.fullUrlImage.value())?.into(containerView.findViewById<ImageView>(R.id.ivAvatar))
        }

        fun cancelJobs(){
            jobTitle?.cancel()
            jobTime?.cancel()
            jobLink?.cancel()
            disposableTime?.dispose()
        }

        override fun isPlaying(): Boolean {

            // With no helper, the result comes from value() applied to null.
            return helper?.isPlaying.value()
        }

        override fun getPlayerView(): View {
            return containerView!!.findViewById(R.id.playerVideo)
        }

        override fun pause() {
            helper?.pause()

        }

        override fun wantsToPlay(): Boolean {
            // Asks to play only when at least 60% of the player is visible within its parent; for
            // example, 0.5 returns false.
            return ToroUtil.visibleAreaOffset(this, containerView!!.findViewById<PlayerView>(R.id.playerVideo).parent) >= 0.6
        }

        override fun play() {
            helper?.play()
            // Besides starting playback, turns on the controller's volume control if it is
            // present.
            containerView!!.findViewById<PlayerView>(R.id.playerVideo).findViewById<CustomControlView>(R.id.exo_controller)?.enableVolume()
        }

        override fun getCurrentPlaybackInfo(): PlaybackInfo {

            // Without a helper a fresh PlaybackInfo is returned, so playback starts from the
            // default state.
            return helper?.latestPlaybackInfo ?: PlaybackInfo()
        }

        /**
         * Restores the thumbnail (and the play icon for videos), then drops the helper so the next
         * initialize builds a new one.
         */
        override fun release() {

            // so if there is a UI to show video's thumbnail, we touch it up
            if (mediaUri != null) {
                containerView?.findViewById<ImageView>(R.id.ivPlay)?.visible()
            }
            containerView?.findViewById<ImageView>(R.id.ivPhoto)?.visible()

            // release the helper
            helper?.release()
            helper?.removePlayerEventListener(listener)
            helper = null
        }

        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {

            // The helper is built once per playback cycle; for non-video items mediaUri is null,
            // the helper stays null and initialize does nothing.
            if (helper == null) {
                if (mediaUri != null) {
                    helper = CustomExoPlayerViewHelper(this, mediaUri!!)

                    /* Register event listener, optional */
                    helper?.addPlayerEventListener(listener)
                }
            }
            helper?.initialize(container, playbackInfo)
        }

        /**
         * Playback priority follows the holder's adapter position.
         */
        override fun getPlayerOrder() = adapterPosition

    }


}
