package com.solnoria.android.ui.main.home.viewholder

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import solnoria.com.core_app.R as CoreR
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getErrorMessageExoPlayer
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.toValue
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.links_relationship.popup_links.CreateLinksDialog
import com.solnoria.android.ui.main.news.adapter.LinksAdapter
import com.solnoria.android.utils.loadImageHome
import com.bumptech.glide.RequestBuilder
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.ErrorMessageProvider
import com.google.android.material.card.MaterialCardView
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

/**
 * Binds one custom link card in a list and acts as a Toro player for links that are videos.
 * Nothing is wired or bound until addView has put the content layout into flParent. After that,
 * Toro calls initialize, play, pause and release, while the helper's events switch the play icon,
 * loading spinner and thumbnail between states.
 */
class LinkVH(
    itemView: View,
    private var mFullRequest: RequestBuilder<*>? = null,
    private var mFullRequestBlur: RequestBuilder<*>? = null,
    private var onClickItem: LinksAdapter.OnClickItem? = null,
    private val isHome: Boolean = false
) : BaseLinkViewHolder(itemView) {

    /**
     * Gives access to the shared link lists that edits are written back into, to the item sizes
     * and to the isShowDetail flag; while it is null, sizes fall back to 1 and those actions do
     * nothing.
     */
    private var linksAdapter: LinksAdapter? = null

    /**
     * Created lazily by initialize and set back to null by release, reset, completion or a
     * playback error, so a later play needs a fresh initialize.
     */
    private var helper: ExoPlayerViewHelper? = null
    /**
     * Derived in bind from videoFullPath; initialize creates no helper while it is null.
     */
    private var mediaUri: Uri? = null
    /**
     * Stays 0 until setUpSizeView runs, which sets it from the adapter or to 1 if there is no
     * adapter.
     */
    private var width = 0
    private var height = 0
    private var controllerVideo: CustomControlView? = null

    init {
        setUpEvent()
    }

    /**
     * When set, setDataLink loads the thumbnail through this builder instead of
     * ImageUtils.glideApp.
     */
    fun getMFullRequest() = mFullRequest
    fun setMFullRequest(value: RequestBuilder<*>?) {
        mFullRequest = value
    }

    fun getMFullRequestBlur() = mFullRequestBlur
    fun setMFullRequestBlur(value: RequestBuilder<*>?) {
        mFullRequestBlur = value
    }

    fun getOnClickItem() = onClickItem
    fun setOnClickItem(value: LinksAdapter.OnClickItem?) {
        onClickItem = value
    }

    fun isHome() = isHome

    fun getLinksAdapter() = linksAdapter
    fun setLinksAdapter(value: LinksAdapter?) {
        linksAdapter = value
    }

    fun getHelper() = helper
    /**
     * Assigning a helper here does not attach listener or listenerError; initialize only attaches
     * them to a helper it creates itself.
     */
    fun setHelper(value: ExoPlayerViewHelper?) {
        helper = value
    }

    fun getMediaUri() = mediaUri
    fun setMediaUri(value: Uri?) {
        mediaUri = value
    }

    fun getWidth() = width
    fun setWidth(value: Int) {
        width = value
    }

    fun getHeight() = height
    fun setHeight(value: Int) {
        height = value
    }


    /**
     * Attaching content sets the tag on flParent to a non-null value, which unlocks setUpEvent and
     * bind; both are called again here because the call from init returned early.
     */
    fun addView(view: View) {
        containerView?.findViewById<FrameLayout>(R.id.flParent)!!.addView(view)
        containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag = ""
        setUpEvent()
        bind()
    }

    private fun setUpEvent() {
        // The parent is tagged once the content layout has been attached in addView
        if (containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag == null) return

        // Only adds dark colours and never resets them, so a light-mode card keeps whatever
        // colours its layout defines.
        changeToDarkMode()

        containerView?.findViewById<ImageView>(R.id.ivEdit)?.setTouchableOpacity()
        containerView?.findViewById<ImageView>(R.id.ivEdit)?.setSafeOnClickListener {
            // On a successful edit, the changed link replaces the entry at this holder's position
            // in both adapter lists, so that later detail and browser navigation use the new data.
            val dialog = CreateLinksDialog.newInstance(CreateLinksDialog.TypeAction.EDIT, item) { _: CreateLinksDialog.TypeAction, customLink: CustomLink? ->
                if (customLink != null) {
                    linksAdapter?.linksData?.set(adapterPosition, customLink)
                    linksAdapter?.customLinkData?.set(adapterPosition, customLink)
                }
            }
            // Playback is stopped before the dialog covers the screen; the cast below requires the
            // context to be an AppCompatActivity.
            pause()
            dialog.show((itemView.context as AppCompatActivity).supportFragmentManager, "UpdateCustomLinkDialog")
        }

        containerView?.findViewById<PlayerView>(R.id.playerVideo)?.findViewById<View>(CoreR.id.viewClick)?.setSafeOnClickListener {
            // A tap on the player's click overlay opens the detail screen with the whole custom
            // link list, positioned by this item's id.
            Navigator.openLinkDetailWithCustomLink(itemView.context, item?.id.value().toInt(), linksAdapter?.customLinkData?.dataList.toValue(), item?.linkType.value(), item?.groupId)
        }

        controllerVideo = containerView?.findViewById<PlayerView>(R.id.playerVideo)?.findViewById<CustomControlView>(R.id.exo_controller)
        // Lets the shared controller adjust itself depending on whether the card is on the home
        // timeline.
        controllerVideo?.fromTimeLineHome(isHome)

        containerView?.findViewById<ImageView>(R.id.ivPlay)?.setOnClickListener {
            // The play icon does not start playback itself; onClickPlayVideo checks its
            // preconditions and hands the request to onClickItem.
            onClickPlayVideo(adapterPosition, this)
        }

        containerView?.findViewById<MaterialCardView>(R.id.title_link_wrapper)?.setTouchableOpacity()
        containerView?.findViewById<MaterialCardView>(R.id.title_link_wrapper)?.setSafeOnClickListener {
            Navigator.openBrowserWithCustomLink(itemView.context, (linksAdapter?.customLinkData?.dataList).toValue(), item?.link.value())
        }

        // A tap on the card body only navigates when the adapter enables detail; otherwise it does
        // nothing.
        itemView.setSafeOnClickListener {
            if (linksAdapter?.isShowDetail == true) {
                Navigator.openLinkDetailWithCustomLink(itemView.context, item?.id.value().toInt(), linksAdapter?.customLinkData?.dataList.toValue(), item?.linkType.value(), item?.groupId)
            }
        }
    }

    private fun changeToDarkMode() {
        if (isDarkMode()) {
            val colorCardView = ContextCompat.getColor(itemView.context, R.color.background_news_feed)
            containerView?.findViewById<MaterialCardView>(R.id.title_link_wrapper)?.setCardBackgroundColor(colorCardView)
            val colorBorder = ContextCompat.getColor(itemView.context, R.color.color_border_dark_home)
            containerView?.findViewById<MaterialCardView>(R.id.title_link_wrapper)?.strokeColor = colorBorder
            containerView?.findViewById<MaterialCardView>(R.id.llCard)?.strokeColor = colorBorder
            val color = ContextCompat.getColor(itemView.context, R.color.white)
            containerView?.findViewById<RenderTextLayoutView>(R.id.tvNameLinkItem)?.setTextColor(color)
            containerView?.findViewById<RenderTextLayoutView>(R.id.tvBrowseLinkItem)?.setTextColor(color)
        }
    }

    /**
     * Dark styling applies only on the home timeline and only while the app-wide dark mode flag is
     * set.
     */
    private fun isDarkMode() = isHome && Solnoria.instance.selectedDarkMode

    fun bind() {
        // Returns without doing anything until content is attached and an item is present.
        if (containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag == null || item == null) return
        containerView?.findViewById<ImageView>(R.id.imgClose)?.gone()
        // An empty video path leaves mediaUri null, so no player can be created for this item.
        mediaUri = if (item?.videoFullPath.value().isNotEmpty()) Uri.parse(item?.videoFullPath.value()) else null

        // The jobs are submitted in this order. The image job reads width and height when it runs,
        // so it uses the sizes from setUpSizeView only if that job has already run.
        uiJobScheduler.submitJob { setUpSizeView() }
        uiJobScheduler.submitJob { showText() }
        uiJobScheduler.submitJob { setDataLink(item, width, height) }
        // The edit icon shows only for the item's owner. For example, if the logged-in use_id is
        // 12 and the item's userId is 12, it is visible; with no user, the id falls back to -1 and
        // the icon is hidden.
        uiJobScheduler.submitJob { containerView?.findViewById<ImageView>(R.id.ivEdit)!!.visibility = if (Solnoria.isLogged() && Solnoria.instance.user?.use_id.value(-1) == item?.userId.value()) View.VISIBLE else View.GONE }
    }

    private fun setUpSizeView() {
        // The sizes come from the adapter. Without an adapter, both become 1, giving a 1×1 card.
        width = linksAdapter?.getWidthItem(
            itemView.context,
        ).value(1)
        height = linksAdapter?.getHeightItem(
            itemView.context,
        ).value(1)
        // The width goes to the outer layout and the height only to the card, so the title area
        // below the card is not limited by this height.
        containerView?.findViewById<LinearLayout>(R.id.clMain)!!.layoutParams.width = width
        containerView?.findViewById<MaterialCardView>(R.id.llCard)!!.layoutParams.height = height
    }

    private fun showText() {
        containerView?.findViewById<RenderTextLayoutView>(R.id.tvNameLinkItem)?.setText(item?.title.value().trim())
        containerView?.findViewById<RenderTextLayoutView>(R.id.tvBrowseLinkItem)?.setText(item?.host.value())
    }


    private fun setDataLink(data: CustomLink?, width: Int, height: Int) {
        // Both loaders resize the image to the card size. A missing image makes the view invisible
        // rather than gone, so the card keeps its layout space.
        if (data?.pathImage.value().isNotEmpty()) {
            containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)?.visible()
            if (mFullRequest == null) {
                ImageUtils.glideApp(itemView.context, data?.pathImage.value())?.override(width, height)?.into(containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)!!)
            } else {
                mFullRequest?.override(width, height)?.loadImageHome(data?.pathImage.value(), containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)!!)
            }
        } else {
            containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)?.invisible()
        }
        // The play icon and the player view exist only for video links; for other links, the click
        // overlay and controller stay hidden.
        containerView?.findViewById<ImageView>(R.id.ivPlay)?.visibility = if (data?.isVideo().value()) View.VISIBLE else View.GONE
        containerView?.findViewById<PlayerView>(R.id.playerVideo)?.visibility = if (data?.isVideo().value()) View.VISIBLE else View.GONE
    }

    /**
     * Hides the play icon, spinner and thumbnail only once the helper reports it is playing;
     * pausing or completing shows them again.
     */
    private val listener = object : ToroPlayer.SimpleEventListener() {
        override fun onFirstFrameRendered() {
            if (isPlaying()) {
                containerView?.findViewById<ImageView>(R.id.ivPlay)?.gone()
                containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.gone()
                containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)?.gone()
            }
        }

        override fun onBuffering() {
        }

        override fun onPlaying() {
            if (isVideo()) {
                if (isPlaying()) {
                    containerView?.findViewById<ImageView>(R.id.ivPlay)?.gone()
                    containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.gone()
                    containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)?.gone()
                }
            }
        }

        override fun onPaused() {
            if (isVideo()) {
                containerView?.findViewById<ImageView>(R.id.ivPlay)?.visible()
                containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.gone()
                containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)?.visible()
            }
        }

        override fun onCompleted() {
            if (isVideo()) {
                containerView?.findViewById<ImageView>(R.id.ivPlay)?.visible()
                containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)?.visible()
                // When playback finishes, the helper is released; the next play goes through
                // initialize again and starts from default playback info.
                reset()
            }
        }
    }

    /**
     * Shows the second part of the derived message in tvExoError, brings back the play icon and
     * drops the helper. The full pair is returned so PlayerView can also use it.
     */
    private val listenerError = ErrorMessageProvider<PlaybackException> { error ->
        val errorMessage = (error as Exception).getErrorMessageExoPlayer()
        containerView?.findViewById<FontTextView>(R.id.tvExoError)?.visible()
        containerView?.findViewById<FontTextView>(R.id.tvExoError)?.asyncText(errorMessage.second)
        containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.gone()
        containerView?.findViewById<ImageView>(R.id.ivPlay)?.visible()
        reset()
        errorMessage
    }

    /**
     * Shows the spinner until onFirstFrameRendered or onPlaying hides it. If no helper exists yet,
     * only the UI changes.
     */
    override fun play() {
        if (isVideo()) {
            containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.visible()
            containerView?.findViewById<ImageView>(R.id.ivPlay)?.gone()
            containerView?.findViewById<FontTextView>(R.id.tvExoError)?.gone()
            helper?.play()
            controllerVideo?.setUppStateAudio()
        }
    }

    /**
     * The UI is reset only for videos, but the helper is always paused if one exists.
     */
    override fun pause() {
        if (isVideo()) {
            containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.gone()
            containerView?.findViewById<ImageView>(R.id.ivPlay)?.visible()
            containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)?.visible()
        }
        helper?.pause()
    }

    override fun isPlaying() = helper?.isPlaying.value()

    /**
     * A helper is built only once, only for videos and only when mediaUri is set; the listener and
     * error provider are attached at that point. Any existing helper is then initialized with
     * Toro's saved playback info.
     */
    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
        if (helper == null && isVideo()) {
            mediaUri?.let {
                helper = ExoPlayerViewHelper(this, it)
                helper?.addPlayerEventListener(listener)
                containerView?.findViewById<PlayerView>(R.id.playerVideo)?.setErrorMessageProvider(listenerError)
            }
        }
        helper?.initialize(container, playbackInfo)
    }

    /**
     * Falls back to the whole item view when the layout has no player.
     */
    override fun getPlayerView(): View = containerView?.findViewById<PlayerView>(R.id.playerVideo) ?: itemView

    override fun getCurrentPlaybackInfo(): PlaybackInfo {
        // With no helper, a new default PlaybackInfo is returned, so Toro keeps no saved position
        // for this item.
        return helper?.latestPlaybackInfo ?: PlaybackInfo()
    }

    /**
     * Toro may autoplay the item only when it is a video and at least half of its area is visible;
     * for example, an offset of 0.4 returns false.
     */
    override fun wantsToPlay() = isVideo() && ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.5f

    /**
     * Toro uses the adapter position to choose which of several eligible players to play first.
     */
    override fun getPlayerOrder() = adapterPosition

    override fun release() {
        if (isVideo()) {
            containerView?.findViewById<ImageView>(R.id.ivPlay)?.visible()
            containerView?.findViewById<FontTextView>(R.id.tvExoError)?.gone()
            containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.gone()
            containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)?.visible()
        }
        // The thumbnail is restored for every item, not only for videos, before the helper is
        // detached and dropped.
        containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)?.visible()
        helper?.removePlayerEventListener(listener)
        helper?.release()
        helper = null
    }

    /**
     * Does the same teardown as release but leaves the UI alone; callers set the icons themselves.
     */
    private fun reset() {
        helper?.removePlayerEventListener(listener)
        helper?.release()
        helper = null
    }

    override fun isVideo() = item?.isVideo().value()

    override fun onClickPlayVideo(position: Int, holder: BaseLinkViewHolder) {
        // Ignores the tap while already playing, while the spinner shows that a start is in
        // progress, or when less than half of the card is visible. The layout must contain
        // pbLoading.
        if (onClickItem != null && isVideo() && !isPlaying()) {
            val loading = containerView?.findViewById<ProgressBar>(R.id.pbLoading)
            if (loading!!.visibility != View.VISIBLE) {
                if (ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.5f) {
                    containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.visible()
                    containerView?.findViewById<ImageView>(R.id.ivPlay)?.gone()
                    containerView?.findViewById<FontTextView>(R.id.tvExoError)?.gone()
                    // The listener decides how playback starts; this holder only shows the loading
                    // state.
                    onClickItem?.onClickVideo(position, holder)
                }
            }
        }
    }
}
