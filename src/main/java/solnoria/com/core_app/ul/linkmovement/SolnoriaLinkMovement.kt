package solnoria.com.core_app.ul.linkmovement

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement that hands a tapped link to its listener first; a listener returning false leaves
 * the link to open as usual.
 */
class SolnoriaLinkMovement : LinkMovementMethod() {

    private var onLinkClickListener: ((TextView, String) -> Boolean)? = null

    fun setOnLinkClickListener(listener: (textView: TextView, url: String) -> Boolean) {
        onLinkClickListener = listener
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val layout = widget.layout
            if (layout != null) {
                val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                val line = layout.getLineForVertical(y)
                val offset = layout.getOffsetForHorizontal(line, x.toFloat())
                val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
                if (link != null && onLinkClickListener?.invoke(widget, link.url) == true) return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
