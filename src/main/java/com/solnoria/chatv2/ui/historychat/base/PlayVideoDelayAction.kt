/*
 * Suspends 300 ms, then calls the activity's manual video play for the given message. It must run
 * inside a coroutine.
 */
package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.ChatMessage

import kotlinx.coroutines.delay

internal class PlayVideoDelayAction(
    private val activity: BaseChatActivity,
    private val nextSticky: ChatMessage
) {
    suspend operator fun invoke() {
        delay(300)
        activity.manualClickPlayVideo(
            nextSticky
        )
    }
}
