/*
 * An emoji-capable text view that applies the CustomFont typeface from XML and renders HTML either
 * plainly or with inline images loaded through GlideImageGetter.
 */
package solnoria.com.core_app.ul

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.util.AttributeSet

import androidx.core.text.HtmlCompat

import solnoria.com.core_app.ul.textviewhtml.GlideImageGetter
import solnoria.com.core_app.utils.asyncText

import com.vanniktech.emoji.EmojiTextView

import java.lang.ref.WeakReference

open class FontEmojiTextView : EmojiTextView {
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        CustomFontHelper.setCustomFont(WeakReference<FontEmojiTextView>(this), context, attrs)
    }

    fun setHtml(htmlText: String) {
        asyncText(this,
                HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY))


    }


    @Suppress("DEPRECATION")
    fun setHtmlTrim(htmlText: String) {
        val imageGetter = GlideImageGetter(this, true, false, null)
        // The flags overload of Html.fromHtml exists from API 24; older devices use the deprecated
        // two-argument form, hence the suppression. The cast assumes the Spanned result is also
        // Spannable.
        val sp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY, imageGetter, null) as Spannable
        } else {
            Html.fromHtml(htmlText, imageGetter, null) as Spannable
        }
        asyncText(this, sp)
    }


}
