package solnoria.com.core_app.data.model.mentions

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A mention in a mentions field: the text it covers shows the mention, coloured; a tap selects
 * it, so the next delete removes it whole. indexStart and indexEnd are its place in the text, as
 * last read.
 */
class MentionSpan(val mention: Mentionable, private val config: MentionSpanConfig) : ClickableSpan() {

    var isSelected = false

    var displayMode = Mentionable.MentionDisplayMode.FULL

    var indexStart = 0

    var indexEnd = 0

    val displayString: String
        get() = mention.getTextForDisplayMode(displayMode)

    override fun onClick(widget: View) {
        isSelected = !isSelected
        // Redraws the span in its new colours.
        widget.invalidate()
    }

    override fun updateDrawState(ds: TextPaint) {
        if (isSelected) {
            ds.color = config.selectedTextColor
            ds.bgColor = config.selectedTextBackgroundColor
        } else {
            ds.color = config.normalTextColor
            ds.bgColor = config.normalTextBackgroundColor
        }
        ds.isUnderlineText = false
    }
}
