package solnoria.com.core_app.event

/**
 * Sự kiện tắt app
 */
class KillAppEvent
