/*
 * Renders a product's image album as a list of captioned images, with one row layout inflated per
 * item in onCreateViewHolder. Each ImageVh bind first sizes the card, using the item's own width
 * and height or a square fallback. It then loads the image through ImageUtils.glideApp and applies
 * the isMansory styling. That flag must therefore be set before rows are bound for it to affect
 * them.
 */
package com.solnoria.android.ui.detail_product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.post_product.ImageAlbumProduct
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.showTextView
import com.solnoria.android.R

class ImageAlbumAdapter(inflater: LayoutInflater) :
    BaseAdapter<ImageAlbumProduct, ImageAlbumAdapter.ImageVh>(inflater) {

    /**
     * Read on every bind. True gives the card the _6dp radius and the root _5dp left and right
     * margins, while false sets all three to zero. Changing it only affects rows bound afterwards.
     */
    var isMansory = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageVh {
        val itemView = inflater.inflate(
            R.layout.layout_item_image_album_product,
            parent,
            false
        )
        val vh = ImageVh(itemView)
        return vh
    }

    inner class ImageVh(itemView: View) : BaseHolder<ImageAlbumProduct>(itemView) {
        override fun bind(data: ImageAlbumProduct, position: Int) {
            val tvTitle = containerView?.findViewById<FontTextView>(R.id.tvTitle)
            tvTitle?.showTextView(data.caption)

            // Both sides must pass isNotNullAndZero to build a ratio string, such as "1200:800"
            // for a 1200 by 800 image. FIT_XY then stretches the image into a card of the same
            // proportions, while the else branch forces "1:1" with CENTER_CROP. Both branches set
            // the scale type because held views are reused across items.
            if (data.width.isNotNullAndZero() && data.height.isNotNullAndZero()) {
                containerView?.findViewById<ImageView>(R.id.image)?.scaleType =
                    ImageView.ScaleType.FIT_XY
                containerView?.findViewById<View>(R.id.cardImage)
                    ?.changeRatioHeightView(
                        containerView?.findViewById<ConstraintLayout>(R.id.clRoot)!!,
                        "${data.width}:${data.height}"
                    )
            } else {
                containerView?.findViewById<ImageView>(R.id.image)?.scaleType =
                    ImageView.ScaleType.CENTER_CROP
                containerView?.findViewById<View>(R.id.cardImage)
                    ?.changeRatioHeightView(
                        containerView?.findViewById<ConstraintLayout>(R.id.clRoot)!!,
                        "1:1"
                    )
            }

            ImageUtils.glideApp(itemView.context, data.imagePath, true)?.into(
                containerView?.findViewById<ImageView>(R.id.image)!!
            )

            // Radius and both margins are written in each branch, so a recycled row never keeps
            // the style of the item it showed before.
            if (isMansory) {
                containerView?.findViewById<CardView>(R.id.cardImage)?.radius = getDimen(R.dimen._6dp)
                (containerView?.findViewById<ConstraintLayout>(R.id.clRoot)?.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =  getDimen(R.dimen._5dp).toInt()
                (containerView?.findViewById<ConstraintLayout>(R.id.clRoot)?.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = getDimen(R.dimen._5dp).toInt()
            } else {
                containerView?.findViewById<CardView>(R.id.cardImage)?.radius = 0f
                (containerView?.findViewById<ConstraintLayout>(R.id.clRoot)?.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =  0
                (containerView?.findViewById<ConstraintLayout>(R.id.clRoot)?.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = 0
            }
        }
    }
}
