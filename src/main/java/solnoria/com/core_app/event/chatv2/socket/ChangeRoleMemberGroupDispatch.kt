/*
 * Wraps the given JSON in a ChangeRoleMemberGroupEmit and hands that socket action to the chat
 * socket manager's runBlockUnitConnected.
 */
package solnoria.com.core_app.event.chatv2.socket

import solnoria.com.core_app.socket.SocketManagerChat

import org.json.JSONObject

internal object ChangeRoleMemberGroupDispatch : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        SocketManagerChat.getInstance().runBlockUnitConnected(ChangeRoleMemberGroupEmit(json))
    }
}
