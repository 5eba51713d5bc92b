/*
 * Group-info update payload that binds snake_case keys: a type_update_info code paired with a
 * String value, sender and receiver user ids, two Int shop flags, an optional ChatMessage and a
 * Long time.
 */
package solnoria.com.core_app.data.model.chatv2.socket.response

import solnoria.com.core_app.data.model.chatv2.ChatMessage
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing key leaves null, or zero for the two shop flags.
 */
data class EventServerUpdateInfoGroup(
        @SerializedName("thread_id")
        var threadId: String? = null,
        @SerializedName("type_update_info")
        var typeUpdateInfo: Int? = null,
        var value: String? = null,
        var message: ChatMessage? = null,
        @SerializedName("user_id_send")
        var userIdSend: Long? = null,
        @SerializedName("is_shop")
        var isShop: Int = 0,
        @SerializedName("is_shop_requester")
        var isShopRequester: Int = 0,
        @SerializedName("user_id_receive")
        var userIdReceive: Long? = null,
        var time: Long? = null
)
