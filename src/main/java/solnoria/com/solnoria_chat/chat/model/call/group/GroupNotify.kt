/*
 * Pairs a group id with a call mode, defaulting to zero and an empty string.
 */
package solnoria.com.solnoria_chat.chat.model.call.group

import com.google.gson.annotations.SerializedName

data class GroupNotify(@SerializedName("group_id") var groupId: Long = 0, var mode: String? = "")
