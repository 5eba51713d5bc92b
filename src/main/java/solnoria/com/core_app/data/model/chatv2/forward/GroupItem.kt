/*
 * Gson-mapped holder for a single group id, read from the JSON key group_id.
 */
package solnoria.com.core_app.data.model.chatv2.forward

import com.google.gson.annotations.SerializedName

class GroupItem {
    @SerializedName("group_id")
    var groupId: String? = null
}
