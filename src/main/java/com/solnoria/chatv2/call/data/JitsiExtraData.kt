/*
 * Carries optional caller, receiver, video-flag and group values, and toString joins them with " -
 * ", printing null for any that is unset.
 */
package com.solnoria.chatv2.call.data

class JitsiExtraData(var callerId: Long? = null, var receiverId: Long? = null, var isVideoCall: Boolean? = null, var groupID: String? = null) {
    override fun toString(): String {
        return "$callerId - $receiverId - $isVideoCall - $groupID"
    }
}
