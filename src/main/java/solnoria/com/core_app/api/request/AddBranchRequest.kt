/*
 * Sign-up fields for a new branch account, written by Gson; email and password keep their property
 * names as JSON keys, the others are renamed.
 */
package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

class AddBranchRequest : BaseRequest() {
    @SerializedName("username")
    var userName: String? = null

    @SerializedName("shop_name")
    var shopName: String? = null

    @SerializedName("fullname")
    var fullName: String? = null

    var email: String? = null

    @SerializedName("mobile")
    var phoneNumber: String? = null

    var password: String? = null

    @SerializedName("password_confirmation")
    var confirmPassword: String? = null
}
