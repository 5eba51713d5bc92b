/*
 * Once handed a Socket, emits the held JSON payload unchanged as "client-update-current-location",
 * then logs its text using that event name as tag.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class EmitChatSocketUpdateCurrentLocationEmit(val it: JSONObject): (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        socket.emit("client-update-current-location", it)
        Log.d("client-update-current-location", it.toString())
    }
}
