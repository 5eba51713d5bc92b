/*
 * Shows one rated product in a recycler list: its star rating, trimmed comment, name, variant
 * properties, thumbnail, attached media and the shop reply. Each holder builds its nested
 * horizontal media adapter once in init, with a video section followed by an image section.
 * Because holders are reused, bind refills those sections and sets the visibility of every
 * optional view for each new item. Who wrote the rating, whether a reply exists, expiry and the
 * edit count decide whether the send and edit buttons appear, and both buttons hand the holder's
 * item to the binder's callback.
 */
package com.solnoria.android.ui.rate_order.view_rate.binder

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.rate_order.OrderRatingImage
import solnoria.com.core_app.data.model.rate_order.OrderRatingProduct
import solnoria.com.core_app.data.model.rate_order.OrderRatingVideo
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.rate_order.post_rate.binder.media.BinderImage
import com.solnoria.android.ui.rate_order.post_rate.binder.media.BinderVideo
import com.solnoria.android.utils.toPx

import kotlinx.android.synthetic.main.item_order_rated_product.*

class BinderRatedProduct(var callback: (item: OrderRatingProduct) -> Unit) :
    ItemBinder<OrderRatingProduct, BinderRatedProduct.RatedProductViewHolder>() {
    override fun createViewHolder(parent: ViewGroup): RatedProductViewHolder {
        val inflate = inflate(parent, R.layout.item_order_rated_product)
        return RatedProductViewHolder(inflate)
    }

    // A null holder or item leaves the row untouched.
    override fun bindViewHolder(holder: RatedProductViewHolder?, item: OrderRatingProduct?) {
        if (holder != null && item != null) {
            holder.bind(item)
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is OrderRatingProduct
    }

    inner class RatedProductViewHolder(view: View) : ItemViewHolder<OrderRatingProduct>(view) {
        /**
         * Both sections are first touched in init, where they are attached to the nested adapter,
         * so they exist before any bind.
         */
        private val sectionVideo by lazy { ItemSection<OrderRatingVideo>() }
        internal val sectionImage by lazy { ListSection<OrderRatingImage>() }


        init {
            // The item is read at click time, so a click reports the product last bound to this
            // holder.
            tvSendReply.setOnClickListener {
                callback.invoke(item)
            }

            tvEditReply.setOnClickListener {
                callback.invoke(item)
            }
            val imageBinder = BinderImage(false)
            val videoBinder = BinderVideo(false)

            rvMedia.run {
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                adapter = MultiViewAdapter().apply {
                    registerItemBinders(videoBinder, imageBinder)
                    // The order of these sections puts the video ahead of the images in the
                    // horizontal strip.
                    addSection(sectionVideo)
                    addSection(sectionImage)
                }
            }
        }

        // true when the rating was written by the signed-in user
        private fun isUserRating(product: OrderRatingProduct): Boolean {
            return product.author?.userId == Solnoria.instance.userID
        }

        private fun bindReply(product: OrderRatingProduct) {
            clReply.visible()
            // The not-null assertions rely on callers reaching bindReply only after checking that
            // replyData is not null.
            tvReply.text = product.replyData!!.comment.value().trim()
            // updateAt is used in preference to createAt, and it is reformatted to day/month/year.
            // If parsing fails, the date text is null.
            tvReplyDate.text =
                DateUtils.dateFromString(
                    product.replyData!!.updateAt
                        ?: product.replyData!!.createAt.value(), "yyyy-MM-dd HH:mm:ss"
                )?.time?.toDateString("dd/MM/yyyy")
        }

        private fun bindMedia(product: OrderRatingProduct) {

            // Set even when absent, so a reused holder drops the previous product's media.
            sectionVideo.setItem(product.video)

            sectionImage.set(product.images)

            // The strip is hidden only when there is no video and the image list is null or empty.
            if (product.video == null && !product.images.isNotNullAndEmpty()) {
                rvMedia.gone()
            } else {
                rvMedia.visible()
            }

        }


        fun bind(item: OrderRatingProduct) {
            rbRating.rating = item.rating.value().toFloat()

            // A comment made only of whitespace counts as empty and hides the view.
            if (item.comment.value().trim().isEmpty()) {
                tvComment.gone()
            } else {
                tvComment.visible()
                tvComment.text = item.comment.value().trim()
            }

            tvProName.text = item.product?.proName.value()

            // Null and empty values are dropped and the rest are joined. For example, color "Red",
            // material "" and size "M" give "Phân loại: Red, M". With no dpProduct the text is
            // empty.
            tvProProperties.text = item.dpProduct?.let { dp ->
                val properties = listOfNotNull(
                    dp.dpColor,
                    dp.dpMaterial,
                    dp.dpSize
                ).filter { it.isNotEmpty() }.joinToString(", ")
                "Phân loại: $properties"
            } ?: ""


            ImageUtils.loadImageRadius(
                itemView.context,
                item.product?.mainImgFull.value(),
                4.toPx(),
                ivProImage
            )

            bindMedia(item)

            // The author sees no send or edit buttons, only an existing reply.
            if (isUserRating(item)) {
                tvEditReply.gone()
                tvSendReply.gone()
                if (item.replyData == null) {
                    clReply.gone()
                } else {
                    bindReply(item)
                }
            } else {
                if (!isUserRating(item) && item.replyData == null) {
                    clReply.gone()
                    // An expired rating with no reply offers no way to reply.
                    if (item.isExpired.value()) {
                        tvSendReply.gone()
                    } else {
                        tvSendReply.visible()
                    }
                } else if (!isUserRating(item) && item.replyData != null) {
                    tvSendReply.gone()
                    bindReply(item)

                    // Editing is offered only while editedTimes is 0, so a reply can be edited
                    // once.
                    if (item.replyData!!.editedTimes.value() >= 1) {
                        tvEditReply.gone()
                    } else {
                        tvEditReply.visible()
                    }
                }
            }
        }
    }
}
