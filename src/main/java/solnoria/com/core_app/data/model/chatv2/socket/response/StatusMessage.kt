package solnoria.com.core_app.data.model.chatv2.socket.response

import com.google.gson.annotations.SerializedName

/**
 * Change status message
 */
data class StatusMessage(

    @SerializedName("type_update")
    var typeUpdate: Int? = null,

    @SerializedName("thread_id")
    var threadId: String? = null,

    @SerializedName("user_id_send")
    var senderId: Long? = null,

    @SerializedName("is_group")
    var isGroup: Int? = null,

    @SerializedName("is_shop")
    var isShop: Int? = null
)
