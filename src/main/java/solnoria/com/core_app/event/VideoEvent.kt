package solnoria.com.core_app.event

/**
 * Sự kiện Video
 */
class VideoEvent(var isStop: Boolean = false)
