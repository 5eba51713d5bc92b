/*
 * Hands room location-share list requests to the chat socket manager's runBlockUnitConnected,
 * wrapped in a GetListLiveShareLocationInRoomEmit that does the emit.
 */
package solnoria.com.core_app.event.chatv2.socket

import solnoria.com.core_app.socket.SocketManagerChat

import org.json.JSONObject

internal object GetListLiveShareLocationInRoom : (JSONObject) -> Unit
{
    override fun invoke(data: JSONObject)
    {
        SocketManagerChat.getInstance().runBlockUnitConnected(GetListLiveShareLocationInRoomEmit(data))
    }
}
