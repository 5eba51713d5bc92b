/*
 * Emits the given JSON unchanged as event "client-get-list-live-share-location-in-room" on the
 * supplied socket, then debug-logs the payload under that same tag.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class GetListLiveShareLocationInRoomEmit(private val json: JSONObject): (Socket) -> Unit
{
    override fun invoke(socket: Socket)
    {
        socket.emit("client-get-list-live-share-location-in-room", json)
        Log.d("client-get-list-live-share-location-in-room", json.toString())
    }
}
