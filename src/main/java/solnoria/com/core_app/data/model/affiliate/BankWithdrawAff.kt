package solnoria.com.core_app.data.model.affiliate

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * What a withdrawal starts from: the balance that can be withdrawn, the transfer fee and the
 * accounts (banks and MoMo) to withdraw to.
 */
class BankWithdrawAff {
    var balance: BigDecimal = BigDecimal.ZERO
    @SerializedName("transfer_fee")
    var transferFee: BigDecimal = BigDecimal.ZERO
    @SerializedName("bank_list")
    var bankList: List<Bank>? = null
}
