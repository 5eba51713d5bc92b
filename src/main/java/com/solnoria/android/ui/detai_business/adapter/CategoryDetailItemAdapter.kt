/*
 * Shows resource images in a grid capped at limitCount, each center-cropped with rounded corners,
 * and reports taps to an OnItemClick listener by position. The constructor stores the listener and
 * builds the transformation in the companion object, and every holder passes it to
 * ImageUtils.loadImage. Because the transformation lives in the companion object, building a new
 * adapter replaces it for all instances.
 */
package com.solnoria.android.ui.detai_business.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.personal.ResourceData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils

import com.solnoria.android.R
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.android.synthetic.main.item_image_resource.*

class CategoryDetailItemAdapter(inflater: LayoutInflater, onClickItem: OnItemClick) :
    BaseAdapter<ResourceData, BaseHolder<ResourceData>>(inflater) {
    interface OnItemClick {
        fun onclickItem(position: Int)
    }

    var onItemClick: OnItemClick? = null
    // This is the maximum number of rows shown, whatever the size of dataSource.
    var limitCount = 4
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<ResourceData> {
        return CategoryItemViewHolder(inflater.inflate(R.layout.item_image_resource, parent, false))
    }

    init {
        this.onItemClick = onClickItem
        // Glide applies these in order: first a center crop to the target size, then 10dp corners
        // (converted to pixels) with no margin.
        transformation = MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(UIUtils.dpToPx(10), 0)
        )
    }


    // With 6 items and the limit of 4 this returns 4. With 2 items it returns 2. Items beyond the
    // limit stay in dataSource but are never bound.
    override fun getItemCount(): Int {
        if (dataSource.size < limitCount) {
            return dataSource.size
        }
        return limitCount
    }

    inner class CategoryItemViewHolder(itemView: View) : BaseHolder<ResourceData>(itemView) {

        init {
            itemView.setOnClickListener {
                // Only the position is passed, so the listener must look up the item itself.
                onItemClick?.onclickItem(adapterPosition)
            }
        }

        override fun bind(data: ResourceData, position: Int) {
            ImageUtils.loadImage(itemView.context,data.imageUrl,ivBackground,transformation)
        }
    }

    companion object {
        lateinit var transformation: MultiTransformation<Bitmap>
    }

}
