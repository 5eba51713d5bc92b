/*
 * Gson request body for creating a group thread with a name, an avatar and a member list, plus a
 * key sent under its own name.
 */
package solnoria.com.core_app.data.model.chatv2.request

import solnoria.com.core_app.data.model.chatv2.SimpleUser

import com.google.gson.annotations.SerializedName

class CreateGroupRequest {
    @SerializedName("user_id_send")
    var userIdSend: Int? = null

    @SerializedName("thread_id")
    var threadId: String? = null

    @SerializedName("avatar")
    var avatar: String? = null

    @SerializedName("name_thread")
    var nameThread: String? = null

    @SerializedName("is_shop")
    var isShop: Int = 0

    /**
     * Alias of isShop with no backing field, so Gson, which reads fields, never writes it; JvmName
     * avoids a clash because isShop already compiles to setShop.
     */
    var shop: Int
        get() = isShop
        @JvmName("setShopValue")
        set(value) {
            isShop = value
        }

    var key : String = "YOUR_CHAT_API_KEY"

    @SerializedName("list_user")
    var listUser: List<SimpleUser>? = null

}
