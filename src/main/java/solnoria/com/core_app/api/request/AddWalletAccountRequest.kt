/*
 * Holds the fields for linking a digital wallet account, each nullable, mapped by Gson to
 * snake_case JSON keys.
 */
package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

data class AddWalletAccountRequest(
    @SerializedName("digital_wallet_id")
    var walletId: Int? = null,
    @SerializedName("account_name")
    var accountName: String? = null,
    @SerializedName("phone_number")
    var phoneNumber: String? = null,
    @SerializedName("email")
    var email: String? = null
)
