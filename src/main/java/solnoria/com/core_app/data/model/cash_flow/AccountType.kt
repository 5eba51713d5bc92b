package solnoria.com.core_app.data.model.cash_flow

/**
 * The kind of an Account: a bank account or an e-wallet.
 */
enum class AccountType(val value: Int) {
    BANK(1),
    WALLET(2)
}
