/*
 * Binds a DetailLink to a header card showing the author, title, description, detail, host,
 * like/comment/share counts and a main image sized to the image's width:height ratio. When the
 * item is a video, the holder also serves as a Toro player. bind sets the ratio through
 * changeWidthHeight, which stores mediaUri. Toro then calls initialize, play, pause and release,
 * which create, drive and dispose a CustomExoPlayerViewHelper. A payload bind refreshes only the
 * like state and count, and every click view forwards itself with the current item to the optional
 * itemClickListener.
 */
package com.solnoria.android.ui.detai_business.detail_link.binders

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.business_detail.DetailLink
import solnoria.com.core_app.ul.CustomControlView
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.CustomExoPlayerViewHelper
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.ul.LikeCommentShareView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.ui.PlayerView

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

import kotlinx.android.synthetic.main.layout_header_detail_link.view.*

class ItemHeaderDetailLinkBinder(
    var itemClickListener: ItemViewHolder.OnItemClickListener<DetailLink>? = null
) : ItemBinder<DetailLink, ItemHeaderDetailLinkBinder.HeaderHolder>() {

    // Marks the header as full span only when the RecyclerView uses a StaggeredGridLayoutManager,
    // so it stretches across every column; other layout params are left as inflated.
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): HeaderHolder {
        val view = inflater.inflate(R.layout.layout_header_detail_link, parent, false)
        val holder = HeaderHolder(view, itemClickListener)
        if (holder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val layoutParams =
                holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutParams.isFullSpan = true
        }
        return holder
    }

    // Resets the video state first (play icon and player hidden, mediaUri cleared) so a recycled
    // holder never keeps the previous item's video. changeWidthHeight turns it back on only when
    // the new item is a video.
    override fun bind(holder: HeaderHolder?, item: DetailLink?) {
        if (holder != null && item != null) {
            ImageUtils.loadImage(
                holder.itemView.context,
                item.author?.avatar.value(),
                holder.containerView?.ivAvatar
            )
            holder.containerView?.tvName!!.asyncText(item.author?.name.value())
            holder.containerView?.ivPlay?.gone()
            holder.containerView?.playerVideo?.gone()
            holder.mediaUri = null

            holder.containerView?.tvTitle?.asyncText(item.title.value())
            holder.containerView?.tvDescription?.asyncText(item.descriptions.value())
            holder.containerView?.tvDetail?.asyncText(item.detail.value())
            // Avatar, name and detail text are shown together, and only when the detail value is
            // non-empty.
            if (item.detail.value().isEmpty()) {
                holder.containerView?.ivAvatar?.gone()
                holder.containerView?.tvDetail?.gone()
                holder.containerView?.tvName?.gone()
            } else {
                holder.containerView?.ivAvatar?.visible()
                holder.containerView?.tvDetail?.visible()
                holder.containerView?.tvName?.visible()
            }
            holder.containerView?.tvHost?.asyncText(item.host.value())
            holder.containerView?.rlActions?.setCountLike(item.countLikes.value())
            holder.containerView?.rlActions?.setCountComment(item.countComments.value())
            holder.containerView?.rlActions?.setCountShare(item.countShare.value())
            holder.containerView?.rlActions?.setStateLike(item.liked.value())

            // Use the known image size as ratio, otherwise measure it from the loaded image
            if (item.imgWidth.value() != 0 && item.imgHeight.value() != 0) {
                // For example, imgWidth 1080 and imgHeight 720 give the ratio "1080:720", which
                // changeWidthHeight applies to both the player and the image.
                holder.changeWidthHeight("${item.imgWidth.value(1)}:${item.imgHeight.value(1)}")
            } else {
                // Without stored dimensions, the image is loaded at screen width and original
                // height so its intrinsic size yields the ratio. In this branch mediaUri and the
                // video views are set only after the load completes.
                ImageUtils.glideApp(holder.itemView.context, item.pathImage.value(), true)
                    ?.thumbnail(0.2f)
                    ?.override(UIUtils.getScreenWidth(holder.itemView.context), Target.SIZE_ORIGINAL)
                    ?.into(object : CustomTarget<Drawable>() {
                        // Nothing to release here, since the drawable is not kept by this target.
                        override fun onLoadCleared(placeholder: Drawable?) {

                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // A 1200x800 drawable gives "1200:800". changeWidthHeight is called
                            // without the drawable, so it loads pathImage into ivMain again.
                            val rateWidthHeight =
                                "${resource.intrinsicWidth.value(1)}:${resource.intrinsicHeight.value(1)}"
                            holder.changeWidthHeight(rateWidthHeight)
                        }
                    })
            }

        }
    }


    // Clears the Glide request on ivMain so a recycled holder does not show or receive the
    // previous item's image.
    override fun unbind(holder: HeaderHolder?) {
        super.unbind(holder)
        if (holder != null) {
            ImageUtils.clearGlide(holder.itemView.context, holder.containerView?.ivMain)
        }
    }

    /**
     * process payload
     */
    override fun bind(holder: HeaderHolder?, item: DetailLink?, payloads: MutableList<Any>?) {

        // Only the first payload is inspected, and only when it is a DetailLink. Then just the
        // like state and like count are refreshed, without rebinding the texts, image or video.
        if (payloads.isNotNullAndEmpty() && payloads?.get(0) is DetailLink) {
            val itemPayload = payloads?.get(0) as? DetailLink
            holder?.containerView?.rlActions?.setStateLike(itemPayload?.liked.value())
            holder?.containerView?.rlActions?.setCountLike(itemPayload?.countLikes.value())
        }
    }

    // Lets the multi-view adapter route only DetailLink items to this binder.
    override fun canBindData(item: Any?): Boolean {
        return item is DetailLink
    }


    class HeaderHolder(
        itemView: View,
        itemClickListener: ItemViewHolder.OnItemClickListener<DetailLink>? = null
    ) :
        ItemViewHolder<DetailLink>(itemView), ToroPlayer {

        private var playerView: PlayerView? = null

        /**
         * Runs once per holder. The click lambdas read item when clicked, so they always report
         * the item currently bound, not the one present at creation.
         */
        init {
            containerView?.tvSource!!.text =
                getStringFromAPI(R.string.browser_90).replaceKeyContent(getString(R.string.solnoria_key_0) to "")
            containerView?.tvViewLink!!.text =
                getStringFromAPI(R.string.link_detail_16)
            playerView = containerView?.playerVideo
            // The click overlay inside the player view forwards the tap with the bound item.
            playerView?.findViewById<View>(solnoria.com.core_app.R.id.viewClick)?.setOnClickListener {
                itemClickListener?.onItemClick(
                    it,
                    item
                )
            }
            containerView?.rlActions!!.hideBookMart(true)
            containerView?.rlActions!!.setThemeLayout(false)
            containerView?.tvViewLink!!.setOnClickListener {
                itemClickListener?.onItemClick(
                    it,
                    item
                )
            }
            containerView?.rlActions!!.setOnClickLikeListener {
                itemClickListener?.onItemClick(
                    it,
                    item
                )
            }
            // Opening the list of likers reports the like-count view instead of the clicked view,
            // so the listener can tell this action apart by that view.
            containerView?.rlActions!!.setOnClickListLikeListener {
                itemClickListener?.onItemClick(
                    containerView?.rlActions!!.findViewById<FontTextView>(R.id.tvCountLike),
                    item
                )
            }
            containerView?.rlActions!!.setOnClickShareListener {
                itemClickListener?.onItemClick(
                    it,
                    item
                )
            }
            containerView?.rlActions!!.setOnClickCommentListener {
                itemClickListener?.onItemClick(
                    it,
                    item
                )
            }
            containerView?.rlActions!!.setOnClickCountShareListener {
                itemClickListener?.onItemClick(
                    it,
                    item
                )
            }
            // Clips the player and the image to their view outlines.
            containerView?.playerVideo!!.clipToOutline = true
            containerView?.ivMain!!.clipToOutline = true
        }

        private var helper: CustomExoPlayerViewHelper? = null
        var mediaUri: Uri? = null
        /**
         * Once the first video frame is drawn, the cover image and play icon are hidden so the
         * video is visible.
         */
        private val listener = object : ToroPlayer.SimpleEventListener() {
            override fun onFirstFrameRendered() {
                containerView?.ivMain?.gone()
                containerView?.ivPlay?.gone()
            }

        }

        /**
         * Sizes the player and the image against clMain using a "width:height" ratio. It then
         * shows either the given drawable or a fresh load of pathImage, and for video items stores
         * mediaUri so initialize can build a player.
         */
        fun changeWidthHeight(ratio: String, resource: Drawable? = null) {
            containerView?.playerVideo
                ?.changeRatioHeightView(containerView?.clMain!!, ratio)
            containerView?.ivMain?.changeRatioHeightView(containerView?.clMain!!, ratio)

            if (resource == null) {
                ImageUtils.glideApp(
                    itemView.context,
                    item.pathImage.value(),
                    true
                )?.into(
                    containerView?.ivMain!!
                )
            } else {
                containerView?.ivMain!!.setImageDrawable(resource)
            }
            if (item.isVideo()) {
                mediaUri = Uri.parse(item.videoPath.value())
                containerView?.ivPlay?.visible()
                containerView?.playerVideo?.visible()
            }
        }

        /**
         * Reports false when no helper exists.
         */
        override fun isPlaying(): Boolean {
            return helper?.isPlaying.value()
        }

        override fun getPlayerView(): View {
            return playerView!!
        }

        override fun pause() {
            helper?.pause()
        }


        /**
         * Asks to play only when at least 60% of the player is visible relative to its parent, as
         * computed by ToroUtil.
         */
        override fun wantsToPlay(): Boolean {
            return ToroUtil.visibleAreaOffset(
                this,
                containerView?.playerVideo!!.parent
            ) >= 0.6
        }

        override fun play() {
            helper?.play()
            // Volume control on the custom controller is enabled after playback starts.
            containerView?.playerVideo!!.findViewById<CustomControlView>(R.id.exo_controller)?.enableVolume()
        }

        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            // Returns an empty PlaybackInfo when no helper exists, so Toro always gets a non-null
            // value.
            return helper?.latestPlaybackInfo ?: PlaybackInfo()
        }

        /**
         * Creates the helper lazily, and only when a video uri is set. For non-video items the
         * helper stays null and initialize does nothing.
         */
        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            if (helper == null && mediaUri != null) {
                helper = CustomExoPlayerViewHelper(this, mediaUri!!)
                helper!!.addPlayerEventListener(listener)
            }
            helper?.initialize(container, playbackInfo)
        }

        /**
         * Restores the cover image, plus the play icon for video items, then disposes the helper.
         * Nulling it makes the next initialize build a new one.
         */
        override fun release() {
            if (mediaUri != null) {
                containerView?.ivPlay?.visible()
            }
            containerView?.ivMain?.visible()
            helper?.let {
                it.release()
                it.removePlayerEventListener(listener)
                helper = null
            }
        }

        /**
         * Toro orders candidate players by their adapter position.
         */
        override fun getPlayerOrder(): Int {
            return adapterPosition
        }
    }
}
