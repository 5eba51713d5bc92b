package solnoria.com.core_app.data.model.chatv2.type

/**
 * Delivery state of a message; values rise as it moves on (a status never goes back), and the
 * value is what the server sends as message_status / type_update. GONE shows no state.
 */
enum class StatusMessageType(var value: Int) {
    GONE(-1),
    SENDING(0),
    SENT(1),
    RECEIVED(2),
    SEEN(3)
}
