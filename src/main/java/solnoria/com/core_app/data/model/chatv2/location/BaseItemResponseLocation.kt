/*
 * Gson model for a location item in a thread; message has no SerializedName, so Gson maps it under
 * its own property name.
 */
package solnoria.com.core_app.data.model.chatv2.location

import solnoria.com.core_app.data.model.chatv2.ChatMessage

import com.google.gson.annotations.SerializedName

class BaseItemResponseLocation {
    @SerializedName("user_id_send")
    var userIdSend: Long? = null

    @SerializedName("thread_id")
    var threadId: String? = null

    @SerializedName("is_shop")
    var isShop = 0

    var message: ChatMessage? = null
}
