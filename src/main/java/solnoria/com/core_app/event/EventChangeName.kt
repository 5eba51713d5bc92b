package solnoria.com.core_app.event

/**
 * Sự kiện cập nhật name
 */
data class EventChangeName(val userId: Int, val shopId: Int, val name: String)
