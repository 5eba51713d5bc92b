/*
 * Holds a Gson-parsed thread list response with stranger summary, threads and invites; Gson skips
 * the transient changedRole.
 */
package solnoria.com.core_app.data.model.chatv2

import com.google.gson.annotations.SerializedName

data class ListThread(
    @SerializedName("list_stranger") var listStranger: ThreadStranger?,
    @SerializedName("list_thread") var listThread: List<ThreadChatV2>?, @SerializedName("list_invite")
    var listInvite: List<InviteGroup>? = null,
    @Transient var changedRole: Boolean = false
)
