/*
 * Gson-mapped payload carrying a thread's sticky messages, the sending user and a shop flag.
 */
package solnoria.com.core_app.data.model.chatv2.sticky

import solnoria.com.core_app.data.model.chatv2.ChatMessage

import com.google.gson.annotations.SerializedName

class StickyResponse {
    @SerializedName("thread_id")
    var threadId: String? = null

    @SerializedName("user_id_send")
    var userId: Long? = null

    @SerializedName("list_sticky")
    var listSticky: List<ChatMessage>? = null

    @SerializedName("is_shop")
    var isShop: Int = 0

    /**
     * Without SerializedName, Gson matches this field by its own name, text.
     */
    var text: String = ""
}
