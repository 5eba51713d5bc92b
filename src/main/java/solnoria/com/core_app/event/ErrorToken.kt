package solnoria.com.core_app.event

/**
 * Sự kiện lỗi token
 */
class ErrorToken
