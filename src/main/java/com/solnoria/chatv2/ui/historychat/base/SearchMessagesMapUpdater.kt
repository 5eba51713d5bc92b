/*
 * Gives the adapter a map of search-hit messages keyed by id, then redraws the highlights and
 * scrolls to the first hit.
 */
package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.utils.toMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SearchMessagesMapUpdater(
    private val activity: BaseChatActivity,
    private val list: List<ChatMessage>
) {
    operator fun invoke(scope: CoroutineScope) {
        activity.adapter.setMapSearchMessage(list.toMap(MessageIdMapper))
        // The map is set on the calling thread, and only the redraw and scroll are posted to the
        // main dispatcher.
        scope.launch(Dispatchers.Main) {
            HighlightSearchNotifier(activity).invoke()
        }
    }
}
