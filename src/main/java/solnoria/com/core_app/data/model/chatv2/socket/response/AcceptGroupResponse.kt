/*
 * Holds one nullable thread id, read from the JSON key thread_id.
 */
package solnoria.com.core_app.data.model.chatv2.socket.response

import com.google.gson.annotations.SerializedName

class AcceptGroupResponse {
    @SerializedName("thread_id")
    var threadId: String? = null
}
