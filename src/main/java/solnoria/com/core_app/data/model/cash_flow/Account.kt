package solnoria.com.core_app.data.model.cash_flow

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A bank or wallet (MoMo) account of the cash-flow screens; type is AccountType's value.
 */
@Parcelize
class Account(
    var id: Int? = null,
    var type: Int? = null,
    @SerializedName("user_id") var userId: Int? = null,
    @SerializedName("account_name") var accountName: String? = null,
    @SerializedName("account_number") var accountNumber: String? = null,
    @SerializedName("bank_id") var bankId: Int? = null,
    @SerializedName("bank_name") var bankName: String? = null,
    var bank: Bank? = null,
    @SerializedName("province_id") var provinceId: Int? = null,
    @SerializedName("province_name") var provinceName: String? = null,
    @SerializedName("wallet_id") var walletId: Int? = null,
    var momo: String? = null,
    @SerializedName("phone_number") var phoneNumber: String? = null,
    var email: String? = null
) : Parcelable {

    /**
     * The line an account picker shows: the MoMo phone number, or the bank's name and the account
     * number, then the holder's name; empty parts are left out.
     */
    fun getShowName(isMomo: Boolean): String =
        (if (isMomo) listOf(phoneNumber ?: momo) else listOf(bankName, accountNumber))
            .plus(accountName)
            .filterNot { it.isNullOrEmpty() }
            .joinToString(" - ")
}
