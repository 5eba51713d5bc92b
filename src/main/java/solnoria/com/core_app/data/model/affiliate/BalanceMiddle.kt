package solnoria.com.core_app.data.model.affiliate

/**
 * A figure of the affiliate home: the balance and which part of it is shown.
 */
class BalanceMiddle(
    var balance: Balance? = null,
    var type: TYPE_INFO = TYPE_INFO.ORDER
) {
    enum class TYPE_INFO { ORDER, MEMBER, PARTNER, INCOME }
}
