/*
 * Shows a news post with an inline video in a RecyclerView row and acts as a Toro player, so the
 * enclosing Container can start and stop playback by visibility. A job submitted from bindData
 * sizes the video card from the video's dimensions and stores mediaUri. Later, initialize builds a
 * CustomExoPlayerViewHelper from that URI, and play, pause and release drive it. When isPersonal
 * is set, the same player calls are routed to the nested rvPhoto container by switching its
 * PlayerSelector and saving playback info. Player listeners hide the thumbnail and play icon, stop
 * videos in rvRelationshipLinks and post DisableVideoHome; a hidden post is replaced by an
 * asynchronously inflated undo view.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.event.video.DisableVideoHome
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.releaseVideoLink
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.timeline_video.TimeLineVideoActivity
import com.solnoria.android.ui.timeline_video.TypeVideo
import com.solnoria.android.utils.ExtraPlaybackInfo
import com.solnoria.android.utils.loadImageHome
import com.solnoria.android.utils.playFirstVideoLinks
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.card.MaterialCardView

import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.Config
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

import org.greenrobot.eventbus.EventBus

/**
 * config is handed to every helper this holder creates. isHome is forwarded to the parent and to
 * the undo holder, and when it is false, nested scrolling on rvPhoto is turned off.
 */
open class NewsVideoViewHolder(
    itemView: View,
    recycledViewPool: RecyclerView.RecycledViewPool,
    recycledViewPoolProduct: RecyclerView.RecycledViewPool,
    recycledViewPoolLinks: RecyclerView.RecycledViewPool,
    val config: Config,
    isHome: Boolean = false
) :
    NewsViewHolder(
        itemView,
        recycledViewPool,
        recycledViewPoolProduct,
        recycledViewPoolLinks,
        isHome
    ),
    ToroPlayer {


    /**
     * A null value means there is nothing to play, and initialize then skips creating a helper.
     */
    private var mediaUri: Uri? = null
    /**
     * Created lazily in initialize and set back to null in release, so a non-null helper marks a
     * player that is set up for the current binding.
     */
    private var helper: CustomExoPlayerViewHelper? = null
    /**
     * Guards onPlaying so the link release and the DisableVideoHome post happen once per stretch
     * of playback; onPaused and onCompleted reset it.
     */
    private var isPlay = false

    var videoPlayerView: PlayerView? = containerView?.findViewById<PlayerView?>(R.id.playerVideo)
    /**
     * Written by the heightVideo getter and read by bindData to choose zoom and crop scaling.
     */
    private var isScaleVideo = false
    private var controllerVideo: CustomControlView? = null

    init {
        videoPlayerView?.let {
            val viewClick = it.findViewById<View>(solnoria.com.core_app.R.id.viewClick)
            viewClick?.setOnClickListener {
                openTimeLineVideo(itemView)
            }
        }
        controllerVideo = videoPlayerView?.findViewById(R.id.exo_controller)
        controllerVideo?.fromTimeLineHome(true)
        // The !! makes construction throw if the layout has no ivPlay. The click hides the icon
        // and asks the listener to play at adapterPosition.
        containerView?.findViewById<ImageView>(R.id.ivPlay)!!.setOnClickListener {
            containerView?.findViewById<View?>(R.id.ivPlay)?.gone()
            newsListener?.onClickPlayVideo(
                adapterPosition,
                this
            )
        }
        containerView?.findViewById<View?>(R.id.ivThumbnail)?.setOnClickListener {
            openTimeLineVideo(itemView)
        }
        if (!isHome) {
            rvPhoto.isNestedScrollingEnabled = false
        }
    }

    /**
     * Does nothing when the item has no video. Group posts open the group video screen with the
     * group id and video id; other posts open TimeLineVideoActivity with the video id as a Long.
     */
    private fun openTimeLineVideo(itemView: View) {
        item.video?.let {
            if (item.groupInfo != null) {
                Navigator.openGroupVideo(
                    itemView.context,
                    value(item.groupInfo?.id), value(it.id)
                )
            } else {
                TimeLineVideoActivity.openTimeLineVideo(
                    itemView.context,
                    value(it.id).toLong(), TypeVideo.NEWS_VIDEO
                )
            }
        }
    }


    /**
     * The thumbnail is requested at screen width by heightVideo, so it fills the card exactly as
     * bindData sizes it. If mFullRequest is null, no load happens.
     */
    override fun showImage() {
        super.showImage()
        if (containerView?.findViewById<View?>(R.id.ivThumbnail) != null) {
            containerView?.let { view ->
                val heightVideo: Int = heightVideo
                mFullRequest?.override(UIUtils.getScreenWidth(itemView.context), heightVideo)
                    ?.loadImageHome(value(item.video?.thumbnail), view.findViewById(R.id.ivThumbnail))
            }

        }

    }

    override fun bindData() {
        super.bindData()
        // The video card is shown only for non-personal posts that carry a video; otherwise
        // mediaUri is cleared, so initialize will not build a helper.
        uiJobScheduler.submitJob({
            if (!isPersonal && item.video != null) {
                val heightVideo: Int = heightVideo
                // heightVideo is read before isScaleVideo because the getter resets that flag. A
                // square video or a capped tall video gets zoom and center crop, because the
                // capped box no longer matches the video's ratio; otherwise the box already
                // follows the ratio, so fill and FIT_XY are used.
                if (heightVideo == widthScreen || isScaleVideo) {
                    containerView?.findViewById<PlayerView>(R.id.playerVideo)!!.apply {
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    }
                    containerView?.findViewById<ImageView>(R.id.ivThumbnail)!!.apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                } else {
                    containerView?.findViewById<PlayerView>(R.id.playerVideo)!!.apply {
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                    }
                    containerView?.findViewById<ImageView>(R.id.ivThumbnail)!!.apply {
                        scaleType = ImageView.ScaleType.FIT_XY
                    }

                }
                // The card height is set before the card is made visible. The !! requires
                // clMainVideo in the layout.
                containerView?.findViewById<MaterialCardView>(R.id.clMainVideo)!!.layoutParams.height =
                    heightVideo
                containerView?.findViewById<View?>(R.id.clMainVideo)?.visible()
                mediaUri = Uri.parse(value(item.video?.path))
            } else {
                mediaUri = null
                containerView?.findViewById<View>(R.id.clMainVideo)?.gone()

            }
            // The shadow line is hidden whenever the post has latest comments to show below it.
            if (isNotNullAndEmpty(item.latestComments)) {
                lineShadow?.gone()
            } else {
                lineShadow?.visible()
            }
            // For a visible post, the header, bottom bar and video card are restored only if an
            // undo view already exists in clMain; a row that was never hidden is left as bound.
            if (!item.isHidden) {
                (containerView?.findViewById<LinearLayout>(R.id.clMain)?.findViewById<View?>(R.id.item_undo_news)
                        as? LinearLayout)
                    ?.let {
                        it.gone()
                        clHeader?.visible()
                        containerView?.findViewById<View?>(R.id.bottom_of_news)?.visible()
                        if (item.isVideo()) {
                            containerView?.findViewById<View?>(R.id.clMainVideo)?.visible()
                        } else {
                            containerView?.findViewById<View?>(R.id.clMainVideo)?.gone()
                        }
                    }
            } else {
                showUndoHideNews()
            }
        })

    }

    // Video height scaled to the screen width; very tall videos are capped at 1.4x the width.
    private var heightVideo: Int = 0
        get() {
            // Integer math multiplies before dividing, and a null or zero dimension counts as 1.
            // Example: width 1080 with a 1920x1080 video gives 1080*1080/1920 = 607. A 1080x1920
            // video gives 1920; if the screen height is 2200 and the action bar is 168, the limit
            // is 2200 - 420 = 1780, so the result becomes 1512 and isScaleVideo turns true.
            val widthScreen = widthScreen
            val heightVideo: Int =
                widthScreen * (if (item.video != null && item.video?.height != 0) item.video?.height ?: 1 else 1) / (if (
                    item.video != null && item.video?.width != 0
                ) item.video?.width ?: 1 else 1)
            isScaleVideo = false
            if (heightVideo > (heightScreen - UIUtils.getHeightActionBar(itemView.context) * 2.5)) {
                field = (widthScreen * 1.4).toInt()
                isScaleVideo = true
                return field
            }
            return heightVideo
        }

    /**
     * For a non-personal holder, the !! throws if the layout lacks playerVideo.
     */
    override fun getPlayerView(): View = if (isPersonal) rvPhoto else videoPlayerView!!

    /**
     * In personal mode, rvPhoto's saved infos are wrapped in an ExtraPlaybackInfo, and the first
     * playing child's order is stored as resumeWindow so initialize can restore them. Otherwise
     * the helper's latest info is used, or an empty PlaybackInfo when there is no helper.
     */
    override fun getCurrentPlaybackInfo(): PlaybackInfo {
        return if (isPersonal) {
            val extraPlaybackInfo = ExtraPlaybackInfo(
                rvPhoto.latestPlaybackInfos
            )
            val playings: MutableList<ToroPlayer> =
                rvPhoto.filterBy(Container.Filter.PLAYING)
            if (playings.size >= 1) {
                extraPlaybackInfo.resumeWindow = playings[0].playerOrder

            }
            extraPlaybackInfo
        } else {
            helper?.latestPlaybackInfo ?: PlaybackInfo()
        }
    }

    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
        // A helper is built only for a non-personal holder that has a URI and no helper yet; lazy
        // prepare defers preparing the media.
        if (!isPersonal && helper == null && mediaUri != null) {
            helper = CustomExoPlayerViewHelper(this, mediaUri!!, config)
            helper?.shouldLazyPrepare(true)
            helper?.addPlayerEventListener(listener)
            videoPlayerView?.player?.removeListener(listenerManualClick)
        } else {
            // Every other case lands here, including a non-personal holder that already has a
            // helper or has no URI. Saved child infos are pushed back into rvPhoto, and its
            // selector is set to NONE so nothing starts on its own.
            if (playbackInfo is ExtraPlaybackInfo) {
                val actualInfo = playbackInfo.actualInfo
                if (actualInfo != null && actualInfo.size() > 0) {
                    for (i in 0 until actualInfo.size()) {
                        val key = actualInfo.keyAt(i)
                        rvPhoto.savePlaybackInfo(
                            key,
                            actualInfo[key] as PlaybackInfo
                        )
                    }
                }
            }
            rvPhoto.playerSelector = PlayerSelector.NONE
        }
        helper?.initialize(container, playbackInfo)
        // The listener is removed before it is added, so repeated initialize calls never register
        // it twice.
        videoPlayerView?.player?.removeListener(listenerManualClick)
        videoPlayerView?.player?.addListener(listenerManualClick)
    }

    override fun play() {
        if (isPersonal) {
            // In personal mode, playing means letting rvPhoto's own default selector pick which
            // children run.
            rvPhoto.playerSelector = PlayerSelector.DEFAULT
        } else {
            if (mediaUri != null) {
                containerView?.findViewById<View?>(R.id.ivPlay)?.gone()
                // Videos in the related-links list are stopped before this one plays.
                rvRelationshipLinks?.releaseVideoLink()
            }
            helper?.play()
            controllerVideo?.setUppStateAudio()
        }
    }

    override fun pause() {
        if (isPersonal) {
            rvPhoto.playerSelector = PlayerSelector.NONE
        } else {
            helper?.pause()
        }
    }

    /**
     * In personal mode, the holder counts as playing if any child of rvPhoto is playing.
     */
    override fun isPlaying(): Boolean {
        if (!isPersonal) {
            if (helper?.isPlaying == true) {
                return true
            }
        } else {
            if (rvPhoto.filterBy(Container.Filter.PLAYING).size > 0) {
                return true
            }
        }
        return false
    }

    override fun release() {
        // This runs in both modes. Each managed child of rvPhoto saves its position if it is
        // playing, then is released.
        val managing = rvPhoto.filterBy(Container.Filter.MANAGING)
        for (player in managing) {
            if (player.isPlaying) {
                rvPhoto.savePlaybackInfo(player.playerOrder, player.currentPlaybackInfo)
                player.pause()
            }
            player.release()
        }
        rvPhoto.playerSelector = PlayerSelector.NONE
        videoPlayerView?.player?.removeListener(listenerManualClick)
        if (helper != null) {
            // The thumbnail and play icon are shown again, so a later bind starts from the static
            // preview.
            containerView?.findViewById<View?>(R.id.ivThumbnail)?.visible()
            containerView?.findViewById<View?>(R.id.ivPlay)?.visible()

            helper?.removePlayerEventListener(listener)
            helper?.release()
            // Clearing the helper lets the next initialize build a fresh one.
            helper = null

        }
    }

    /**
     * Fires whenever playWhenReady turns true, including from the on-screen controller, and
     * reports the absolute adapter position rather than adapterPosition.
     */
    private val listenerManualClick = object : Player.Listener {
        override fun onPlayWhenReadyChanged(
            playWhenReady: Boolean,
            playbackState: Int
        ) {
            if (playWhenReady) {
                containerView?.findViewById<View?>(R.id.ivPlay)?.gone()
                newsListener?.onClickPlayVideo(
                    absoluteAdapterPosition,
                    this@NewsVideoViewHolder
                )
            }
            super.onPlayWhenReadyChanged(playWhenReady, playbackState)
        }
    }


    /**
     * A player asks to play only when at least half of it is visible inside the item's parent.
     */
    override fun wantsToPlay(): Boolean =
        ToroUtil.visibleAreaOffset(
            this,
            itemView.parent
        ) >= 0.5f

    /**
     * Using the absolute adapter position lets the container order players by their place in the
     * list.
     */
    override fun getPlayerOrder(): Int = absoluteAdapterPosition
    private val listener: ToroPlayer.SimpleEventListener = object : ToroPlayer.SimpleEventListener() {
        override fun onBuffering() {
        }

        override fun onPlaying() {
            if (!isPlay) {
                rvRelationshipLinks?.releaseVideoLink()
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

        // Setting isPlay here means a later onPlaying does not post DisableVideoHome a second
        // time.
        override fun onFirstFrameRendered() {
            isPlay = true
            containerView?.findViewById<View?>(R.id.ivThumbnail)?.gone()
            rvRelationshipLinks?.releaseVideoLink()
            EventBus.getDefault().post(DisableVideoHome(true))
        }
    }

    /**
     * If disabling is forced or any photo child is playing, videos in the related links are
     * stopped; otherwise the links container starts its first video.
     */
    override fun playFirstVideoLinks(rvPlayers: Container?, isForcedDisableVideo: Boolean) {
        if (isForcedDisableVideo || value(rvPhoto?.filterBy(Container.Filter.PLAYING)?.size) > 0) {
            rvRelationshipLinks.releaseVideoLink()
        } else {
            rvRelationshipLinks.playFirstVideoLinks(rvPlayers)
        }
    }

    private var undoNewsHolder: UndoHideNewsViewHolder? = null
    var asynUndoView: View? = null
    override fun showUndoHideNews() {

        // The first call inflates item_undo_news asynchronously into clMain. The callback adds the
        // view only if clMain has no view with that id, and otherwise shows the existing one. The
        // undo holder is created once and kept for later calls.
        if (undoNewsHolder ==
            null
        ) {
            asyncLayoutInflater(
                itemView.context,
                R.layout.item_undo_news,
                containerView?.findViewById(R.id.clMain)
            ) {
                if (containerView?.findViewById<LinearLayout>(R.id.clMain)!!
                        .findViewById<View?>(R.id.item_undo_news) as? LinearLayout == null
                ) {
                    containerView?.findViewById<LinearLayout>(R.id.clMain)!!.addView(this)
                } else {
                    (containerView?.findViewById<LinearLayout>(R.id.clMain)
                        ?.findViewById<View?>(R.id.item_undo_news) as? LinearLayout)?.visible()
                }
                clHeader?.gone()
                containerView?.findViewById<View?>(R.id.clMainVideo)?.gone()
                containerView?.findViewById<View?>(R.id.bottom_of_news)?.gone()
                asynUndoView = this
                undoNewsHolder = UndoHideNewsViewHolder(
                    this,
                    item,
                    object : UndoHideNewsViewHolder.UndoListener {
                        override fun undoHideNews() {
                            newsListener?.undoHideNews(item)
                        }
                    },
                    isHome
                )
            }
        } else {
            asynUndoView?.visible()
        }
        // These run at once, before the asynchronous inflation finishes, so the post collapses
        // immediately; the callback repeats them.
        clHeader?.gone()
        containerView?.findViewById<View?>(R.id.clMainVideo)?.gone()
        containerView?.findViewById<View?>(R.id.bottom_of_news)?.gone()
        // Marking the item hidden makes the next bindData call showUndoHideNews again.
        item.isHidden = true
    }

    /**
     * The video card comes back only when newsItem is a video. item.isHidden is left unchanged
     * here.
     */
    override fun hideUndoButton(newsItem: NewsItem?) {
        asynUndoView?.gone()
        clHeader?.visible()
        if (value(newsItem?.isVideo())) {
            containerView?.findViewById<View?>(R.id.clMainVideo)?.visible()
        }
        containerView?.findViewById<View?>(R.id.bottom_of_news)?.visible()
    }
}
