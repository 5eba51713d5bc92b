/*
 * Binds a list of LinkNew items into a RecyclerView adapter with two kinds of holder. Video items
 * get a VideoViewHolder that plays through a Toro/ExoPlayer helper. Every other item gets a
 * LinksNewViewHolder that shows an image with optional animated caption text. Each holder starts
 * as an empty frame: the real layout is inflated asynchronously and handed to addView, which tags
 * the frame and replays bind, so setup and binding return early until that tag exists. View work
 * is queued on each holder's uiJobScheduler, and the adapter also serves Toro's CacheManager
 * mapping and Glide's preload model while sharing its news, style and maxDisplayItem with the
 * holders.
 */
package com.solnoria.android.ui.main.home.adapter

import android.graphics.Typeface
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.adapter.BaseAdapterSync
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.LinkNew
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.TextStyle
import solnoria.com.core_app.data.model.detail_video_photo.PassNewsItem
import solnoria.com.core_app.event.video.DisableVideoHome
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.ul.FontCache
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.check
import solnoria.com.core_app.utils.configGlideHome
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.ul.VerticalMarqueeTextView
import com.solnoria.android.common.ul.ViewAnimator
import com.solnoria.android.common.ul.text_animations.TextViewAnimations
import com.solnoria.android.common.ul.text_animations.TextViewListener
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.layout_manager.VideoPhotoLayoutManager
import com.solnoria.android.ui.detail_video_photo.DetailVideoPhotoType
import com.solnoria.android.ui.timeline_video.TimeLineVideoActivity
import com.solnoria.android.ui.timeline_video.TypeVideo
import com.solnoria.android.utils.CustomExoPlayerViewHelper
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.loadImageHome
import com.solnoria.android.utils.toColor
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ui.PlayerView
import im.ene.toro.CacheManager
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.Config
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import java.util.Collections
import org.greenrobot.eventbus.EventBus

/**
 * A non-null style selects the round item layouts and turns on the remaining-count badge;
 * maxDisplayItem caps the visible rows; listener is forwarded to video holders as listenerOnClick;
 * isHome is passed on to the video controller.
 */
