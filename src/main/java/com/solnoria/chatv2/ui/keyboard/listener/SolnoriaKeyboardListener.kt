/*
 * Callbacks from the chat keyboard to its host, one per user action: sending text, recordings,
 * audio, camera captures, locations, products, files or media, plus typing state and
 * selectedTimeSecret.
 */
package com.solnoria.chatv2.ui.keyboard.listener

import solnoria.com.core_app.data.model.chatv2.ChatFile
import solnoria.com.core_app.data.model.chatv2.ChatLocation
import solnoria.com.core_app.data.model.chatv2.LinkChat
import solnoria.com.core_app.data.model.chatv2.Quote
import solnoria.com.core_app.data.model.chatv2.tag.TagChat
import solnoria.com.core_app.data.model.product_detail.Product

interface SolnoriaKeyboardListener {
    fun clickSendRecord(record: String)
    /**
     * quote and listTag default to null, so a plain message needs only the text and its links.
     */
    fun clickSendText(
        text: String,
        linkChats: List<LinkChat>?,
        quote: Quote? = null,
        listTag: List<TagChat>? = null
    )
    fun clickAttachMedia(
        messages: String,
        listFile: List<String>?,
        listTag: List<TagChat>? = null
    )

    fun clickSendCameraCapture(path: String)
    fun clickSendLocation(location: ChatLocation)
    fun clickSendProduct(
        message: String,
        listProduct: List<Product>,
        listTag: List<TagChat>? = null
    )

    fun clickSendFile(listFile: List<ChatFile>)
    fun isTyping(typing: Int)
    fun selectedTimeSecret()
    fun sendAudio(sourceFilePath: String, mSeconds: Long)
}
