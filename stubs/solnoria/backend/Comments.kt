/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The
 * comments of a news item: a signed-in user posts one (the comment[...] fields the app sends),
 * and its list comes back newest first, ten a page, after the last_id the app hands on.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Comments {
    private class Entry(
        val id: Int, val newsId: String, val parentId: String?, val author: Account, val text: String,
        val type: String, val links: List<String>, val createdAt: Long
    )

    private val entries = mutableListOf<Entry>()

    fun answer(call: Call, route: String): MockResponse? {
        val parts = route.split("/")
        return when {
            route == "comment" && call.request.method == "POST" -> post(call)
            // Who else the user may comment or post as: the stand-in holds no branch pages.
            route == "comment/list-branch-user" -> BackendStandIn.accounts.signedIn(call)
                ?.let { ok(mapOf("user" to emptyList<Any>(), "branch" to emptyList<Any>())) } ?: unauthorized()
            parts.size == 2 && parts[0] == "comments" && call.request.method == "GET" -> list(parts[1], call["last_id"])
            else -> null
        }
    }

    private fun post(call: Call): MockResponse {
        val me = BackendStandIn.accounts.signedIn(call) ?: return unauthorized()
        val newsId = call["comment[new_id]"]
        val text = call["comment[comment]"].orEmpty()
        if (newsId.isNullOrEmpty()) return fail("The news to comment on is missing")
        val links = listOfNotNull(call["comment[link][]"])
        val entry = Entry(
            entries.size + 1, newsId, call["comment[parent_id]"], me, text, call["comment[type]"] ?: "text",
            links, System.currentTimeMillis() / 1000
        )
        entries.add(entry)
        return ok(json(entry), "Commented")
    }

    private fun list(newsId: String, lastId: String?): MockResponse {
        val after = lastId?.toIntOrNull()
        val rows = entries.asReversed().filter { it.newsId == newsId && it.parentId.isNullOrEmpty() }
        val page = rows.filter { after == null || it.id < after }.take(PAGE)
        return ok(page.map { json(it) }, extra = mapOf("total" to rows.size))
    }

    private fun json(e: Entry) = mapOf(
        "_id" to e.id.toString(), "new_id" to e.newsId, "parent_id" to e.parentId.orEmpty(), "comment" to e.text,
        "type" to e.type, "link" to e.links, "created_at" to e.createdAt, "updated_at" to e.createdAt,
        "user_id" to e.author.id, "count_likes" to 0, "count_children" to 0, "level" to 0,
        "user" to mapOf(
            "use_id" to e.author.id, "use_fullname" to e.author.profile["use_fullname"], "avatar" to e.author.profile["avatar"]
        )
    )

    private companion object {
        const val PAGE = 10
    }
}
