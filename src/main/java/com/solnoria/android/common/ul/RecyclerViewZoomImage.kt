package com.solnoria.android.common.ul

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * The pager of full-screen photos: a pinch (two fingers) goes to the photo under it to zoom,
 * instead of scrolling the list.
 */
class RecyclerViewZoomImage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.pointerCount > 1) return false
        return super.onInterceptTouchEvent(e)
    }
}
