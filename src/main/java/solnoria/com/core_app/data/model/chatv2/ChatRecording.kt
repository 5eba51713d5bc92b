/*
 * Holds a recording's URL and duration, with the duration kept as raw JSON text.
 */
package solnoria.com.core_app.data.model.chatv2

import com.google.gson.annotations.SerializedName

data class ChatRecording(
    @SerializedName("rec_url")
    var recUrl: String?,
    @SerializedName("rec_duration")
    var recDuration: String?
)
