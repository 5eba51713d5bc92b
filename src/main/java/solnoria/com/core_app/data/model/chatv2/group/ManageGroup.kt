/*
 * Gson model that pairs a sending and a receiving user in one chat thread with a role type,
 * mapping each property to its snake_case JSON key.
 */
package solnoria.com.core_app.data.model.chatv2.group

import com.google.gson.annotations.SerializedName

class ManageGroup {
    @SerializedName("role_type")
    var typeAdmin: Int? = null

    @SerializedName("user_id_send")
    var userIdSend: Long? = null

    @SerializedName("user_id_receive")
    var userIdReceiver: Long? = null

    @SerializedName("thread_id")
    var threadId: String? = null

    @SerializedName("is_shop")
    var isShop = 0
}
