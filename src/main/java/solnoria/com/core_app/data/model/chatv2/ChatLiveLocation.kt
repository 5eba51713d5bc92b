/*
 * Adds live-sharing fields to ChatLocation, mapping end_time and turnoff_time from snake_case JSON
 * keys.
 */
package solnoria.com.core_app.data.model.chatv2

import com.google.gson.annotations.SerializedName

class ChatLiveLocation : ChatLocation() {
    var status: Int? = null

    var time: Long? = null

    @SerializedName("end_time")
    var endTime: Long? = null

    @SerializedName("turnoff_time")
    var turnOffTime: Long? = null
}
