/*
 * A justified text view that applies a custom font from XML attributes through CustomFontHelper,
 * passing itself by weak reference. It also offers two ways to set HTML text. setHtml parses in
 * legacy mode without an image loader. setHtmlTrim routes image tags through GlideImageGetter and
 * picks the platform parse call by API level.
 */
package com.solnoria.android.common.ul

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.util.AttributeSet

import androidx.core.text.HtmlCompat

import solnoria.com.core_app.ul.CustomFontHelper
import solnoria.com.core_app.ul.textviewhtml.GlideImageGetter
import solnoria.com.core_app.utils.asyncText

import java.lang.ref.WeakReference

open class JustifyFontTextView : JustifyTextView {
    /**
     * No attributes are available here, so no custom font is applied.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        CustomFontHelper.setCustomFont(WeakReference(this), context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        CustomFontHelper.setCustomFont(WeakReference(this), context, attrs)
    }

    fun setHtml(htmlText: String) {
        this.asyncText(HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY))

    }

    /**
     * Replaces the font with the given resource at runtime.
     */
    fun setFont(font: Int) {
        CustomFontHelper.setCustomFont(WeakReference(this), font, getContext())
    }

    fun setHtmlTrim(htmlText: String) {
        val imageGetter = GlideImageGetter(this, true, false, null)

        // API 24 and newer use the overload that takes flags. Older versions use the flagless form
        // with the same image getter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.asyncText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY, imageGetter, null) as Spannable)
        } else
            this.asyncText(Html.fromHtml(htmlText, imageGetter, null) as Spannable)
    }
}
