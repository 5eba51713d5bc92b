package solnoria.com.core_app.event

/**
 * Progress of the music being played (ms).
 */
class MusicEvent {
    var type: Int = 0

    var url: String? = null

    var duration: Long = 0

    var current: Long = 0
}
