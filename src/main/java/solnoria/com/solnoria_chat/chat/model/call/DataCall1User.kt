/*
 * Gson maps a call's "key" together with one user's "user_id".
 */
package solnoria.com.solnoria_chat.chat.model.call

import com.google.gson.annotations.SerializedName

data class DataCall1User(
    @SerializedName("key")
    var key: String,
    @SerializedName("user_id")
    var userID: Long
)
