/*
 * Emits the given JSON as socket event "client-reject-join-group" on the supplied socket, then
 * debug-logs the payload.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class RejectGroupEmit(private val json: JSONObject): (Socket) -> Unit
{
    override fun invoke(socket: Socket)
    {
        socket.emit("client-reject-join-group", json)
        // The log tag is client-reject-group, not the emitted event name.
        Log.d("client-reject-group", json.toString())
    }
}
