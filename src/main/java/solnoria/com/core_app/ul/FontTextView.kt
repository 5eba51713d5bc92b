/*
 * An open text view that can take HTML from the ftv_textHtml attribute at inflation, a typeface
 * from the CustomFont attributes or a font id, and HTML later through setHtml or setHtmlTrim. The
 * attribute HTML is set synchronously, while the later methods go through asyncText.
 */
package solnoria.com.core_app.ul

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat

import solnoria.com.core_app.R
import solnoria.com.core_app.ul.textviewhtml.GlideImageGetter
import solnoria.com.core_app.utils.asyncText

import java.lang.ref.WeakReference

open class FontTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // A null attribute set skips both the inline HTML and the custom font.
        if (attrs == null) return
        init(attrs)
        CustomFontHelper.setCustomFont(WeakReference<FontTextView>(this), context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
        CustomFontHelper.setCustomFont(WeakReference<FontTextView>(this), context, attrs)
    }

    fun init(attrs: AttributeSet) {
        // The array is recycled as soon as the string is read; an absent attribute leaves the text
        // untouched.
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)
        val textContent = typedArray.getString(R.styleable.FontTextView_ftv_textHtml)
        typedArray.recycle()
        if (textContent != null) {
            text = HtmlCompat.fromHtml(textContent, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    fun setHtml(htmlText: String) {
        asyncText(this, HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY))

    }

    fun setFont(font: Int) {
        // Passing -1 is ignored by CustomFontHelper while this view is alive.
        CustomFontHelper.setCustomFont(WeakReference<FontTextView>(this), font, context)
    }


    @Suppress("DEPRECATION")
    fun setHtmlTrim(htmlText: String) {
        // Escaped and plain line breaks become real <br /> tags
        val html = htmlText.replace("&lt;br /&gt;", "<br />").replace("\n", "<br />")
        val imageGetter = GlideImageGetter(this, true, false, null)
        val sp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null) as Spannable
        } else {
            Html.fromHtml(html, imageGetter, null) as Spannable
        }
        asyncText(this, sp)

    }

}
