/*
 * Gson request body for accepting a group thread; key has no annotation, so it is sent under its
 * own name.
 */
package solnoria.com.core_app.data.model.chatv2.request

import com.google.gson.annotations.SerializedName

class AcceptGroupRequest {
    var key: String = "YOUR_CHAT_API_KEY"

    @SerializedName("user_id_send")
    var userIdSend: Long? = null

    @SerializedName("thread_id")
    var threadId: String? = null

    @SerializedName("is_shop")
    var isShop: Int = 0
}
