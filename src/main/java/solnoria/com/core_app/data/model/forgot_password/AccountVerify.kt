/*
 * Gson reads the user_id key of a response into user_id.
 */
package solnoria.com.core_app.data.model.forgot_password

import com.google.gson.annotations.SerializedName

class AccountVerify {
    @SerializedName(value = "user_id")
    var user_id: String? = null
}
