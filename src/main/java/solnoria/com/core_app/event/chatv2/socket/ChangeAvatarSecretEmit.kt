/*
 * Emits "client-change-avatar-secrec-chat" with the held JSON on the given socket, then debug-logs
 * the JSON under the shorter tag "client-avatar-secrec".
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class ChangeAvatarSecretEmit(private val json: JSONObject) : (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        socket.emit("client-change-avatar-secrec-chat", json)
        Log.d("client-avatar-secrec", json.toString());
    }
}
