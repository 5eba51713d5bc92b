/*
 * The same two states as OnlineStatus, with the code held in status.
 */
package solnoria.com.core_app.data.model.chatv2.type

enum class UserStatus(var status: Int) {
    OFFLINE(0),
    ONLINE(1)
}
