package solnoria.com.core_app.event

/**
 * Progress of the music being played (ms).
 */
class MusicEvent {
    var type: Int = 0

    var url: String? = null

    var duration: Long = 0

    var current: Long = 0

    /** The values of type. */
    object TYPE {
        const val ON_START = 1
        const val ON_UPDATE = 2
        const val ON_COMPLETE = 3
        const val ON_ERROR = 4
    }
}
