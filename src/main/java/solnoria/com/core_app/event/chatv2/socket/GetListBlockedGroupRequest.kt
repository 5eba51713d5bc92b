/*
 * Builds a GetListBlockedGroupEmit from the given JSON and passes it to runBlockUnitConnected on
 * the shared SocketManagerChat instance for sending.
 */
package solnoria.com.core_app.event.chatv2.socket

import solnoria.com.core_app.socket.SocketManagerChat
import org.json.JSONObject

internal object GetListBlockedGroupRequest : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        SocketManagerChat.getInstance().runBlockUnitConnected(GetListBlockedGroupEmit(json))
    }
}
