/*
 * Gson model for a socket event about a thread's name or alias. Fields without @SerializedName,
 * such as value and message, use their property names as JSON keys. Every field has a default.
 */
package solnoria.com.core_app.data.model.chatv2.socket.response

import solnoria.com.core_app.data.model.chatv2.ChatMessage

import com.google.gson.annotations.SerializedName

class EventSetNameUserP2P(
    @SerializedName("thread_id")
    var threadId: String? = null,

    @SerializedName("type_update_info")
    var typeUpdateInfo: Int? = null,

    @SerializedName("is_group")
    var isGroup: Int = 0,

    var value: String? = null,

    @SerializedName("name_alias")
    var nameAlias: String? = null,

    var message: ChatMessage? = null,

    @SerializedName("user_id_send")
    var userIdSend: Long? = null,
) {
    /**
     * Only an isGroup of 0 counts as not a group, so any other number counts as a group. Because
     * isGroup defaults to 0, an object built without is_group counts as not a group.
     */
    fun isNotGroup(): Boolean = isGroup == 0
}
