/*
 * Gson target for a chat reply with an avatar, a name, the sending user's id and a thread id.
 */
package solnoria.com.core_app.api.response.chat

import com.google.gson.annotations.SerializedName

class ChangeSecretResponse {
    var avatar: String? = null
    var name: String? = null

    @SerializedName("user_id_send")
    var userIdSend: Long? = null

    @SerializedName("thread_id")
    var threadId: String? = null
}
