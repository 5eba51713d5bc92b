/*
 * Wraps ViewPager's touch interception so that this one exception cannot escape and the touch is
 * handled normally.
 */
package com.solnoria.android.common.ul

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/***
 * ViewPager that ignores IllegalArgumentException thrown while intercepting touch events
 */
class HackyViewPager : ViewPager {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            return super.onInterceptTouchEvent(ev)
        } catch (ignore: IllegalArgumentException) {
            // Returning false leaves the gesture with the child views instead of the pager.
            return false
        }

    }
}
