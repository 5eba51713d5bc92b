/*
 * Gson request body that forwards one ChatMessage from a sender to several users and groups in a
 * single call, with a separate description object alongside it.
 */
package solnoria.com.core_app.data.model.chatv2.request

import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.data.model.chatv2.forward.GroupItem
import solnoria.com.core_app.data.model.chatv2.forward.MessageDescription

import com.google.gson.annotations.SerializedName

class ForwardRequest {
    var key: String = "YOUR_CHAT_API_KEY"

    @SerializedName("user_id_send")
    var userIdSend: Long? = null

    /**
     * Unlike the other requests, isShop here is nullable and has no default, so it stays null
     * until a caller sets it.
     */
    @SerializedName("is_shop")
    var isShop: Int? = null

    @SerializedName("list_user")
    var listUser: List<SimpleUser>? = null

    @SerializedName("list_group")
    var listGroup: List<GroupItem>? = null

    @SerializedName("message_forward")
    var messageForward: ChatMessage? = null

    @SerializedName("message_description")
    var messageDescription: MessageDescription? = null
}
