/*
 * Data class for a message-deletion event payload, where the JSON key id fills messageID and
 * prev_message nests a full ChatMessage.
 */
package solnoria.com.core_app.data.model.chatv2.socket.response

import solnoria.com.core_app.data.model.chatv2.ChatMessage
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a missing key stays null; time is a String here but a Long
 * in EventServerUpdateInfoGroup.
 */
data class EventDeleteMessage(
        @SerializedName("thread_id")
        var threadId: String? = null,
        @SerializedName("user_id_send")
        var userIDSend: Long? = null,
        @SerializedName("id")
        var messageID: String? = null,
        var text: String? = null,
        @SerializedName("prev_message")
        var prevMessage: ChatMessage? = null,
        var time: String? = null)
