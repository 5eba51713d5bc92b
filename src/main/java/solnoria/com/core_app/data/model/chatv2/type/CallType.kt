package solnoria.com.core_app.data.model.chatv2.type

object CallType {
    //Type of call
    const val CALL_ALL = 0
    const val CALL_OUTGOING = 1
    const val CALL_INCOMING = 2
    const val CALL_MISS = 3

    //Type of caller
    const val CALL_FROM_USER = 0
    const val CALL_FROM_SHOP = 1

    //Type of receiver
    const val CALL_TO_USER = 0
    const val CALL_TO_SHOP = 1

    /**
     * Role codes held in matrixCall. The CALL_FROM_* and CALL_TO_* values (0 or 1) index its rows
     * and columns.
     */
    const val USER_TO_USER = 1
    const val USER_TO_SHOP = 2
    const val SHOP_TO_USER = 3
    const val SHOP_TO_SHOP = 4

    const val CALLER_LOG_ROLE_PERSONAL = 0
    const val CALLER_LOG_ROLE_BUSINESS = 1

    //Call role by caller type (row) and receiver type (column)
    val matrixCall = arrayOf(
        intArrayOf(USER_TO_USER, USER_TO_SHOP),
        intArrayOf(SHOP_TO_USER, SHOP_TO_SHOP)
    )
}
