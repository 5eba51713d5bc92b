/*
 * Holds a user's bank account details under snake_case Gson keys. Every field defaults to null, so
 * the constructor can be called with any subset of arguments.
 */
package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

data class UpdateBankAccountRequest(
    @SerializedName("user_id")
    var userId: Int? = null,

    @SerializedName("bank_id")
    var bankId: Int? = null,

    @SerializedName("province_id")
    var provinceId: Int? = null,

    @SerializedName("district_id")
    var districtId: Int? = null,

    @SerializedName("account_number")
    var accountNumber: String? = null,

    @SerializedName("account_name")
    var accountName: String? = null
)
