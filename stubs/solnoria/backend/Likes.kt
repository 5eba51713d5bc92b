/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The likes
 * of contents, images, videos, products, pages and links, and the lists of who liked one.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Like(val kind: String, val id: Long, val user: Map<String, Any?>)

internal class Likes {
    val likes = mutableListOf<Like>()
    private val perPage = 10

    /** list-like-{kind}/{id} and list-like-link/{type}/{id}: who liked it, a page at a time. */
    fun answer(call: Call, route: String): MockResponse? {
        val parts = route.split('/')
        val kind = parts[0].removePrefix("list-like-").let { if (it == "link") "link/${parts[1]}" else it }
        val id = parts.last().toLongOrNull() ?: return fail("No such item")
        val of = likes.filter { it.kind == kind && it.id == id }.map { it.user }
        val page = call.int("page") ?: 1
        val last = maxOf(1, (of.size + perPage - 1) / perPage)
        val shown = of.drop((page - 1) * perPage).take(perPage)
        val next = if (page < last) call.url.newBuilder().setQueryParameter("page", "${page + 1}").build().toString() else ""
        return ok(mapOf("total" to of.size, "per_page" to perPage, "current_page" to page, "last_page" to last,
            "next_page_url" to next, "from" to (page - 1) * perPage + 1, "to" to (page - 1) * perPage + shown.size,
            "data" to shown))
    }
}
