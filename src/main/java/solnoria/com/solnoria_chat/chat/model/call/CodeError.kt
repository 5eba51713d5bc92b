package solnoria.com.solnoria_chat.chat.model.call

import com.google.gson.annotations.SerializedName

// mã lỗi khi user bắt đầu gọi đến server
data class CodeError(
    @SerializedName("success")
    var success: Int,
    @SerializedName("miss_parram")
    var miss_parram: Int,
    @SerializedName("fail_system")
    var fail_system: Int,
    @SerializedName("calling_busy")
    var calling_busy: Int
)
