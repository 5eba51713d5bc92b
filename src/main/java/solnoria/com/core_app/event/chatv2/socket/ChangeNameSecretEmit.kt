/*
 * Emits "client-change-name-secrec-chat" with the held JSON on the given socket, then debug-logs
 * the JSON under tag "client-name-secrec".
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class ChangeNameSecretEmit(private val json: JSONObject) : (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        socket.emit("client-change-name-secrec-chat", json)
        Log.d("client-name-secrec",json.toString())
    }
}
