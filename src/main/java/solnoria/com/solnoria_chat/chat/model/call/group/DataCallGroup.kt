/*
 * Carries one group call payload: a key, the sending and receiving user ids, the call mode and the
 * target group id, each under its Gson key.
 */
package solnoria.com.solnoria_chat.chat.model.call.group

import com.google.gson.annotations.SerializedName

data class DataCallGroup(
        @SerializedName("key") var key: String, @SerializedName("user_id_send") var caller: Long?,
        @SerializedName("user_id_receive") var receiver: Long? = null,
        @SerializedName("mode") var mode: String? = "video" // default mode is 'video'
        , @SerializedName("group_id") var groupID: Long
)
