/*
 * Emits the given JSON as socket event "client-remove-user-from-group" on the supplied socket,
 * then debug-logs the payload under that same tag.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class RemoveMemberGroupEmit(private val json: JSONObject): (Socket) -> Unit
{
    override fun invoke(socket: Socket)
    {
        socket.emit("client-remove-user-from-group", json)
        Log.d("client-remove-user-from-group", json.toString())
    }
}
