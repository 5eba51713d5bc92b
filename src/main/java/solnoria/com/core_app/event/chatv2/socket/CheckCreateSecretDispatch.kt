/*
 * Wraps the given JSON in a CheckCreateSecretEmit and hands that socket action to the chat socket
 * manager's runBlockUnitConnected.
 */
package solnoria.com.core_app.event.chatv2.socket

import solnoria.com.core_app.socket.SocketManagerChat

import org.json.JSONObject

internal object CheckCreateSecretDispatch : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        SocketManagerChat.getInstance().runBlockUnitConnected(CheckCreateSecretEmit(json))
    }
}
