/*
 * Renders image search results as titled cards whose height follows each image's aspect ratio,
 * then loads the picture through glideApp. bind chooses the ratio and the scale type together, so
 * the card's shape and the way the image fills it always match.
 */
package com.solnoria.android.ui.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.search.Image
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

class ImageAdapter(inflater: LayoutInflater) : BaseAdapter<Image, ImageAdapter.ImageVh>(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageAdapter.ImageVh {
        val view = inflater.inflate(R.layout.layout_item_image, parent, false)
        return ImageVh(view)
    }

    inner class ImageVh(itemView: View) : BaseHolder<Image>(itemView) {
        override fun bind(data: Image, position: Int) {
            containerView!!.findViewById<FontTextView>(R.id.tvTitle).text = data.title

            // When both dimensions are known, for example width 1200 and height 800, the card gets
            // the ratio "1200:800". FIT_XY then fills the card without distortion, because the box
            // already has the image's shape.
            if (data.width.isNotNullAndZero() && data.height.isNotNullAndZero()) {
                containerView!!.findViewById<ImageView>(R.id.image).scaleType = ImageView.ScaleType.FIT_XY
                val view = this.containerView!!.findViewById<View>(R.id.cardImage)
                view.changeRatioHeightView(this.containerView!!.findViewById<ConstraintLayout>(R.id.clRoot), "${data.width}:${data.height}")
            } else {
                containerView!!.findViewById<ImageView>(R.id.image).scaleType = ImageView.ScaleType.CENTER_CROP
                val view = this.containerView!!.findViewById<View>(R.id.cardImage)
                view.changeRatioHeightView(this.containerView!!.findViewById<ConstraintLayout>(R.id.clRoot), "1:1")
            }
            // glideApp can return null. In that case the safe call skips loading, and the view
            // keeps whatever image it last held.
            ImageUtils.glideApp(itemView.context, data.path.value(), true)?.into(containerView.findViewById<ImageView>(R.id.image))
        }
    }
}
