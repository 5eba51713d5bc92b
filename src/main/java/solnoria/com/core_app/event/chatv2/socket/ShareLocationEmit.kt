/*
 * Emits the given JSON as socket event "client-live-share-location" on the supplied socket, then
 * debug-logs the payload under that same tag.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class ShareLocationEmit(private val json: JSONObject): (Socket) -> Unit
{
    override fun invoke(socket: Socket)
    {
        socket.emit("client-live-share-location", json)
        Log.d("client-live-share-location", json.toString())
    }
}
