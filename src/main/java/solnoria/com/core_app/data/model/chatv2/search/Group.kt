package solnoria.com.core_app.data.model.chatv2.search

import solnoria.com.core_app.data.model.chatv2.tag.TagChat
import com.google.gson.annotations.SerializedName

/**
 * A group thread found by a search; admin is 1 when the user leads it.
 */
class Group {
    var id: String? = null

    @SerializedName("group_name")
    var groupName: String? = null

    var avatar: String? = null

    var admin: Int = 0

    var text: String? = null

    var type: String? = null

    @SerializedName("last_sender_name")
    var lastSenderName: String? = null

    var tags: List<TagChat>? = null
}
