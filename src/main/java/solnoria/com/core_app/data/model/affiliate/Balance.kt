package solnoria.com.core_app.data.model.affiliate

import com.google.gson.annotations.SerializedName

/**
 * The affiliate's balance and order totals.
 */
class Balance {
    @SerializedName("i_order_amount")
    var iOrderAmount: Long? = null

    @SerializedName("i_income")
    var iIncome: Long? = null

    @SerializedName("i_member")
    var iMember: Int? = null

    @SerializedName("i_partner")
    var iPartner: Int? = null
}
