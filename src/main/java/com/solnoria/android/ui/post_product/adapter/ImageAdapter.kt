/*
 * Shows product images as plain ImageViews built in code rather than inflated from a layout. Each
 * holder's itemView is the ImageView itself, and bind casts it back to load into. Web addresses go
 * through ImageUtils.loadImage. Any other path is loaded by Glide with center crop and both disk
 * and memory caching turned off.
 */
package com.solnoria.android.ui.post_product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.post_product.ImageProduct
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.isWebUrl
import solnoria.com.core_app.utils.value
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ImageAdapter(inflater: LayoutInflater) :
    BaseAdapter<ImageProduct, ImageAdapter.ImageVh>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageVh {
        return ImageVh(
            ImageView(parent.context).apply {
                // MATCH_PARENT in both directions makes each image fill whatever space its parent
                // gives the item.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        )
    }

    inner class ImageVh(itemView: View) : BaseHolder<ImageProduct>(itemView) {
        override fun bind(data: ImageProduct, position: Int) {
            val pathImage = data.pathImage.value()
            if (pathImage.isWebUrl().value()) {
                ImageUtils.loadImage(itemView.context, pathImage, itemView as ImageView)
            } else {
                // Non-web paths skip both Glide caches, so a file that changes under the same path
                // is read again on each bind rather than served from cache.
                Glide.with(itemView.context)
                    .load(pathImage)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(itemView as ImageView)
            }
        }
    }
}
