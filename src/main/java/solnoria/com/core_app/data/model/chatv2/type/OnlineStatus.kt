/*
 * Online state of a user; value holds the integer code, 0 or 1.
 */
package solnoria.com.core_app.data.model.chatv2.type

enum class OnlineStatus(var value: Int) {
    OFFLINE(0),
    ONLINE(1)
}
