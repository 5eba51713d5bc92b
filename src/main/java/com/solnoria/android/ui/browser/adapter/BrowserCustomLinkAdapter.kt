/*
 * Shows a list of CustomLink items, where each row is a view holder that can also act as a Toro
 * video player. Data goes in through setDataSourceLink, which feeds the DataListManager and clears
 * the cached item width. Each bind then sizes the row from getWidthItem. Video starts only after a
 * tap: onClickPlayVideo sets isClickPlay and calls OnClickItem, and only while that flag is set do
 * initialize and play build and start an ExoPlayerViewHelper. Completion, errors, pause and
 * release all clear the flag, so each playback needs a new tap.
 */
package com.solnoria.android.ui.browser.adapter

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.PayloadProvider
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getErrorMessageExoPlayer
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.toValue
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.browser.binder.ItemLinksBrowserBinder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.ErrorMessageProvider
import com.google.android.material.card.MaterialCardView

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * In init, the adapter registers a single binder that receives the onClickItem value and this
 * adapter, then registers one data manager for the links.
 */
class BrowserCustomLinkAdapter(
        var onClickItem: OnClickItem? = null
) : RecyclerAdapter() {

    /**
     * The diff provider judges two items to have equal contents by id alone, and its change
     * payload is always an empty string.
     */
    val customLinkData: DataListManager<CustomLink>

    /**
     * Kept next to customLinkData only so getWidthItem can read the item count.
     */
    var linksData: List<CustomLink>? = null

    /**
     * Margin in dp; getWidthItem turns its multiples into pixels with dpToPx.
     */
    var marginItem: Int = 7

    /**
     * -1 means the width has not been worked out yet for the current data.
     */
    private var widthItem: Int = -1

    /**
     * Clears the cached width before storing the list, so the next getWidthItem call recomputes it
     * for the new item count.
     */
    fun setDataSourceLink(dataSource: List<CustomLink>) {
        widthItem = -1
        this.linksData = dataSource
        customLinkData.set(dataSource)
    }

    init {
        registerBinder(ItemLinksBrowserBinder(onClickItem, this))
        customLinkData = DataListManager(this, object : PayloadProvider<CustomLink> {
            // A link whose title or image changes but keeps its id counts as unchanged.
            override fun areContentsTheSame(oldItem: CustomLink?, newItem: CustomLink?): Boolean {
                return oldItem?.id == newItem?.id
            }

            override fun getChangePayload(oldItem: CustomLink?, newItem: CustomLink?): Any {
                return ""
            }
        })
        addDataManager(customLinkData)
        widthItem = -1
    }

    /**
     * Computes the width once and reuses it until setDataSourceLink clears it. If dpToPx(7) is
     * 21px on a 1080px screen, one link gives 1080-42=1038, two give (1080-63)/2=508, and any
     * other count gives (1080-210)/2=435.
     */
    public fun getWidthItem(context: Context): Int {
        if (widthItem == -1) {
            // A null list, read through value(-1), falls into the else branch, just like zero or
            // three or more links.
            widthItem = when (linksData?.size.value(-1)) {
                1 -> {
                    UIUtils.getScreenWidth(context) - UIUtils.dpToPx((marginItem.value(7) * 2))
                }
                2 -> {
                    (UIUtils.getScreenWidth(context) - UIUtils.dpToPx((marginItem.value(7) * 3))) / 2
                }
                else -> {
                    (UIUtils.getScreenWidth(context) - UIUtils.dpToPx(marginItem.value(7) * 10)) / 2
                }
            }
        }
        return widthItem
    }


    /**
     * onClickVideo is called from onClickPlayVideo after the loader is shown and isClickPlay is
     * set.
     */
    interface OnClickItem {
        fun onClickVideo(position: Int, holder: BrowserCustomLinkAdapter.LinkVH)
    }

    /**
     * Doubles as a ToroPlayer, whose container drives initialize, play, pause and release.
     */
    class LinkVH(itemView: View, var onClickItem: OnClickItem? = null) : ItemViewHolder<CustomLink>(itemView), ToroPlayer {

        val transformation: MultiTransformation<Bitmap> = MultiTransformation(CenterCrop(), BlurTransformation(40, 30))
        var linksAdapter: BrowserCustomLinkAdapter? = null
        /**
         * The cast in init requires the item view's context to be a ChatWebviewActivity, otherwise
         * construction throws ClassCastException.
         */
        var browserActivity: ChatWebviewActivity

        /**
         * Null whenever no player exists. It is built in initialize and torn down by reset or
         * release.
         */
        var helper: ExoPlayerViewHelper? = null
        var mediaUri: Uri? = null

        private lateinit var listener: ToroPlayer.SimpleEventListener
        private lateinit var listenerError: ErrorMessageProvider<PlaybackException>

        init {
            this.browserActivity = itemView.context as ChatWebviewActivity
            containerView?.findViewById<MaterialCardView>(R.id.llCard)?.clipToOutline = true
            containerView?.findViewById<MaterialCardView>(R.id.title_link_wrapper)?.clipToOutline = true

            // A tap on the player's click overlay opens the link detail screen instead of the web
            // link.
            containerView?.findViewById<PlayerView>(R.id.playerVideo)?.findViewById<View>(solnoria.com.core_app.R.id.viewClick)?.setOnClickListener {
                openDetail()
            }

            // Tapping play goes through the guards in onClickPlayVideo, passing the current
            // adapterPosition.
            containerView?.findViewById<ImageView>(R.id.ivPlay)!!.setOnClickListener {
                onClickPlayVideo(adapterPosition, this)
            }

            // item!! throws if the row is tapped before an item has been bound.
            itemView.setOnClickListener {
                browserActivity.openWeblink(item!!.link.value())
            }

            listener = object : ToroPlayer.SimpleEventListener() {

                // Hides the play button, loader and background image only once a frame has
                // actually been drawn while playing.
                override fun onFirstFrameRendered() {
                    if (isPlaying()) {
                        containerView?.findViewById<ImageView>(R.id.ivPlay)?.gone()
                        containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.gone()
                        containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)?.gone()
                    }
                }
                override fun onPlaying() {

                    if (!isVideo() || !isPlaying()) return

                    containerView?.findViewById<ImageView>(R.id.ivPlay)?.gone()
                    containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.gone()
                    containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)?.gone()

                }

                override fun onPaused() {
                    if (!isVideo()) return
                    containerView?.findViewById<ImageView>(R.id.ivPlay)?.visible()
                    containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.gone()
                    containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)?.visible()
                }

                // Completion releases the helper, so playing again needs another tap to build a
                // new one.
                override fun onCompleted() {
                    if (!isVideo()) return

                    containerView?.findViewById<ImageView>(R.id.ivPlay)?.visible()
                    containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)?.visible()
                    reset()
                }

                override fun onBuffering() {

                }
            }

            // Shows the second element of the error pair under the player, releases the helper,
            // and returns the pair unchanged to PlayerView.
            listenerError = ErrorMessageProvider {
                val error = it.getErrorMessageExoPlayer()
                containerView?.findViewById<FontTextView>(R.id.tvExoError)?.visible()
                containerView?.findViewById<FontTextView>(R.id.tvExoError)?.asyncText(error.second)

                containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.gone()
                containerView?.findViewById<ImageView>(R.id.ivPlay)?.visible()

                reset()
                error
            }
        }

        private fun openDetail() {
            Navigator.openLinkDetailWithCustomLink(itemView.context, item?.id.value().toInt(),
                    linksAdapter?.customLinkData?.dataList.toValue(), item?.linkType.value())
        }

        /**
         * Width falls back to 1 when no adapter is attached. Height is screen width / 1.8, for
         * example 1080/1.8 = 600.
         */
        fun bind() {
            containerView?.findViewById<View>(R.id.imgClose)!!.gone()
            val width = linksAdapter?.getWidthItem(itemView.context).value(1)
            val height = (UIUtils.getScreenWidth(itemView.context) / 1.8).toInt()

            containerView?.findViewById<LinearLayout>(R.id.clMain)!!.layoutParams.width = width
            containerView?.findViewById<MaterialCardView>(R.id.llCard)!!.layoutParams.height = height
            containerView?.findViewById<RenderTextLayoutView>(R.id.tvNameLinkItem)!!.setText(item?.title.value())
            containerView?.findViewById<RenderTextLayoutView>(R.id.tvBrowseLinkItem)!!.setText(item?.host.value())
            setDataLink(item, width, height)

            // The edit icon shows only to a logged-in user whose id matches the link's userId. A
            // missing user id reads as -1.
            containerView?.findViewById<ImageView>(R.id.ivEdit)!!.visibility = when (Solnoria.isLogged()) {
                true -> {
                    val userId = Solnoria.getInstance().user?.use_id.value(-1)
                    if (userId == item?.userId.value()) View.VISIBLE else View.GONE
                }
                else -> View.GONE
            }
        }

        /**
         * The image is requested at the row's exact pixel size. The play icon follows the item's
         * isVideo flag alone, without the video-path check that isVideo() adds.
         */
        private fun setDataLink(data: CustomLink?, width: Int, height: Int) {
            if (data?.pathImage.value().length > 0) {
                containerView?.findViewById<View>(R.id.imgBgLinkItem)!!.visible()
                ImageUtils.glideApp(itemView.context, data?.pathImage.value(), false)
                        ?.override(width, height)
                        ?.into(containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)!!)

            } else {
                containerView?.findViewById<View>(R.id.imgBgLinkItem)!!.invisible()
            }
            containerView?.findViewById<ImageView>(R.id.ivPlay)!!.visibility = if (data?.isVideo().value()) View.VISIBLE else View.GONE
        }

        /**
         * Does nothing unless a tap set isClickPlay. The flag is cleared after every call, so a
         * later play from the container without a new tap starts nothing.
         */
        override fun play() {
            if (isVideo() && helper != null && isClickPlay) {
                containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.visible()
                containerView?.findViewById<ImageView>(R.id.ivPlay)?.gone()
                containerView?.findViewById<FontTextView>(R.id.tvExoError)?.gone();
            }
            if (isClickPlay) helper?.play()
            isClickPlay = false
        }

        /**
         * Clearing isClickPlay here means the next play call needs a fresh tap.
         */
        override fun pause() {
            if (isVideo()) {
                containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.gone()
                containerView?.findViewById<ImageView>(R.id.ivPlay)?.visible()
                containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)?.visible()
            }
            helper?.pause()
            isClickPlay = false
        }

        override fun isPlaying(): Boolean {
            return helper?.isPlaying.value()
        }

        /**
         * The helper is created only when none exists, the item is a video, and a tap set
         * isClickPlay. Otherwise the call below does nothing when helper is null.
         */
        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            if (helper == null && isVideo() && isClickPlay) {
                mediaUri = if (item?.videoFullPath.value().length > 0)
                    Uri.parse(item?.videoFullPath.value())
                else
                    Uri.EMPTY

                // mediaUri was assigned just above, so the !! cannot fail here.
                helper = ExoPlayerViewHelper(this, mediaUri!!).apply {
                    addPlayerEventListener(listener)
                }

                containerView?.findViewById<PlayerView>(R.id.playerVideo)?.setErrorMessageProvider(listenerError)

            }
            helper?.initialize(container, playbackInfo)
        }

        override fun getPlayerView(): PlayerView {
            return containerView?.findViewById<PlayerView>(R.id.playerVideo)!!
        }

        /**
         * Returns a fresh PlaybackInfo when no helper exists.
         */
        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            return helper?.latestPlaybackInfo ?: PlaybackInfo()
        }

        /**
         * The container orders players by adapter position.
         */
        override fun getPlayerOrder(): Int {
            return adapterPosition
        }

        /**
         * Restores the idle overlays for videos, then tears down the helper in the same way as
         * reset.
         */
        override fun release() {
            if (isVideo()) {
                containerView?.findViewById<ImageView>(R.id.ivPlay)?.visible()
                containerView?.findViewById<FontTextView>(R.id.tvExoError)?.gone()
                containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.gone()
                containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)?.visible()
            }
            containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)?.visible()
            helper?.removePlayerEventListener(listener)
            helper?.release()
            helper = null
            isClickPlay = false
        }

        /**
         * The same teardown as release, but it leaves the views alone. Callers update the overlays
         * themselves first.
         */
        private fun reset() {
            helper?.removePlayerEventListener(listener)
            helper?.release()
            helper = null
            isClickPlay = false
        }

        /**
         * Requires both the item's video flag and a non-empty video path.
         */
        fun isVideo(): Boolean {
            return item?.isVideo().value() && item?.videoFullPath.value().length > 0
        }

        /**
         * Set only by onClickPlayVideo. Cleared by play, pause, release and reset.
         */
        private var isClickPlay = false

        /**
         * The tap is ignored when the item is not a video, is already playing, is already loading
         * (loader visible), or less than 30% of the row is visible.
         */
        fun onClickPlayVideo(position: Int, holder: LinkVH) {
            if (!isVideo() || isPlaying()) return
            if (containerView?.findViewById<ProgressBar>(R.id.pbLoading)!!.visibility == View.VISIBLE || ToroUtil.visibleAreaOffset(this, itemView.parent) < 0.3f) return
            containerView?.findViewById<ProgressBar>(R.id.pbLoading)?.visible()
            containerView?.findViewById<ImageView>(R.id.ivPlay)?.gone()
            containerView?.findViewById<FontTextView>(R.id.tvExoError)?.gone()
            isClickPlay = true
            onClickItem?.onClickVideo(position, holder)
        }

        /**
         * Returns false, so the container never picks this holder for automatic playback.
         */
        override fun wantsToPlay(): Boolean {
            return false
        }
    }

}
