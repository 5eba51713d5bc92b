/*
 * Callback that puts ready text into the one message view captured at construction.
 */
package com.solnoria.chatv2.ui.historychat.base.adapter

import android.text.Editable
import solnoria.com.core_app.ul.FontTextView

class TextMessageBinder(private val tvMessage: FontTextView) : (Editable) -> Unit{
    override fun invoke(it: Editable) {
        tvMessage.text = it
    }
}
