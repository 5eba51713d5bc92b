/*
 * Emits the given JSON as socket event "client-sticky-message" on the supplied socket, then
 * debug-logs the payload under that tag.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class StickyMessageEmit(private val json: JSONObject): (Socket) -> Unit
{
    override fun invoke(socket: Socket)
    {
        socket.emit("client-sticky-message", json)
        Log.d("client-sticky-message", json.toString())
    }
}
