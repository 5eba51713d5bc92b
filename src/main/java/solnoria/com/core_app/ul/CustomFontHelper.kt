/*
 * Reads a font resource id from a view's CustomFont attributes and applies the matching typeface,
 * holding the view only through a WeakReference.
 */
package solnoria.com.core_app.ul

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView

import solnoria.com.core_app.R

import java.lang.ref.WeakReference

/**
 * Applies the font given by the CustomFont attributes to text views.
 */
object CustomFontHelper {
    fun <T : TextView> setCustomFont(textview: WeakReference<T>,
                                     context: Context, attrs: AttributeSet) {
        try {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFont)
            // A missing fontResourceID yields -1, which the second overload treats as no font; any
            // exception is printed and swallowed.
            setCustomFont(textview, typedArray.getResourceId(R.styleable.CustomFont_fontResourceID, -1), context)
            typedArray.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun <T : TextView> setCustomFont(textview: WeakReference<T>,
                                     font: Int, context: Context) {
        if (font == -1 && textview.get() != null) return
        val tf = FontCache.get(font, context)
        // A null typeface leaves the view's current font unchanged; the style is always NORMAL.
        if (tf != null) {
            textview.get()?.setTypeface(tf, Typeface.NORMAL)
        }
    }
}
