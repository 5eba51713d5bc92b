/*
 * Sends the held JSON on the socket event "client-get-list-live-share-location", then writes the
 * same payload to the debug log under that event name.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log
import io.socket.client.Socket
import org.json.JSONObject

internal class GetListLiveShareLocationEmit(private val json: JSONObject) : (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        socket.emit("client-get-list-live-share-location", json)
        Log.d("client-get-list-live-share-location", json.toString())
    }

}
