/*
 * Emits "client-change-role-member" with the held JSON on the given socket, then debug-logs that
 * same JSON under the event's name as its log tag.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class ChangeRoleMemberGroupEmit(private val json: JSONObject) : (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        socket.emit("client-change-role-member", json)
        Log.d("client-change-role-member", json.toString())
    }
}
