package solnoria.com.core_app.event

/**
 * Reset count badge chat
 */
data class EventCountBadgeChat(var isReset: Boolean = false, var count: Int = 0)
