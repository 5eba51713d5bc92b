/*
 * Holds one chat history row and derives a short date label from it.
 */
package solnoria.com.core_app.data.model.chat

import java.text.SimpleDateFormat

data class ChatHistory (
    var groupChatId: Long,
    var namegroup: String?,
    var ownerId: Long,
    var requesterId: Long,
    var useId: Long,
    var avatar: String?,
    var text: String?,
    var typedata: String?,
    var countMessage: Int,
    var type: String?,
    var time: String?,
    var shortTime: String?,
    var isShop: Int?
){
    /**
     * Parses time with the yyyy-MM-dd HH:mm:ss pattern and overwrites shortTime with day/month
     * only; a time in another format makes parse throw.
     */
    fun setShortTime() {
        val fromFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val toFormat = SimpleDateFormat("dd/MM")
        shortTime = toFormat.format(fromFormat.parse(time))
    }
}
