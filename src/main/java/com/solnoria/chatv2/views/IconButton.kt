/*
 * An image view used as a button that can show a borderless ripple and ignore presses arriving too
 * soon after the last accepted one. The debounce interval and ripple flag come from XML attributes
 * at construction. The ripple is applied once inflation finishes. Each ACTION_DOWN is checked
 * against the last accepted press time.
 */
package com.solnoria.chatv2.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.solnoria.chatv2.R
import com.solnoria.chatv2.extensions.resolveAppCompatResourceId

open class IconButton : AppCompatImageView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Property defaults are already set when this body runs, so they act as fallbacks for
        // missing attributes, and a view built in code keeps them.
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.IconButton).apply {
                debounceInterval = getInt(R.styleable.IconButton_debounceInterval, debounceInterval)
                useRippleEffect = getBoolean(R.styleable.IconButton_useRippleEffect, useRippleEffect)

                recycle()
            }
        }
    }

    private var lastClickTimestamp = 0L
    private var useRippleEffect: Boolean = true
    private var debounceInterval: Int = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        if(useRippleEffect) {
            // onFinishInflate runs only for XML inflation, and this call replaces any background
            // set there.
            setBackgroundResource(context.resolveAppCompatResourceId(R.attr.selectableItemBackgroundBorderless))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val isConsume: Boolean
        if (event.action == MotionEvent.ACTION_DOWN) {
            val clickTime = System.currentTimeMillis()
            // A down is accepted only strictly after the interval: with 500 and a last press at
            // 1000, a down at 1500 is dropped and one at 1501 passes. Returning false for a
            // dropped down means this view is not given the rest of that gesture.
            if (clickTime > (lastClickTimestamp + debounceInterval)) {
                lastClickTimestamp = clickTime
                isConsume = super.onTouchEvent(event)
            } else {
                isConsume = false
            }
        } else {
            isConsume = super.onTouchEvent(event)
        }
        return isConsume
    }
}
