/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The chat
 * server's store and its REST routes (chat/...): the threads between two users or of a group,
 * their messages, pins, reactions and members, as the chat socket's stand-in (ChatSocket) puts
 * them there, read back by the thread list, the message history, the pinned list, the media
 * gallery, the members and the searches; the chat's uploads (kept and served back under chat-media/),
 * and the friends and phone books that the contact screens list.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class Chat {
    /** A user in a thread: role 1 leads a group, 2 is a vice admin, 3 a member; shop 1 when they chat as their shop. */
    class Member(val id: Int, var shop: Int = 0, var role: Int = 3, var accepted: Boolean = true) {
        var alias: String? = null
        var notify = 1
        var seen = 0
        var hiddenBefore = 0L
        var hidden = false
        var blocked = false
        var invitedBy: Int? = null
        var secretName: String? = null
        var secretAvatar: String? = null
    }

    class Thread(val id: String, val group: Boolean) {
        val members = LinkedHashMap<Int, Member>()
        var name: String? = null
        var avatar: String? = null
        var secret = false
        var secretThread: String? = null
        var scheduleDelete = 0L
        var block = 0
        var blockBy: Int? = null
        var stranger = false
        val messages = mutableListOf<MutableMap<String, Any?>>()
        val pinned = mutableListOf<String>()

        fun other(user: Int) = members.keys.firstOrNull { it != user }
    }

    val threads = LinkedHashMap<String, Thread>()
    private val friends = HashSet<Pair<Int, Int>>()
    private val phoneBooks = HashMap<Int, List<Map<String, Any?>>>()
    private val files = HashMap<String, Pair<String, ByteArray>>()
    private var lastTime = 0L
    private var seq = 0

    fun nextId(prefix: String) = "$prefix${++seq}"

    /** Now in milliseconds, later than every time handed out before. */
    fun now(): Long = maxOf(System.currentTimeMillis(), lastTime + 1).also { lastTime = it }

    fun friend(a: Int, b: Int) {
        friends.add(a to b)
        friends.add(b to a)
    }

    fun areFriends(a: Int, b: Int) = (a to b) in friends

    fun name(user: Int?): String? = BackendStandIn.accounts.account(user)?.profile?.get("use_fullname")?.toString()

    fun avatar(user: Int?): String? = BackendStandIn.accounts.account(user)?.profile?.get("avatar")?.toString()

    /** The 1-1 thread of two users (not the secret one), made when it doesn't exist yet. */
    fun p2p(a: Int, b: Int, shopA: Int, shopB: Int, secret: Boolean = false): Thread =
        threads.values.firstOrNull {
            !it.group && it.secret == secret && it.members[a]?.shop == shopA && it.members[b]?.shop == shopB && it.members.size == 2
        }
            ?: Thread(nextId("t"), false).also {
                it.members[a] = Member(a, shopA)
                it.members[b] = Member(b, shopB)
                it.secret = secret
                it.stranger = !areFriends(a, b)
                threads[it.id] = it
            }

    /** The messages a member sees, oldest first. */
    fun visible(thread: Thread, user: Int): List<MutableMap<String, Any?>> {
        val member = thread.members[user] ?: return emptyList()
        return thread.messages.filter {
            (it["time"] as Long) > member.hiddenBefore && user !in (it["deleted_for"] as? Set<*>).orEmpty()
        }
    }

    /** A message as a member receives it: is_shop_requester is the member's side of the thread. */
    fun copyFor(thread: Thread, message: Map<String, Any?>, user: Int): MutableMap<String, Any?> =
        LinkedHashMap(message).also {
            it.remove("deleted_for")
            it["is_shop_requester"] = thread.members[user]?.shop ?: 0
            it["message_status"] = status(thread, message, user)
        }

    /** SENT, or SEEN once every other member has read up to the message. */
    private fun status(thread: Thread, message: Map<String, Any?>, user: Int): Int {
        val index = thread.messages.indexOfFirst { it["id"] == message["id"] }
        val others = thread.members.values.filter { it.id != message["owner_id"] }
        return if (message["owner_id"] == user && others.isNotEmpty() && others.all { it.seen > index }) 3 else 1
    }

    fun unread(thread: Thread, user: Int): Int {
        val member = thread.members[user] ?: return 0
        return thread.messages.drop(member.seen).count { it["owner_id"] != user && (it["time"] as Long) > member.hiddenBefore }
    }

    /** The thread as a member's list shows it (ThreadChatV2). */
    fun threadFor(thread: Thread, user: Int): Map<String, Any?> {
        val me = thread.members[user]
        val other = thread.other(user)
        val last = visible(thread, user).lastOrNull()
        return linkedMapOf(
            "id" to thread.id, "user_id" to user, "is_group" to (if (thread.group) 1 else 0),
            "name_thread" to (if (thread.group) thread.name else me?.alias ?: name(other)),
            "avatar" to (if (thread.group) thread.avatar else avatar(other)),
            "requester_id" to (if (thread.group) null else other), "is_shop_requester" to (thread.members[other]?.shop ?: 0),
            "is_shop" to (me?.shop ?: 0), "text" to last?.get("text"), "type_data" to last?.get("type_data"),
            "text_desc" to last?.get("text_desc"), "last_sender" to last?.get("owner_id"),
            "last_sender_name" to last?.get("user_fullname"), "last_message_id" to last?.get("id"),
            "last_message_timestamp" to (last?.get("time") ?: 0L), "time" to last?.let { clock(it["time"] as Long) },
            "count_message" to unread(thread, user), "secrec" to (if (thread.secret) 1 else 0),
            "thread_id_secrec" to thread.secretThread, "total_member" to thread.members.values.count { it.accepted },
            "admin" to me?.role, "status" to (if (thread.group) 1 else online(other)),
            "status_call" to (if (BackendStandIn.chatSocket?.isCalling(thread.id) == true) 1 else 0),
            "secret_avatar" to me?.secretAvatar, "secret_fullname" to me?.secretName
        )
    }

    /** The thread's state for the room that opens it (ThreadStatus). */
    fun statusFor(thread: Thread, user: Int): Map<String, Any?> {
        val other = thread.other(user)
        val me = thread.members[user]
        return linkedMapOf(
            "thread_id" to thread.id, "status" to (if (thread.group) 1 else online(other)),
            "text_status" to (if (thread.group) "" else if (online(other) == 1) "Online" else "Offline"),
            "name_thread" to (if (thread.group) thread.name else me?.alias ?: name(other)),
            "avatar" to (if (thread.group) thread.avatar else avatar(other)),
            "type" to (if (thread.group) 0 else 1), "members" to thread.members.values.count { it.accepted },
            "block" to thread.block, "block_by" to thread.blockBy, "notify" to (me?.notify ?: 1),
            "is_stranger" to (if (thread.stranger) 1 else 0), "schedule_delete" to thread.scheduleDelete,
            "secret_avatar" to me?.secretAvatar, "secret_fullname" to me?.secretName,
            "requester_id" to other, "thread_id_secrec" to thread.secretThread,
            "is_shop_block_by" to (thread.members[thread.blockBy]?.shop ?: 0)
        )
    }

    fun member(thread: Thread, member: Member): Map<String, Any?> = linkedMapOf(
        "user_id" to member.id, "user_fullname" to name(member.id), "avatar" to avatar(member.id),
        "is_shop" to member.shop, "role" to member.role, "key" to "${member.id}${if (member.shop == 1) "s" else ""}",
        "invite_user" to member.invitedBy?.let { mapOf("name" to name(it)) }
    )

    private fun online(user: Int?) = if (user != null && BackendStandIn.chatSocket?.isOnline(user) == true) 1 else 0

    private fun clock(time: Long) = SimpleDateFormat("HH:mm", Locale.US).format(Date(time))

    fun answer(call: Call, route: String): MockResponse? {
        val me = BackendStandIn.accounts.signedIn(call)
            ?: return if (call.token == null && route == "count-total-message-by-id") ok(mapOf("total" to 0)) else unauthorized()
        val thread = call["thread_id"]?.let { threads[it] }
        fun known(answer: (Thread) -> MockResponse) =
            if (thread == null || (thread.members[me.id] == null && !thread.group)) fail("No such thread") else answer(thread)
        return when (route) {
            "list-thread", "new-list-thread" -> listThreads(call, me.id)
            "count-total-message-by-id" -> ok(mapOf("total" to threads.values
                .filter { t -> t.members[me.id]?.let { it.accepted && !it.hidden && it.shop == (call.int("is_shop") ?: 0) } == true }
                .sumOf { unread(it, me.id) }))
            "list-message" -> known { messages(call, it, me.id) }
            "list-sticky-message" -> known { t -> ok(t.pinned.mapNotNull { id -> t.messages.firstOrNull { it["id"] == id } }.map { copyFor(t, it, me.id) }) }
            "search-in-room-chat" -> known { t ->
                val keyword = call["keyword"].orEmpty().lowercase()
                val senders = call["list_user"]?.split(',')?.mapNotNull { it.trim().toIntOrNull() }
                ok(visible(t, me.id).asReversed().filter {
                    it["text"]?.toString()?.lowercase()?.contains(keyword) == true &&
                        (senders.isNullOrEmpty() || it["owner_id"] in senders)
                }.map { copyFor(t, it, me.id) })
            }
            "list-emoji-by-message" -> known { t ->
                t.messages.firstOrNull { it["id"] == call["id"] }?.let { ok(it["list_emoji"] ?: emptyList<Any>()) } ?: fail("No such message")
            }
            "media" -> known { media(call, it, me.id) }
            "get-info-thread" -> known { ok(threadFor(it, me.id)) }
            "list-group-not-accept" -> ok(invitations(me.id))
            "check-role-in-group" -> known { t -> t.members[me.id]?.let { ok(member(t, it)) } ?: fail("Not a member") }
            "list-users-group" -> known { members(call, it) }
            "list-approval-users-group" -> known { ok(emptyList<Any>()) }
            "list-background" -> ok(emptyList<String>())
            "search" -> ok(search(call["keyword"].orEmpty().lowercase(), me.id))
            "update-mess-status-received" -> ok(null)
            else -> null
        }
    }

    private fun listThreads(call: Call, user: Int): MockResponse {
        val stranger = call.int("is_stranger") == 1
        val keyword = call["keyword"]?.lowercase().orEmpty()
        val group = call.int("is_group") == 1
        val mine = threads.values.filter { t ->
            val member = t.members[user] ?: return@filter false
            member.accepted && !member.hidden && t.group == group &&
                (t.group || member.shop == (call.int("is_shop") ?: 0) && visible(t, user).isNotEmpty())
        }.sortedByDescending { t -> t.messages.lastOrNull()?.get("time") as? Long ?: 0L }
        val strangers = mine.filter { isStranger(it, user) }
        val rows = (if (stranger) strangers else mine - strangers.toSet())
            .map { threadFor(it, user) }
            .filter { keyword.isEmpty() || it["name_thread"]?.toString()?.lowercase()?.contains(keyword) == true }
        val per = call.int("per_page") ?: 10
        val from = call["next_page"]?.toIntOrNull() ?: 0
        val page = rows.drop(from).take(per)
        val data = linkedMapOf<String, Any?>(
            "list_thread" to page,
            "list_invite" to if (group && from == 0) invitations(user) else null,
            "list_stranger" to if (!stranger && from == 0 && strangers.isNotEmpty()) mapOf(
                "total" to strangers.size, "time" to threadFor(strangers.first(), user)["time"]
            ) else null
        )
        return ok(data, extra = mapOf("nextPage" to if (from + per < rows.size) (from + per).toString() else null, "total" to rows.size))
    }

    /** The groups a user was invited to and hasn't joined (InviteGroup). */
    private fun invitations(user: Int) = threads.values.filter { t -> t.group && t.members[user]?.accepted == false }.map {
        mapOf("thread_id" to it.id, "thread_name" to it.name, "avatar" to it.avatar,
            "text" to name(it.members[user]?.invitedBy), "time" to it.messages.lastOrNull()?.let { m -> clock(m["time"] as Long) })
    }

    /** A 1-1 thread someone who is no friend began, that the user hasn't answered. */
    private fun isStranger(thread: Thread, user: Int) =
        !thread.group && thread.stranger && thread.messages.none { it["owner_id"] == user }

    /** Newest first, 20 a page: older than prev_page, newer than next_page, or from parent_id on. */
    private fun messages(call: Call, thread: Thread, user: Int): MockResponse {
        val all = visible(thread, user)
        val index = { id: String? -> all.indexOfFirst { it["id"] == id } }
        val (from, to) = when {
            !call["parent_id"].isNullOrEmpty() && index(call["parent_id"]) >= 0 ->
                index(call["parent_id"]).let { maxOf(0, it - PAGE + 1) to minOf(all.size, it + PAGE / 2) }
            !call["next_page"].isNullOrEmpty() -> index(call["next_page"]).let { it + 1 to minOf(all.size, it + 1 + PAGE) }
            !call["prev_page"].isNullOrEmpty() -> index(call["prev_page"]).let { maxOf(0, it - PAGE) to maxOf(0, it) }
            else -> maxOf(0, all.size - PAGE) to all.size
        }
        val page = all.subList(from, to)
        return ok(page.asReversed().map { copyFor(thread, it, user) }, extra = mapOf(
            "prev_page" to if (from > 0) page.firstOrNull()?.get("id") else null,
            "next_page" to if (to < all.size) page.lastOrNull()?.get("id") else null
        ))
    }

    private fun media(call: Call, thread: Thread, user: Int): MockResponse {
        val types = when (val type = call["type_data"]) {
            "image" -> setOf("image", "multi_image", "reply_image")
            "link" -> setOf("link", "reply_link")
            else -> setOf(type)
        }
        val rows = visible(thread, user).asReversed().filter { it["type_data"] in types }
        val from = call["next_page"]?.toIntOrNull() ?: 0
        val limit = call.int("limit") ?: PAGE
        return ok(rows.drop(from).take(limit).map { copyFor(thread, it, user) },
            extra = mapOf("nextPage" to if (from + limit < rows.size) (from + limit).toString() else null, "total" to rows.size))
    }

    /** type_query 1 the leader and vice admins, 2 the blocked, else everyone; type_accept 0 the invited who haven't joined. */
    private fun members(call: Call, thread: Thread): MockResponse {
        val keyword = call["keyword"].orEmpty().lowercase()
        val rows = thread.members.values.filter {
            it.accepted == (call.int("type_accept") != 0) && when (call.int("type_query")) {
                1 -> it.role in 1..2
                2 -> it.blocked
                else -> !it.blocked
            } && name(it.id).orEmpty().lowercase().contains(keyword)
        }.map { member(thread, it) }
        val from = call["next_page"]?.toIntOrNull() ?: 0
        val limit = if (call.int("get_all") == 1) rows.size else call.int("limit") ?: 10
        return ok(rows.drop(from).take(limit), extra = mapOf("nextPage" to if (from + limit < rows.size) (from + limit).toString() else null, "total" to rows.size))
    }

    /** Friends, groups, shops and other users whose names hold the keyword, one list each. */
    private fun search(keyword: String, user: Int): Map<String, Any?> {
        val people = BackendStandIn.accounts.all().filter { it.id != user && name(it.id).orEmpty().lowercase().contains(keyword) }
        fun person(id: Int) = mapOf("user_id" to id, "user_fullname" to name(id), "avatar" to avatar(id), "is_shop" to 0,
            "status" to online(id), "text_status" to "")
        val shops = people.mapNotNull { a -> (a.profile["shop"] as? Map<*, *>)?.let { mapOf("user_id" to a.id, "name" to it["shop_name"], "logo" to it["shop_logo"]) } }
        return mapOf(
            "list_friend" to mapOf("data" to people.filter { areFriends(user, it.id) }.map { person(it.id) }),
            "list_stranger" to mapOf("data" to people.filterNot { areFriends(user, it.id) }.map { person(it.id) }),
            "list_shop" to mapOf("data" to shops),
            "list_group" to mapOf("data" to threads.values.filter { t ->
                t.group && t.members[user]?.accepted == true && t.name.orEmpty().lowercase().contains(keyword)
            }.map { mapOf("id" to it.id, "group_name" to it.name, "avatar" to it.avatar, "admin" to if (it.members[user]?.role == 1) 1 else 0) })
        )
    }

    /** The members of a thread one can tag (TagChat), but the user unless is_myself is 1. */
    fun tagUsers(call: Call, user: Int): MockResponse {
        val thread = threads[call["thread_id"]] ?: return fail("No such thread")
        val keyword = call["keyword"].orEmpty().lowercase()
        return ok(thread.members.values.filter {
            it.accepted && (it.id != user || call.int("is_myself") == 1) && name(it.id).orEmpty().lowercase().contains(keyword)
        }.map { mapOf("user_id" to it.id, "user_fullname" to name(it.id), "avatar" to avatar(it.id), "is_shop" to it.shop) })
    }

    /** An upload of the chat: kept, and answered with the address it is served back from. */
    fun upload(call: Call, route: String): MockResponse {
        val part = call.files.values.firstOrNull() ?: return fail("No file was sent")
        val name = nextId("f") + "-" + part.name
        val type = part.type ?: "application/octet-stream"
        files[name] = type to part.bytes
        val url = BackendStandIn.url("chat-media/$name")
        val (file, bytes) = part.name to part.bytes
        return when {
            route.endsWith("chat_media_images") -> ok(mapOf("main_url" to url, "mime" to type, "size" to bytes.size, "file_name" to file))
            route.endsWith("chat_media_videos") -> ok(mapOf("thumbnail" to mapOf("main_url" to url), "video" to mapOf("main_url" to url)))
            route == "upload-audio-content" -> ok(mapOf("main_url" to url))
            else -> ok(mapOf("main_url" to url, "mime" to type, "size" to bytes.size, "name_file" to file))
        }
    }

    fun download(name: String): MockResponse? = files[name]?.let { (type, bytes) ->
        MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(bytes))
    }

    /** search-friend: the users (and shops) whose names hold the keyword, friends only unless is_all is 1. */
    fun searchFriend(call: Call, user: Int): MockResponse {
        val keyword = call["keyword"].orEmpty().lowercase()
        val rows = BackendStandIn.accounts.all().filter {
            it.id != user && name(it.id).orEmpty().lowercase().contains(keyword) && (call.int("is_all") == 1 || areFriends(user, it.id))
        }.map { mapOf("user_id" to it.id, "fullname" to name(it.id), "avatar" to avatar(it.id), "is_shop" to false, "status" to online(it.id)) }
        return ok(rows, extra = mapOf("total" to rows.size))
    }

    /** user-phone-book: the phone book the app read from the device, kept for list-phone-book. */
    fun syncPhoneBook(call: Call, user: Int): MockResponse {
        val rows = call.json?.getAsJsonArray("contacts")?.map { it.asJsonObject }
            ?.map { mapOf("name" to it.get("name")?.asString, "phone" to it.get("phone")?.asString) }
            ?: return fail("No phone book was sent")
        phoneBooks[user] = rows
        return ok(null)
    }

    fun phoneBook(user: Int): List<String?> = phoneBooks[user].orEmpty().map { it["phone"]?.toString() }

    /** The app's users among the phones given (or among the user's synced phone book), as FriendsData rows. */
    fun phoneBookUsers(user: Int, phones: List<String>?): MockResponse {
        val book = phoneBooks[user].orEmpty()
        val wanted = phones ?: book.mapNotNull { it["phone"]?.toString() }
        val rows = BackendStandIn.accounts.all().filter { it.id != user && it.profile["use_phone"]?.toString() in wanted }.map { a ->
            mapOf("use_id" to a.id, "use_fullname" to name(a.id), "avatar" to avatar(a.id), "mobile" to a.profile["use_phone"],
                "contact_name" to book.firstOrNull { it["phone"] == a.profile["use_phone"] }?.get("name"), "is_friend" to areFriends(user, a.id))
        }
        return ok(rows, extra = mapOf("total" to rows.size))
    }

    companion object {
        private const val PAGE = 20

        /** The routes outside chat/ that the chat's screens call: its uploads, tags, friends and phone books. */
        val ROUTES = setOf(
            "upload-and-move-image-to-cdn/chat_media_images", "upload-and-move-video-to-cdn/chat_media_videos",
            "upload-and-move-file-to-cdn/chat_media_files", "upload-audio-content", "user/search-list-tag-user",
            "search-friend", "user-phone-book", "list-phone-book", "user-by-mobile"
        )
    }
}
