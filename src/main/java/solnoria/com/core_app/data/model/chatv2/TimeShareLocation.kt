package solnoria.com.core_app.data.model.chatv2

/**
 * A choice of how long to share a live location; time is in milliseconds.
 */
class TimeShareLocation {
    var time: Long = 0
    var text: String? = null
    var shortText: String? = null
}
