/*
 * Shows each ImageSlide in a full-size ImageView built in code and forwards clicks to an optional
 * listener. Each holder gets the listener that is set when the holder is created, so setListener
 * must run before holders are made; holders that already exist keep the old one. Binding stores
 * the slide for the click handler, then styles the view's background and padding from the slide's
 * border settings and loads the image from its url.
 */
package com.solnoria.android.ui.landing_page.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.landing_page.ImageSlide
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toColor
import solnoria.com.core_app.utils.toDp
import solnoria.com.core_app.utils.value

class SlideAdapter(inflater: LayoutInflater) : BaseAdapter<ImageSlide, SlideAdapter.ImageVh>(inflater) {
    private var mListener: BaseListener.ItemClick<ImageSlide>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageVh {
        val view = ImageView(parent.context)
        // MATCH_PARENT in both directions makes each slide fill its parent.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return ImageVh(view, mListener)
    }

    class ImageVh(itemView: View, private val listener: BaseListener.ItemClick<ImageSlide>? = null) : BaseHolder<ImageSlide>(itemView) {
        private lateinit var data: ImageSlide

        init {
            // The slide is read when the click happens, so the listener gets the slide from the
            // latest bind together with the current adapter position.
            itemView.setOnClickListener { listener?.onItemClick(data, adapterPosition) }
        }

        override fun bind(data: ImageSlide, position: Int) {
            this.data = data
            // Only ImageView items are styled; for any other view, bind stops after storing the
            // slide.
            val view = itemView as? ImageView ?: return
            val borderImage = data.borderImage
            // The image is loaded with rounded corners when border settings give a radius
            val drawableBackground = borderImage?.let { item ->
                val drawable = GradientDrawable()
                // A nonzero border width draws a stroke and insets the image by one dp less than
                // the width on each side, so a width of 3 gives 2 dp of padding just inside the
                // stroke.
                if (isNotNullAndZero(item.borderWidth)) {
                    drawable.setStroke(toDp(item.borderWidth!!), item.borderColor.toColor())
                    view.setPadding(
                            toDp(item.borderWidth!! - 1),
                            toDp(item.borderWidth!! - 1),
                            toDp(item.borderWidth!! - 1),
                            toDp(item.borderWidth!! - 1)
                    )
                } else {
                    // Padding is reset here because holders are reused and may still have insets
                    // from an earlier slide.
                    view.setPadding(0, 0, 0, 0)
                }

                // With a nonzero radius, the background corners and the loaded image are rounded
                // by the same dp value, so the image matches its frame.
                if (isNotNullAndZero(item.borderRadius)) {
                    drawable.cornerRadius = toDp(item.borderRadius!!).toFloat()
                    ImageUtils.loadImageRadius(view.context, data.url.value(), toDp(item.borderRadius!!), view)
                } else {
                    ImageUtils.loadImage(view.context, data.url.value(), view)
                }
                drawable
            }

            // Without border settings, the background and padding left by a reused holder are
            // cleared and the image loads unrounded.
            if (drawableBackground != null) {
                view.background = drawableBackground
            } else {
                view.background = null
                view.setPadding(0, 0, 0, 0)
                ImageUtils.loadImage(view.context, data.url.value(), view)
            }
        }
    }

    fun setListener(listener: BaseListener.ItemClick<ImageSlide>) {
        this.mListener = listener
    }
}
