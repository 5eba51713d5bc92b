/*
 * Shows a comment with several photos in a nested grid, building on the parent's text comment
 * binding. The constructor sets up the inner RecyclerView once, with a shared pool, spacing
 * decoration, adapter and touch handler. bind then sets span sizes for the current photo count and
 * passes the collection to the adapter. A single confirmed tap on the grid opens the photo slider
 * for the comment and the holder's item.
 */
package com.solnoria.android.ui.comment.viewholder.home

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.ul.ItemDecorationPhotoComment
import com.solnoria.android.ui.comment.adapter.PhotosAdapter
import com.solnoria.android.ui.comment.listener.HomeCommentListener

class HomePhotosCommentViewHolder(
    itemView: View,
    viewPoolPhotos: RecyclerView.RecycledViewPool,
    onClick: HomeCommentListener?,
    recycledViewPool: RecyclerView.RecycledViewPool,
    linkRecycledViewPool: RecyclerView.RecycledViewPool,
    isBranch: Boolean = false,
    isDarkMode: Boolean = false
) : HomeTextCommentViewHolder(itemView, onClick, recycledViewPool, linkRecycledViewPool, isBranch, isDarkMode) {

    val layoutManager: GridLayoutManager
    private var adapterPhoto: PhotosAdapter? = null

    init {
        // The pool comes from the caller, so photo item views can be shared with other holders
        // that receive the same pool.
        containerView!!.findViewById<RecyclerView>(R.id.rvPhoto).setRecycledViewPool(viewPoolPhotos)
        // The orientation is horizontal and there are 2 spans, so the spans are two rows. A
        // photo's span size sets how many rows it covers.
        layoutManager = GridLayoutManager(itemView.context, 2, GridLayoutManager.HORIZONTAL, false)
        containerView!!.findViewById<RecyclerView>(R.id.rvPhoto).addItemDecoration(ItemDecorationPhotoComment(3, 2))
        adapterPhoto = PhotosAdapter(
            LayoutInflater.from(itemView.context)
        )
        containerView!!.findViewById<RecyclerView>(R.id.rvPhoto).adapter = adapterPhoto
        containerView?.findViewById<View>(R.id.rvPhoto)?.let {
            ViewCompat.setNestedScrollingEnabled(
                it, false
            )
        }
        val mGestureDetector = GestureDetector(itemView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                onClick?.onSlidePhoto(item.comment!!, (item as NewsItem))
                return true
            }
        })

        // Returning true consumes touches that reach the grid itself, so it does not scroll with
        // them. The gesture detector alone turns a confirmed single tap into an onSlidePhoto call.
        containerView!!.findViewById<RecyclerView>(R.id.rvPhoto).setOnTouchListener { _, event ->
            mGestureDetector.onTouchEvent(event)
            true
        }
    }

    override fun bind(item: Comment) {
        super.bind(item)

        // The lookup is replaced on each bind and captures this item's collection. With 3 photos,
        // the first covers both rows and the other two stack in the next column. With 2 photos,
        // each covers both rows, side by side. Any other count gives each photo one row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (item.collections.value().size == 3 && position == 0) 2
                else  if (item.collections.value().size == 2) {
                    2
                } else 1
            }

        }
        containerView!!.findViewById<RecyclerView>(R.id.rvPhoto).layoutManager = layoutManager

        adapterPhoto?.setDataSource(item.collections.value())
    }
}
