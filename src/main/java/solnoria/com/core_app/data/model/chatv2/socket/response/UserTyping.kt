/*
 * Gson-mapped socket payload saying a user in a thread started or stopped typing.
 */
package solnoria.com.core_app.data.model.chatv2.socket.response

import com.google.gson.annotations.SerializedName

data class UserTyping(
    @SerializedName("thread_id")
    var threadId: String? = null,

    @SerializedName("type_typing")
    var typeTyping: Int = STOP_TYPING,

    @SerializedName("user_fullname")
    var userFullName: String?

) {
    /**
     * typeTyping holds one of these codes and defaults to STOP_TYPING.
     */
    companion object {
        const val STOP_TYPING = 0
        const val TYPING = 1
    }
}
