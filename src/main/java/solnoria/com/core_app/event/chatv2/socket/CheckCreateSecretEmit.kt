/*
 * Emits "client-check-create-secret-room" with the held JSON on the given socket, then debug-logs
 * that JSON under the shorter tag "client-create-secret".
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class CheckCreateSecretEmit(private val json: JSONObject) : (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        socket.emit("client-check-create-secret-room", json)
        Log.d("client-create-secret", json.toString())
    }
}
