/*
 * Gson reads the balance from account_balance, and it stays null when that key is missing.
 */
package solnoria.com.core_app.data.model.cash_flow

import com.google.gson.annotations.SerializedName

/**
 * The wallet balance.
 */
class AccountBalance {
    @SerializedName("account_balance")
    var accountBalance: Long? = null
}
