/*
 * Callback for a link preview fetch: the parsed LinkChat, or the error.
 */
package com.solnoria.chatv2.ui.keyboard.listener

import solnoria.com.core_app.data.model.chatv2.LinkChat

interface LinkPreviewListener {
    fun onSuccess(link: LinkChat)
    fun onFailed(e: Throwable)
}
