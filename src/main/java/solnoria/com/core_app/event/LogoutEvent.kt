package solnoria.com.core_app.event

/**
 * Sự kiện logout app
 */
class LogoutEvent