class LinksNewAdapter(inflater: LayoutInflater,
                      var style: VideoPhotoLayoutManager.Style? = null,
                      var maxDisplayItem: Int = Integer.MAX_VALUE,
                      val listener: OnclickItemLink? = null,
                      val isHome:Boolean = false) : BaseAdapterSync<LinkNew, BaseHolder<LinkNew>>(inflater, 0),
    CacheManager,
    ListPreloader.PreloadModelProvider<LinkNew> {
    /**
     * Maps a Toro player order back to its item, so saved playback state is keyed by the LinkNew
     * itself; an order at or past the end of dataSource gives null.
     */
    override fun getKeyForOrder(order: Int): Any? {
        return if (order < dataSource.size) {
            dataSource[order]
        } else null
    }

    /**
     * Inverse of getKeyForOrder, limited to video items: a video key yields its index in
     * dataSource (-1 if it is no longer there), and any other key yields null, so no order is
     * reported for it.
     */
    override fun getOrderForKey(key: Any): Int? {
        if (key is LinkNew && key.isVideo) {
            return dataSource.indexOf(key)
        }
        return null
    }

    /**
     * View type for video items; all other items keep the base adapter's type, so the two values
     * must stay distinct for onCreateViewHolder to pick the right holder.
     */
    private val ITEM_VIDEO = 1
    /**
     * One ExoPlayer config built in init and shared by every VideoViewHolder this adapter creates.
     */
    private val config: Config
    private var glideRequest: GlideRequests?=null
    /**
     * Built in init from the same Glide requests as mCropRequest with configGlideHome(true); video
     * holders use it for thumbnails and link holders receive it too.
     */
    private var mFullRequest: RequestBuilder<*>? = null
    private var mCropRequest: RequestBuilder<*>? = null

    init {
        // Minimum buffer, maximum buffer, buffer before playback and buffer after rebuffer are all
        // 2000 ms, so playback can start after two seconds of media and about two seconds at most
        // are kept ahead.
        val control = DefaultLoadControl.Builder().setBufferDurationsMs(2000, 2000, 2000, 2000).build()
        config = Config.Builder(inflater.context).setLoadControl(control).build()
        glideRequest = ImageUtils.glideRequestBuilder(inflater.context)
        mFullRequest = glideRequest?.configGlideHome(true)
        mCropRequest = glideRequest?.configGlideHome()
    }

    /**
     * Combined with the screen width through check to size preload requests; it stays 0 until a
     * caller sets it.
     */
    var heightRatio = 0
    /**
     * News entry these links belong to; both holders read it to choose a navigation target and to
     * fill PassNewsItem.
     */
    var news: NewsItem? = null

    val glideRequests: GlideRequests?
        get() = glideRequest

    /**
     * One preload model per adapter position: an empty list when there is no data, otherwise a
     * single-element list holding the item at that position.
     */
    override fun getPreloadItems(position: Int): MutableList<LinkNew> {
        return if (dataSource.isEmpty()) ArrayList() else Collections.singletonList(
            getItem(
                position
            )
        )
    }

    /**
     * Preloads pathImage through the crop request at screen width by the checked heightRatio;
     * returns null when no crop request was built, so nothing is preloaded for the item.
     */
    override fun getPreloadRequestBuilder(item: LinkNew): RequestBuilder<*>? {
        if (mCropRequest != null) {
            return mCropRequest?.load(item.pathImage)?.override(
                UIUtils.getScreenWidth(inflater.context),
                heightRatio.check(UIUtils.getScreenWidth(inflater.context))
            )
        }
        return null
    }

    /**
     * Every holder wraps a fresh placeholder FrameLayout; the item layout for the view type is
     * inflated asynchronously and passed to holder.addView when ready, so the holder can be
     * returned and bound before its real views exist.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<LinkNew> {
        val layout = inflater.inflate(R.layout.async_holder_item, parent, false) as FrameLayout
        // Forces the placeholder to full height whatever the placeholder layout declares.
        layout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        return if (viewType == ITEM_VIDEO) {
            val holder = VideoViewHolder(layout,
                mFullRequest,
                listener,
                config,
                isHome = isHome)
            // A non-null style picks the round variant of the video layout, as on the link branch
            // below.
            val id = if (style== null) R.layout.item_video_slide_new else R.layout.item_video_slide_new_round
            asyncLayoutInflater(layout.context, id, layout) {
                holder.addView(this)
            }
            holder
        } else {
            val holder =  LinksNewViewHolder(layout, glideRequest, mFullRequest, mCropRequest)
            val id = if (style== null) R.layout.item_link_new else R.layout.item_link_new_round
            asyncLayoutInflater(layout.context, id, layout) {
                holder.addView(this)
            }
            holder
        }
    }

    /**
     * Shows at most maxDisplayItem rows: with 7 items and maxDisplayItem 4 the count is 4, and the
     * default Integer.MAX_VALUE shows every item.
     */
    override fun getItemCount(): Int {
        return minOf(maxDisplayItem, super.getItemCount())
    }

    /**
     * Stable ids come from the item id; getItem must return an item for every position below
     * itemCount or the !! throws.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position)!!.id.value()
    }

    /**
     * Only items whose isVideo is true get ITEM_VIDEO; false falls through to the base type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)!!.isVideo) {
            true -> ITEM_VIDEO
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Cancels Glide loads into the link holder's two image views when the row is recycled, so an
     * image requested for the previous item does not land in the reused views.
     */
    override fun onViewRecycled(holder: BaseHolder<LinkNew>) {
        super.onViewRecycled(holder)
        if (holder is LinksNewViewHolder) {
            holder.containerView?.findViewById<View>(R.id.ivFromLink) ?.let {
                glideRequest?.clear(it)
            }
            holder.containerView?.findViewById<View>(R.id.ivThumbnailSlide) ?.let {
                glideRequest?.clear(it)
            }
        }
    }

    /**
     * Restarts the caption slide each time a link row comes back on screen; paired with stopSlide
     * in onViewDetachedFromWindow.
     */
    override fun onViewAttachedToWindow(holder: BaseHolder<LinkNew>) {
        super.onViewAttachedToWindow(holder)
        if (holder is LinksNewViewHolder) {
            holder.uiJobScheduler.submitJob {
                holder.startSlide()
            }
        }
    }

    /**
     * Stops caption animation and marquee once the row leaves the window; stopSlide bumps slideRun
     * so a pending effect4 callback ends its loop.
     */
    override fun onViewDetachedFromWindow(holder: BaseHolder<LinkNew>) {
        super.onViewDetachedFromWindow(holder)
        if (holder is LinksNewViewHolder) {
            holder.uiJobScheduler.submitJob {
                holder.stopSlide()
            }
        }
    }

    /**
     * Inner class so it can read the adapter's news when navigating; as a ToroPlayer it lets the
     * Toro Container decide when it initializes, plays, pauses and releases.
     */
    inner class VideoViewHolder(itemView: View,
                                var mFullRequest: RequestBuilder<*>? = null,
                                val listenerOnClick: OnclickItemLink? = null,
                                val config: Config,
                                val isHome:Boolean =false) : BaseHolder<LinkNew>(itemView), ToroPlayer {
        /**
         * Falls back to the item view while the async layout, and so the player view, is not
         * attached yet.
         */
        override fun getPlayerView(): View {
            return playerView ?: itemView
        }

        /**
         * Reports the helper's latest playback position, or a fresh PlaybackInfo when no helper
         * exists, for example before initialize or after release.
         */
        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            return helper?.latestPlaybackInfo ?: PlaybackInfo()
        }

        /**
         * Builds the helper lazily, only once the player view exists and bind has parsed mediaUri,
         * asks it to prepare lazily and attaches the holder's own listener, not the adapter's
         * click listener. If either is missing the helper stays null and initialize is skipped.
         */
        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            uiJobScheduler.submitJob {
                if (playerView != null) {
                    if (helper == null && mediaUri != null) {
                        helper = CustomExoPlayerViewHelper(this@VideoViewHolder, mediaUri!!, config)
                        helper?.shouldLazyPrepare(true)
                        helper?.addPlayerEventListener(listener)
                    }
                }
                helper?.initialize(container, playbackInfo)
            }
        }

        /**
         * Shows the loading spinner and hides the play icon; the listener's onPlaying and
         * onFirstFrameRendered hide the spinner again.
         */
        override fun play() {
            uiJobScheduler.submitJob {
                helper?.play()
                controllerVideo?.setUppStateAudio()
                containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.visible()
                containerView?.findViewById<ImageView>(R.id.ivPlaySlide)?.gone()

            }
        }

        override fun pause() {
            helper?.pause()
        }

        override fun isPlaying(): Boolean {
            return helper?.isPlaying == true
        }

        /**
         * Restores the thumbnail and play icon, detaches the event listener and drops the helper,
         * so the next initialize creates a fresh one for the current mediaUri.
         */
        override fun release() {
            containerView?.findViewById<ImageView>(R.id.ivThumbnailSlide) ?.visible()
            containerView?.findViewById<ImageView>(R.id.ivPlaySlide) ?.visible()
            helper?.let {
                it.removePlayerEventListener(listener)
                it.release()
                helper = null
            }
        }

        /**
         * Asks to play only when the player view is inflated and at least half of the item is
         * visible in its parent.
         */
        override fun wantsToPlay(): Boolean {
            return playerView != null && ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.5
        }

        /**
         * The order is the adapter position, matching the dataSource index used by getKeyForOrder
         * and getOrderForKey.
         */
        override fun getPlayerOrder(): Int {
            return adapterPosition
        }

        private var helper: CustomExoPlayerViewHelper? = null
        private var mediaUri: Uri? = null
        private var playerView: PlayerView? = null
        private var controllerVideo: CustomControlView? = null
        var data: LinkNew? = null
        /**
         * Called when the async layout is ready: inserts it into flParent and sets a tag there
         * that the other methods treat as proof the layout is present, then wires clicks and
         * rebinds any data that arrived earlier.
         */
        fun addView(view: View) {
            containerView?.findViewById<FrameLayout>(R.id.flParent)!!.addView(view)
            containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag = ""
            setUpEvent()
            data?.let {
                bind(it, adapterPosition)
            }
        }

        /**
         * When onCreateViewHolder builds the holder the tag is not set yet, so this returns at
         * once; addView calls setUpEvent again after the layout is added.
         */
        init {
            setUpEvent()

        }

        /**
         * Caches the player view and its controller, and sends taps on the player's click area or
         * on the thumbnail to openTimeLineVideo.
         */
        private fun setUpEvent() {
            if (containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag == null) return
            playerView = containerView?.findViewById(R.id.playerVideoSlide)
            containerView?.findViewById<PlayerView>(R.id.playerVideoSlide)
                ?.findViewById<View>(solnoria.com.core_app.R.id.viewClick)?.setOnClickListener {
                    openTimeLineVideo(itemView)
                }
            controllerVideo = playerView?.findViewById(R.id.exo_controller)
            controllerVideo?.fromTimeLineHome(isHome)
            containerView?.findViewById<ImageView>(R.id.ivThumbnailSlide)?.setOnClickListener {
                openTimeLineVideo(itemView)
            }


        }

        /**
         * Parses mediaUri before the layout check so initialize can build a helper once the views
         * arrive. The view updates are queued only when the layout exists; otherwise addView
         * replays this bind later.
         */
        override fun bind(data: LinkNew, position: Int) {
            this.data = data
            mediaUri = Uri.parse(data.path.value())
            if (containerView?.findViewById<FrameLayout>(R.id.flParent)?.tag == null) return

            uiJobScheduler.submitJob {
                showViews()
            }
            uiJobScheduler.submitJob {
                setUpVideo()
            }
            super.bind(data, position)
        }

        /**
         * The !! lookups rely on the layout being present, which bind checks before queuing this.
         */
        fun showViews() {
            containerView?.findViewById<View>(R.id.ivThumbnailSlide)!!.visible()
            containerView?.findViewById<View>(R.id.ivPlaySlide)!!.visible()
            containerView?.findViewById<View>(R.id.playerVideoSlide)!!.visible()
        }

        /**
         * For group news, opens the group video screen with the group id and this item's id;
         * otherwise opens the timeline for this item's id as a news video.
         */
        private fun openTimeLineVideo(itemView: View) {
            data?.let {
                if (news?.groupInfo != null) {
                    Navigator.openGroupVideo(
                        itemView.context,
                        news?.groupInfo?.id.value(), it.id?.toInt()
                    )
                } else{
                    TimeLineVideoActivity.openTimeLineVideo(itemView.context, it.id.value(), TypeVideo.NEWS_VIDEO)
                }
            }

        }

        /**
         * Loads the full-size image path into the thumbnail, through the adapter's full request
         * when one exists and through ImageUtils otherwise.
         */
        fun setUpVideo() {
            if (mFullRequest == null) {
                ImageUtils.loadImage(itemView.context, data?.pathFull.value(),
                    containerView?.findViewById<ImageView>(R.id.ivThumbnailSlide))
            } else {
                mFullRequest?.loadImageHome(data?.pathFull.value(),
                    containerView?.findViewById<ImageView>(R.id.ivThumbnailSlide)!!)
            }
        }

        /**
         * Player callbacks that switch between thumbnail state and video state; onPlayVideo goes
         * to the adapter's OnclickItemLink, passed in as listenerOnClick.
         */
        private val listener = object : ToroPlayer.SimpleEventListener() {

            override fun onBuffering() {
            }

            override fun onPlaying() {
                // A visible thumbnail marks the first switch into playing since the thumbnail was
                // last shown by bind, pause, completion or release, so onPlayVideo and
                // DisableVideoHome fire only then; the spinner is hidden on every call.
                if(containerView?.findViewById<ImageView>(R.id.ivThumbnailSlide)!!.visibility == View.VISIBLE) {
                    listenerOnClick?.onPlayVideo(adapterPosition,data)
                    containerView?.findViewById<ImageView>(R.id.ivThumbnailSlide)?.gone()
                    containerView?.findViewById<ImageView>(R.id.ivPlaySlide)?.gone()

                    EventBus.getDefault().post(DisableVideoHome(true))
                }
                containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.gone()
            }

            // Brings back the thumbnail and play icon so the next onPlaying counts as a fresh
            // start.
            override fun onPaused() {
                containerView?.findViewById<ImageView>(R.id.ivThumbnailSlide)?.visible()
                containerView?.findViewById<ImageView>(R.id.ivPlaySlide)?.visible()
                containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.gone()
            }

            // Returns to thumbnail state and releases the helper at the end of the video; the
            // helper field still refers to it.
            override fun onCompleted() {
                containerView?.findViewById<ImageView>(R.id.ivThumbnailSlide)?.visible()
                containerView?.findViewById<ImageView>(R.id.ivPlaySlide)?.visible()
                containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.gone()
                helper?.release()
            }

            // Hides the overlays, posts DisableVideoHome and calls onPlayVideo without the
            // thumbnail check that onPlaying applies.
            override fun onFirstFrameRendered() {
                containerView?.findViewById<ImageView>(R.id.ivThumbnailSlide)?.gone()
                containerView?.findViewById<ImageView>(R.id.ivPlaySlide)?.gone()
                containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.gone()

                EventBus.getDefault().post(DisableVideoHome(true))

                listenerOnClick?.onPlayVideo(adapterPosition,data)
            }

        }
    }

    /**
     * Nested rather than inner, so it reaches the adapter only through adapterSync and a cast; the
     * Glide requests are handed in by onCreateViewHolder.
     */
    class LinksNewViewHolder(itemView: View,
                             var glideRequest: GlideRequests?,
                             var mFullRequest: RequestBuilder<*>? = null,
                             var mCropRequest: RequestBuilder<*>? = null
    ) : BaseHolder<LinkNew>(itemView) {
        var data: LinkNew? = null
        private var textStyle: TextStyle? = null
        /**
         * Index of the caption text on screen; set to -1 after the last text so the next increment
         * wraps to 0.
         */
        private var currentSlideText = 0
        private var animationEffect: YoYo.YoYoString? = null
        private var animationEffect13: TranslateAnimation? = null
        /**
         * Run counter bumped by startSlide and stopSlide; effect4 callbacks compare it with the
         * value they captured and stop when it has changed.
         */
        private var slideRun = 0

        init {
            setUpEvent()
        }
        fun addView(view: View) {
            containerView?.findViewById<FrameLayout>(R.id.flParent)!!.addView(view)
            containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag = ""
            setUpEvent()
            data?.let {
                bind(it, adapterPosition)
            }
        }
        private fun setUpEvent() {
            // Like the video holder, this does nothing until addView has set the flParent tag.
            if(containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag == null) return
            containerView?.findViewById<ImageView>(R.id.ivFromLink)?.setOnClickListener {
                // The image tap builds a PassNewsItem from the adapter's news, not from this link,
                // and uses this link only for its id and video flag.
                val item = (adapterSync as? LinksNewAdapter)?.news
                val passNewsItem = PassNewsItem(
                    item?.id.value(),
                    item?.title.value(),
                    item?.notiUserId.value(),
                    item?.description,
                    1,
                    item?.detail,
                    item?.beginDate,
                    item?.owner,
                    item?.images,
                    item?.video
                )
                // Navigation happens only when the link id passes isNotNullAndZero; the detail
                // type prefers group news, then video, then image.
                if (data?.id.isNotNullAndZero()) {
                    val type = if (item?.groupInfo != null) {
                        DetailVideoPhotoType.IMAGE_GROUP_NEWS
                    } else if (data?.isVideo.value()) {
                        DetailVideoPhotoType.VIDEO_HOME
                    } else {
                        DetailVideoPhotoType.IMAGE_HOME
                    }
                    Navigator.openDetailVideoPhoto(itemView.context, data?.id.value().toInt(), type,
                        passNewsItem, adapterPosition, false, item?.groupInfo?.id)
                }

            }
            // Tapping the caption text restarts its vertical marquee.
            containerView?.findViewById<VerticalMarqueeTextView>(R.id.tvContent)?.setTouchableOpacity()
            containerView?.findViewById<VerticalMarqueeTextView>(R.id.tvContent)?.setOnClickListener {
                containerView?.findViewById<VerticalMarqueeTextView>(R.id.tvContent)?.startMarquee()
            }
        }


        /**
         * Stores data before the layout check so addView can replay this bind. The queued jobs run
         * in order, with startSlide last because it reads the textStyle set here and the container
         * prepared by showTextAboveImage.
         */
        override fun bind(data: LinkNew, position: Int) {
            this.data = data
            if (containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag == null) return
            textStyle = data.styleShow?.textStyle
            uiJobScheduler.submitJob {
                showImage()
            }
            uiJobScheduler.submitJob {
                showCountPage(position)
            }
            uiJobScheduler.submitJob {
                showTags()
            }
            uiJobScheduler.submitJob {
                showTextAboveImage()
            }
            uiJobScheduler.submitJob {
                startSlide()
            }
        }

        /**
         * Loads pathImage into ivFromLink through the crop request, or through ImageUtils at
         * screen-height size when no full request was passed in.
         */
        private fun showImage() {
            val adapter = adapterSync
            if (adapter is LinksNewAdapter) {
                adapter.style
            }
            if (mFullRequest == null) {
                ImageUtils.loadImage(itemView.context, data?.pathImage.value(),
                    containerView?.findViewById<ImageView>(R.id.ivFromLink), null,
                    UIUtils.getScreenHeight(itemView.context), UIUtils.getScreenHeight(itemView.context))
            } else {
                mCropRequest?.loadImageHome(data?.pathImage.value(),
                    containerView?.findViewById<ImageView>(R.id.ivFromLink)!!)
            }
        }

        /**
         * Only in the round style: the last visible row shows how many items the cap hides. With 7
         * items in the current list and maxDisplayItem 4, position 3 is last and shows "3+"; when
         * the list fits, the badge is hidden.
         */
        private fun showCountPage(position: Int) {
            val adapter = adapterSync
            if (adapter is LinksNewAdapter  && adapter.style != null) {
                val isLastPosition = position == adapter.itemCount - 1
                val numberLeft = adapter.mHelper.currentList.size - adapter.maxDisplayItem
                if (isLastPosition && numberLeft > 0) {
                    containerView?.findViewById<View>(R.id.tvCountPage)!!.visible()
                    containerView?.findViewById<TextView>(R.id.tvCountPage)!!.text = "${numberLeft}+"
                } else
                    containerView?.findViewById<View>(R.id.tvCountPage)!!.gone()
            }
        }

        private fun showTags() {
            // Shows the tag badge with the count only when the tag count is above 0.
            if (data?.tags.value() > 0) {
                containerView?.findViewById<RelativeLayout>(R.id.flTags)?.visible()
                containerView?.findViewById<FontTextView>(R.id.tvNumberTags) ?.let {
                    it.asyncText(data?.tags.toString())
                }
            } else {
                containerView?.findViewById<RelativeLayout>(R.id.flTags)?.gone()
            }
        }

        /**
         * Applies the text color, background, opacity and placement from textStyle; the color and
         * background are set only when non-empty, using the given fallback colors when they cannot
         * be parsed.
         */
        private fun showTextAboveImage() {
            if (textStyle?.textColor.value().isNotEmpty()) {
                val slideText = textStyle?.textColor.toColor("#000000")
                containerView?.findViewById<TextViewAnimations>(R.id.tvContentSlideItem)?.let {
                    it.setTextColor(slideText)
                }
                containerView?.findViewById<VerticalMarqueeTextView>(R.id.tvContent)?.setTextColor(slideText)
            }
            if (textStyle?.textBg.value().isNotEmpty()) {
                containerView?.findViewById<ViewAnimator>(R.id.flContentSlideItem)?.let {
                    it.setBackgroundColor(textStyle?.textBg.toColor("#00000000"))
                }
                // Opacity scales alpha from 255, defaulting to 1f: opacity 0.5 gives 127.5,
                // truncated to 127.
                containerView?.findViewById<ViewAnimator>(R.id.flContentSlideItem)?.background?.alpha =
                    (255.times(textStyle?.opacity.value(1f))).toInt()
            }
            // The caption container is shown and placed only when there are texts: "bottom" and
            // "top" pin it to that edge, and any other value centers it, always with a top margin
            // of 0.
            if (textStyle?.texts.isNotNullAndEmpty()) {
                containerView?.findViewById<ViewAnimator>(R.id.flContentSlideItem)?.visible()
                val layout: FrameLayout.LayoutParams? =
                    containerView?.findViewById<ViewAnimator>(R.id.flContentSlideItem)?.layoutParams as? FrameLayout.LayoutParams
                layout?.topMargin = 0
                when (textStyle?.alignVertical.value()) {
                    "bottom" -> {
                        layout?.gravity = Gravity.BOTTOM
                    }
                    "top" -> {
                        layout?.gravity = Gravity.TOP
                        layout?.topMargin = 0
                    }
                    else -> {
                        layout?.gravity = Gravity.CENTER
                    }
                }
                containerView?.findViewById<ViewAnimator>(R.id.flContentSlideItem)?.requestLayout()
            } else {
                containerView?.findViewById<ViewAnimator>(R.id.flContentSlideItem)?.gone()
            }
        }

        /**
         * Restarts the caption from the first text with the current style's font; returns when the
         * layout is missing or there are no texts, so texts[0] below always exists.
         */
        fun startSlide() {
            if(containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag == null) return
            if (textStyle?.texts.value().isEmpty()) return
            containerView?.findViewById<TextViewAnimations>(R.id.tvContentSlideItem)?.setTypeface(
                FontCache.get(
                    DataFactory.getFontId(textStyle?.font.value()), itemView.context))
            containerView?.findViewById<VerticalMarqueeTextView>(R.id.tvContent) ?.let {
                val typeface: Typeface = FontCache.get(
                    DataFactory.getFontId(textStyle?.font.value()), itemView.context)
                it.setFont(typeface)
            }
            // Resetting the index and bumping slideRun here makes any effect4 callback from an
            // earlier run return without advancing.
            currentSlideText = 0
            slideRun++
            animationEffect?.stop()
            containerView?.findViewById<TextViewAnimations>(R.id.tvContentSlideItem)?.setEnableAnimation(false)
            containerView?.findViewById<TextViewAnimations>(R.id.tvContentSlideItem)?.setText("")
            // effect4 zooms in one text at a time, effect13 scrolls all texts together, and any
            // other value types each text in turn through TextViewAnimations.
            when (textStyle?.effect.value()) {
                "effect4" -> {
                    containerView?.findViewById<VerticalMarqueeTextView>(R.id.tvContent)?.text =
                        textStyle?.texts.value()[currentSlideText]
                    playAnimationEffect4()
                    containerView?.findViewById<ViewAnimator>(R.id.flContentSlideItem)?.let {
                        it.displayedChild = it.indexOfChild(containerView?.findViewById<View>(R.id.tvContent))
                    }
                }
                "effect13" -> {
                    // Joins every text with a trailing newline: ["a", "b"] becomes "a\nb\n".
                    val builder = StringBuilder()
                    textStyle?.texts.value().forEach {
                        builder.append(it + "\n")
                    }
                    containerView?.findViewById<VerticalMarqueeTextView>(R.id.tvContent)?.text = builder.toString()
                    playAnimationEffect13()
                }
                else -> {
                    // Re-enables the animation that was switched off above and shows the animated
                    // text view inside the ViewAnimator.
                    containerView?.findViewById<TextViewAnimations>(R.id.tvContentSlideItem)?.setEnableAnimation(true)
                    containerView?.findViewById<ViewAnimator>(R.id.flContentSlideItem)?.let {
                        it.displayedChild = it.indexOfChild(containerView?.findViewById<View>(R.id.tvContentSlideItem))
                    }
                    containerView?.findViewById<TextViewAnimations>(R.id.tvContentSlideItem)?.setListener(object : TextViewListener {
                        // Advances after each text finishes. With 3 texts: texts[0] was shown
                        // first, then 1, then 2, where the index is set to -1, so the next call
                        // wraps to 0. With 1 text the index goes 0, 1, wraps to 0 and is set to
                        // -1, repeating the single text.
                        override fun onTextFinish() {
                            currentSlideText++
                            if (currentSlideText > textStyle?.texts.value().size - 1) {
                                currentSlideText = 0
                            }
                            if (currentSlideText < textStyle?.texts.value().size) {
                                containerView?.findViewById<TextView>(R.id.tvContentSlideItem)!!
                                    .asyncText(textStyle?.texts.value()[currentSlideText])

                                if (currentSlideText == textStyle?.texts.value().size - 1) {
                                    currentSlideText = -1
                                }
                            }

                        }

                        override fun onTextStart() {

                        }
                    })
                    containerView?.findViewById<TextView>(R.id.tvContentSlideItem)!!
                        .asyncText(textStyle?.texts.value()[currentSlideText])
                }
            }
        }

        /**
         * Bumps slideRun so a pending effect4 end callback stops the loop, then stops the YoYo
         * animation and the marquee.
         */
        fun stopSlide() {
            if(containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag == null) return
            slideRun++
            animationEffect?.stop()
            containerView?.findViewById<VerticalMarqueeTextView>(R.id.tvContent)!!.stopMarquee()
        }

        /**
         * Zooms the current text in over 2000 ms and, on end, shows the next text and calls itself
         * again. With 2 texts it shows texts[0], then texts[1] with the index set to -1, then
         * texts[0] again, and so on.
         */
        private fun playAnimationEffect4() {
            containerView?.findViewById<VerticalMarqueeTextView>(R.id.tvContent)!!.stopMarquee()
            val run = slideRun
            animationEffect = YoYo
                .with(Techniques.ZoomIn)
                .duration(2000)
                .onEnd {
                    // A stale run returns here, so a slide restarted or stopped since this
                    // animation began does not advance.
                    if (run != slideRun) return@onEnd
                    currentSlideText++
                    if (currentSlideText < textStyle?.texts.value().size) {
                        containerView?.findViewById<VerticalMarqueeTextView>(R.id.tvContent)!!.text =
                            textStyle?.texts.value()[currentSlideText]

                        if (currentSlideText == textStyle?.texts.value().size - 1) {
                            currentSlideText = -1
                        }
                    }
                    playAnimationEffect4()
                }
                .playOn(containerView?.findViewById<View>(R.id.tvContent))
        }

        /**
         * Shows tvContent in the ViewAnimator and lets its marquee scroll the joined texts.
         */
        private fun playAnimationEffect13() {
            containerView?.findViewById<ViewAnimator>(R.id.flContentSlideItem)!!.displayedChild =
                containerView?.findViewById<ViewAnimator>(R.id.flContentSlideItem)!!.indexOfChild(containerView?.findViewById<View>(R.id.tvContent))
            containerView?.findViewById<VerticalMarqueeTextView>(R.id.tvContent)!!.startMarquee()
        }

    }

    /**
     * Callback for video rows, called with the holder's adapter position and item once playback is
     * seen to start.
     */
    interface OnclickItemLink {
        fun onPlayVideo(position: Int,data: LinkNew?)
    }
}
