/*
 * Callback contract through which the message popup reports the action a user picked, passing the
 * popup itself, the chat item position and the message so the handler can act on both.
 */
package com.solnoria.chatv2.ui.popupmessage.event

import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.socket.response.SingleUserEmoji
import com.solnoria.chatv2.ui.popupmessage.PopupClickChatItem

interface PopupChatItemListener {
    /**
     * Reply is the only action that also takes indexMediaQuote.
     */
    fun reply(popup: PopupClickChatItem, position: Int, message: ChatMessage, indexMediaQuote: Int)
    fun copy(popup: PopupClickChatItem, position: Int, message: ChatMessage)
    fun forward(popup: PopupClickChatItem, position: Int, message: ChatMessage)
    fun deleteMessage(popup: PopupClickChatItem, position: Int, message: ChatMessage)
    fun recallMessage(popup: PopupClickChatItem, position: Int, message: ChatMessage)
    fun download(popup: PopupClickChatItem, position: Int, message: ChatMessage)
    fun pinMessage(popup: PopupClickChatItem, position: Int, message: ChatMessage)
    fun onShowPop()
    /**
     * The chosen reaction arrives as a SingleUserEmoji.
     */
    fun reactMessage(popup: PopupClickChatItem, positionChatItem: Int, message: ChatMessage, reactEmoji: SingleUserEmoji)
}
