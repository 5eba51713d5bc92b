package solnoria.com.core_app.data.model.cash_flow

/**
 * Values are matched against Transaction.transactionStatus, not against is_withdrawal.
 */
enum class TransactionType(val value: Int) {
    HIDE(-1), //Ẩn
    INCOME(0), // Thu
    EXPEND(1) // Chi
}
