/*
 * Sends the held JSON on the socket event "client-create-secret-room", then writes the same
 * payload to the debug log under that tag.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log
import io.socket.client.Socket
import org.json.JSONObject

internal class CreateSecretRoomEmit(private val json: JSONObject) : (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        socket.emit("client-create-secret-room", json)
        Log.d("client-create-secret-room", json.toString())
    }

}
