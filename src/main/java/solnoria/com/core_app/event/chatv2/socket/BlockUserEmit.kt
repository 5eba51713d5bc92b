/*
 * Emits "client-block-user" with the held JSON on the given socket, then debug-logs that JSON
 * under the same tag.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class BlockUserEmit(private val json: JSONObject) : (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        socket.emit("client-block-user", json)
        Log.d("client-block-user", json.toString())
    }
}
