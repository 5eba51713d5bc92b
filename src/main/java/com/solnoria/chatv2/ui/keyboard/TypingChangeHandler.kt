/*
 * Whenever typed text is non-empty, scans the whole input field for links and asks the view to
 * preview each new one.
 */
package com.solnoria.chatv2.ui.keyboard

import solnoria.com.core_app.mentions.ui.MentionsView
import com.solnoria.chatv2.R
import com.solnoria.chatv2.utils.LinkV2Utils

class TypingChangeHandler(
        private val view: ChatKeyboardView,
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it.isNotEmpty()) {
            val listUrlDetected =
                    LinkV2Utils.detectLink(view.findViewById<MentionsView>(R.id.txtInputComment).text.toString())
            listUrlDetected.forEach {
                // mapLinkDetected remembers URLs already handled, so each one is previewed only
                // once while typing continues.
                if (!view.mapLinkDetected.containsKey(it)) {
                    view.detectUrlLink(it)
                    view.mapLinkDetected[it] = it
                }
            }
        }
    }
}
