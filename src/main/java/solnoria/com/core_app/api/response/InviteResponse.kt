/*
 * A paged list of invitations plus a was_broker value kept as a nullable Int, not a Boolean.
 */
package solnoria.com.core_app.api.response

import solnoria.com.core_app.data.model.invitation.Invitation

import com.google.gson.annotations.SerializedName

class InviteResponse : BasePagingResponse<List<Invitation>>() {

    @SerializedName("was_broker")
    var wasBroker: Int? = null
}
