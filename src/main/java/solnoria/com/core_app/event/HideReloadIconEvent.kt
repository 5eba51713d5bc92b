package solnoria.com.core_app.event

/**
 * Sự kiện ẩn reload icon
 */
class HideReloadIconEvent
