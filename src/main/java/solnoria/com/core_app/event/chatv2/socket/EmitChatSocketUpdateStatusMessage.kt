/*
 * Wraps the JSON payload in an EmitChatSocketUpdateStatusMessageEmit and passes it to the shared
 * chat socket manager's runBlockUnitConnected.
 */
package solnoria.com.core_app.event.chatv2.socket

import solnoria.com.core_app.socket.SocketManagerChat

import org.json.JSONObject

internal object EmitChatSocketUpdateStatusMessage: (JSONObject) -> Unit {
    override fun invoke(data: JSONObject) {
        SocketManagerChat.instance.runBlockUnitConnected(EmitChatSocketUpdateStatusMessageEmit(data))
    }
}
