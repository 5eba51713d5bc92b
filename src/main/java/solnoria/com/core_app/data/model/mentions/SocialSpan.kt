package solnoria.com.core_app.data.model.mentions

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Colors a mention or hashtag and reports clicks; with no listener, clicks do nothing.
 */
class SocialSpan(
    val spanSuggestible: Suggestible,
    val color: Int,
    val listener: OnClickSpan? = null
) : ClickableSpan() {

    override fun onClick(widget: View) {

        // A tag on the widget marks a click that was already handled elsewhere; consume it once
        if (widget.tag != null) {
            widget.tag = null
        } else {
            this.listener?.onClick(spanSuggestible)
        }
    }

    /**
     * Super is not called, so the default link underline is not applied.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
    }
}
