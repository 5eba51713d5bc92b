/*
 * Holds a user ID, name, avatar and video flag, each defaulted and mutable.
 */
package solnoria.com.solnoria_chat.call.data

data class CallInfo(

    var userID: Long = 0,
    var fullName: String = "",
    var avatar: String = "",
    var isVideoCall: Boolean = false
)
