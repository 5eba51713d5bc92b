package com.solnoria.chatv2

import io.socket.client.IO
import io.socket.client.Socket
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import solnoria.backend.BackendStandIn
import java.util.Collections

/**
 * The other user of a conversation in the chat tests: an account registered on the stand-in over
 * HTTP, chatting through a plain socket.io client (as another phone's app would), in the same
 * process as the app under test.
 */
class ChatPeer(val name: String, phone: String? = null) {
    val id: Int
    private val token: String
    /** What the chat server sent this user: event name and payload, oldest first. */
    val received: MutableList<Pair<String, JSONObject>> = Collections.synchronizedList(mutableListOf())
    private val socket: Socket

    init {
        val base = BackendStandIn.start()
        val email = "${name.lowercase()}@peer.example"
        if (phone != null) {
            post(base + "verify-mobile", "use_phone" to phone)
            post(base + "verify-sms", "use_phone" to phone, "sms_code" to BackendStandIn.sentCode(phone)!!)
            post(base + "register", "use_phone" to phone, "use_password" to "secret", "use_fullname" to name)
        } else post(base + "register", "use_email" to email, "use_password" to "secret", "use_fullname" to name)
        val login = post(base + "login", "username" to (phone ?: email), "password" to "secret").getJSONObject("data")
        id = login.getInt("userId")
        token = login.getString("token")
        // Its own HTTP client: a shared one lets only five requests at a time go to one host, and each
        // connected socket keeps a poll waiting there.
        val http = OkHttpClient()
        socket = IO.socket(base, IO.Options().apply {
            forceNew = true
            query = "token=$token&user_id=$id"
            callFactory = http
            webSocketFactory = http
        })
        socket.onAnyIncoming()
        socket.connect()
        val end = System.currentTimeMillis() + 10_000
        while (!socket.connected() && System.currentTimeMillis() < end) Thread.sleep(10)
        check(socket.connected()) { "$name's socket didn't connect" }
    }

    private fun Socket.onAnyIncoming() = EVENTS.forEach { event ->
        on(event) { args -> (args.firstOrNull() as? JSONObject)?.let { received.add(event to it) } }
    }

    fun emit(event: String, vararg fields: Pair<String, Any?>) {
        socket.emit(event, JSONObject().apply { fields.forEach { (k, v) -> put(k, v) } })
    }

    /** The last payload of an event this user received, waiting for it up to 10 s. */
    fun last(event: String, where: (JSONObject) -> Boolean = { true }): JSONObject {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            synchronized(received) { received.lastOrNull { it.first == event && where(it.second) } }?.let { return it.second }
            Thread.sleep(10)
        }
        throw AssertionError("$name got no $event")
    }

    fun close() = socket.disconnect()

    private fun post(url: String, vararg fields: Pair<String, String>): JSONObject {
        val body = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        return OkHttpClient().newCall(Request.Builder().url(url).post(body).build()).execute().use { JSONObject(it.body!!.string()) }
    }

    companion object {
        private val EVENTS = listOf(
            "server-send-new-message", "server-check-thread", "server-typing", "server-update-status-message",
            "server-delete-message", "server-recall-message", "server-reaction-emoji", "server-delete-thread",
            "server-update-info-group", "server-set-name-alias", "server-block-user", "server-notify-user",
            "server-create-new-group", "server-invite-new-group", "server-accept-join-group", "server-reject-join-group",
            "server-exit-group", "server-add-user-to-group", "server-remove-user-from-group", "server-delete-group",
            "server-forward-message", "server-change-role-member", "server-block-user-in-group", "server-transfer-group-leader",
            "server-sticky-message", "server-unsticky-message", "server-create-secret-room", "server-settime-secret",
            "server-change-name-secrec-chat", "server-change-avatar-secrec-chat", "server-live-share-location",
            "server-init-call", "server-wake-call", "server-start-call", "server-deny-call", "server-cancel-call",
            "server-exit-call", "server-count-missed-call", "server-init-call-group", "server-wake-call-group",
            "server-start-call-group", "server-accept-call-group", "server-exit-call-group", "server-notify-call-group"
        )
    }
}
