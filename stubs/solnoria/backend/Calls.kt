/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The call
 * log of the call server: each call between two users, listed for either of them newest first, as
 * outgoing (sort 1), incoming (2) or missed (3), until that user deletes it.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Calls {
    private class Log(
        val id: Long, val from: Int, val to: Int, val video: Boolean, val answered: Boolean, val startTime: String,
        val deletedFor: MutableSet<Int> = HashSet()
    )

    private val logs = mutableListOf<Log>()

    fun add(from: Int, to: Int, video: Boolean, answered: Boolean, startTime: String) {
        logs.add(Log(logs.size + 1L, from, to, video, answered, startTime))
    }

    /** The calls a user made or got and hasn't deleted, oldest first. */
    fun of(user: Int): List<Map<String, Any?>> = logs.filter { (it.from == user || it.to == user) && user !in it.deletedFor }.map {
        mapOf("from" to it.from, "to" to it.to, "video" to it.video, "answered" to it.answered, "start_time" to it.startTime)
    }

    fun answer(call: Call, route: String): MockResponse? {
        val user = call.int("user_id") ?: return fail("user_id is missing")
        return when (route) {
            "list" -> list(call, user)
            "delete" -> logs.firstOrNull { it.id == call["log_id"]?.toLongOrNull() && (it.from == user || it.to == user) }
                ?.let { it.deletedFor.add(user); ok(null) } ?: fail("No such call")
            else -> null
        }
    }

    /** sort 1 lists the missed calls, 2 the others; next_page is the id the last page ended at. */
    private fun list(call: Call, user: Int): MockResponse {
        val rows = logs.asReversed()
            .filter { (it.from == user || it.to == user) && user !in it.deletedFor }
            .map { it to if (it.from == user) 1 else if (it.answered) 2 else 3 }
            .filter { (_, sort) -> when (call.int("sort")) { 1 -> sort == 3; 2 -> sort != 3; else -> true } }
        val after = call["next_page"]?.toLongOrNull()
        val page = rows.filter { after == null || it.first.id < after }.take(PAGE)
        val more = rows.any { it.first.id < (page.lastOrNull()?.first?.id ?: 0) }
        val data = page.map { (log, sort) ->
            val other = BackendStandIn.accounts.account(if (log.from == user) log.to else log.from)
            mapOf(
                "id" to log.id, "user_id_send" to log.from, "user_id_receive" to log.to, "start_time" to log.startTime,
                "mode" to if (log.video) "video" else "audio", "sort" to sort,
                "name" to other?.profile?.get("use_fullname"), "avatar" to other?.profile?.get("avatar")
            )
        }
        return ok(data, extra = mapOf("total" to rows.size, "nextPage" to if (more) page.last().first.id.toString() else null))
    }

    private companion object {
        const val PAGE = 20
    }
}
