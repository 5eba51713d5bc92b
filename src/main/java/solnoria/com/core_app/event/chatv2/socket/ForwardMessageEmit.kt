/*
 * Sends the held JSON on the socket event "client-forward-message", then writes the same payload
 * to the debug log under that tag.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log
import io.socket.client.Socket
import org.json.JSONObject

internal class ForwardMessageEmit(private val json: JSONObject) : (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        socket.emit("client-forward-message", json)
        Log.d("client-forward-message", json.toString())
    }

}
