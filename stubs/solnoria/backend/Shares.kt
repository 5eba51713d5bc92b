/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The shares
 * of contents, images, videos, collections and links, and the lists of who shared one; the link a
 * share out carries (with the thumbnail the user set for it), and the share a signed-in user
 * reports after sharing out (Facebook, Zalo) or inside the app (source: where it went).
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Share(val kind: String, val id: Int, val user: Map<String, Any?>, val via: String)

internal class Shares {
    val shares = mutableListOf<Share>()
    private val perPage = 10
    /** (type, id) -> the thumbnail set for its share link, with its id */
    private val thumbnails = HashMap<Pair<Int, Int>, Pair<Int, String>>()

    /** share-out/...: the link of an item, its thumbnail, and the report of a share. */
    fun shareOut(call: Call, route: String): MockResponse? {
        val parts = route.split('/')
        val me = BackendStandIn.accounts.signedIn(call)
        return when {
            route == "share-out/get-link" -> {
                val id = call.int("id") ?: return fail("No such item")
                val type = call.int("type") ?: 0
                val thumb = thumbnails[type to id]
                ok(mapOf("link" to "https://app.example/share/$type/$id", "thumbnail" to thumb?.second, "id_thumb" to thumb?.first))
            }
            route == "share-out/push" -> {
                me ?: return unauthorized()
                val id = call.int("id")?.takeIf { it != 0 } ?: return fail("No such item")
                val type = call.int("type") ?: 0
                shares.add(Share(kindOf(type), id, me.profile.toMap(), call["source"].orEmpty()))
                ok(shares.count { it.kind == kindOf(type) && it.id == id })
            }
            route == "share-out/update-thumbnail" -> {
                me ?: return unauthorized()
                val id = call.int("id") ?: return fail("No such item")
                val type = call.int("type") ?: 0
                val path = call["path"]?.takeIf { it.isNotEmpty() } ?: return fail("No image")
                thumbnails[type to id] = thumbnails.size + 1 to path
                ok(mapOf("id" to thumbnails.size, "path" to path, "type" to type, "image" to path))
            }
            parts.size == 4 && parts[1] == "delete-thumbnail" -> {
                me ?: return unauthorized()
                val type = parts[3].toIntOrNull() ?: return fail("No such thumbnail")
                val id = parts[2].toIntOrNull() ?: return fail("No such thumbnail")
                if (thumbnails.remove(type to id) == null) fail("No such thumbnail") else ok(null)
            }
            else -> null
        }
    }

    /**
     * The kind of item a share type names: the share dialog's types for a post (as the feed, a
     * post's detail and a personal post open it) are contents; others keep their type.
     */
    private fun kindOf(type: Int) = if (type in listOf(52, 53, 79, 80, 81, 82)) "content" else "type/$type"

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
