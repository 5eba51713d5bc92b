/*
 * Emits the given JSON as socket event "client-unsticky-all-message" on the socket passed as it,
 * then debug-logs the payload under that tag.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class UnAllStickyMessageEmit(private val json: JSONObject): (Socket) -> Unit
{
    override fun invoke(it: Socket)
    {
        it.emit("client-unsticky-all-message", json)
        Log.d("client-unsticky-all-message", json.toString())
    }
}
