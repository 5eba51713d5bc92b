/*
 * Once given a Socket, emits the held JSON payload unchanged as "client-update-info-group" and
 * logs its text under that tag.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class EmitChatSocketUpdateInfoGroupEmit(val it: JSONObject): (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        socket.emit("client-update-info-group", it)
        Log.d("client-update-info-group", it.toString())
    }
}
