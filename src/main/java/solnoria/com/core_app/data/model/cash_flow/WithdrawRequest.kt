/*
 * Holds the body of a withdrawal request, which Gson serializes under the snake_case keys given in
 * each annotation.
 */
package solnoria.com.core_app.data.model.cash_flow

import com.google.gson.annotations.SerializedName

data class WithdrawRequest(
    @SerializedName("amount")
    var amount: Long = 0,
    @SerializedName("bank_card_id")
    var bankAccountId: Int? = null,
    @SerializedName("wallet_account_id")
    var walletAccountId: Int? = null,
    @SerializedName("signature")
    var signature: String? = null
)
