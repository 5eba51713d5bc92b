/*
 * Stand-in for the app's chat and call server (a socket.io server), which can't be had here; it
 * is no defect. A netty-socketio server on loopback, in the process of the run or test, started
 * by BackendStandIn.start(). The app's socket reaches it through the loopback setting of the REST
 * stand-in: the socket.io requests that come to BackendStandIn's address are handed on to it
 * (relay). It knows a socket's user from the token and user_id of its handshake, keeps threads,
 * messages, pins, reactions and members in the chat store (Chat) that the chat REST routes read,
 * sends each event to the users it names, and places calls between users: a call rings, is
 * answered or declined, ends and goes into the call log (Calls); its Jitsi room is a name and an
 * address, no media flows.
 */
package solnoria.backend

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.corundumstudio.socketio.Transport
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.net.InetAddress
import java.net.ServerSocket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class ChatSocket {
    private class PlacedCall(val caller: Int, val receiver: Int, val video: Boolean, val channel: String) {
        var answered = false
        val start: Long = System.currentTimeMillis()
    }

    private class GroupCall(val thread: String, val caller: Int, val mode: String?, val channel: String) {
        val joined = LinkedHashSet<Int>()
    }

    private val port = ServerSocket(0, 0, InetAddress.getByName("127.0.0.1")).use { it.localPort }
    private val server = SocketIOServer(Configuration().apply {
        hostname = "127.0.0.1"
        port = this@ChatSocket.port
        setTransports(Transport.POLLING)
        exceptionListener = object : com.corundumstudio.socketio.listener.ExceptionListenerAdapter() {
            override fun onEventException(e: Exception, args: MutableList<Any>?, client: SocketIOClient?) = report(e)
            override fun exceptionCaught(ctx: io.netty.channel.ChannelHandlerContext?, e: Throwable): Boolean = true.also { report(e) }
        }
        setAuthorizationListener { data ->
            synchronized(BackendStandIn::class.java) {
                BackendStandIn.accounts.byToken(data.getSingleUrlParam("token"))?.id?.toString() == data.getSingleUrlParam("user_id")
            }
        }
    })
    private val client = OkHttpClient.Builder().readTimeout(0, TimeUnit.SECONDS).build()
    private val online = HashMap<Int, Int>()
    private val calls = mutableListOf<PlacedCall>()
    private val groupCalls = LinkedHashMap<String, GroupCall>()
    private val missed = HashMap<Int, Int>()

    private val chat get() = BackendStandIn.chat

    init {
        server.addConnectListener { socket ->
            val user = socket.handshakeData.getSingleUrlParam("user_id").toInt()
            socket.set("user", user)
            socket.joinRoom("u$user")
            synchronized(BackendStandIn::class.java) { online[user] = (online[user] ?: 0) + 1 }
        }
        server.addDisconnectListener { socket ->
            val user = socket.get<Int>("user") ?: return@addDisconnectListener
            synchronized(BackendStandIn::class.java) { online[user] = maxOf(0, (online[user] ?: 1) - 1) }
        }
        chatEvents()
        callEvents()
        server.start()
    }

    fun isOnline(user: Int) = (online[user] ?: 0) > 0

    /** A failure of the server's own, reported as a server would log it. */
    private fun report(e: Throwable) {
        System.err.println("chat socket: $e")
        e.printStackTrace()
    }

    /** Whether a group has a call going. */
    fun isCalling(thread: String) = groupCalls[thread] != null

    fun stop() = server.stop()

    /** Forgets the calls placed and the missed-call counts (the store of threads is BackendStandIn's). */
    fun reset() {
        calls.clear()
        groupCalls.clear()
        missed.clear()
    }

    /** A message a user sent in a thread, as if their socket had carried it. */
    fun post(thread: Chat.Thread, from: Int, message: Map<String, Any?>) = deliver(thread, listOf(store(thread, from, message)), false)

    /** Hands a socket.io request that came to the REST stand-in's address on to this server. */
    fun relay(request: RecordedRequest): MockResponse? {
        val path = request.path ?: return null
        if (!path.startsWith("/socket.io/")) return null
        val body = request.body.readByteArray()
        val type = request.getHeader("Content-Type")?.toMediaTypeOrNull()
        val forward = Request.Builder().url("http://127.0.0.1:$port$path")
            .method(request.method ?: "GET", if (request.method == "POST") body.toRequestBody(type) else null)
            .build()
        return client.newCall(forward).execute().use { answer ->
            MockResponse().setResponseCode(answer.code)
                .setHeader("Content-Type", answer.header("Content-Type") ?: "text/plain; charset=UTF-8")
                .setBody(Buffer().write(answer.body?.bytes() ?: ByteArray(0)))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun on(event: String, handle: (Int, Map<String, Any?>) -> Unit) {
        server.addEventListener(event, Map::class.java) { socket: SocketIOClient, data: Map<*, *>?, _ ->
            val user = socket.get<Int>("user") ?: return@addEventListener
            try {
                synchronized(BackendStandIn::class.java) {
                    handle(user, (data as? Map<String, Any?>).orEmpty())
                }
            } catch (e: Exception) {
                // what a server would log; the sender gets no answer
                System.err.println("chat socket: $event from user $user failed: $e")
                e.printStackTrace()
            }
        }
    }

    private fun send(user: Int?, event: String, data: Any?, status: Int = 1, message: String = "", extra: Map<String, Any?> = emptyMap()) {
        if (user == null) return
        server.getRoomOperations("u$user").sendEvent(event, mapOf("status" to status, "message" to message, "data" to data) + extra)
    }

    /** To every member of the thread who has joined it (and isn't blocked in it). */
    private fun sendAll(thread: Chat.Thread, event: String, data: (Int) -> Any?) =
        thread.members.values.filter { it.accepted }.forEach { send(it.id, event, data(it.id), extra = mapOf("thread_id" to thread.id)) }

    private fun callEvent(user: Int?, event: String, data: Any?, mode: String? = null, status: Int = 1, message: String = "") =
        send(user, event, data, status, message, mapOf("timestamp" to System.currentTimeMillis(), "mode" to (mode ?: "video"),
            "checkTimeout" to false, "stage" to 0))

    private fun Map<String, Any?>.int(key: String): Int? = (this[key] as? Number)?.toInt() ?: this[key]?.toString()?.toIntOrNull()
    private fun Map<String, Any?>.long(key: String): Long? = (this[key] as? Number)?.toLong() ?: this[key]?.toString()?.toLongOrNull()
    private fun Map<String, Any?>.str(key: String): String? = this[key]?.toString()?.takeIf { it.isNotEmpty() }
    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>.map(key: String): Map<String, Any?>? = this[key] as? Map<String, Any?>
    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>.list(key: String): List<Map<String, Any?>> = (this[key] as? List<Map<String, Any?>>).orEmpty()

    /** The thread an event names, or the 1-1 thread with its receiver when it names none yet. */
    private fun thread(me: Int, data: Map<String, Any?>): Chat.Thread? {
        val id = data.str("thread_id")
        if (id != null) return chat.threads[id]?.takeIf { it.members[me] != null }
        val other = data.int("user_id_receive")?.takeIf { it != me && BackendStandIn.accounts.account(it) != null } ?: return null
        return chat.p2p(me, other, data.int("is_shop") ?: 0, data.int("is_shop_receive") ?: 0, data.int("secrec") == 1)
    }

    private fun manage(me: Int, thread: Chat.Thread, other: Int? = null, role: Int? = null) = mapOf(
        "user_id_send" to me, "user_id_receive" to other, "thread_id" to thread.id, "role_type" to role,
        "is_shop" to (thread.members[other ?: me]?.shop ?: 0)
    )

    /** Keeps a message in its thread as the server would: a new id, the time, the sender's name. */
    private fun store(thread: Chat.Thread, me: Int, message: Map<String, Any?>): MutableMap<String, Any?> {
        val stored = LinkedHashMap(message)
        stored["id"] = chat.nextId("m")
        stored["time"] = chat.now()
        stored["thread_id"] = thread.id
        stored["owner_id"] = me
        stored["user_fullname"] = chat.name(me)
        stored["avatar"] = chat.avatar(me)
        stored["is_group"] = if (thread.group) 1 else 0
        stored["is_shop"] = thread.members[me]?.shop ?: 0
        stored["secrec"] = if (thread.secret) 1 else 0
        if (stored["text_desc"] == null) stored["text_desc"] = stored["text"]
        thread.messages.add(stored)
        thread.members[me]?.seen = thread.messages.size
        thread.members.values.forEach { it.hidden = false }
        return stored
    }

    /** Hands stored messages to every member, with the thread as each of them lists it. */
    private fun deliver(thread: Chat.Thread, stored: List<Map<String, Any?>>, asList: Boolean) = sendAll(thread, "server-send-new-message") { user ->
        val copies = stored.map { chat.copyFor(thread, it, user).also { m -> m["infoThread"] = chat.threadFor(thread, user) } }
        if (asList) copies else copies.first()
    }

    /** A notice in a group (created, joined, left ...), as the server writes it into the thread. */
    private fun notice(thread: Chat.Thread, me: Int, text: String) =
        deliver(thread, listOf(store(thread, me, mapOf("type_data" to "notify", "text" to text, "executor_name" to chat.name(me)))), false)

    private fun chatEvents() {
        on("client-check-thread") { me, d ->
            val thread = thread(me, d)
            if (thread == null) send(me, "server-check-thread", null, -1, "This conversation doesn't exist")
            else send(me, "server-check-thread", chat.statusFor(thread, me))
        }
        on("client-send-new-message") { me, d ->
            val thread = thread(me, d) ?: return@on send(me, "server-send-new-message", null, 0, "This conversation doesn't exist")
            val member = thread.members.getValue(me)
            if (!thread.group && thread.block == 1 || member.blocked || !member.accepted)
                return@on send(me, "server-send-new-message", null, 0, "You can't send messages in this conversation")
            val list = d.list("list_message")
            val messages = list.ifEmpty { listOfNotNull(d.map("message")) }
            if (messages.isEmpty()) return@on send(me, "server-send-new-message", null, 0, "The message is empty")
            if (!thread.group && d.long("schedule_delete")?.let { it > 0 } == true) thread.scheduleDelete = d.long("schedule_delete")!!
            deliver(thread, messages.map { store(thread, me, it) }, list.isNotEmpty())
        }
        on("client-typing") { me, d ->
            val thread = thread(me, d) ?: return@on
            thread.members.keys.filter { it != me }.forEach {
                send(it, "server-typing", mapOf("thread_id" to thread.id, "type_typing" to d.int("type_typing"), "user_fullname" to chat.name(me)))
            }
        }
        on("client-update-status-message") { me, d ->
            val thread = thread(me, d) ?: return@on
            val member = thread.members.getValue(me)
            if (d.int("type_update") == 3) member.seen = thread.messages.size
            sendAll(thread, "server-update-status-message") {
                mapOf("type_update" to d.int("type_update"), "thread_id" to thread.id, "user_id_send" to me,
                    "is_group" to (if (thread.group) 1 else 0), "is_shop" to member.shop)
            }
        }
        on("client-recall-message") { me, d ->
            val thread = thread(me, d) ?: return@on
            val message = thread.messages.firstOrNull { it["id"] == d.str("id") && it["owner_id"] == me }
                ?: return@on send(me, "server-recall-message", null, 0, "Only your own messages can be recalled")
            message["type_data"] = "recall"
            thread.pinned.remove(message["id"])
            sendAll(thread, "server-recall-message") { chat.copyFor(thread, message, it) }
        }
        on("client-delete-message") { me, d ->
            val thread = thread(me, d) ?: return@on
            val message = thread.messages.firstOrNull { it["id"] == d.str("id") } ?: return@on
            message["deleted_for"] = (message["deleted_for"] as? Set<*>).orEmpty() + me
            send(me, "server-delete-message", mapOf("thread_id" to thread.id, "user_id_send" to me, "id" to message["id"],
                "prev_message" to d.map("prev_message")))
        }
        on("client-reaction-emoji") { me, d ->
            val thread = thread(me, d) ?: return@on
            val message = thread.messages.firstOrNull { it["id"] == d.str("id") } ?: return@on
            val type = d.int("type_emoji") ?: return@on
            val user = mapOf("user_id" to me, "user_fullname" to chat.name(me), "avatar" to chat.avatar(me).orEmpty(),
                "is_shop" to (thread.members[me]?.shop ?: 0), "type_emoji" to type)
            @Suppress("UNCHECKED_CAST")
            val groups = (message["list_emoji"] as? List<Map<String, Any?>>).orEmpty().map { g ->
                val users = (g["list_user"] as? List<Map<String, Any?>>).orEmpty().filter { (it["user_id"] as? Number)?.toInt() != me }
                mapOf("type_emoji" to g["type_emoji"], "list_user" to users, "total" to users.size)
            }.toMutableList()
            if (d.int("type_reaction") != 1) {
                val i = groups.indexOfFirst { (it["type_emoji"] as? Number)?.toInt() == type }
                if (i < 0) groups.add(mapOf("type_emoji" to type, "list_user" to listOf(user), "total" to 1))
                else groups[i] = groups[i].let { g ->
                    @Suppress("UNCHECKED_CAST") val users = g["list_user"] as List<Map<String, Any?>> + user
                    mapOf("type_emoji" to type, "list_user" to users, "total" to users.size)
                }
            }
            message["list_emoji"] = groups.filter { (it["total"] as Int) > 0 }
            sendAll(thread, "server-reaction-emoji") {
                mapOf("thread_id" to thread.id, "type_reaction" to d.int("type_reaction"), "id" to message["id"],
                    "emoji" to mapOf("type_emoji" to type, "user" to user))
            }
        }
        on("client-delete-thread") { me, d ->
            val thread = thread(me, d) ?: return@on
            thread.members.getValue(me).apply { hidden = true; hiddenBefore = chat.now() }
            send(me, "server-delete-thread", mapOf("thread_id" to thread.id))
        }
        on("client-block-user") { me, d ->
            val thread = thread(me, d) ?: return@on
            thread.block = d.int("type_block") ?: 0
            thread.blockBy = if (thread.block == 1) me else null
            sendAll(thread, "server-block-user") { mapOf("thread_id" to thread.id, "type" to 1, "type_block" to thread.block) }
        }
        on("client-notify-user") { me, d ->
            val thread = thread(me, d) ?: return@on
            thread.members.getValue(me).notify = d.int("type_notify") ?: 1
            send(me, "server-notify-user", mapOf("thread_id" to thread.id, "type" to 1, "type_notify" to d.int("type_notify")))
        }
        on("client-set-name-alias") { me, d ->
            val thread = thread(me, d) ?: return@on
            thread.members.getValue(me).alias = d.str("name_alias")
            sendAll(thread, "server-set-name-alias") {
                mapOf("thread_id" to thread.id, "name_alias" to d.str("name_alias"), "user_id_send" to me, "is_group" to 0)
            }
        }
        on("client-update-info-group") { me, d ->
            val thread = thread(me, d)?.takeIf { it.group } ?: return@on
            val text = when (d.int("type_update_info")) {
                1 -> "changed the group's picture".also { thread.avatar = d.str("value") }
                2 -> "named the group ${d.str("value")}".also { thread.name = d.str("value") }
                else -> return@on
            }
            val notice = store(thread, me, mapOf("type_data" to "notify", "text" to text, "executor_name" to chat.name(me)))
            sendAll(thread, "server-update-info-group") { user ->
                mapOf("thread_id" to thread.id, "type_update_info" to d.int("type_update_info"), "value" to d.str("value"),
                    "user_id_send" to me, "is_shop" to (thread.members[me]?.shop ?: 0), "user_id_receive" to user,
                    "is_shop_requester" to (thread.members[user]?.shop ?: 0), "message" to chat.copyFor(thread, notice, user),
                    "time" to notice["time"])
            }
        }
        on("client-create-new-group") { me, d ->
            val users = d.list("list_user")
            if (d.str("name_thread") == null || users.isEmpty()) return@on send(me, "server-create-new-group", null, 0, "A group needs a name and members")
            val thread = Chat.Thread(chat.nextId("t"), true)
            thread.name = d.str("name_thread")
            thread.avatar = d.str("avatar")
            thread.members[me] = Chat.Member(me, d.int("is_shop") ?: 0, 1)
            chat.threads[thread.id] = thread
            invite(me, thread, users)
            val created = store(thread, me, mapOf("type_data" to "notify", "text" to "created the group", "executor_name" to chat.name(me)))
            send(me, "server-create-new-group", mapOf("is_shop" to thread.members[me]?.shop, "user_id_send" to me, "thread_id" to thread.id,
                "name_thread" to thread.name, "avatar" to thread.avatar, "message" to chat.copyFor(thread, created, me)))
        }
        on("client-add-user-to-group") { me, d ->
            val thread = thread(me, d)?.takeIf { it.group } ?: return@on
            invite(me, thread, d.list("list_user"))
            send(me, "server-add-user-to-group", null, extra = mapOf("thread_id" to thread.id))
        }
        on("client-accept-join-group") { me, d ->
            val thread = thread(me, d)?.takeIf { it.group } ?: return@on send(me, "server-accept-join-group", null, 0, "The group doesn't exist")
            thread.members.getValue(me).apply { accepted = true; seen = thread.messages.size }
            sendAll(thread, "server-accept-join-group") { manage(me, thread) }
            notice(thread, me, "joined the group")
        }
        on("client-reject-join-group") { me, d ->
            val thread = thread(me, d)?.takeIf { it.group } ?: return@on
            thread.members.remove(me)
            send(me, "server-reject-join-group", mapOf("thread_id" to thread.id))
        }
        on("client-exit-group") { me, d ->
            val thread = thread(me, d)?.takeIf { it.group } ?: return@on
            sendAll(thread, "server-exit-group") { manage(me, thread) }
            notice(thread, me, "left the group")
            thread.members.remove(me)
        }
        on("client-remove-user-from-group") { me, d ->
            val thread = thread(me, d)?.takeIf { it.group && it.members[me]?.role in 1..2 } ?: return@on
            val other = d.int("user_id_receive") ?: return@on
            sendAll(thread, "server-remove-user-from-group") { manage(me, thread, other) }
            thread.members.remove(other)
        }
        on("client-delete-group") { me, d ->
            val thread = thread(me, d)?.takeIf { it.group && it.members[me]?.role == 1 } ?: return@on
            sendAll(thread, "server-delete-group") { manage(me, thread) }
            chat.threads.remove(thread.id)
        }
        on("client-block-user-in-group") { me, d -> groupMember(me, d, "server-block-user-in-group") { it.blocked = true } }
        on("client-unblock-user-in-group") { me, d -> groupMember(me, d, "server-unblock-user-in-group") { it.blocked = false } }
        on("client-change-role-member") { me, d -> groupMember(me, d, "server-change-role-member", d.int("type_admin")) { it.role = d.int("type_admin") ?: 3 } }
        on("client-transfer-group-leader") { me, d ->
            groupMember(me, d, "server-transfer-group-leader", 1) { it.role = 1 }?.members?.get(me)?.role = 3
        }
        on("client-check-list-user-blocked") { me, d ->
            val thread = thread(me, d)?.takeIf { it.group } ?: return@on
            send(me, "server-check-list-user-blocked", thread.members.values.filter { it.blocked }.map { chat.member(thread, it) })
        }
        on("client-forward-message") { me, d ->
            val message = d.map("message_forward") ?: return@on send(me, "server-forward-message", null, 0, "Nothing to forward")
            val description = d.map("message_description")
            val targets = d.list("list_user").mapNotNull { u -> u.int("user_id")?.takeIf { it != me }?.let { chat.p2p(me, it, d.int("is_shop") ?: 0, u.int("is_shop") ?: 0) } } +
                d.list("list_group").mapNotNull { g -> chat.threads[g.str("group_id")]?.takeIf { it.members[me]?.accepted == true } }
            targets.forEach { thread ->
                val copy = message.filterKeys { it !in listOf("id", "list_emoji", "quote", "deleted_for") } +
                    mapOf("message_description" to description, "uid" to description?.get("uid"))
                deliver(thread, listOf(store(thread, me, copy)), false)
            }
            send(me, "server-forward-message", targets.map { it.id })
        }
        on("client-settime-secret") { me, d ->
            val thread = thread(me, d) ?: return@on
            thread.scheduleDelete = d.long("schedule_delete") ?: 0
            sendAll(thread, "server-settime-secret") { mapOf("thread_id" to thread.id, "schedule_delete" to thread.scheduleDelete, "user_id_send" to me) }
        }
        on("client-change-avatar-secrec-chat") { me, d ->
            val thread = thread(me, d) ?: return@on
            thread.members.getValue(me).secretAvatar = d.str("avatar")
            sendAll(thread, "server-change-avatar-secrec-chat") { mapOf("avatar" to d.str("avatar"), "user_id_send" to me, "thread_id" to thread.id) }
        }
        on("client-change-name-secrec-chat") { me, d ->
            val thread = thread(me, d) ?: return@on
            thread.members.getValue(me).secretName = d.str("name")
            sendAll(thread, "server-change-name-secrec-chat") { mapOf("name" to d.str("name"), "user_id_send" to me, "thread_id" to thread.id) }
        }
        on("client-check-create-secret-room") { me, d ->
            val thread = thread(me, d)
            send(me, "server-check-create-secret-room", mapOf("is_created" to if (thread?.secretThread != null) 1 else 0,
                "thread_id_secret" to thread?.secretThread))
        }
        on("client-create-secret-room") { me, d ->
            val plain = thread(me, d)?.takeIf { !it.group } ?: return@on send(me, "server-create-secret-room", null, 0, "This conversation doesn't exist")
            val other = plain.other(me) ?: return@on
            val secret = chat.p2p(me, other, plain.members.getValue(me).shop, plain.members.getValue(other).shop, true)
            plain.secretThread = secret.id
            secret.secretThread = secret.id
            listOf(me, other).forEach { user ->
                send(user, "server-create-secret-room", mapOf("id" to secret.id, "thread_id" to secret.id, "thread_id_secrec" to secret.id,
                    "secrec" to 1, "is_group" to 0, "is_created" to 1, "requester_id" to secret.other(user), "user_id" to user,
                    "name_thread" to chat.name(secret.other(user)), "avatar" to chat.avatar(secret.other(user)),
                    "is_shop" to secret.members[user]?.shop, "is_shop_requester" to secret.members[secret.other(user)]?.shop,
                    "schedule_delete" to secret.scheduleDelete))
            }
        }
        on("client-live-share-location") { me, d ->
            val thread = thread(me, d) ?: return@on
            val message = d.map("message") ?: return@on
            val live = thread.messages.firstOrNull { it["owner_id"] == me && it["uid"] == message["uid"] && message["uid"] != null }
            if (live == null) deliver(thread, listOf(store(thread, me, message)), false)
            else {
                live["info_live_location"] = message["info_live_location"]
                sendAll(thread, "server-live-share-location") { chat.copyFor(thread, live, it) }
            }
        }
        on("client-update-current-location") { me, d ->
            val thread = thread(me, d) ?: return@on
            liveMessages(thread).filter { it["owner_id"] == me }.forEach { m ->
                @Suppress("UNCHECKED_CAST")
                m["info_live_location"] = (m["info_live_location"] as? Map<String, Any?>).orEmpty() +
                    mapOf("latitude" to d["latitude"], "longitude" to d["longitude"])
            }
            sendAll(thread, "server-update-current-location") { sharers(thread) }
        }
        on("client-get-list-live-share-location") { me, d ->
            val threads = thread(me, d)?.let { listOf(it) } ?: chat.threads.values.filter { it.members[me]?.accepted == true }
            send(me, "server-get-list-live-share-location", threads.flatMap { t -> liveMessages(t).map { chat.copyFor(t, it, me) } })
        }
        on("client-get-list-live-share-location-in-room") { me, d ->
            val thread = thread(me, d) ?: return@on
            send(me, "server-get-list-live-share-location-in-room", sharers(thread))
        }
        on("client-sticky-message") { me, d ->
            val thread = thread(me, d) ?: return@on
            val id = d.map("message")?.str("id") ?: return@on
            if (thread.messages.none { it["id"] == id }) return@on send(me, "server-sticky-message", null, 0, "No such message")
            thread.pinned.remove(id)
            thread.pinned.add(0, id)
            sticky(thread, me, "server-sticky-message", "pinned a message")
        }
        on("client-unsticky-message") { me, d ->
            val thread = thread(me, d) ?: return@on
            thread.pinned.remove(d.map("message")?.str("id"))
            sticky(thread, me, "server-unsticky-message", "unpinned a message")
        }
        on("client-unsticky-all-message") { me, d ->
            val thread = thread(me, d) ?: return@on
            thread.pinned.clear()
            sticky(thread, me, "server-unsticky-all-message", "unpinned all messages")
        }
    }

    private fun invite(me: Int, thread: Chat.Thread, users: List<Map<String, Any?>>) = users.forEach { u ->
        val id = u.int("user_id")?.takeIf { BackendStandIn.accounts.account(it) != null && thread.members[it] == null } ?: return@forEach
        thread.members[id] = Chat.Member(id, u.int("is_shop") ?: 0, 3, false).also { it.invitedBy = me }
        send(id, "server-invite-new-group", chat.threadFor(thread, id))
    }

    /** An admin's change to another member of a group, told to every member. */
    private fun groupMember(me: Int, d: Map<String, Any?>, event: String, role: Int? = null, change: (Chat.Member) -> Unit): Chat.Thread? {
        val thread = thread(me, d)?.takeIf { it.group && it.members[me]?.role in 1..2 } ?: return null
        val member = d.int("user_id_receive")?.let { thread.members[it] } ?: return null
        change(member)
        sendAll(thread, event) { manage(me, thread, member.id, role) }
        return thread
    }

    private fun liveMessages(thread: Chat.Thread) = thread.messages.filter { m ->
        @Suppress("UNCHECKED_CAST") val live = m["info_live_location"] as? Map<String, Any?>
        m["type_data"] == "live_share_location" && live != null && (live["status"] as? Number)?.toInt() != 0 &&
            ((live["end_time"] as? Number)?.toLong() ?: Long.MAX_VALUE) > System.currentTimeMillis()
    }

    private fun sharers(thread: Chat.Thread) = liveMessages(thread).map { m ->
        val id = (m["owner_id"] as Number).toInt()
        mapOf("user_id" to id, "user_fullname" to chat.name(id), "avatar" to chat.avatar(id), "is_shop" to m["is_shop"],
            "info_live_location" to m["info_live_location"])
    }

    private fun sticky(thread: Chat.Thread, me: Int, event: String, text: String) = sendAll(thread, event) { user ->
        mapOf("thread_id" to thread.id, "user_id_send" to me, "is_shop" to (thread.members[me]?.shop ?: 0), "text" to text,
            "list_sticky" to thread.pinned.mapNotNull { id -> thread.messages.firstOrNull { it["id"] == id } }.map { chat.copyFor(thread, it, user) })
    }

    private fun caller(me: Int, d: Map<String, Any?>) = d.int("user_id_send") ?: me

    private fun callOf(a: Int?, b: Int?) = calls.lastOrNull { it.caller == a && it.receiver == b }

    /** Ends a placed call and writes it into the call log of both users. */
    private fun end(call: PlacedCall) {
        calls.remove(call)
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(call.start))
        BackendStandIn.calls.add(call.caller, call.receiver, call.video, call.answered, time)
        if (!call.answered) missed[call.receiver] = (missed[call.receiver] ?: 0) + 1
    }

    private fun room(channel: String, user: Int) =
        mapOf("url" to BackendStandIn.url("meet/"), "channel" to channel, "user_fullname" to chat.name(user), "avatar" to chat.avatar(user).orEmpty())

    private fun callEvents() {
        on("client-init-call") { me, d ->
            val receiver = d.int("user_id_receive")
            val mode = d.str("mode")
            when {
                receiver == null || receiver == me || BackendStandIn.accounts.account(receiver) == null ->
                    callEvent(me, "server-init-call", null, mode, 0, "This user can't be called")
                calls.any { receiver in listOf(it.caller, it.receiver) } || groupCalls.values.any { receiver in it.joined } ->
                    callEvent(me, "server-init-call", null, mode, 0, "The user is on another call")
                else -> {
                    val call = PlacedCall(me, receiver, mode == "video", chat.nextId("call-"))
                    calls.add(call)
                    fun data(shown: Int) = mapOf("user_fullname" to chat.name(shown), "avatar" to chat.avatar(shown).orEmpty(),
                        "user_id_send" to me, "user_id_receive" to receiver, "channel" to call.channel, "url" to BackendStandIn.url("meet/"))
                    callEvent(me, "server-init-call", data(receiver), mode)
                    callEvent(receiver, "server-wake-call", data(me), mode)
                }
            }
        }
        on("client-check-wake-call") { me, d ->
            val ringing = calls.any { it.receiver == me && it.caller == caller(me, d) && !it.answered } || calls.any { it.receiver == me && !it.answered }
            callEvent(me, "server-check-wake-call", null, status = if (ringing) 1 else 0)
            calls.filter { it.receiver == me && !it.answered }.forEach { callEvent(it.caller, "server-check-wake-call", null) }
        }
        on("client-accept-call") { me, d ->
            val call = callOf(d.int("user_id_send"), me)?.takeIf { !it.answered }
                ?: return@on callEvent(me, "server-start-call", null, d.str("mode"), 0, "The call has ended")
            call.answered = true
            callEvent(call.receiver, "server-start-call", room(call.channel, call.caller), d.str("mode"))
            callEvent(call.caller, "server-start-call", room(call.channel, call.receiver), d.str("mode"))
        }
        on("client-deny-call") { me, d ->
            val call = callOf(d.int("user_id_send"), me) ?: return@on
            end(call)
            callEvent(call.caller, "server-deny-call", null)
        }
        listOf("client-cancel-call", "client-timeout-call").forEach { event ->
            on(event) { me, d ->
                val call = callOf(me, d.int("user_id_receive")) ?: return@on
                end(call)
                callEvent(call.receiver, "server-cancel-call", null)
            }
        }
        on("client-exit-call") { me, d ->
            val call = callOf(d.int("user_id_send"), d.int("user_id_receive")) ?: return@on
            end(call)
            callEvent(if (me == call.caller) call.receiver else call.caller, "server-exit-call", null)
        }
        on("client-count-missed-call") { me, _ -> callEvent(me, "server-count-missed-call", missed[me] ?: 0) }
        on("client-update-missed-call") { me, _ ->
            missed[me] = 0
            callEvent(me, "server-update-missed-call", null)
            callEvent(me, "server-count-missed-call", 0)
        }
        on("client-init-call-group") { me, d ->
            val thread = d.str("group_id")?.let { chat.threads[it] }?.takeIf { it.group && it.members[me]?.accepted == true }
                ?: return@on callEvent(me, "server-init-call-group", null, d.str("mode"), 0, "The group doesn't exist")
            if (groupCalls[thread.id] != null) return@on callEvent(me, "server-init-call-group", null, d.str("mode"), 0, "The group is already on a call")
            val call = GroupCall(thread.id, me, d.str("mode"), chat.nextId("group-call-")).also { it.joined.add(me) }
            groupCalls[thread.id] = call
            callEvent(me, "server-init-call-group", groupData(thread, call), call.mode)
            thread.members.values.filter { it.accepted && it.id != me }.forEach { callEvent(it.id, "server-wake-call-group", groupData(thread, call), call.mode) }
            notifyGroupCalls(thread)
        }
        on("client-accept-call-group") { me, d ->
            val call = groupCalls[d.str("group_id")] ?: return@on callEvent(me, "server-start-call-group", null, d.str("mode"), 0, "The call has ended")
            call.joined.add(me)
            callEvent(me, "server-start-call-group", room(call.channel, me), call.mode)
            call.joined.filter { it != me }.forEach { callEvent(it, "server-accept-call-group", mapOf("user_id" to me, "group_id" to call.thread)) }
        }
        on("client-deny-call-group") { me, d ->
            val call = groupCalls[d.str("group_id")] ?: return@on
            callEvent(call.caller, "server-deny-call-group", mapOf("user_id" to me, "group_id" to call.thread))
        }
        on("client-cancel-call-group") { me, d ->
            val call = groupCalls[d.str("group_id")]?.takeIf { it.caller == me } ?: return@on
            groupCalls.remove(call.thread)
            val thread = chat.threads[call.thread] ?: return@on
            thread.members.keys.filter { it != me }.forEach { callEvent(it, "server-cancel-call-group", mapOf("group_id" to call.thread)) }
            notifyGroupCalls(thread)
        }
        on("client-exit-call-group") { me, d ->
            val call = groupCalls[d.str("group_id")] ?: return@on
            call.joined.remove(me)
            call.joined.forEach { callEvent(it, "server-exit-call-group", mapOf("user_id" to me, "group_id" to call.thread)) }
            if (call.joined.isEmpty()) {
                groupCalls.remove(call.thread)
                chat.threads[call.thread]?.let { notifyGroupCalls(it) }
            }
        }
        on("client-get-list-group-calling") { me, _ ->
            callEvent(me, "server-notify-call-group", mapOf("groupIds" to groupCalls.values
                .filter { chat.threads[it.thread]?.members?.get(me)?.accepted == true }
                .map { mapOf("group_id" to it.thread, "mode" to it.mode) }))
        }
    }

    private fun groupData(thread: Chat.Thread, call: GroupCall) = mapOf(
        "users" to thread.members.values.filter { it.accepted }.map { mapOf("user_id" to it.id, "user_fullname" to chat.name(it.id), "avatar" to chat.avatar(it.id).orEmpty()) },
        "group_id" to thread.id, "name_group" to thread.name, "avatar_group" to thread.avatar,
        "name_user_call" to chat.name(call.caller), "channel" to call.channel, "url" to BackendStandIn.url("meet/")
    )

    /** Tells every member of the group that its call began (status 1, the groups with a call going) or ended (status 2). */
    private fun notifyGroupCalls(thread: Chat.Thread) = thread.members.values.filter { it.accepted }.forEach { m ->
        if (groupCalls[thread.id] == null) callEvent(m.id, "server-notify-call-group", mapOf("groupIds" to listOf(mapOf("group_id" to thread.id))), status = 2)
        else callEvent(m.id, "server-notify-call-group", mapOf("groupIds" to groupCalls.values
            .filter { chat.threads[it.thread]?.members?.get(m.id)?.accepted == true }
            .map { mapOf("group_id" to it.thread, "mode" to it.mode) }))
    }
}
