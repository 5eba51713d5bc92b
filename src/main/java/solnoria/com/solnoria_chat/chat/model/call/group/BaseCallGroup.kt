/*
 * Holds a group call's participant list together with the group's id, name and avatar and the
 * caller's name, each read from its Gson key.
 */
package solnoria.com.solnoria_chat.chat.model.call.group

import solnoria.com.solnoria_chat.chat.model.call.CallUser

import com.google.gson.annotations.SerializedName

data class BaseCallGroup(
        var users: MutableList<CallUser>,
        @SerializedName("group_id") var groupID: Long,
        @SerializedName("name_group") var nameGroup: String?,
        @SerializedName("avatar_group") var avatarGroup: String?,
        @SerializedName("name_user_call") var callerName: String?
)
