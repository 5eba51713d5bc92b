package com.solnoria.android.common.ul

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView

/**
 * A text that scrolls upwards through a box of its own height, over and over (a vertical marquee),
 * between startMarquee and stopMarquee. A text that fits the box does not move.
 */
class VerticalMarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    private val textView = TextView(context)
    private var isRunning = false

    private val step = object : Runnable {
        override fun run() {
            val end = textView.height - height
            if (!isRunning || end <= 0) {
                isRunning = false
                return
            }
            if (scrollY >= end) scrollTo(0, 0) else scrollBy(0, 1)
            postDelayed(this, STEP_DELAY)
        }
    }

    init {
        isVerticalScrollBarEnabled = false
        addView(textView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    var text: CharSequence?
        get() = textView.text
        set(value) {
            scrollTo(0, 0)
            textView.text = value
        }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }

    fun setFont(typeface: Typeface) {
        textView.typeface = typeface
    }

    fun startMarquee() {
        if (isRunning) return
        isRunning = true
        post(step)
    }

    fun stopMarquee() {
        isRunning = false
        removeCallbacks(step)
        scrollTo(0, 0)
    }

    override fun onDetachedFromWindow() {
        stopMarquee()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val STEP_DELAY = 30L
    }
}
