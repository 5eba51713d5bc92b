/*
 * Binds a selectable related-media cell whose content view is attached later through addView.
 * addView marks flParent with a non-null tag, wires the tap handler and binds. bindData and
 * changeStateSelected both return early until that tag is set, or while no item is bound. Taps on
 * clMain toggle selection in the base class, and changeStateSelected turns that state into a white
 * border or no background.
 */
package com.solnoria.android.ui.detail_video_photo.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.detail_video_photo.RelatedMediaItem
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R

class SwipeVideoPhotoViewHolder(itemView: View) : ItemViewHolder<RelatedMediaItem>(itemView) {

  fun addView(view: View) {
    containerView?.findViewById<FrameLayout>(R.id.flParent)!!.addView(view)
    containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag = ""
    setUpEvent()
    bindData()
  }

  private fun setUpEvent() {
    // The play icon, thumbnail and title are disabled; only clMain gets a click listener.
    containerView?.findViewById<ImageView>(R.id.ivPlay)!!.isEnabled = false
    containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)!!.isEnabled = false
    containerView?.findViewById<FontTextView>(R.id.tvTitle)!!.isEnabled = false
    containerView?.findViewById<ConstraintLayout>(R.id.clMain)!!.setOnClickListener {
      toggleItemSelection()
    }
  }

  fun bindData() {
    val item = item
    if (containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag == null || item == null) return
    changeStateSelected()
    // The play icon shows only for videos, and the title view shows only when the title is
    // non-empty.
    if (item.isVideo) containerView?.findViewById<View>(R.id.ivPlay)!!.visible()
    else
      containerView?.findViewById<View>(R.id.ivPlay)!!.gone()
    if (item.title.value().length > 0) containerView?.findViewById<View>(R.id.tvTitle)!!.visible()
    else containerView?.findViewById<View>(R.id.tvTitle)!!.gone()
    containerView?.findViewById<TextView>(R.id.tvTitle)!!.asyncText(item.title.value())
    // Videos load their notDirImage thumbnail; photos load path directly.
    ImageUtils.loadImage(
      itemView.context,
      if (item.isVideo) item.notDirImage.value() else item.path.value(),
      containerView?.findViewById<ImageView>(R.id.imgBgLinkItem)
    )
  }

  fun changeStateSelected() {
    val item = item
    if (containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag == null || item == null) return

    // An adapterPosition of -1 clears the background just as for an unselected item, so a holder
    // without a position never shows the border.
    if (adapterPosition == -1)
      containerView?.findViewById<ConstraintLayout>(R.id.clMain)!!.setBackgroundResource(0)
    else if (isItemSelected())
      containerView?.findViewById<ConstraintLayout>(R.id.clMain)!!
        .setBackgroundResource(R.drawable.bg_border_white_replationship_link)
    else
      containerView?.findViewById<ConstraintLayout>(R.id.clMain)!!.setBackgroundResource(0)
  }
}
