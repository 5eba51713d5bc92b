package solnoria.com.core_app.event.chatv2.socket

/**
 * Names of chat socket events sent by the client.
 */
object SocketKeyChat {
    const val CLIENT_UNALLSTICKY_MESSAGE = "client-unsticky-all-message"
}
