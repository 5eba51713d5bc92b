/*
 * Trims leading and trailing whitespace from the given text, then passes it with the stored
 * FontTextView to asyncText.
 */
package com.solnoria.android.ui.landing_page.adapter

import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText

class AsyncTextAction(private val textView: FontTextView) : Function1<CharSequence, Unit> {
    override fun invoke(html: CharSequence) {
        asyncText(textView, html.trim())
    }
}
