/*
 * Emits "client-transfer-group-leader" with the held JSON on the given socket, then debug-logs
 * that same JSON under the event's name as tag.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class AppointAdminEmit(private val json: JSONObject) : (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        socket.emit("client-transfer-group-leader", json)
        Log.d("client-transfer-group-leader", json.toString())
    }
}
