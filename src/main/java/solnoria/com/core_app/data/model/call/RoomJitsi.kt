/*
 * Gson-mapped room details holding a URL, channel, full name and avatar, with the JSON key
 * user_fullname read into fullName.
 */
package solnoria.com.core_app.data.model.call

import com.google.gson.annotations.SerializedName

data class RoomJitsi(@SerializedName("url") var url: String,
                     @SerializedName("channel") var channel: String,
                     @SerializedName("user_fullname") var fullName: String,
                     @SerializedName("avatar") var avatar: String
)
