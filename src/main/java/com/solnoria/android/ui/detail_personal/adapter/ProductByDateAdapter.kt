/*
 * Binds a list of NewsByTime entries to category item views, each showing an image, a video
 * thumbnail with a play icon, or a link preview above a title. onCreateViewHolder inflates
 * layout_item_category and wraps it in CategoryItemViewHolder, whose bind sizes the background to
 * half the screen width and to a height taken from the item's height-to-width ratio. Every holder
 * loads its picture through the one center-cropped, rounded transformation kept in the companion
 * object. A tap reads the item at the holder's current adapter position and opens the photo/video
 * or link detail screen for its resource type.
 */
package com.solnoria.android.ui.detail_personal.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.personal_detail.NewsByTime
import solnoria.com.core_app.data.model.personal_detail.NewsResourceType
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.android.synthetic.main.layout_item_category.*

class ProductByDateAdapter(inflater: LayoutInflater) : BaseAdapter<NewsByTime, BaseHolder<NewsByTime>>(inflater){
    companion object{
        /**
         * Shared by every adapter instance; being lateinit, reading it before any adapter is
         * constructed throws, and each new adapter replaces it with an equal transformation.
         */
        lateinit var transformation: MultiTransformation<Bitmap>
    }

    init {
        // Center-crops first, then rounds the corners with a 5dp radius and no margin.
        transformation = MultiTransformation(CenterCrop(), RoundedCornersTransformation(UIUtils.dpToPx(5), 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<NewsByTime> {
        val view = inflater.inflate(R.layout.layout_item_category, parent, false)
        return CategoryItemViewHolder(view)
    }

    inner class CategoryItemViewHolder(view: View) : BaseHolder<NewsByTime>(view) {
        init {
            // Opens the detail screen matching the item's resource type
            itemView.setOnClickListener { v ->
                if (dataSource[adapterPosition].type == NewsResourceType.IMAGE.type)
                    // The position is read at tap time, not bind time, so the opened item matches
                    // the row even after the list shifts; the image id is converted to Int here,
                    // while the video branch passes its id unconverted with true as the video
                    // flag.
                    Navigator.openDetailPhotoAndVideo(
                        v.context,
                        dataSource[adapterPosition].image?.id.value().toInt(),
                        false,
                        0)
                else if (dataSource[adapterPosition].type == NewsResourceType.VIDEO.type)
                    Navigator.openDetailPhotoAndVideo(
                        v.context,
                        dataSource[adapterPosition].video?.id.value(),
                        true,
                        0)
                else if (dataSource[adapterPosition].type == NewsResourceType.LINK.type)
                    // A type other than image, video or link ignores the tap.
                    Navigator.openDetailLinks(itemView.context,dataSource[adapterPosition].link?.id?.toInt().value(),dataSource[adapterPosition].link?.linkType.value())
            }
        }

        override fun bind(data: NewsByTime, position: Int) {

            // Each item gets half the screen width less 15dp; on a 1080px screen at 3x density
            // that is 540 - 45 = 495px.
            val screenWidth = (UIUtils.getScreenWidth(itemView.context!!)/2)- UIUtils.dpToPx(15)
            // Recycled views may still show the play icon or link panel from an earlier item, so
            // both are hidden before the type branch shows what it needs.
            ivPlayVideo.gone()
            llLinkParent.gone()
            when {
                data.type == NewsResourceType.IMAGE.type -> {
                    if(data.image != null){
                        when {
                            // A zero height or width falls back to 1.0, a square, which keeps
                            // division by zero out of the ratio; the result is written onto the
                            // item itself. For img_h 600 and img_w 800 the ratio is 0.75.
                            data.image?.img_h.value() == 0 -> data.ratio = 1.0
                            data.image?.img_w.value() == 0 -> data.ratio = 1.0
                            else -> data.ratio =  (data.image?.img_h.value().toFloat()/data.image?.img_w.value().toFloat()).toDouble()
                        }
                        ivBackground.layoutParams.apply {
                            this.width = screenWidth
                            // With the 495px width above and a 0.75 ratio this is 371.25,
                            // truncated to 371px.
                            this.height = (screenWidth * data.ratio).toInt()
                            // requestLayout makes the new size take effect on the next layout
                            // pass.
                            ivBackground.requestLayout()
                        }
                        ImageUtils.loadImage(itemView.context,
                            data.image?.path.value(),ivBackground, transformation)
                    }

                }
                data.type == NewsResourceType.VIDEO.type -> {
                    if(data.video != null){
                        when {
                            // Videos use the same zero-guarded height-to-width ratio, from the
                            // video's own height and width.
                            data.video?.height.value() == 0 -> data.ratio = 1.0
                            data.video?.width.value() == 0 -> data.ratio = 1.0
                            else -> data.ratio =  (data.video?.height.value().toFloat()/data.video?.width.value().toFloat()).toDouble()
                        }
                        ivBackground.layoutParams.apply {
                            this.width = screenWidth
                            this.height = (screenWidth * data.ratio).toInt()
                            ivBackground.requestLayout()
                        }
                        ImageUtils.loadImage(itemView.context,
                            data.video?.thumbnail.value(),ivBackground, transformation)
                        // The play icon is shown only for video items that carry video data.
                        ivPlayVideo.visible()
                    }

                }
                data.type == NewsResourceType.LINK.type -> {
                    if(data.link != null){
                        when {
                            // Link previews take the ratio from the link image's dimensions.
                            data.link?.imgHeight.value() == 0 -> data.ratio = 1.0
                            data.link?.imgWidth.value() == 0 -> data.ratio = 1.0
                            else -> data.ratio =  (data.link?.imgHeight.value().toFloat()/data.link?.imgWidth.value().toFloat()).toDouble()
                        }
                        ivBackground.layoutParams.apply {
                            this.width = screenWidth
                            this.height = (screenWidth * data.ratio).toInt()
                            ivBackground.requestLayout()
                        }
                        // The link panel, hidden at the top of bind, is shown only here, filled
                        // with the link address and title.
                        llLinkParent.visible()
                        tvLink.asyncText(data.link?.link.value())
                        tvLinkTitle.asyncText(data.link?.title.value())
                        viewGradient.visible()
                        ImageUtils.loadImage(itemView.context,
                            data.link?.pathImage.value(),ivBackground, transformation)
                    }

                }
            }
            // The title is set for every item, including types that match no branch.
            tvtitle.asyncText(data.not_title.value())
        }

    }

    interface OnItemClick {
        fun onclickItem(position: Int)
    }
}
