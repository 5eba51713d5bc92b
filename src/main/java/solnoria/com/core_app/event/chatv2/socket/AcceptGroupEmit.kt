/*
 * Emits "client-accept-join-group" with the held JSON on the given socket, then debug-logs the
 * JSON under "client-accept-group".
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class AcceptGroupEmit(private val json: JSONObject) : (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        socket.emit("client-accept-join-group", json)
        Log.d("client-accept-group", json.toString())
    }
}
