/*
 * Gson writes the group name, id, avatar and listUser, an IntArray emitted as a JSON number array,
 * under snake_case keys.
 */
package solnoria.com.core_app.data.model.group

import com.google.gson.annotations.SerializedName

class CreateGroupChatBody(
        @SerializedName("group_name")
        var groupName: String,
        @SerializedName("group_id")
        var groupId: Int,
        @SerializedName("avatar")
        var avatar:String,
        @SerializedName("list_user")
        var listUser: IntArray
)
