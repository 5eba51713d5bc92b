/*
 * Wraps the given JSON in an AppointAdminEmit and hands that socket action to the chat manager's
 * runBlockUnitConnected.
 */
package solnoria.com.core_app.event.chatv2.socket

import solnoria.com.core_app.socket.SocketManagerChat

import org.json.JSONObject

internal object AppointAdminDispatch : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        SocketManagerChat.getInstance().runBlockUnitConnected(AppointAdminEmit(json))
    }
}
