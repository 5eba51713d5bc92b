/*
 * Wraps one nullable string that Gson reads from the token key.
 */
package solnoria.com.core_app.data.model

import com.google.gson.annotations.SerializedName

data class Token(
    @SerializedName("token")
    var token: String?
)
