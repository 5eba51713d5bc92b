package solnoria.com.solnoria_chat.chat.model.call

import com.google.gson.annotations.SerializedName

/**
 * Class dùng để chứa thông tin cuộc gọi
 */
data class DataCall(
    @SerializedName("key")
    var key: String,
    @SerializedName("user_id_send")
    var caller: Long,
    @SerializedName("user_id_receive")
    var receiver: Long,
    @SerializedName("mode")
    var mode: String = "video",
    @SerializedName("call_type")
    var call_type: Int = 1
)
