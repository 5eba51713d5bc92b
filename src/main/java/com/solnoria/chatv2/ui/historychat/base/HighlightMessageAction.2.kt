package com.solnoria.chatv2.ui.historychat.base

class HighlightMessageAction(
    private val activity: GroupChatActivity,
    private val id: String?
) : () -> Unit {
    override fun invoke() {
        // The id may be null and is passed to highlightMessage unchanged.
        activity.highlightMessage(id)
    }
}
