/*
 * Wraps the JSON payload in a ClientCheckThreadEmit and hands it to runBlockUnitConnected on the
 * shared SocketManagerChat instance.
 */
package solnoria.com.core_app.event.chatv2.socket

import solnoria.com.core_app.socket.SocketManagerChat
import org.json.JSONObject

internal object ClientCheckThreadRequest : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        SocketManagerChat.getInstance().runBlockUnitConnected(ClientCheckThreadEmit(json))
    }
}
