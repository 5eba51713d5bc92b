package com.solnoria.android.common.ul

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.TextView

/**
 * Movement method for texts with links: a tap on a link hands its address (or text) to the
 * listener instead of opening it; a long press hands over the whole text.
 */
class TextViewClickMovement(
    private val listener: OnTextViewClickMovementListener,
    context: Context
) : LinkMovementMethod() {

    interface OnTextViewClickMovementListener {
        fun onLinkClicked(linkText: String)
        fun onLongClick(text: String)
    }

    private var widget: TextView? = null
    private var buffer: Spannable? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val view = widget ?: return false
            val text = buffer ?: return false
            val span = spanAt(view, text, e) ?: return false
            val link = if (span is URLSpan) span.url
            else text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString()
            listener.onLinkClicked(link)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            widget?.let { listener.onLongClick(it.text.toString()) }
        }
    })

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        this.widget = widget
        this.buffer = buffer
        detector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) Selection.removeSelection(buffer)
        return spanAt(widget, buffer, event) != null
    }

    private fun spanAt(widget: TextView, buffer: Spannable, event: MotionEvent): ClickableSpan? {
        val layout = widget.layout ?: return null
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val line = layout.getLineForVertical(y)
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        return buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
    }
}
