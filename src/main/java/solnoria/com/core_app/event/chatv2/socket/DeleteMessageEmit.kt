/*
 * Logs the held JSON under "client-delete-message" and then sends it on that socket event, so the
 * log entry exists even if emit throws.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log
import io.socket.client.Socket
import org.json.JSONObject

internal class DeleteMessageEmit(private val json: JSONObject) : (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        Log.d("client-delete-message", json.toString())
        socket.emit("client-delete-message", json)
    }

}
