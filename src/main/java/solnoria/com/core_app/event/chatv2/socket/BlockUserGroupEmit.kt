/*
 * Emits "client-block-user-in-group" with the held JSON on the given socket, then debug-logs that
 * same JSON under the event's name as tag.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class BlockUserGroupEmit(private val json: JSONObject) : (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        socket.emit("client-block-user-in-group", json)
        Log.d("client-block-user-in-group", json.toString())
    }
}
