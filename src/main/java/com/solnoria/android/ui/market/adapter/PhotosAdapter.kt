/*
 * Shows image URL strings in bare ImageViews that are created in code. Each view fills its parent,
 * is center-cropped and loads the URL at its position. When a row is recycled, its image request
 * is cleared through ImageUtils.
 */
package com.solnoria.android.ui.market.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.utils.ImageUtils

class PhotosAdapter(inflater: LayoutInflater) : BaseAdapter<String, BaseHolder<String>>(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<String> {
        val ivPhoto = ImageView(parent.context)
        // Both sides match the parent, so one photo fills the whole width of a horizontal list and
        // each item is one page.
        val param =ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        ivPhoto.scaleType = ImageView.ScaleType.CENTER_CROP
        ivPhoto.layoutParams=param
        return PhotoHolder(ivPhoto)
    }

    override fun onViewRecycled(holder: BaseHolder<String>) {
        super.onViewRecycled(holder)
        if(holder is PhotoHolder)
        ImageUtils.clearGlide(holder.itemView.context,holder.imageView)
    }
    class PhotoHolder(val imageView: ImageView) : BaseHolder<String>(imageView){
        override fun bind(data: String, position: Int) {
            super.bind(data, position)
            ImageUtils.loadImage(itemView.context,data,imageView)
        }
    }
}
