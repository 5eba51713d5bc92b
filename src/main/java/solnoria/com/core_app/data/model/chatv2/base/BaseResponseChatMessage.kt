/*
 * Adds a last time value and a local-origin flag to a paged chat message list.
 */
package solnoria.com.core_app.data.model.chatv2.base

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.data.model.chatv2.ChatMessage

class BaseResponseChatMessage : BasePagingResponse<List<ChatMessage>>() {
    var lastTime: Long = 0
    var isFromLocal: Boolean = false
    /**
     * Returns true only for locally loaded pages holding exactly 20 messages. Null or empty data
     * gives false.
     */
    fun hasPrevMessage(): Boolean {
        return if (data.isNullOrEmpty())
            false
        else {
            isFromLocal && (data!!.size == 20)
        }
    }
}
