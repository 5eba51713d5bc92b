/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The shares
 * of contents, images, videos, collections and links, and the lists of who shared one.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Share(val kind: String, val id: Int, val user: Map<String, Any?>, val via: String)

internal class Shares {
    val shares = mutableListOf<Share>()
    private val perPage = 10

    /** list-share-{kind}/{id} and list-share-link/{type}/{id}: who shared it, one row a user. */
    fun answer(call: Call, route: String): MockResponse? {
        val parts = route.split('/')
        val kind = parts[0].removePrefix("list-share-")
        val id = parts.last().toIntOrNull() ?: return fail("No such item")
        val of = shares.filter { it.kind == (if (kind == "link") "link/${parts[1]}" else kind) && it.id == id }
        val rows = of.groupBy { it.user["use_id"] }.map { (_, byUser) ->
            byUser.first().user + mapOf("share_type" to byUser.last().via, "total" to byUser.size)
        }
        val page = call.int("page") ?: 1
        val shown = rows.drop((page - 1) * perPage).take(perPage)
        return ok(mapOf("data" to shown, "next" to (rows.size > page * perPage), "total" to rows.size,
            "current_page" to page, "total_share" to of.size))
    }
}
