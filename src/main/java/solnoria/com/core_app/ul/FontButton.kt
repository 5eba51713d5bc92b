/*
 * A button that takes its typeface from the CustomFont attributes when inflated with attributes
 * and can show HTML text.
 */
package solnoria.com.core_app.ul

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton
import androidx.core.text.HtmlCompat

import solnoria.com.core_app.utils.asyncText

import java.lang.ref.WeakReference

class FontButton : AppCompatButton {
    /**
     * Built from code without attributes, so no custom font is applied.
     */
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        CustomFontHelper.setCustomFont(WeakReference<FontButton>(this), context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        CustomFontHelper.setCustomFont(WeakReference<FontButton>(this), context, attrs)
    }

    fun setHtml(htmlText: String) {
        // Parses in legacy HTML mode and hands the styled result to asyncText.
        asyncText(this,
                HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY))


    }

}
