package solnoria.com.core_app.data.model.chatv2

import com.google.gson.annotations.SerializedName

/**
 * An invitation to a group chat, identified by the group's thread id.
 */
data class InviteGroup(
    @SerializedName("thread_id") var threadId: String? = null,
    @SerializedName("thread_name") var threadName: String? = null,
    var avatar: String? = null,
    var text: String? = null,
    var time: String? = null
)
