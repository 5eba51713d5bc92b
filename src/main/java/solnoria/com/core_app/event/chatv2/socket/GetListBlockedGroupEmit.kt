/*
 * Sends the held JSON on the socket event "client-check-list-user-blocked", then writes the same
 * payload to the debug log under that event name.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log
import io.socket.client.Socket
import org.json.JSONObject

internal class GetListBlockedGroupEmit(private val json: JSONObject) : (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        socket.emit("client-check-list-user-blocked", json)
        Log.d("client-check-list-user-blocked", json.toString())
    }

}
