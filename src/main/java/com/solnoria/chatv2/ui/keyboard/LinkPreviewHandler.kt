/*
 * Keeps the links whose image passes isNotNullAndEmpty and, if any remain, shows at most the first
 * ten as keyboard link previews.
 */
package com.solnoria.chatv2.ui.keyboard

import solnoria.com.core_app.data.model.chatv2.LinkChat
import solnoria.com.core_app.utils.isNotNullAndEmpty

class LinkPreviewHandler(
    private val view: ChatKeyboardView,
) : (List<LinkChat>) -> Unit {
    override fun invoke(listLinkChat: List<LinkChat>) {
        val list = listLinkChat.filter {
            isNotNullAndEmpty(it.image)
        }
        if (isNotNullAndEmpty(list))
            view.showLinkPreviewKeyboard(list.take(10))

    }
}
