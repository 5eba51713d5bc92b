/*
 * Models a group call as a mutable list of CallUser participants plus the group id, name, avatar
 * and caller name, with Gson mapping snake_case JSON keys onto these fields.
 */
package solnoria.com.core_app.data.model.call.group

import solnoria.com.core_app.data.model.call.CallUser
import com.google.gson.annotations.SerializedName

data class BaseCallGroup(
    var users: MutableList<CallUser>,
    @SerializedName("group_id")
    var groupID: String,
    @SerializedName("name_group")
    var nameGroup: String?,
    @SerializedName("avatar_group")
    var avatarGroup: String?,
    @SerializedName("name_user_call")
    var callerName: String?,
    var channel: String? = null,
    var url: String? = null
)
