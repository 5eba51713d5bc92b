/*
 * Wraps the JSON payload in an EmitChatSocketUpdateInfoGroupEmit and hands it to the shared chat
 * socket manager's runBlockUnitConnected.
 */
package solnoria.com.core_app.event.chatv2.socket

import solnoria.com.core_app.socket.SocketManagerChat

import org.json.JSONObject

internal object EmitChatSocketUpdateInfoGroup: (JSONObject) -> Unit {
    override fun invoke(data: JSONObject) {
        SocketManagerChat.instance.runBlockUnitConnected(EmitChatSocketUpdateInfoGroupEmit(data))
    }
}
