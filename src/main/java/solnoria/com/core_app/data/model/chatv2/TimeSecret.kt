/*
 * Holds a time value, its display text and a checked flag.
 */
package solnoria.com.core_app.data.model.chatv2

class TimeSecret {
    var time: Long = 0
    var textTime: String = ""
    var isCheck: Boolean = false

}
