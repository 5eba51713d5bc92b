package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.utils.toInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.moveToSearchMessageByPosition(activity: BaseChatActivity, position: Int) {
    // Positions outside resultSearchMessage return early, with no scroll and no fetch.
    if (position < 0 || position > activity.resultSearchMessage.size - 1) return
    val item = activity.resultSearchMessage[position]
    var foundPosition = -1
    // Linear scan where the first item with the same id wins.
    for ((index, it) in activity.adapter.data.withIndex()) {
        if (it.chatMessage?.id == item.id) {
            foundPosition = index
            break
        }
    }

    if (foundPosition > -1) {
        launch(Dispatchers.Main) {
            scrollToSearchMessage(activity, position, foundPosition, item)
        }
    } else {
        // The message is not loaded yet: fetch the page around it and scroll once it arrives
        activity.afterActionCallMessage = BaseChatActivity.AfterActionCallMessageApi.FROM_SEARCH_MESSAGE to item.id
        activity.viewModel.getListMessage(
            activity.senderId,
            activity.threadId,
            null,
            activity.isGroup.toInt(),
            item.id,
            lastTime = activity.getLastTimeMessage()
        )
    }
    // Launched in both branches, so it does not wait for a fetched page.
    launch(Dispatchers.Main) {
        afterSearchMessageScroll(activity, position)
    }
}

// Scrolls to the found row, records the result position and highlights it.
private suspend fun scrollToSearchMessage(activity: BaseChatActivity, position: Int, indexAdapter: Int, item: ChatMessage) {
    MoveSearchDelayAction(activity, position, indexAdapter, item).invoke()
}

// Shows which result of how many is current.
private fun afterSearchMessageScroll(activity: BaseChatActivity, position: Int) {
    ShowSearchResultAction(activity, position).invoke()
}
