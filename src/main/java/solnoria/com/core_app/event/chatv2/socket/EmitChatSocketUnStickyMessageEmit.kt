/*
 * Once given a Socket, emits the held JSON payload unchanged as "client-unsticky-message" and logs
 * its text under that same tag.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class EmitChatSocketUnStickyMessageEmit(val it: JSONObject): (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        socket.emit("client-unsticky-message", it)
        Log.d("client-unsticky-message", it.toString())
    }
}
