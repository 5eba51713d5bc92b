/*
 * Gson fills the full name, username and avatar of an account from JSON; isChecked has no
 * annotation and starts false.
 */
package solnoria.com.core_app.data.model.forgot_password

import com.google.gson.annotations.SerializedName

class AccountSearch {
    @SerializedName(value = "use_fullname")
    var use_fullname: String? = null
    @SerializedName(value = "use_username")
    var use_username: String? = null
    @SerializedName(value = "avatar")
    var avatar: String? = null
    var isChecked: Boolean? = false

}
