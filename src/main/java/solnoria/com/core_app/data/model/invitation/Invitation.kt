/*
 * Gson model of an invitation: its type and id, plus broker info read from the info_broker key.
 * Each field stays null when its key is absent.
 */
package solnoria.com.core_app.data.model.invitation

import solnoria.com.core_app.data.model.broker.InviteBroker

import com.google.gson.annotations.SerializedName

class Invitation {
    @SerializedName("info_broker")
    var info: InviteBroker? = null
    @SerializedName("invite_type")
    var inviteType: String? = null
    @SerializedName("invite_id")
    var inviteId: Int? = null
}
