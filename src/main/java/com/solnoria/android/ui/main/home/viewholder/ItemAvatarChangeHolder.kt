/*
 * Binds one feed entry that shows either a playable video or a single photo, and can swap that
 * content for an undo panel once the entry is hidden. bindData picks the video or photo layout and
 * stores mediaUri. The Toro container then drives the ToroPlayer calls initialize, play, pause and
 * release, which create, run and tear down a CustomExoPlayerViewHelper built from that URI. One
 * player listener reports user-started playback to newsListener. A second tracks isPlay and posts
 * DisableVideoHome on the default EventBus.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.detail_video_photo.PassNewsItem
import solnoria.com.core_app.event.video.DisableVideoHome
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.releaseVideoLink
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detail_video_photo.DetailVideoPhotoType
import com.solnoria.android.ui.timeline_video.TimeLineVideoActivity
import com.solnoria.android.ui.timeline_video.TypeVideo
import com.solnoria.android.utils.loadImageHome
import com.solnoria.android.utils.playFirstVideoLinks
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.Config
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

import org.greenrobot.eventbus.EventBus

/**
 * Also acts as a ToroPlayer, so the surrounding Container decides when its video plays, using
 * wantsToPlay and getPlayerOrder.
 */
class ItemAvatarChangeHolder(
    itemView: View,
    recycledViewPool: RecyclerView.RecycledViewPool,
    recycledViewPoolProduct: RecyclerView.RecycledViewPool,
    recycledViewPoolLinks: RecyclerView.RecycledViewPool,
    val config: Config,
    isHome: Boolean = false
) : NewsViewHolder(itemView, recycledViewPool, recycledViewPoolProduct, recycledViewPoolLinks, isHome),
    ToroPlayer {

    /**
     * Null until initialize runs with a non-null mediaUri, and set back to null by release;
     * isPlaying and getCurrentPlaybackInfo fall back to defaults while it is null.
     */
    private var helper: CustomExoPlayerViewHelper? = null
    /**
     * Parsed from the bound video's path in bindData and cleared when the item has no video, so
     * initialize builds no helper for photo items.
     */
    private var mediaUri: Uri? = null
    /**
     * Lets onPlaying post DisableVideoHome only on the change from not playing to playing; pause
     * and completion reset it.
     */
    private var isPlay = false
    private var controllerVideo: CustomControlView? = null
    /**
     * Looked up once at construction; getPlayerView force-unwraps it, so the layout must contain
     * playerVideo.
     */
    var playerView: PlayerView? = containerView?.findViewById(R.id.playerVideo)
    var asynUndoView: View? = null
    /**
     * Staying null means the undo layout has not been inflated yet; showUndoHideNews uses this to
     * inflate it only once.
     */
    private var undoNewsHolder: UndoHideNewsViewHolder? = null

    init {
        containerView?.findViewById<FrameLayout>(R.id.flVideo)?.clipToOutline = true
        containerView?.findViewById<FrameLayout>(R.id.flAvatar)?.clipToOutline = true
        // A tap on the player's click overlay opens the same video screen as a tap on the
        // thumbnail.
        containerView?.findViewById<PlayerView>(R.id.playerVideo)?.findViewById<View>(solnoria.com.core_app.R.id.viewClick)?.setOnClickListener {
            openTimeLineVideo(itemView)
        }

        containerView?.findViewById<ImageView>(R.id.ivPhoto)?.setOnClickListener {
            // Built when the click happens from getItem(), so it always describes the item bound
            // at that moment.
            val passItem = PassNewsItem(
                getItem().id.value(),
                getItem().title.value(),
                getItem().notiUserId.value(),
                getItem().description,
                1,
                getItem().detail,
                getItem().beginDate,
                getItem().owner,
                (getItem() as NewsItem).images,
                getItem().video
            )

            val idImage = (getItem() as NewsItem).images?.firstOrNull()?.id
            // Opens the detail screen only when the first image has a non-null, non-zero id; with
            // no images idImage is null and the tap does nothing.
            if (idImage.isNotNullAndZero()) {
                // Items that carry groupInfo open as group news, all others as home images.
                val detailType =
                    if (getItem().groupInfo != null) DetailVideoPhotoType.IMAGE_GROUP_NEWS else DetailVideoPhotoType.IMAGE_HOME
                Navigator.openDetailVideoPhoto(
                    itemView.context, idImage.value().toInt(),
                    detailType,
                    passItem,
                    bindingAdapterPosition,
                    false,
                    getItem().groupInfo?.id
                )
            }
        }

        controllerVideo = playerView?.findViewById(R.id.exo_controller)
        controllerVideo?.fromTimeLineHome(true)

        // Hides the play icon and hands the position and this holder to newsListener; this handler
        // does not start playback itself.
        containerView?.findViewById<ImageView>(R.id.ivPlay)?.setOnClickListener {
            containerView?.findViewById<ImageView>(R.id.ivPlay)?.gone()
            newsListener?.onClickPlayVideo(adapterPosition, this)
        }

        containerView?.findViewById<ImageView>(R.id.ivThumbnail)
            ?.setOnClickListener {
                openTimeLineVideo(itemView)
            }
        // Outside the home feed, rvPhoto stops taking part in nested scrolling.
        if (!isHome) {
            rvPhoto.isNestedScrollingEnabled = false
        }
    }

    /**
     * Added to the player in initialize and removed in release. When playWhenReady turns true, it
     * reports the same event as a tap on ivPlay, but with absoluteAdapterPosition.
     */
    private val listenerManualClick = object : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playWhenReady) {
                containerView?.findViewById<ImageView>(R.id.ivPlay)?.gone()
                newsListener?.onClickPlayVideo(absoluteAdapterPosition, this@ItemAvatarChangeHolder)
            }
            super.onPlayWhenReadyChanged(playWhenReady, playbackState)
        }
    }

    /**
     * Does nothing when the item has no video. Group items navigate by group id and video id;
     * other items open the timeline screen with the id widened to Long.
     */
    private fun openTimeLineVideo(itemView: View) {
        getItem().video?.let {
            if (getItem().groupInfo != null) {
                Navigator.openGroupVideo(
                    itemView.context,
                    getItem()?.groupInfo?.id.value(),
                    it.id.value()
                )
            } else {
                TimeLineVideoActivity.openTimeLineVideo(
                    itemView.context,
                    it.id.value().toLong(),
                    TypeVideo.NEWS_VIDEO
                )
            }
        }
    }

    /**
     * Video items load the video thumbnail into ivThumbnail with optionalCircleCrop; other items
     * load the first image's path into ivPhoto with centerCrop. If mFullRequest is null, nothing
     * is loaded.
     */
    override fun showImage() {
        super.showImage()
        if (getItem().isVideo()) {
            mFullRequest?.optionalCircleCrop()?.let { requestBuilder ->
                val pathImage = getItem().video?.thumbnail.value()
                containerView?.findViewById<ImageView>(R.id.ivThumbnail)?.let {
                    requestBuilder.loadImageHome(pathImage, it)
                }
            }
        } else {
            val pathImage = (getItem() as NewsItem).images?.firstOrNull()?.pathImage.value()
            mFullRequest?.centerCrop()?.let { requestBuilder ->
                containerView?.findViewById<ImageView>(R.id.ivPhoto)?.let {
                    requestBuilder.loadImageHome(pathImage, it)
                }
            }
        }
    }

    /**
     * This item type never shows the photo block, so it is hidden instead of filled.
     */
    override fun showLinks() {
        flPhoto.gone()
    }

    /**
     * Only hides the links list; it does not resize anything.
     */
    override fun setHeightLinkAndPhoto() {
        rvRelationshipLinks.gone()
    }

    override fun bindData() {
        super.bindData()
        // The view changes run later as a job on uiJobScheduler, not during the bind call itself.
        uiJobScheduler.submitJob {
            getItem().video?.let {
                containerView?.findViewById<View>(R.id.flAvatar)?.gone()
                containerView?.findViewById<View>(R.id.ivThumbnail)?.visible()
                containerView?.findViewById<View>(R.id.playerVideo)?.visible()
                mediaUri = Uri.parse(it.path.value())
            }
            // Clearing mediaUri here keeps a recycled holder from playing the previous item's
            // video.
            if (getItem().video == null) {
                mediaUri = null
                containerView?.findViewById<View>(R.id.flAvatar)?.visible()
                containerView?.findViewById<View>(R.id.ivThumbnail)?.gone()
                containerView?.findViewById<View>(R.id.playerVideo)?.gone()
            }
            // The shadow line is hidden when latestComments passes isNotNullAndEmpty and shown
            // otherwise.
            if ((getItem() as NewsItem).latestComments.isNotNullAndEmpty()) {
                lineShadow.gone()
            } else {
                lineShadow.visible()
            }
            // If the undo layout was never inflated, the else branch finds nothing and leaves the
            // header and bottom views as they are.
            if (getItem().isHidden) {
                showUndoHideNews()
            } else {
                (containerView?.findViewById<LinearLayout>(R.id.clMain)?.findViewById<View>(R.id.item_undo_news) as? LinearLayout)
                    ?.let { undoContainer ->
                        undoContainer.gone()
                        clHeader?.visible()
                        containerView?.findViewById<View>(R.id.bottom_of_news)?.visible()
                        if (getItem().isVideo()) {
                            containerView?.findViewById<View>(R.id.clMainAvatarChange)?.visible()
                        } else {
                            containerView?.findViewById<View>(R.id.clMainAvatarChange)?.gone()
                        }
                    }
            }
        }
    }

    override fun getPlayerView(): View {
        return playerView!!
    }

    override fun getCurrentPlaybackInfo(): PlaybackInfo {
        // Returns a fresh default PlaybackInfo when no helper exists yet.
        return helper?.latestPlaybackInfo ?: PlaybackInfo()
    }

    /**
     * Creates the helper only once and only when there is media, with lazy prepare and the event
     * listener attached, before initializing it with the container and saved playback info.
     */
    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
        if (helper == null) {
            mediaUri?.let {
                helper = CustomExoPlayerViewHelper(this, it, config)
                helper?.apply {
                    shouldLazyPrepare(true)
                    addPlayerEventListener(listener)
                }
            }
        }
        playerView?.player?.addListener(listenerManualClick)
        helper?.initialize(container, playbackInfo)
    }

    override fun play() {
        // The play icon is hidden only when there is media to play.
        if (mediaUri != null) {
            containerView?.findViewById<ImageView>(R.id.ivPlay)?.gone()
        }
        helper?.play()
        controllerVideo?.setUppStateAudio()
    }

    override fun pause() {
        helper?.pause()
    }

    override fun isPlaying(): Boolean {
        // False whenever no helper exists, whatever isPlaying would report.
        return helper != null && helper?.isPlaying.value()
    }

    /**
     * When a helper exists, restores the thumbnail and play icon, detaches the listener, releases
     * the helper and nulls it, so the next initialize builds a new one.
     */
    override fun release() {
        playerView?.player?.removeListener(listenerManualClick)
        if (helper != null) {
            containerView?.findViewById<ImageView>(R.id.ivThumbnail)?.visible()
            containerView?.findViewById<ImageView>(R.id.ivPlay)?.visible()
            helper?.removePlayerEventListener(listener)
            helper?.release()
            helper = null
        }
    }

    override fun wantsToPlay(): Boolean {
        // Asks to play only when at least half of the view is visible; for example, at 40% visible
        // the offset is 0.4 and the result is false.
        return ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.5
    }

    override fun getPlayerOrder(): Int {
        // Players are ordered by their absolute position in the adapter.
        return absoluteAdapterPosition
    }

    private val listener = object : ToroPlayer.SimpleEventListener() {
        override fun onPlaying() {
            if (!isPlay) {
                EventBus.getDefault().post(DisableVideoHome(true))
                isPlay = true
            }
        }

        override fun onPaused() {
            isPlay = false
        }

        override fun onCompleted() {
            isPlay = false
        }

        override fun onBuffering() {
        }

        // Hides the thumbnail once video is on screen and posts DisableVideoHome every time,
        // whatever isPlay holds.
        override fun onFirstFrameRendered() {
            isPlay = true
            containerView?.findViewById<ImageView>(R.id.ivThumbnail)?.gone()
            EventBus.getDefault().post(DisableVideoHome(true))
        }
    }

    override fun playFirstVideoLinks(rvPlayers: Container?, isForcedDisableVideo: Boolean) {
        // If playback is forced off, or any player in rvPhoto is playing (a filtered size of 1 or
        // more), the link videos are released; otherwise the first link video is started.
        if (isForcedDisableVideo || rvPhoto.filterBy(Container.Filter.PLAYING).size.value() != 0) {
            rvRelationshipLinks.releaseVideoLink()
        } else {
            rvRelationshipLinks.playFirstVideoLinks(rvPlayers)
        }
    }

    override fun showUndoHideNews() {
        // The first call inflates item_undo_news asynchronously; later calls only make the stored
        // view visible again.
        if (undoNewsHolder == null) {
            asyncLayoutInflater(itemView.context, R.layout.item_undo_news, containerView?.findViewById<ViewGroup>(R.id.clMain)) {
                // the receiver is the inflated undo view
                val undoLayout = containerView?.findViewById<LinearLayout>(R.id.clMain)
                    ?.findViewById<View>(R.id.item_undo_news) as? LinearLayout
                // The inflated view is added to clMain only when clMain does not already contain
                // an item_undo_news view.
                if (undoLayout == null) {
                    containerView?.findViewById<LinearLayout>(R.id.clMain)?.addView(this)
                } else {
                    undoLayout.visible()
                }
                clHeader?.gone()
                containerView?.findViewById<View>(R.id.clMainAvatarChange)?.gone()
                containerView?.findViewById<View>(R.id.bottom_of_news)?.gone()
                asynUndoView = this
                undoNewsHolder = UndoHideNewsViewHolder(
                    this,
                    getItem() as NewsItem,
                    object : UndoHideNewsViewHolder.UndoListener {
                        // Passes the bound item back to newsListener so it can restore the item.
                        override fun undoHideNews() {
                            newsListener?.undoHideNews(getItem() as NewsItem)
                        }
                    },
                    isHome
                )
            }
        } else {
            asynUndoView?.visible()
        }
        // These run at once, before the async inflation finishes, so the content is hidden without
        // waiting for the callback.
        clHeader?.gone()
        containerView?.findViewById<View>(R.id.clMainAvatarChange)?.gone()
        containerView?.findViewById<View>(R.id.bottom_of_news)?.gone()
        // Marks the item hidden, so a later bindData shows the undo panel again.
        getItem().isHidden = true
    }

    /**
     * Reverses showUndoHideNews; clMainAvatarChange comes back only when newsItem is a video.
     */
    override fun hideUndoButton(newsItem: NewsItem?) {
        asynUndoView?.gone()
        clHeader?.visible()
        if (newsItem?.isVideo().value()) {
            containerView?.findViewById<View>(R.id.clMainAvatarChange)?.visible()
        }
        containerView?.findViewById<View>(R.id.bottom_of_news)?.visible()
    }
}
