/*
 * Gson data class that pairs an integer type_emoji with an optional UserEmoji user; typeEmoji has
 * no default.
 */
package solnoria.com.core_app.data.model.chatv2.socket.response

import solnoria.com.core_app.data.model.chatv2.UserEmoji

import com.google.gson.annotations.SerializedName

data class SingleUserEmoji(

    @SerializedName("type_emoji")
    var typeEmoji: Int,

    @SerializedName("user")
    var user: UserEmoji? = null

)
