package solnoria.com.solnoria_chat.chat.model.call

import com.google.gson.annotations.SerializedName

/**
 * Class dùng để nhận dữ liệu reponse từ call server
 */
data class CallBaseResponse<T> (
    @SerializedName ("status")
    var status: Int,
    @SerializedName ("message")
    var message: String,
    @SerializedName ("timestamp")
    var timestamp: Long,
    @SerializedName ("mode")
    var mode: String = "video",
    @SerializedName ("data")
    var data: T,
    @SerializedName ("checkTimeout") //kiểm tra thời gian người gọi / nhận kết nối vào cuộc gọi
    var checkTimeout: Boolean,
    @SerializedName ("stage")
    var stage: Int //xác định trạng thái cuộc gọi
)
