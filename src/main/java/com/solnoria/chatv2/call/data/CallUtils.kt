package com.solnoria.chatv2.call.data

/**
 * Stateless helper kept as an object, so callers need no instance.
 */
object CallUtils {
    /**
     * 0 là gọi thường, 1 là gọi giữa các doanh nghiệp
     */
    fun getCallType(isChatBusiness: Boolean): Int = if (isChatBusiness) 1 else 0
}
