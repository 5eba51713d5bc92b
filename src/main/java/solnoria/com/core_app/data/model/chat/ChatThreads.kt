/*
 * Describes a chat thread; Gson fills avatarPath from the avatar_path key.
 */
package solnoria.com.core_app.data.model.chat

import com.google.gson.annotations.SerializedName

data class ChatThreads (
    var id: Long,
    var namegroup: String,
    @SerializedName("avatar_path") var avatarPath: String
)
