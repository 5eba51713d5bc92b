/*
 * A RecyclerView view holder that draws a landing-page news card showing either an image or an
 * inline video, and acts as a Toro player so the list container can autoplay it. bindData sizes
 * the media frame from the item's width:height. It then queues a job that toggles the photo, play
 * button and player views and shows or clears the hidden-news undo layout. The container drives
 * initialize, play, pause and release. initialize builds a CustomExoPlayerViewHelper only when
 * bindData has set a media Uri, and release tears it down and shows the thumbnail again. Player
 * listeners track playback in isPlay and post DisableVideoHome when a video starts.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.event.video.DisableVideoHome
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.ReadMoreTextView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.releaseVideoLink
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.utils.playFirstVideoLinks
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.card.MaterialCardView

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.Config
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

/**
 * Reuses NewsViewHolder's card behaviour and implements ToroPlayer; config is handed to the player
 * helper when initialize creates it.
 */
class ItemLandingPageHolder constructor(itemView: View,
                                        recycledViewPool: RecyclerView.RecycledViewPool,
                                        recycledViewPoolProduct: RecyclerView.RecycledViewPool,
                                        recycledViewPoolLinks: RecyclerView.RecycledViewPool,
                                        val config: Config,
                                        isHome: Boolean = false) : NewsViewHolder(itemView, recycledViewPool, recycledViewPoolProduct, recycledViewPoolLinks, isHome), ToroPlayer {

    /**
     * Created on the first showUndoHideNews; once set, later calls reshow asynUndoView instead of
     * inflating the undo layout again.
     */
    private var undoNewsHolder: UndoHideNewsViewHolder? = null
    /**
     * Holds the dominant-color subscription started by the latest showImage; each call overwrites
     * it.
     */
    var disposableDominantColor: Disposable? = null

    /**
     * Attached to the underlying player in initialize and removed in release.
     */
    private val listenerManualClick: Player.Listener
    /**
     * Added to the helper when the helper is created and removed before the helper is released.
     */
    private val listener: ToroPlayer.SimpleEventListener
    /**
     * Stays null until initialize runs for an item with a media Uri, and goes back to null in
     * release, so the next initialize builds a new one.
     */
    private var helper: CustomExoPlayerViewHelper? = null
    /**
     * Set by the job queued in bindData: the video path for video items, null otherwise, which
     * keeps initialize from creating a helper.
     */
    private var mediaUri: Uri? = null
    /**
     * True from the first frame or playing event until pause or completion, so onPlaying posts
     * DisableVideoHome only once per start.
     */
    private var isPlay: Boolean = false

    /**
     * The undo layout inflated by showUndoHideNews, kept so it can be shown or hidden later
     * without inflating again.
     */
    var asynUndoView: View? = null

    var playerView: PlayerView? = null
    private var controllerVideo: CustomControlView? = null

    override fun showImage() {
        super.showImage()
        // Video items use the video thumbnail and other items use the first image's path; the same
        // url feeds both the image load and the color lookup.
        val url = if (item.isVideo()) {
            value(item.video?.thumbnail)
        } else {
            value((item as NewsItem).images?.firstOrNull()?.pathImage)
        }
        mFullRequest?.centerCrop()?.load(url)?.into(containerView?.findViewById<ImageView>(R.id.ivPhoto)!!)

        // Tint the card border with the dominant color of the shown image
        disposableDominantColor = ImageUtils.getDominantColorFromUrl(itemView.context, url)
                .subscribe({
                    containerView?.findViewById<MaterialCardView>(R.id.cvLandingPage)?.strokeColor = it
                }, {
                    it.printStackTrace()
                })
    }

    override fun showLinks() {
        flPhoto.gone()
    }

    override fun setHeightLinkAndPhoto() {
        rvRelationshipLinks.gone()
    }

    override fun setUpTypeReadMore() {
        tvTitleNews.typeReadMore = ReadMoreTextView.TypeReadMore.READ_MORE
    }

    override fun bindData() {
        super.bindData()

        // Builds a "w:h" string, with 1 standing in for each missing dimension: a 1920x1080 video
        // gives "1920:1080", an image without a height gives "w:1", and an item with no images
        // gives "1:1".
        val ratio = if (item.isVideo()) {
            "${value(item.video?.widthItem, 1)}:${value(item.video?.heightItem, 1)}"
        } else {
            (item as NewsItem).images?.firstOrNull()?.let {
                "${value(it.widthItem, 1)}:${value(it.heightItem, 1)}"
            } ?: "1:1"
        }
        (containerView?.findViewById<View>(R.id.flPhotoVideo)!!).changeRatioHeightView(containerView?.findViewById<ConstraintLayout>(R.id.clContentLandingPage)!!, ratio)

        asyncText(containerView?.findViewById<TextView>(R.id.tvNameLandingPage)!!, value(item.title))
        // These steps run as a queued job, so mediaUri and the visibility changes may not be in
        // place straight after bindData returns.
        uiJobScheduler.submitJob {
            if (item.video != null) {
                containerView?.findViewById<View>(R.id.ivPhoto)!!.visible()
                containerView?.findViewById<View>(R.id.ivPlay)!!.visible()
                containerView?.findViewById<View>(R.id.playerVideo)!!.visible()
                mediaUri = Uri.parse(value(item.video?.path))
            } else {
                mediaUri = null

                containerView?.findViewById<View>(R.id.ivPhoto)!!.visible()
                containerView?.findViewById<View>(R.id.ivPlay)!!.gone()
                containerView?.findViewById<View>(R.id.playerVideo)!!.gone()
            }

            // The shadow line is shown only when the item has no latest comments.
            if ((item as NewsItem).latestComments.isNotNullAndEmpty()) {
                lineShadow.gone()
            } else {
                lineShadow.visible()
            }

            // check hidden news
            if (item.isHidden) {
                showUndoHideNews()
            } else {
                (containerView?.findViewById<LinearLayout>(R.id.clMain)?.findViewById<View>(R.id.item_undo_news) as? LinearLayout)?.let {
                    it.gone()
                    clHeader.visible()
                    containerView?.findViewById<View>(R.id.bottom_of_news)!!.visible()
                    containerView?.findViewById<View>(R.id.cvLandingPage)!!.visible()
                }
            }
        }
    }

    /**
     * Throws if playerVideo was not found when init ran.
     */
    override fun getPlayerView(): View {
        return playerView!!
    }

    override fun getCurrentPlaybackInfo(): PlaybackInfo {
        // Falls back to a fresh PlaybackInfo when no helper exists yet.
        return helper?.latestPlaybackInfo ?: PlaybackInfo()
    }

    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
        // Builds the helper at most once per release cycle, with lazy prepare, and attaches the
        // Toro event listener.
        if (helper == null && mediaUri != null) helper = CustomExoPlayerViewHelper(this, mediaUri!!, config).apply {
            shouldLazyPrepare(true)
            addPlayerEventListener(listener)
        }

        // Runs on every initialize; nothing is attached if the player view has no player yet.
        playerView?.player?.addListener(listenerManualClick)
        helper?.initialize(container, playbackInfo)
    }

    override fun play() {
        // The play icon is hidden only for video items; the helper call is skipped when there is
        // no helper.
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
        // Reports false whenever no helper exists.
        return helper != null && value(helper?.isPlaying())
    }

    /**
     * Always detaches the manual-click listener, but restores the photo and play icons and frees
     * the helper only when one was created.
     */
    override fun release() {
        playerView?.player?.removeListener(listenerManualClick)
        if (helper != null) {
            containerView?.findViewById<ImageView>(R.id.ivPhoto)?.visible()
            containerView?.findViewById<ImageView>(R.id.ivPlay)?.visible()
            helper?.removePlayerEventListener(listener)
            helper?.release()
            helper = null
        }
    }

    override fun wantsToPlay(): Boolean {
        // Asks to play only when at least half of the item is visible: an offset of 0.4 returns
        // false and 0.5 returns true.
        val percentageVisibility = ToroUtil.visibleAreaOffset(this, itemView.parent)
        return percentageVisibility >= 0.5f
    }

    override fun getPlayerOrder(): Int {
        // The container orders players by adapter position.
        return absoluteAdapterPosition
    }

    /**
     * Stops the link videos when playback is forced off or when any player in rvPhoto is playing;
     * otherwise starts the first video in rvRelationshipLinks.
     */
    override fun playFirstVideoLinks(rvPlayers: Container?, isForcedDisableVideo: Boolean) {
        if (isForcedDisableVideo || value(rvPhoto?.filterBy(Container.Filter.PLAYING)?.size) > 0) {
            rvRelationshipLinks.releaseVideoLink()
        } else {
            rvRelationshipLinks.playFirstVideoLinks(rvPlayers)
        }
    }

    /**
     * On the first call, item_undo_news is inflated asynchronously into clMain. The callback
     * reshows an undo layout that clMain already holds or adds the new view, hides the card,
     * stores the view and creates the holder whose undo action goes to newsListener. Later calls
     * only reshow the stored view.
     */
    override fun showUndoHideNews() {
        if (undoNewsHolder == null) {
            asyncLayoutInflater(itemView.context, R.layout.item_undo_news, containerView?.findViewById<LinearLayout>(R.id.clMain)) {
                containerView?.findViewById<LinearLayout>(R.id.clMain)!!.findViewById<View>(R.id.item_undo_news).let { undoNews ->
                    if (undoNews is LinearLayout) undoNews.visible() else containerView?.findViewById<LinearLayout>(R.id.clMain)!!.addView(this)
                }
                clHeader.gone()
                containerView?.findViewById<View>(R.id.cvLandingPage)!!.gone()
                containerView?.findViewById<View>(R.id.bottom_of_news)!!.gone()
                asynUndoView = this
                undoNewsHolder = UndoHideNewsViewHolder(this, item as NewsItem, object : UndoHideNewsViewHolder.UndoListener {
                    override fun undoHideNews() {
                        newsListener?.undoHideNews(item as NewsItem)
                    }
                }, isHome)
            }
        } else {
            asynUndoView?.let {
                it.visible()
            }
        }

        // Inflation finishes later, so the card parts are also hidden here straight away.
        clHeader.gone()
        containerView?.findViewById<View>(R.id.cvLandingPage)!!.gone()
        containerView?.findViewById<View>(R.id.bottom_of_news)!!.gone()

        // Marks the item so a later bindData shows the undo layout again.
        item.isHidden = true
    }

    /**
     * Reverses the visibility changes of showUndoHideNews; item.isHidden is left unchanged here.
     */
    override fun hideUndoButton(newsItem: NewsItem?) {
        asynUndoView?.let {
            it.gone()
        }
        clHeader.visible()
        containerView?.findViewById<View>(R.id.cvLandingPage)!!.visible()
        containerView?.findViewById<View>(R.id.bottom_of_news)!!.visible()
    }

    init {
        playerView = containerView?.findViewById(R.id.playerVideo)
        // Clips the content and video frames to their outlines.
        containerView?.findViewById<ConstraintLayout>(R.id.clContentLandingPage)!!.clipToOutline = true
        containerView?.findViewById<FrameLayout>(R.id.flVideo)!!.clipToOutline = true


        // A tap on the player's click overlay acts like a tap on the photo, which opens the
        // landing page.
        containerView?.findViewById<PlayerView>(R.id.playerVideo)?.findViewById<View>(solnoria.com.core_app.R.id.viewClick)?.setOnClickListener {
            containerView?.findViewById<ImageView>(R.id.ivPhoto)?.performClick()
        }

        containerView?.findViewById<ImageView>(R.id.ivPhoto)?.setOnClickListener {
            Navigator.openLandingPage(itemView.context, value(item.notiUserId).toInt(), item.landingPageID)
        }

        // The controller is marked as running inside the home timeline.
        controllerVideo = playerView?.findViewById(R.id.exo_controller)
        controllerVideo?.fromTimeLineHome(true)

        // Hides the play button and asks newsListener to play this holder at its adapter position.
        containerView?.findViewById<ImageView>(R.id.ivPlay)!!.setOnClickListener {
            containerView?.findViewById<ImageView>(R.id.ivPlay)?.gone()
            newsListener?.onClickPlayVideo(absoluteAdapterPosition, this)
        }

        if (!isHome) rvPhoto.isNestedScrollingEnabled = false

        changeToDarkMode()

        tvTitleNews.setOnClickListener {
            // The see-news label is set from the expand state read before toggling, then the title
            // expands or collapses.
            if (tvTitleNews.isExpandableText()) {
                tvSeeNews.gone()
            } else {
                tvSeeNews.visible()
            }
            tvTitleNews.expandableText()
        }

        tvSeeNews.setOnClickListener {
            containerView?.findViewById<ImageView>(R.id.ivPhoto)?.performClick()
        }

        // When playWhenReady turns true, for example after a press on the controller, this takes
        // the same path as tapping the play button.
        listenerManualClick = object : Player.Listener {
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playWhenReady) {
                    containerView?.findViewById<ImageView>(R.id.ivPlay)?.gone()
                    newsListener?.onClickPlayVideo(absoluteAdapterPosition, this@ItemLandingPageHolder)
                }
                super.onPlayWhenReadyChanged(playWhenReady, playbackState)
            }
        }
        listener = object : ToroPlayer.SimpleEventListener() {
            override fun onPaused() {
                isPlay = false
            }

            // The first rendered frame hides the thumbnail and posts DisableVideoHome; isPlay set
            // here stops the next onPlaying from posting again.
            override fun onFirstFrameRendered() {
                isPlay = true
                containerView?.findViewById<ImageView>(R.id.ivPhoto)?.gone()
                EventBus.getDefault().post(DisableVideoHome(true))
            }

            override fun onBuffering() {

            }

            // After a pause or completion, playing again posts DisableVideoHome once more.
            override fun onPlaying() {
                if (!isPlay) {
                    EventBus.getDefault().post(DisableVideoHome(true))
                    isPlay = true
                }
            }

            override fun onCompleted() {
                isPlay = false
            }
        }
    }

    /**
     * Applied once from init: text turns white and the shadow line turns gray, only for home-feed
     * holders while selectedDarkMode is on.
     */
    private fun changeToDarkMode() {
        if (isDarkMode()) {
            containerView?.findViewById<FontTextView>(R.id.tvLandingPage)?.setTextColor(Color.WHITE)
            containerView?.findViewById<FontTextView>(R.id.tvNameLandingPage)?.setTextColor(Color.WHITE)
            containerView?.findViewById<FontTextView>(R.id.titleHideNews)?.setTextColor(Color.WHITE)
            containerView?.findViewById<FontTextView>(R.id.desHideNews)?.setTextColor(Color.WHITE)
            lineShadow?.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.text_color_gray))
            containerView?.findViewById<FontTextView>(R.id.btnUndo)?.setTextColor(Color.WHITE)
        }
    }

    private fun isDarkMode() = isHome && Solnoria.getInstance().selectedDarkMode
}
