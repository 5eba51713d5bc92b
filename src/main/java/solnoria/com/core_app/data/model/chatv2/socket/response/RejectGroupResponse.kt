/*
 * Gson model for a socket response that carries only a thread_id string.
 */
package solnoria.com.core_app.data.model.chatv2.socket.response

import com.google.gson.annotations.SerializedName

class RejectGroupResponse {

    @SerializedName("thread_id")
    var threadId: String? = null

}
