/*
 * The four colours a MentionSpan paints with, built only through Builder because the constructor
 * is private; a config cannot change once built. MentionSpan.updateDrawState uses the normal pair
 * or the selected pair, depending on whether the span is selected.
 */
package solnoria.com.core_app.data.model.mentions

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * Colours of a mention in a mentions field, plain and selected.
 */
class MentionSpanConfig private constructor(
    @ColorInt val normalTextColor: Int,
    @ColorInt val normalTextBackgroundColor: Int,
    @ColorInt val selectedTextColor: Int,
    @ColorInt val selectedTextBackgroundColor: Int
) {

    /**
     * Starts from default colours, so any setter left uncalled keeps its default; each setter
     * returns the builder so calls can be chained.
     */
    class Builder {
        private var textColor = Color.parseColor("#00a0dc")
        private var textBackgroundColor = Color.TRANSPARENT
        private var selectedTextColor = Color.WHITE
        private var selectedTextBackgroundColor = Color.parseColor("#0077b5")

        fun setMentionTextColor(@ColorInt color: Int): Builder {
            textColor = color
            return this
        }

        fun setMentionTextBackgroundColor(@ColorInt color: Int): Builder {
            textBackgroundColor = color
            return this
        }

        fun setSelectedMentionTextColor(@ColorInt color: Int): Builder {
            selectedTextColor = color
            return this
        }

        fun setSelectedMentionTextBackgroundColor(@ColorInt color: Int): Builder {
            selectedTextBackgroundColor = color
            return this
        }

        /**
         * Each call makes a new config from the builder's current values.
         */
        fun build() = MentionSpanConfig(textColor, textBackgroundColor, selectedTextColor, selectedTextBackgroundColor)
    }
}
