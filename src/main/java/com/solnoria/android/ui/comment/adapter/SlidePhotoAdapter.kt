/*
 * Shows comment media one item per page, each as a zoomable photo over a blurred copy of the same
 * image. bind sizes the photo from the media's width and height, then starts two Glide loads from
 * the same path: a blurred, center-cropped background and the sharp image. Taps on the photo go to
 * the OnClickItem passed in at construction. Attaching a page resets its zoom, and recycling
 * clears the photo's Glide load.
 */
package com.solnoria.android.ui.comment.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.api.GlideApp
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.github.chrisbanes.photoview.PhotoView

import jp.wasabeef.glide.transformations.BlurTransformation

class SlidePhotoAdapter(
    layoutInflater: LayoutInflater,
    var onclick: OnClickItem? = null
) : BaseAdapter<Comment, BaseHolder<Comment>>(layoutInflater) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder<Comment> {
        return PhotoViewHolder(
            inflater.inflate(R.layout.item_slide_photo, parent, false),
            onclick
        )
    }

    class PhotoViewHolder(itemView: View, val onclick: OnClickItem? = null) :
        BaseHolder<Comment>(itemView) {

        var data: Comment? = null

        /**
         * Created on the first bind and reused for every later load of this holder.
         */
        private val glide: GlideRequests by lazy { GlideApp.with(itemView.context) }

        /**
         * A center-crop followed by a blur with radius 40 and sampling 30, built lazily once per
         * holder.
         */
        private val transformation: MultiTransformation<Bitmap> by lazy {
            MultiTransformation(
                CenterCrop(),
                BlurTransformation(40, 30)
            )
        }

        init {
            containerView!!.findViewById<PhotoView>(R.id.ivPhoto).apply {
                setOnClickListener {
                    // Reports the holder's adapterPosition at tap time; with no listener the tap
                    // is ignored.
                    onclick?.onSelectedItem(this@PhotoViewHolder.adapterPosition)
                }
            }
        }

        override fun bind(
            data: Comment, position: Int
        ) {
            this.data = data
            // config display for large height and low height
            val height =
                UIUtils.getScreenWidth(itemView.context).times(value(data.height, 1))
                    .div(value(data.width, 1))
            // height is the photo's height when scaled to the screen width: a 1200x800 image on a
            // 1080px screen gives 1080 * 800 / 1200 = 720. A photo shorter than the screen height
            // minus the status bar gets a fixed height of screen height plus status bar. Taller
            // photos keep their own width:height ratio through changeRatioHeightView.
            if (height <
                UIUtils.getScreenHeight(itemView.context) - UIUtils.getStatusBarHeight(itemView.context)
            ) {
                containerView!!.findViewById<PhotoView>(R.id.ivPhoto).layoutParams.height =
                    (UIUtils.getScreenHeight(itemView.context) + UIUtils.getStatusBarHeight(itemView.context))
            } else {
                // For example, a width of 800 and a height of 2000 give the ratio string
                // "800:2000".
                val ratio = "${value(data.width)}:${value(data.height)}"
                changeRatioHeightView(
                    containerView!!.findViewById(R.id.ivPhoto),
                    containerView!!.findViewById(R.id.clMain),
                    ratio
                )
            }
            // load blur background
            glide.configGlide(false).load(value(data.pathMedia))
                .apply(RequestOptions.bitmapTransform(transformation))
                .into(containerView!!.findViewById<ImageView>(R.id.blurView))
            // load image
            ImageUtils.glideApp(itemView.context, value(data.pathMedia), true)
                ?.into(containerView!!.findViewById<ImageView>(R.id.ivPhoto))
        }
    }

    // release the Glide request of the recycled photo
    override fun onViewRecycled(holder: BaseHolder<Comment>) {
        super.onViewRecycled(holder)
        if (holder is PhotoViewHolder)
            ImageUtils.clearGlide(
                holder.itemView.context,
                holder.containerView?.findViewById(R.id.ivPhoto)
            )
    }

    override fun onViewAttachedToWindow(holder: BaseHolder<Comment>) {
        super.onViewAttachedToWindow(holder)
        if (holder is PhotoViewHolder)
            // Resets any zoom left from an earlier visit, so a page scrolled back into view starts
            // at scale 1.
            holder.containerView?.findViewById<PhotoView>(R.id.ivPhoto)?.setScale(1f)
    }

    interface OnClickItem {
        /**
         * position is the holder's adapterPosition at the moment the photo was tapped.
         */
        fun onSelectedItem(position: Int)
    }
}
