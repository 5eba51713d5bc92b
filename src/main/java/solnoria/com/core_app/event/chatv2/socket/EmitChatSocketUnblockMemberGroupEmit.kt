/*
 * Once handed a Socket, emits the held JSON payload unchanged as "client-unblock-user-in-group",
 * then logs its text with that event name as tag.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class EmitChatSocketUnblockMemberGroupEmit(val it: JSONObject): (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        socket.emit("client-unblock-user-in-group", it)
        Log.d("client-unblock-user-in-group", it.toString())
    }
}
