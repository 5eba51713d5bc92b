/*
 * Block event payload with a nullable thread id and two required Int codes, type and type_block.
 */
package solnoria.com.core_app.data.model.chatv2.socket.response

import com.google.gson.annotations.SerializedName

data class EventServerBlockUser(
        @SerializedName("thread_id")
        var threadId: String? = null,
        var type: Int,
        @SerializedName("type_block")
        var typeBlock: Int)
