/*
 * Carries the bank, location and account details for adding a bank account, mapped by Gson to
 * snake_case JSON keys.
 */
package solnoria.com.core_app.api.request

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals and copy cover all five fields.
 */
data class AddBankAccountRequest(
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
