/*
 * Picks a chat role code from the sender and receiver kinds; group chats always get 0.
 */
package solnoria.com.core_app.data.model.chatv2.type

enum class ChatRole(var value: Int) {
    USER_TO_USER(1),
    USER_TO_SHOP(2),
    SHOP_TO_USER(3),
    SHOP_TO_SHOP(4),

    GROUP(0);


    companion object {
        fun getRole(fromRole: Int, toRole: Int, isGroup: Boolean = false): Int {
            return when (isGroup) {
                true -> GROUP.value
                // Row is the sender and column the receiver, each 0 or 1; shop to user gives
                // matrixCall[1][0] = 3.
                false -> matrixCall[fromRole][toRole]
            }
        }
    }
}
