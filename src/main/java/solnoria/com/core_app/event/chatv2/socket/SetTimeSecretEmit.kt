/*
 * Emits the given JSON as socket event "client-settime-secret" on the supplied socket, then
 * debug-logs the payload under that tag.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class SetTimeSecretEmit(private val json: JSONObject): (Socket) -> Unit
{
    override fun invoke(socket: Socket)
    {
        socket.emit("client-settime-secret", json)
        Log.d("client-settime-secret", json.toString())
    }
}
