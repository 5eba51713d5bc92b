/*
 * Emits "client-set-name-alias" with the held JSON on the given socket, then debug-logs that same
 * JSON under the event's name as tag.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class ChangeNameUserP2PEmit(private val json: JSONObject) : (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        socket.emit("client-set-name-alias", json)
        Log.d("client-set-name-alias", json.toString())
    }
}
