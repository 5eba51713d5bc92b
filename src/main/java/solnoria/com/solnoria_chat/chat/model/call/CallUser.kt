package solnoria.com.solnoria_chat.chat.model.call

/**
 * Class dùng để chứa thông tin của user được gọi
 */
data class CallUser (
    var user_id: Long,
    var user_fullname: String,
    var avatar: String
)
