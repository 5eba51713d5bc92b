/*
 * Shows CustomLink items as list cards with a thumbnail, a title, a host and an optional inline
 * video played through Toro and ExoPlayer. The binder works out one shared card width in
 * setMultiItems and inflates a FrameLayout placeholder for each card. It then fills that
 * placeholder with the real layout asynchronously, and the holder only looks up and wires its
 * views once addView has marked flParent with a non-null tag. binData releases any earlier player,
 * derives mediaUri from the item and fills in the text and image. The Toro container then drives
 * playback through initialize, play, pause and release.
 */
package com.solnoria.android.ui.main.news.binder

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.event.video.VideoLinkPlaying
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.links_relationship.popup_links.CreateLinksDialog
import com.solnoria.android.ui.main.home.viewholder.BaseLinkViewHolder
import com.solnoria.android.ui.main.news.adapter.LinksAdapter
import com.solnoria.android.utils.loadImageHome
import com.solnoria.android.utils.toPx
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.exoplayer2.ui.PlayerView
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import org.greenrobot.eventbus.EventBus

/**
 * Creates and binds LinksType2ViewHolder cards; glideRequest is used only to cancel image loads on
 * unbind, and mFullRequest is passed to every holder for loading thumbnails.
 */
class ItemLinksType1Binder(
    var layoutResId: Int = R.layout.layout_item_link_type_show_1,
    var glideRequest: GlideRequests? = null,
    var mFullRequest: RequestBuilder<*>? = null,
    var itemClickListener: ItemViewHolder.OnItemClickListener<CustomLink>? = null,
    var onClickItem: LinksAdapter.OnClickItem? = null,
    val isHome: Boolean = false
) : ItemBinder<CustomLink, ItemLinksType1Binder.LinksType2ViewHolder>() {

    private var isMultiItems = false

    /**
     * Width applied to each card's root view; it stays 0 until setMultiItems runs, and -1 matches
     * ViewGroup.LayoutParams.MATCH_PARENT.
     */
    private var widthItem = 0

    /**
     * When false, canBindData rejects every item, so this binder stops claiming CustomLink rows.
     */
    private var isCanBindData = true

    /**
     * Example with maxWidth 1020 and dpToPx multiplying by 3: in detail view with multiple items,
     * 1020 - 252 - 60 = 708; outside detail view with multiple items, 1020 - 270 = 750; with a
     * single item the width is -1.
     */
    fun setMultiItems(context: Context, isMultiItems: Boolean, isDetailNews: Boolean) {
        this.isMultiItems = isMultiItems
        val screenWidth = UIUtils.getScreenWidth(context)
        val maxWidth = screenWidth - 20.toPx()
        // -1 is the single-item case, which leaves the card at full parent width.
        var calculateWidth =
            if (isDetailNews && isMultiItems) maxWidth - UIUtils.dpToPx(84) else -1
        if (!isDetailNews && isMultiItems) {
            calculateWidth = maxWidth
        }
        widthItem = if (isMultiItems) calculateWidth - UIUtils.dpToPx(
            if (isDetailNews) {
                20
            } else {
                90
            }
        )
        else
            calculateWidth
    }

    override fun createViewHolder(parent: ViewGroup): LinksType2ViewHolder {
        // Only the placeholder is inflated synchronously, so the holder exists before its real
        // views do.
        val vAsync = inflate(parent, R.layout.async_holder_item) as FrameLayout
        vAsync.layoutParams.width = widthItem
        val holder = LinksType2ViewHolder(
            vAsync,
            mFullRequest,
            itemClickListener,
            onClickItem,
            layoutResId = layoutResId, isHome = isHome
        )
        // When inflation completes, the layout is attached to the holder; the timeline video
        // layout also hides the controller's volume info.
        vAsync.context.asyncLayoutInflater(layoutResId, vAsync) {
            holder.addView(
                it,
                isHideVolume = layoutResId == R.layout.layout_item_link_timeline_video_type_show_1
            )
        }
        return holder
    }

    override fun bindViewHolder(holder: LinksType2ViewHolder?, item: CustomLink?) {
        if (holder == null) return
        if (item == null) return
        super.bindViewHolder(holder, item)
        // The width is applied again on every bind, because a recycled holder may have been
        // created before setMultiItems changed widthItem.
        holder.itemView.layoutParams?.width = widthItem
        holder.binData()
    }

    override fun canBindData(item: Any?): Boolean {
        return item is CustomLink && isCanBindData
    }

    override fun unbind(holder: LinksType2ViewHolder?) {
        super.unbind(holder)
        if (holder == null) return
        // Cancels any pending Glide load into the thumbnail so a recycled view does not receive an
        // old image; this does nothing when glideRequest is null.
        holder.ivPhoto?.let { glideRequest?.clear(it) }
    }

    fun setCanBinData(b: Boolean) {
        isCanBindData = b
    }

    /**
     * Holder that is also a Toro player, so the list container can play, pause and release its
     * video.
     */
    class LinksType2ViewHolder(
        itemView: View,
        var mFullRequest: RequestBuilder<*>? = null,
        @get:JvmName("getHolderClickListener") val itemClickListener: ItemViewHolder.OnItemClickListener<CustomLink>? = null,
        var onClickItem: LinksAdapter.OnClickItem? = null,
        var layoutResId: Int = R.layout.layout_item_link_type_show_1,
        val isHome: Boolean = false
    ) : BaseLinkViewHolder(itemView) {

        var ivPhoto: ImageView? = null

        /**
         * Parsed from videoFullPath in binData; initialize builds the ExoPlayer helper only when
         * this is non-null.
         */
        var mediaUri: Uri? = null

        private var tvTitleLink: FontTextView? = null

        private var tvLink: FontTextView? = null


        private var rlRoot: ViewGroup? = null

        private var flPhoto: FrameLayout? = null


        private var pbLoading: ProgressBar? = null

        private var ivPlay: ImageView? = null

        var ivEdit: ImageView? = null

        // ExoPlayer's Helper
        var helper: ExoPlayerViewHelper? = null
        private var controllerVideo: CustomControlView? = null

        private var playerVideo: PlayerView? = null

        /**
         * Set by a tap on the play icon, so onPlaying posts VideoLinkPlaying only for playback the
         * container started by itself; it is cleared after each onPlaying.
         */
        private var isClickPlay = false

        /**
         * Runs at construction, before the async layout is attached; setUpEvent returns early
         * while flParent has no tag.
         */
        init {
            setUpEvent()
        }

        /**
         * The empty-string tag marks the real layout as present, which lets setUpEvent and binData
         * continue; the !! throws if flParent is missing.
         */
        fun addView(view: View, isHideVolume: Boolean = false) {
            containerView?.findViewById<FrameLayout>(R.id.flParent)!!.addView(view)
            containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag = ""
            setUpEvent(isHideVolume)
            binData()
        }

        fun getCustomControlView() = controllerVideo

        private fun setUpEvent(isHideVolume: Boolean = false) {
            // A null tag means the async layout has not arrived yet, so none of the view lookups
            // below are made.
            if (containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag == null) return
            ivEdit = itemView.bindView<ImageView>(R.id.ivEdit).value
            ivPlay = itemView.bindView<ImageView>(R.id.ivPlay).value
            playerVideo = itemView.bindView<PlayerView>(R.id.playerVideo).value
            controllerVideo = playerVideo?.findViewById(R.id.exo_controller)
            controllerVideo?.fromTimeLineHome(isHome)
            if (isHideVolume) controllerVideo?.hideVolumeInfo()
            ivPhoto = itemView.bindView<ImageView>(R.id.ivPhoto).value
            tvTitleLink = itemView.bindView<FontTextView>(R.id.tvTitleLink).value
            tvLink = itemView.bindView<FontTextView>(R.id.tvLink).value
            rlRoot = itemView.bindView<ViewGroup>(R.id.rlRoot).value
            flPhoto = itemView.bindView<FrameLayout>(R.id.flPhoto).value
            pbLoading = itemView.bindView<ProgressBar>(R.id.pbLoading).value

            changeToDarkMode()

            ivEdit?.setTouchableOpacity()
            // Playback is paused before the edit dialog opens; a non-null path from the dialog is
            // reported to itemClickListener with ivEdit as the view. The cast throws if the
            // context is not an AppCompatActivity.
            ivEdit?.setSafeOnClickListener {
                val dialog = CreateLinksDialog.newInstance(
                    CreateLinksDialog.TypeAction.EDIT, getItem()
                ) { _, path ->
                    path?.let { itemClickListener?.onItemClick(ivEdit, it) }
                }
                pause()
                dialog.show((itemView.context as AppCompatActivity).supportFragmentManager, "UpdateCustomLinkDialog")
            }

            // adapterPosition is passed so the adapter can tell which row asked to play.
            ivPlay?.setOnClickListener {
                isClickPlay = true
                onClickPlayVideo(adapterPosition, this)
            }

            // Taps on the player's overlay view count as a click on the item, like the photo,
            // title and root.
            playerVideo?.findViewById<View>(R.id.viewClick)?.apply {
                setSafeOnClickListener {
                    itemClickListener?.onItemClick(it, getItem())
                }
            }

            ivPhoto?.setSafeOnClickListener {
                itemClickListener?.onItemClick(it, getItem())
            }

            tvTitleLink?.setTouchableOpacity()
            tvTitleLink?.setSafeOnClickListener {
                itemClickListener?.onItemClick(it, getItem())
            }

            rlRoot?.setSafeOnClickListener {
                itemClickListener?.onItemClick(it, getItem())
            }
        }

        /**
         * Applies only on the home timeline when dark mode is selected: white text, 7dp padding
         * around the photo and a bordered background.
         */
        private fun changeToDarkMode() {
            if (isDarkMode()) {
                tvTitleLink?.setTextColor(Color.WHITE)
                tvLink?.setTextColor(Color.WHITE)
                flPhoto?.setPadding(
                    UIUtils.dpToPx(7),
                    UIUtils.dpToPx(7),
                    UIUtils.dpToPx(7),
                    UIUtils.dpToPx(7)
                )
                rlRoot?.setBackgroundResource(R.drawable.bg_border_link_timeline_video)
            }
        }

        private fun isDarkMode() = isHome && Solnoria.instance.selectedDarkMode

        fun binData() {
            // The previous item's player is released first, so a recycled holder never keeps
            // playing media from another row.
            reset()
            // mediaUri is set before the tag check, so playback can be initialized even if the
            // views are not yet attached.
            mediaUri = if (getItem()?.videoFullPath.value().isNotEmpty()) {
                Uri.parse(getItem()?.videoFullPath.value())
            } else {
                null
            }
            if (containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag == null) return
            if (getItem() == null) return

            showText()

            // The thumbnail is requested at a square 110dp size.
            val widthCtrl = UIUtils.dpToPx(110)
            val width = widthCtrl
            val height = widthCtrl
            setDataLink(getItem(), width, height)
            ivEdit?.apply {
                // The edit icon shows only for a logged-in user whose use_id equals the item's
                // userId; -1 stands in when there is no user.
                visibility = if (Solnoria.isLogged() && (Solnoria.instance.user?.use_id ?: -1) == getItem()?.userId.value()) View.VISIBLE else View.GONE
            }
        }

        private fun showText() {
            tvTitleLink?.apply {
                text =
                    getItem()?.title.value().trim()
            }

            tvLink?.apply {
                text = getItem()?.host.value()
            }

        }

        private fun setDataLink(
            data: CustomLink?,
            width: Int,
            height: Int
        ) {
            ivPhoto?.visibility = View.VISIBLE
            // Uses the shared mFullRequest when it is present; otherwise a fresh Glide request is
            // made. An empty pathImage clears the view instead, so no old image stays visible.
            if (data?.pathImage.value().isNotEmpty()) {
                ivPhoto?.let { iv ->
                    if (mFullRequest == null) {
                        ImageUtils.glideApp(
                            itemView.context,
                            data?.pathImage.value()
                        )?.override(width, height)?.into(iv)
                    } else {
                        mFullRequest?.override(width, height)?.let {
                            it.loadImageHome(
                                data?.pathImage.value(),
                                iv
                            )
                        }
                    }
                }
            } else {
                ivPhoto?.let { Glide.with(it).clear(it) }
            }
            pbLoading?.gone()
            // The play icon and the player are shown only for video items.
            ivPlay?.isVisible = data?.isVideo().value()
            playerVideo?.isVisible = ivPlay?.isVisible ?: false

        }

        /**
         * For video items the photo follows the play icon: both are hidden once frames play and
         * both are shown again otherwise.
         */
        private fun hideThumbVideo(isHide: Boolean) {
            if (getItem()?.isVideo().value()) {
                ivPlay?.isVisible = !isHide
                ivPhoto?.isVisible = ivPlay?.isVisible ?: false
            }
        }

        fun setEnableVolume(enableVolume: Boolean) {
            if (enableVolume) controllerVideo?.enableVolume() else controllerVideo?.disableVolume()
        }

        override fun isPlaying(): Boolean = helper?.isPlaying.value()

        /**
         * Falls back to the whole card when there is no player view.
         */
        override fun getPlayerView(): View = playerVideo ?: itemView

        /**
         * With no helper yet, a new PlaybackInfo is returned.
         */
        override fun getCurrentPlaybackInfo(): PlaybackInfo = helper?.latestPlaybackInfo ?: PlaybackInfo()

        /**
         * The helper is created lazily and only for video items with a mediaUri; the listener is
         * attached so playback events update the thumbnail and spinner.
         */
        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            if (helper == null && isVideo()) {
                mediaUri?.let {
                    helper = ExoPlayerViewHelper(
                        this@LinksType2ViewHolder,
                        it
                    ).apply {
                        addPlayerEventListener(listener)
                    }
                }
            }
            helper?.initialize(container, playbackInfo)
        }

        override fun play() {
            // The spinner stays visible until onPlaying or onFirstFrameRendered hides it.
            if (isVideo() && helper != null) {
                pbLoading?.visible()
                ivPlay?.gone()
            }
            helper?.play()
            controllerVideo?.setUppStateAudio()
        }

        override fun pause() {
            if (isVideo()) {
                pbLoading?.gone()
                ivPlay?.visible()

            }
            helper?.pause()
        }

        /**
         * Toro auto-plays this holder only when at least half of it is visible.
         */
        override fun wantsToPlay(): Boolean {
            return ToroUtil.visibleAreaOffset(
                this@LinksType2ViewHolder,
                itemView.parent
            ) >= 0.5
        }


        /**
         * The adapter position sets playback priority among the visible players.
         */
        override fun getPlayerOrder(): Int {
            return adapterPosition
        }

        override fun release() {
            helper?.release()
            pbLoading?.gone()
            // Brings back the thumbnail and play icon after the player is released.
            hideThumbVideo(false)

        }

        override fun isVideo() = getItem()?.isVideo().value()

        private fun reset() {
            // The listener is removed before release so the discarded helper sends no more events
            // to this holder.
            helper?.removePlayerEventListener(listener)
            helper?.release()
            helper = null
        }

        private val listener = object : ToroPlayer.SimpleEventListener() {
            override fun onBuffering() {
            }

            override fun onPlaying() {
                pbLoading?.gone()
                hideThumbVideo(true)
                if (!isClickPlay) {
                    EventBus.getDefault().post(VideoLinkPlaying())
                }
                isClickPlay = false
            }

            override fun onPaused() {
                if (isVideo()) {
                    ivPlay?.visible()
                    pbLoading?.gone()
                    ivPhoto?.visible()
                }
            }

            // The helper is discarded after playback ends, so the next initialize builds a fresh
            // one from mediaUri.
            override fun onCompleted() {
                if (isVideo()) {
                    ivPlay?.visible()
                    pbLoading?.gone()
                    ivPhoto?.visible()
                    reset()
                }
            }

            override fun onFirstFrameRendered() {
                pbLoading?.gone()
                hideThumbVideo(true)
            }
        }

        override fun onClickPlayVideo(position: Int, holder: BaseLinkViewHolder) {
            if (onClickItem != null && isVideo()) {
                // A tap is ignored while the video plays or the spinner shows, and it needs only
                // 30% visibility, lower than the 50% needed for auto-play.
                if (!isPlaying() && !(pbLoading?.isVisible == true) && ToroUtil.visibleAreaOffset(
                        (this@LinksType2ViewHolder),
                        itemView.parent
                    ) >= 0.3
                ) {
                    ivPlay?.gone()
                    pbLoading?.visible()
                    onClickItem?.onClickVideo(position, holder)
                }
            }
        }
    }


}
