/*
 * Sends the held JSON payload, unchanged, under SocketKeyChat.CLIENT_UNALLSTICKY_MESSAGE once
 * given a Socket, then logs its text with that constant as the tag.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class EmitChatSocketUnAllStickyMessageEmit(val it: JSONObject): (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        socket.emit(SocketKeyChat.CLIENT_UNALLSTICKY_MESSAGE, it)
        Log.d(SocketKeyChat.CLIENT_UNALLSTICKY_MESSAGE, it.toString())
    }
}
