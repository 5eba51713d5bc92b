package solnoria.com.solnoria_chat.call.data

object CallType {

    // sender
    const val CALLER_LOG_ROLE_PERSONAL = 0
    const val CALLER_LOG_ROLE_BUSINESS = 1

    // status call Log
    const val CALL_ALL = 0
    const val CALL_OUTGOING = 1
    const val CALL_INCOMING = 2
    const val CALL_MISS = 3

    // action Call
    const val CALL_FROM_USER = 0
    /**
     * Sender and target codes share the values 0 and 1 because they index the rows and columns of
     * matrixCall.
     */
    const val CALL_FROM_SHOP = 1
    const val CALL_TO_USER = 0
    const val CALL_TO_SHOP = 1


    /**
     * Combined call types start at 1, not 0.
     */
    const val USER_TO_USER = 1
    const val USER_TO_SHOP = 2
    const val SHOP_TO_USER = 3
    const val SHOP_TO_SHOP = 4

    // Call type
    // ROW Personal [User[0]], Business[1]]
    // COLUMNS Personal [User[CALL_TO_USER]], Business[CALL_TO_SHOP]]
    val matrixCall = arrayOf(
        intArrayOf(USER_TO_USER, USER_TO_SHOP),
        intArrayOf(SHOP_TO_USER, SHOP_TO_SHOP)
    )

}
