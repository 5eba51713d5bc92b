/*
 * Renders one product of an order rating as a list row with its photo, name, variant text, a star
 * rating, a review box with a character counter, and a horizontal media strip. Each view holder
 * owns a nested MultiViewAdapter whose sections hold the server video, the local video, the
 * add-video tile, the server images, the local images and the add-image tile, in that order.
 * Picker results and remove taps change both the holder's OrderRatingProduct and the matching
 * section, then call a toggle that shows or hides the add tiles, so the model and the strip stay
 * in step. bind copies the item's media into the sections and ends with both toggles.
 */
package com.solnoria.android.ui.rate_order.post_rate.binder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.rate_order.OrderRatingImage
import solnoria.com.core_app.data.model.rate_order.OrderRatingProduct
import solnoria.com.core_app.data.model.rate_order.OrderRatingVideo
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.addOnChange
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getMediaDuration
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.user_post.PickResourceActivity
import com.solnoria.android.ui.rate_order.post_rate.binder.media.BinderAddImage
import com.solnoria.android.ui.rate_order.post_rate.binder.media.BinderAddVideo
import com.solnoria.android.ui.rate_order.post_rate.binder.media.BinderImage
import com.solnoria.android.ui.rate_order.post_rate.binder.media.BinderImageLocal
import com.solnoria.android.ui.rate_order.post_rate.binder.media.BinderVideo
import com.solnoria.android.ui.rate_order.post_rate.binder.media.BinderVideoLocal
import com.solnoria.android.utils.toPx
import kotlinx.android.synthetic.main.item_order_rate_product.*
import java.io.File

