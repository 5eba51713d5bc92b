/*
 * Shows a comment that carries a single image. After the parent holder binds the text, it anchors
 * the content frame beside the avatar or at the parent's start. It then sizes the frame from the
 * first collection entry's width and height and loads that entry's path into the photo view. Taps
 * on the photo go to the click callback with the holder's current position and comment.
 */
package com.solnoria.android.ui.comment.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.comment.adapter.CommentAdapter

class OnePhotoCommentViewHolder(itemView: View,
                                onClick: CommentAdapter.OnClickItem?,
                                recycledViewPool: RecyclerView.RecycledViewPool,
                                linkRecycledViewPool: RecyclerView.RecycledViewPool,
                                isBranch: Boolean = false)
    : TextCommentViewHolder(itemView, onClick, recycledViewPool, linkRecycledViewPool, isBranch) {

	init {
		// The lambda reads adapterPosition and item when the tap happens, so it reports whatever
		// comment is bound at that moment, not the one present at construction.
		containerView?.findViewById<ImageView>(R.id.ivPhoto)?.setOnClickListener {
			onClick?.onSlidePhoto(adapterPosition, item as Comment)
		}
	}
	
	override fun bind() {
		super.bind()
		// Everything below reads collections[0], so binding stops after the text part unless
		// value() of the collection count is at least 1.
		if (value((item as Comment).collections?.size) < 1) return

		val constraintSet = ConstraintSet()
		constraintSet.clone(containerView!!.findViewById<ConstraintLayout>(R.id.clMain))
		// Both branches set the start constraint on every bind, because a recycled holder may have
		// last shown a comment of the other kind.
		if (item.isSelf) {
			constraintSet.connect(containerView!!.findViewById<FrameLayout>(R.id.cvContentCenter).id,
				ConstraintSet.START,
				ConstraintSet.PARENT_ID,
				ConstraintSet.START)
		} else {
			constraintSet.connect(containerView!!.findViewById<FrameLayout>(R.id.cvContentCenter).id,
				ConstraintSet.START,
				containerView!!.findViewById<ConstraintLayout>(R.id.clAvatar).id,
				ConstraintSet.END)
		}
		constraintSet.applyTo(containerView!!.findViewById(R.id.clMain))
		
		// For example, width 1080 and height 720 give "1080:720", which is passed with the content
		// frame and its parent to changeRatioHeightView.
		val ratio = "${value(item.collections?.get(0)?.width)}:${value(item.collections?.get(0)?.height)}"
		changeRatioHeightView(containerView!!.findViewById<View>(R.id.cvContentCenter), containerView!!.findViewById(R.id.clMain), ratio)
		
		ImageUtils.glideApp(itemView.context, value(item.collections?.get(0)?.path), saveResource = true)
			?.into(containerView!!.findViewById<ImageView>(R.id.ivPhoto))
	}
}
