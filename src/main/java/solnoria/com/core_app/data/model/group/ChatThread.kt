/*
 * Gson maps a chat thread's id, ownerId, namegroup and avatar_path keys onto nullable fields.
 */
package solnoria.com.core_app.data.model.group

import com.google.gson.annotations.SerializedName

class ChatThread(
    @SerializedName("id")
    var id: Int?,
    @SerializedName("ownerId")
    var ownerId :Int?,
    @SerializedName("namegroup")
    var groupName: String?,
    @SerializedName("avatar_path")
    var avatarPath: String?
)
