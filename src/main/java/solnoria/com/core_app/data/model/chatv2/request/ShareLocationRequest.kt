/*
 * Gson request body that sends a ChatMessage into a thread, with its group, live-sharing and shop
 * flags held as Ints.
 */
package solnoria.com.core_app.data.model.chatv2.request

import solnoria.com.core_app.data.model.chatv2.ChatMessage

import com.google.gson.annotations.SerializedName

class ShareLocationRequest {
    var key : String = "YOUR_CHAT_API_KEY"

    @SerializedName("message")
    var message: ChatMessage? = null

    @SerializedName("user_id_send")
    var userIdSend: Long? = null

    @SerializedName("thread_id")
    var threadId: String? = null

    @SerializedName("is_group")
    var isGroup = 0

    /**
     * Nullable with no default, unlike isGroup and isShop, which start at 0.
     */
    @SerializedName("live_share")
    var liveShare: Int? = null

    @SerializedName("is_shop")
    var isShop = 0
}
