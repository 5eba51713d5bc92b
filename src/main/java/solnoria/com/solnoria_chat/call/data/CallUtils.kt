/*
 * Maps a business-chat flag to a caller log role constant.
 */
package solnoria.com.solnoria_chat.call.data

object CallUtils {

    /**
     * True gives CALLER_LOG_ROLE_BUSINESS (1); false gives CALLER_LOG_ROLE_PERSONAL (0).
     */
    fun getCallType(isChatBusiness: Boolean): Int {
        return if (isChatBusiness) {
            CallType.CALLER_LOG_ROLE_BUSINESS
        } else {
            CallType.CALLER_LOG_ROLE_PERSONAL
        }
    }

}
