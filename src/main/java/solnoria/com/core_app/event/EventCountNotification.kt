package solnoria.com.core_app.event

/**
 * Reset count notify
 */
data class EventCountNotification(var isReset: Boolean = false, var count: Int = 0)
