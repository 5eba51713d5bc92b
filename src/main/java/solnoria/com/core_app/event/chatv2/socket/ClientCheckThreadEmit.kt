/*
 * Emits "client-check-thread" with the held JSON on whichever socket it is invoked with, then
 * debug-logs that JSON under the same tag.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.util.Log

import io.socket.client.Socket

import org.json.JSONObject

internal class ClientCheckThreadEmit(private val json: JSONObject) : (Socket) -> Unit {
    override fun invoke(socket: Socket) {
        socket.emit("client-check-thread",json)
        Log.d("client-check-thread", json.toString())
    }
}
