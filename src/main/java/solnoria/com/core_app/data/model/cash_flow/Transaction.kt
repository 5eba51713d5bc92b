/*
 * Holds one cash-flow transaction parsed from JSON and turns its raw numeric codes into display
 * text. The transfer_status code drives getTextStatus through TransactionStatus. The separate
 * transaction_status code drives the signed amount in getAmountText through TransactionType, and
 * is_withdrawal picks the money source. The formatters read the fields at call time, so changing a
 * var changes later output.
 */
package solnoria.com.core_app.data.model.cash_flow

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.R
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.toFormatCurrencyWithDot
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

/**
 * message and notice have no defaults, so Kotlin callers must pass them, while every other field
 * may stay null. bankAccountId is read from bank_card_id and type from is_withdrawal.
 */
data class Transaction(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("app_id")
    var appId: String? = null,
    @SerializedName("order_id")
    var orderId: Int? = null,
    @SerializedName("my_wallet_id")
    var myWalletId: Int? = null,
    @SerializedName("showcart_id")
    var showcartId: Int? = null,
    @SerializedName("order_detail_aff_id")
    var orderDetailAffId: Int? = null,
    @SerializedName("package_user_id")
    var packageUserId: Int? = null,
    @SerializedName("package_user_detail_id")
    var packageUserDetailId: Int? = null,
    @SerializedName("wallet_account_id")
    var walletAccountId: Int? = null,
    @SerializedName("bank_card_id")
    var bankAccountId: Int? = null,
    @SerializedName("transfer_status")
    var status: Int? = null,
    @SerializedName("transfer_status_name")
    var statusName: String? = null,
    @SerializedName("is_withdrawal")
    var type: Int? = null,
    @SerializedName("message")
    var message: String?,
    @SerializedName("notice")
    var notice: String?,
    @SerializedName("amount")
    var amount: Long? = null,
    @SerializedName("fee")
    var fee: Long? = null,
    @SerializedName("amount_total")
    var totalAmount: Long? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("updated_at")
    var updatedAt: String? = null,
    @SerializedName("app_owner")
    var appOwner: AppOwner? = null,
    @SerializedName("transaction_status")
    var transactionStatus: Int? = null
) {

    fun getAmountText(): String {
        // The -1 argument is the same number as HIDE's value. HIDE shows the bare formatted
        // amount, with no income or expense wording.
        return if (transactionStatus.value(-1) == TransactionType.HIDE.value) {
            amount.value().toFormatCurrencyWithDot()
        } else {
            // Any code other than HIDE or INCOME, EXPEND included, uses the expense format, so
            // transaction_status 0 gets the income string and 1 or 5 the expense one.
            BaseApplication.getInstance().getString(
                if (transactionStatus.value(-1) == TransactionType.INCOME.value) R.string.cash_flow_format_income_amount
                else R.string.cash_flow_format_expend_amount, amount.value().toFormatCurrencyWithDot()
            )
        }
    }

    fun getFeeCash(): String = fee.value().toFormatCurrencyWithDot()

    fun getTextStatus(): String {
        // status is Int?, so null or any code outside -1..4 matches no branch and yields an empty
        // string.
        return when (status) {
            TransactionStatus.CANCEL_TRANSFER.value -> getString(R.string.cash_flow_transaction_status_error)
            TransactionStatus.PENDING_TRANSFER.value -> getString(R.string.cash_flow_transaction_status_pending)
            TransactionStatus.CONFIRMATION_TRANSFER.value -> getString(R.string.cash_flow_transaction_status_confirmation)
            TransactionStatus.MONEY_TRANSFERRING.value -> getString(R.string.cash_flow_transaction_status_in_progress)
            TransactionStatus.COMPLAINT_TRANSFER.value -> getString(R.string.cash_flow_transaction_status_complaint)
            TransactionStatus.SUCCESS_TRANSFER.value -> getString(R.string.cash_flow_transaction_status_complete)
            else -> ""
        }
    }

    // Withdrawals come from the user's own balance, other transactions from the app owner
    fun getSourceMoney(): String {
        // type comes from is_withdrawal: 1 means a withdrawal, and any other value, null included,
        // falls through to the owner's business name.
        return when (type) {
            1 -> {
                "Số dư của bạn"
            }
            else -> {
                appOwner?.businessName.value()
            }
        }
    }
}
