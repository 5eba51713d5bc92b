package solnoria.com.core_app.event

/**
 * Sự kiện đóng activity
 */
class CloseActivityEvent