class BinderRateProduct :
    ItemBinder<OrderRatingProduct, BinderRateProduct.RateProductViewHolder>() {
    override fun createViewHolder(parent: ViewGroup): RateProductViewHolder {
        val view = inflate(parent, R.layout.item_order_rate_product)
        return RateProductViewHolder(view)
    }

    override fun bindViewHolder(holder: RateProductViewHolder?, item: OrderRatingProduct?) {
        if (holder != null && item != null) {
            holder.bind(item)
        }
    }

    /**
     * Only OrderRatingProduct items are routed to this binder; anything else is left for other
     * binders.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is OrderRatingProduct
    }

    inner class RateProductViewHolder(view: View) :
        ItemViewHolder<OrderRatingProduct>(view) {

        /**
         * The %s receives the current text length, so 120 characters display as "120/500 ký tự".
         */
        internal val formatValidateEditText = "%s/500 ký tự"

        internal val sectionVideoLocal = ItemSection<ResourceData>()
        internal val sectionVideo = ItemSection<OrderRatingVideo>()
        internal val sectionImage = ListSection<OrderRatingImage>()
        internal val sectionImageLocal = ListSection<ResourceData>()
        private val sectionAddVideo = ItemSection<String>()
        private val sectionAddImage = ItemSection<String>()

        /**
         * If the context isn't a BaseActivity the tap does nothing. The picker limit is the
         * remaining room under MAX_IMAGE: with 3 server and 2 local images it may return at most
         * 4.
         */
        private val binderAddImage = BinderAddImage {
            val activity = itemView.context as? BaseActivity ?: return@BinderAddImage
            activity.startActivityForResult(
                Intent(activity, PickResourceActivity::class.java)
                    .putExtra("mediaType", "image")
                    .putExtra("max-image", MAX_IMAGE - (sectionImage.size() + sectionImageLocal.size()))
            ) {
                if (it.resultCode == Activity.RESULT_OK) {
                    // The list is created first so that addAll isn't skipped on a null list and
                    // the picked images are kept in the model.
                    if (item.imagesLocal == null) item.imagesLocal = arrayListOf()
                    // Each returned parcelable is cast to ResourceData; a missing extra gives an
                    // empty list, so nothing is added.
                    val resources = it.data?.getParcelableArrayExtra("list-resource")?.map { resource ->
                        resource as ResourceData
                    } ?: emptyList()
                    item.imagesLocal?.addAll(resources)
                    sectionImageLocal.addAll(resources)
                    toggleShowAddImage()
                }
            }
        }

        /**
         * Opens the photo chooser limited to one video. A result without a resource is ignored.
         */
        private val binderAddVideo = BinderAddVideo {
            val activity = itemView.context as? BaseActivity ?: return@BinderAddVideo
            activity.startActivityForResult(
                Intent(activity, ChoosePhotoActivity::class.java)
                    .putExtra("single-choose", true)
                    .putExtra("only_video", true)
            ) {
                if (it.resultCode == Activity.RESULT_OK) {
                    val resource = it.data?.getParcelableExtra<ResourceData>("resource")
                    if (resource != null) {
                        val file = File(resource.filePath)
                        // The duration is read from the picked file before the resource is stored
                        // in the model and shown.
                        resource.videoDuration = file.getMediaDuration(itemView.context)
                        item.videoLocal = resource
                        sectionVideoLocal.item = resource
                        toggleShowAddVideo()
                    }
                }
            }
        }

        /**
         * Removes the tapped server image from the model and the strip, then rechecks whether the
         * add tile fits again.
         */
        private val binderImage = BinderImage {
            item.images?.remove(it)
            sectionImage.remove(it)
            toggleShowAddImage()
        }

        /**
         * Same as the server-image removal, but for images picked on this device.
         */
        private val binderImageLocal = BinderImageLocal {
            item.imagesLocal?.remove(it)
            sectionImageLocal.remove(it)
            toggleShowAddImage()
        }

        /**
         * Clearing the video frees the single video slot, so the toggle brings back the add-video
         * tile.
         */
        private val binderVideo = BinderVideo {
            item.video = null
            sectionVideo.removeItem()
            toggleShowAddVideo()
        }

        /**
         * Clears the locally picked video from the model and the strip, then restores the
         * add-video tile.
         */
        private val binderVideoLocal = BinderVideoLocal {
            item.videoLocal = null
            sectionVideoLocal.removeItem()
            toggleShowAddVideo()
        }

        init {
            // The rating can't go below one star
            rbProduct.setOnRatingBarChangeListener { _, rating, fromUser ->
                if (!fromUser) return@setOnRatingBarChangeListener
                // Only user changes reach the model. The rating is truncated, so 3.5 stars is
                // stored as 3, and 0.5 is raised to 1 with the bar reset to match.
                item.rating = Math.max(1, rating.toInt())
                if (rating < 1f) rbProduct.rating = 1f
            }

            // Every edit writes the text to item.comment and refreshes the counter, which turns
            // red only at exactly 500 characters.
            etReview.addOnChange {
                val currentLength = it.length
                tvValidateReview.text = formatValidateEditText.format(currentLength.toString())
                item.comment = it
                if (currentLength == 500) {
                    tvValidateReview.setTextColor(getColor(R.color.red))
                } else {
                    tvValidateReview.setTextColor(getColor(R.color.primary_color_dark))
                }
            }

            rvMedia.let {
                it.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                it.adapter = MultiViewAdapter().apply {
                    // Every media binder must be registered here, or its section's data has no
                    // view to render it.
                    registerItemBinders(binderAddImage, binderAddVideo, binderImage, binderImageLocal, binderVideo, binderVideoLocal)
                    // The order of the sections sets the order of the strip: videos, then the
                    // add-video tile, then images, then the add-image tile.
                    addSection(sectionVideo)
                    addSection(sectionVideoLocal)
                    addSection(sectionAddVideo)
                    addSection(sectionImage)
                    addSection(sectionImageLocal)
                    addSection(sectionAddImage)
                }
            }
        }

        /**
         * Fills the row from the given item and loads its stored media into the strip sections.
         */
        fun bind(item: OrderRatingProduct) {
            val context = itemView.context

            ImageUtils.loadImageRadius(
                context,
                value(item.product?.mainImgFull),
                8.toPx(),
                ivProImage
            )
            tvProName.text = value(item.product?.proName)
            etReview.setText(value(item.comment).trim())
            rbProduct.rating = item.rating?.toFloat() ?: 0f
            // This sets the add tiles early. The toggles at the end of bind decide their final
            // visibility from the loaded media.
            if (sectionVideo.item == null || sectionVideoLocal.item == null) {
                sectionAddVideo.item = ITEM_ADD_VIDEO
            }
            if (sectionImage.data.isNullOrEmpty() || sectionImageLocal.data.isNullOrEmpty()) {
                sectionAddImage.item = ITEM_ADD_IMAGE
            }

            item.video?.let {
                sectionVideo.item = it
            } ?: sectionVideo.removeItem()
            item.videoLocal?.let {
                sectionVideoLocal.item = it
            } ?: sectionVideoLocal.removeItem()

            item.images.let {
                // set replaces the section's contents with the item's list. A null list empties
                // the section.
                sectionImage.set(it ?: arrayListOf())
            }
            item.imagesLocal.let {
                sectionImageLocal.set(it ?: arrayListOf())
            }

            // The non-empty values among colour, material and size are joined. For example "Red",
            // "" and "M" give "Phân loại: Red, M". Without dpProduct the label is empty.
            tvProProperties.text = item.dpProduct?.
                let { listOfNotNull(it.dpColor, it.dpMaterial, it.dpSize).filter { it.isNotEmpty() }.joinToString(", ") }?.
                let { "Phân loại: $it" } ?: ""

            toggleShowAddVideo()
            toggleShowAddImage()
        }

        /**
         * The add-video tile appears only when neither a server video nor a local video is
         * present, which limits a product to one video.
         */
        fun toggleShowAddVideo() {
            if (sectionVideo.item == null && sectionVideoLocal.item == null) {
                sectionAddVideo.item = ITEM_ADD_VIDEO
            } else {
                sectionAddVideo.removeItem()
            }
        }

        /**
         * The add-image tile stays while the combined image count is below MAX_IMAGE: it shows at
         * 8 images and is removed at 9.
         */
        fun toggleShowAddImage() {
            if (sectionImage.data.size + sectionImageLocal.data.size < MAX_IMAGE) {
                sectionAddImage.item = ITEM_ADD_IMAGE
            } else {
                sectionAddImage.removeItem()
            }
        }
    }

    companion object {
        /**
         * These strings are the single values held by the add-image and add-video sections.
         */
        const val ITEM_ADD_IMAGE = "item_add_image"
        const val ITEM_ADD_VIDEO = "item_add_video"
        /**
         * This cap applies to server and local images together. It drives both the picker limit
         * and the add-image toggle.
         */
        const val MAX_IMAGE = 9
    }
}
