/*
 * Pairs a group id, read from the JSON key group_id, with a call mode.
 */
package solnoria.com.core_app.data.model.call.group

import com.google.gson.annotations.SerializedName

data class GroupNotify(
    @SerializedName("group_id")
    var groupId: String? = null, var mode: String? = ""
)
