/*
 * Gson maps the url, channel, user_fullname and avatar JSON keys onto four non-null strings
 * describing a call room.
 */
package solnoria.com.solnoria_chat.chat.model.call

import com.google.gson.annotations.SerializedName

data class RoomJitsi(
        @SerializedName("url") var url: String,
        @SerializedName("channel") var channel: String,
        @SerializedName("user_fullname") var fullName: String,
        @SerializedName("avatar") var avatar: String
)
