package solnoria.com.core_app.data.model.affiliate

/**
 * The accounts an affiliate can withdraw to.
 */
class BankWithdrawAff {
    var bank: List<Bank>? = null

    var momo: List<Bank>? = null
}
