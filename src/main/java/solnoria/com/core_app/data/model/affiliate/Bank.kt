package solnoria.com.core_app.data.model.affiliate

/**
 * A bank or MoMo account of an affiliate (type_bank tells which).
 */
class Bank {
    var id: Int? = null

    var bank_name: String? = null

    var account_name: String? = null

    var account_number: String? = null

    var type_bank: Int? = null

    var aff: Int? = null
}
