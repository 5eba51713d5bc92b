/*
 * Open request body holding the key, sender, thread and shop flag, so other request types can
 * subclass it and add fields.
 */
package solnoria.com.core_app.data.model.chatv2.request

import com.google.gson.annotations.SerializedName

open class BaseLocationRequest {
    var key : String = "YOUR_CHAT_API_KEY"

    @SerializedName("user_id_send")
    var userIdSend: Long? = null

    @SerializedName("thread_id")
    var threadId: String? = null

    @SerializedName("is_shop")
    var isShop: Int = 0
}
