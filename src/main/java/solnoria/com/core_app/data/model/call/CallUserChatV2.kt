/*
 * Carries sender and receiver ids with a display name and avatar. Channel and url are optional and
 * default to null.
 */
package solnoria.com.core_app.data.model.call

import com.google.gson.annotations.SerializedName

data class CallUserChatV2(
    @SerializedName("user_fullname")
    var userFullname: String,
    var avatar: String,
    @SerializedName("user_id_send")
    var userIdSend: Long,
    @SerializedName("user_id_receive")
    var userIdReceive: Long,
    var channel: String? = null,
    var url: String? = null
)
