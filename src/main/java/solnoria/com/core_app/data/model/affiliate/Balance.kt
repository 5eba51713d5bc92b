package solnoria.com.core_app.data.model.affiliate

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The affiliate's balance and order totals: the money it holds and has asked to withdraw, its
 * orders, members and new members, its revenue of the month and in all, and the affiliate
 * itself (aUser).
 */
@Parcelize
class Balance(
    @SerializedName("i_order_amount")
    var iOrderAmount: Double? = null,
    @SerializedName("i_income")
    var iIncome: Long? = null,
    @SerializedName("i_member")
    var iMember: Int? = null,
    @SerializedName("i_partner")
    var iPartner: Int? = null,
    @SerializedName("i_total_money")
    var iTotalMoney: Long? = null,
    @SerializedName("i_money_transfer")
    var iMoneyTransfer: Long? = null,
    @SerializedName("i_total_order")
    var iTotalOrder: Int? = null,
    @SerializedName("i_total_user")
    var iTotalUser: Int? = null,
    @SerializedName("i_user_new")
    var iUserNew: Int? = null,
    @SerializedName("i_money_month")
    var iMoneyMonth: Double? = null,
    @SerializedName("a_user")
    var aUser: MemberAffiliate? = null
) : Parcelable
