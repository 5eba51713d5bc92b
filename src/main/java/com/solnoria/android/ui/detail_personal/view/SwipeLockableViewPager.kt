/*
 * Provides a ViewPager that ignores finger swipes until setSwipePagingEnabled(true) is called.
 * Setting the current page from code is not overridden, so it still works.
 */
package com.solnoria.android.ui.detail_personal.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class SwipeLockableViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    /**
     * Starts false, so a newly created pager does not respond to swipes.
     */
    private var swipeEnabled = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (swipeEnabled) super.onTouchEvent(event) else false

    }

    /**
     * Returning false here also leaves the touch stream to child views while swiping is off.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (swipeEnabled) super.onInterceptTouchEvent(event) else false

    }

    fun setSwipePagingEnabled(swipeEnabled: Boolean) {
        this.swipeEnabled = swipeEnabled
    }
}
