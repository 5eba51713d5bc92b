/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The
 * notifications of the signed-in user: what other users, shops or the system sent them (seeds of
 * the run), listed by tab newest first a page at a time, their unread counts, read marks and the
 * time each tab was last opened.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class Notifications {
    /** One notification as the JSON fields of the app's NotificationItem, with its owner and tab. */
    class Notice(val userId: Int, val tab: String, val fields: MutableMap<String, Any?>)

    val notices = mutableListOf<Notice>()
    private var nextId = 1
    /** When a user last opened a tab ("social", "ecommerce", "system"). */
    val lastOpened = HashMap<Pair<Int, String>, String>()

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    /** A notification for a user in a tab; returns its id. */
    fun add(userId: Int, tab: String, fields: Map<String, Any?>): Int {
        val id = nextId++
        notices.add(Notice(userId, tab, linkedMapOf<String, Any?>("id" to id, "read" to false, "pushed_at" to now()).apply { putAll(fields) }))
        return id
    }

    private fun unread(userId: Int, tab: String? = null) =
        notices.count { it.userId == userId && it.fields["read"] != true && (tab == null || it.tab == tab) }

    fun answer(call: Call, route: String, me: Account): MockResponse? = when {
        route == "me/notifications" -> {
            // Newest first; a page holds ten, the next one starts after last_updated_at.
            val cursor = call["last_updated_at"].orEmpty()
            val mine = notices.filter { it.userId == me.id && it.tab == call["type"] }
                .sortedByDescending { it.fields["pushed_at"].toString() }
                .filter { cursor.isEmpty() || it.fields["pushed_at"].toString() < cursor }
            ok(mapOf("data" to mine.take(10).map { it.fields }, "nextPage" to (mine.size > 10)))
        }
        route == "me/total-unread-notifications" -> ok(mapOf(
            "total" to unread(me.id), "social" to unread(me.id, "social"),
            "ecommerce" to unread(me.id, "ecommerce"), "system" to unread(me.id, "system")
        ))
        route == "me/all-total-unread-notifications" -> ok(unread(me.id))
        route.startsWith("read/notification/") -> notices
            .firstOrNull { it.userId == me.id && it.fields["id"] == route.substringAfterLast('/').toIntOrNull() }
            ?.let { it.fields["read"] = true; ok(null) } ?: fail("No such notification")
        route.startsWith("me/notification/action-invite-like-page/") -> notices
            .firstOrNull { it.userId == me.id && it.fields["id"] == route.substringAfterLast('/').toIntOrNull() &&
                it.fields["action_type"] == "type_invite_like_page" }
            ?.let {
                // The answer to the invitation (1 accept, 0 refuse) is kept on it
                it.fields["is_checked"] = true
                it.fields["status"] = call.int("status")
                ok(null)
            } ?: fail("No such invitation")
        route.matches(Regex("me/(social|ecommerce|system)/update-last-open")) -> {
            lastOpened[me.id to route.split('/')[1]] = now()
            ok(null)
        }
        else -> null
    }
}
