/*
 * Binds a photo cell by loading one hard-coded remote image into its ivPhoto view; the bound data
 * and position reach only the base class.
 */
package com.solnoria.android.ui.detail_video_photo.viewholder

import android.view.View
import android.widget.ImageView

import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.utils.ImageUtils

import com.solnoria.android.R

class PhotoViewHolder(itemView: View) : BaseHolder<Any>(itemView) {
  override fun bind(data: Any, position: Int) {
    super.bind(data, position)
    ImageUtils.loadImage(
      itemView.context,
      "https://upload.wikimedia.org/wikipedia/commons/a/a7/Big_Buck_Bunny_thumbnail_vlc.png",
      containerView?.findViewById<ImageView>(R.id.ivPhoto)
    )
  }
}
