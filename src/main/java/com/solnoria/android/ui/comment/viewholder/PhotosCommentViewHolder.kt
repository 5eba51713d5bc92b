/*
 * Shows a comment with several images in a nested horizontal grid of two rows, fed by a
 * PhotosAdapter. The constructor sets up the inner RecyclerView once: the shared view pool, the
 * decoration, the adapter, disabled nested scrolling and a gesture detector that turns single taps
 * into a slide-photo callback. Each bind re-anchors the content frame for the comment's side,
 * installs a span lookup derived from the photo count and hands the collection list to the
 * adapter.
 */
package com.solnoria.android.ui.comment.viewholder

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.ul.ItemDecorationPhotoComment
import com.solnoria.android.ui.comment.adapter.CommentAdapter
import com.solnoria.android.ui.comment.adapter.PhotosAdapter

class PhotosCommentViewHolder(itemView: View,
                              viewPool: RecyclerView.RecycledViewPool,
                              onClick: CommentAdapter.OnClickItem?,
                              recycledViewPool: RecyclerView.RecycledViewPool,
                              linkRecycledViewPool: RecyclerView.RecycledViewPool,
                              isBranch: Boolean = false)
    :TextCommentViewHolder(itemView, onClick, recycledViewPool, linkRecycledViewPool, isBranch) {

    /**
     * Two spans in a horizontal grid means two rows, and a span size of 2 makes an item fill a
     * whole column.
     */
    val layoutManager: GridLayoutManager
	private var adapterPhoto : PhotosAdapter? = null

    init {
	    containerView!!.findViewById<RecyclerView>(R.id.rvPhoto).setRecycledViewPool(viewPool)
	    layoutManager  = GridLayoutManager(itemView.context, 2, GridLayoutManager.HORIZONTAL, false)
	    containerView!!.findViewById<RecyclerView>(R.id.rvPhoto)
		    .addItemDecoration(ItemDecorationPhotoComment(3, 2))
	    val layoutInflater = LayoutInflater.from(itemView.context)
        adapterPhoto = PhotosAdapter(layoutInflater)
	    containerView!!.findViewById<RecyclerView>(R.id.rvPhoto).adapter = adapterPhoto
	    ViewCompat.setNestedScrollingEnabled(containerView!!.findViewById<View>(R.id.rvPhoto), false)

	    val listener = object : GestureDetector.SimpleOnGestureListener() {
		    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
			    // adapterPosition and item are read at tap time, so the callback gets the comment
			    // currently bound to this holder.
			    onClick?.onSlidePhoto(adapterPosition, item as Comment)
			    return true
		    }
	    }

	    val mDetector = GestureDetector(itemView.context, listener)
	    // Returning true consumes every touch, so the inner list never handles drags itself; the
	    // detector sees the events only to recognise a confirmed single tap.
	    containerView!!.findViewById<RecyclerView>(R.id.rvPhoto).setOnTouchListener(View.OnTouchListener { _, event ->
		    mDetector.onTouchEvent(event)
		    true
	    })
    }

	override fun bind() {
		super.bind()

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

		// A new lookup is installed on each bind because it reads the collection size of the
		// comment bound at that time.
		layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
			override fun getSpanSize(position: Int): Int {
				// Example: with 3 photos, the first fills a column and the other two stack in the
				// next; with 2 photos, each takes a full column; with 4 photos, all take one span
				// and form a 2 by 2 block.
				return if ((value((item as Comment).collections).size == 3 && position == 0) ||
					value((item as Comment).collections).size == 2) 2 else 1
			}
		}
		containerView!!.findViewById<RecyclerView>(R.id.rvPhoto).layoutManager = layoutManager
		adapterPhoto?.setDataSource(value((item as Comment).collections))
	}

}
