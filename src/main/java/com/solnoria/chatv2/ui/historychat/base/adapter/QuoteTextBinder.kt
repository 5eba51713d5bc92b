/*
 * Callback that writes finished quoted text into the reply-message view of the holder it was built
 * with; the view is looked up on every call.
 */
package com.solnoria.chatv2.ui.historychat.base.adapter

import android.text.Editable
import solnoria.com.core_app.ul.FontTextView
import com.solnoria.chatv2.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class QuoteTextBinder(private val holder: BaseViewHolder) : (Editable) -> Unit{
    override fun invoke(it: Editable) {
        holder.getView<FontTextView>(R.id.tvReplyMessage).text = it
    }
}
