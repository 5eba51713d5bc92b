/*
 * Hands live location data to the chat socket manager's runBlockUnitConnected, wrapped in a
 * ShareLocationEmit that performs the emit.
 */
package solnoria.com.core_app.event.chatv2.socket

import solnoria.com.core_app.socket.SocketManagerChat

import org.json.JSONObject

internal object ShareLocation : (JSONObject) -> Unit
{
    override fun invoke(data: JSONObject)
    {
        SocketManagerChat.getInstance().runBlockUnitConnected(ShareLocationEmit(data))
    }
}
