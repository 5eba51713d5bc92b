/*
 * Data class for an emoji reaction event, holding a thread id, a message id read from the key id,
 * a reaction type code and one SingleUserEmoji.
 */
package solnoria.com.core_app.data.model.chatv2.socket.response

import com.google.gson.annotations.SerializedName

data class EventReactEmoji(
        @SerializedName("thread_id")
        var threadId: String? = null,
        @SerializedName("type_reaction")
        var typeReaction: Int? = null,
        @SerializedName("id")
        var messageId: String? = null,
        @SerializedName("emoji")
        var emoji: SingleUserEmoji) {

    /**
     * The reaction type codes are 0, 1 and 2, declared as plain vals rather than const.
     */
    companion object {
        val ADD_EMOJI = 0
        val RECALL_EMOJI = 1
        val UPDATE_EMOJI = 2
    }
}
