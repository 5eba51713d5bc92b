/*
 * Holds the caller's ID, name, avatar and video flag for a call.
 */
package com.solnoria.chatv2.call.data

data class CallInfo (var userID: Long = 0,
                     var fullName: String = "",
                     var avatar: String = "",
                     var isVideoCall: Boolean = false)
