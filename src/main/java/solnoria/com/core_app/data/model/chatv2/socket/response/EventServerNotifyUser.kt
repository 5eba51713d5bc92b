/*
 * Notify event payload with a nullable thread id and two required Int codes, type and type_notify;
 * it is not a data class.
 */
package solnoria.com.core_app.data.model.chatv2.socket.response

import com.google.gson.annotations.SerializedName

class EventServerNotifyUser(
        @SerializedName("thread_id")
        var threadId: String? = null,
        var type: Int,
        @SerializedName("type_notify")
        var typeNotify: Int)
