/*
 * Maps a socket payload about a created thread onto properties: its id, name, sender, avatar, shop
 * flag and an embedded ChatMessage.
 */
package solnoria.com.core_app.data.model.chatv2.socket.response

import solnoria.com.core_app.data.model.chatv2.ChatMessage
import com.google.gson.annotations.SerializedName

class CreateGroupResponse {
    @SerializedName("is_shop")
    var isShop: Int = 0

    @SerializedName("user_id_send")
    var sender: Long? = null

    @SerializedName("thread_id")
    var threadId: String? = null

    @SerializedName("name_thread")
    var threadName: String? = null

    /**
     * These properties have no SerializedName, so they bind to JSON keys that match their own
     * names.
     */
    var avatar: String? = null
    var message: ChatMessage? = null
    var userFullName: String? = null
}
