package com.solnoria.android.common.ul

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Lets a dialog's view be swiped down to dismiss it: the view follows the finger; released past
 * a third of its height (or flung down) it slides out and the callbacks' onDismiss runs, else it
 * slides back. canDismiss decides whether a swipe may start.
 */
class SwipeDismissDialogTouchListener(
    private val view: View?,
    private val token: Any?,
    private val callbacks: DismissCallbacks
) : View.OnTouchListener {

    interface DismissCallbacks {
        fun canDismiss(token: Any?): Boolean

        fun onDismiss(view: View?, token: Any?)
    }

    private var downY = 0f
    private var swiping = false
    private var velocityTracker: VelocityTracker? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val target = view ?: v
        val config = ViewConfiguration.get(v.context)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (!callbacks.canDismiss(token)) return false
                downY = event.rawY
                swiping = false
                velocityTracker = VelocityTracker.obtain().also { it.addMovement(event) }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val tracker = velocityTracker ?: return false
                tracker.addMovement(event)
                val deltaY = event.rawY - downY
                if (deltaY > config.scaledTouchSlop) swiping = true
                if (swiping) target.translationY = deltaY.coerceAtLeast(0f)
                return swiping
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val tracker = velocityTracker ?: return false
                tracker.addMovement(event)
                tracker.computeCurrentVelocity(1000)
                val deltaY = event.rawY - downY
                val flung = event.actionMasked == MotionEvent.ACTION_UP &&
                        tracker.yVelocity > config.scaledMinimumFlingVelocity && abs(deltaY) > config.scaledTouchSlop
                val dismiss = swiping && (deltaY > target.height / 3f || flung)
                if (dismiss) {
                    target.animate().translationY(target.height.toFloat()).setDuration(200)
                        .withEndAction { callbacks.onDismiss(target, token) }
                } else {
                    target.animate().translationY(0f).setDuration(200)
                }
                tracker.recycle()
                velocityTracker = null
                val wasSwiping = swiping
                swiping = false
                return wasSwiping
            }
        }
        return false
    }
}
