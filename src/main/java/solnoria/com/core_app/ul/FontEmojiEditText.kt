/*
 * An emoji-capable edit text from the vanniktech emoji library that picks up the CustomFont
 * typeface from its XML attributes and accepts HTML via setHtml.
 */
package solnoria.com.core_app.ul

import android.content.Context
import android.util.AttributeSet

import androidx.core.text.HtmlCompat

import solnoria.com.core_app.utils.asyncText

import com.vanniktech.emoji.EmojiEditText

import java.lang.ref.WeakReference

open class FontEmojiEditText : EmojiEditText {
    /**
     * The code-only constructor applies no custom font.
     */
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        CustomFontHelper.setCustomFont(WeakReference<FontEmojiEditText>(this), context, attrs)
    }

    fun setHtml(htmlText: String) {
        asyncText(this,
                HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY))


    }


}
