/*
 * Wraps the JSON payload in an EmitChatSocketUnStickyMessageEmit and passes it to the shared chat
 * socket manager's runBlockUnitConnected.
 */
package solnoria.com.core_app.event.chatv2.socket

import solnoria.com.core_app.socket.SocketManagerChat

import org.json.JSONObject

internal object EmitChatSocketUnStickyMessage: (JSONObject) -> Unit {
    override fun invoke(data: JSONObject) {
        SocketManagerChat.instance.runBlockUnitConnected(EmitChatSocketUnStickyMessageEmit(data))
    }
}
