/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The video
 * timeline: the videos seeded for a run (videos?page&date, newest first, ten a page; one asked for
 * by id comes first; user_id/shop_id keep one page's videos), each with its author's follow and
 * friend state for the signed-in user (a page's videos tab lists its author's too); like/videos/{id} and like/link/{type}/{id} turn the user's
 * like of a video on and off (the likers lists read it); permission/content/{id}/hidden and
 * /unhidden take a video's content out of the user's timeline and put it back. An unknown video
 * or content is refused.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Videos(private val likes: Likes, private val follows: Follows) {
    /** The videos, as the JSON fields of the app's TimeLineVideo, with their author. */
    val videos = mutableListOf<Map<String, Any?>>()
    val hidden = HashMap<Int, HashSet<Int>>()

    fun add(author: Map<String, Any?>, fields: Map<String, Any?>): Int {
        val id = videos.size + 1
        follows.know(author)
        videos.add(fields + mapOf("id" to id, "author" to author, "content_id" to (fields["content_id"] ?: id),
            "created_at" to (fields["created_at"] ?: (System.currentTimeMillis() / 1000 + id))))
        return id
    }

    private fun id(v: Map<String, Any?>) = (v["id"] as Number).toInt()
    private fun content(v: Map<String, Any?>) = (v["content_id"] as Number).toInt()
    private fun kind(v: Map<String, Any?>) = (v["link_type"] as? String)?.let { "link/$it" } ?: "video"

    fun answer(call: Call, route: String): MockResponse? {
        val parts = route.split('/')
        val me = BackendStandIn.accounts.signedIn(call)
        return when {
            route == "videos" -> timeline(call, me)
            parts.size == 3 && parts[0] == "like" && parts[1] == "videos" -> me?.let { like(it, "video", parts[2]) } ?: unauthorized()
            parts.size == 4 && parts[0] == "like" && parts[1] == "link" -> me?.let { like(it, "link/${parts[2]}", parts[3]) } ?: unauthorized()
            parts.size == 4 && parts[0] == "permission" && parts[1] == "content" && parts[3] in listOf("hidden", "unhidden") -> {
                me ?: return unauthorized()
                val contentId = parts[2].toIntOrNull()
                if (videos.none { content(it) == contentId }) return fail("No such content")
                val mine = hidden.getOrPut(me.id) { HashSet() }
                if (parts[3] == "hidden") mine.add(contentId!!) else mine.remove(contentId)
                ok(null)
            }
            else -> null
        }
    }

    private fun like(me: Account, kind: String, id: String): MockResponse {
        val video = videos.firstOrNull { id(it).toString() == id && kind(it) == kind }
            ?: return BackendStandIn.links.like(kind, id, me) ?: fail("No such video")
        val mine = likes.likes.firstOrNull { it.kind == kind && it.id == id(video).toLong() && it.user["use_id"] == me.id }
        if (mine != null) likes.likes.remove(mine)
        else likes.likes.add(Like(kind, id(video).toLong(), mapOf("use_id" to me.id, "use_fullname" to me.profile["use_fullname"], "avatar" to me.profile["avatar"])))
        return ok(mapOf("liked" to (mine == null)))
    }

    private fun timeline(call: Call, me: Account?): MockResponse {
        val user = call.int("user_id")?.takeIf { it > 0 }
        val shop = call.int("shop_id")?.takeIf { it > 0 }
        var rows = videos.sortedByDescending { (it["created_at"] as Number).toLong() }
            .filter { me == null || content(it) !in hidden[me.id].orEmpty() }
            .filter { v ->
                val author = v["author"] as Map<*, *>
                (shop == null || (author["shop_id"] as? Number)?.toInt() == shop) &&
                    (user == null || shop != null || (author["user_id"] as Number).toInt() == user)
            }
        call.int("id")?.let { first ->
            val asked = rows.firstOrNull { id(it) == first } ?: return fail("No such video")
            rows = listOf(asked) + (rows - asked)
        }
        val page = call.int("page") ?: 1
        val shown = rows.drop((page - 1) * PAGE).take(PAGE).map { v -> view(v, me) }
        return ok(mapOf("nextPage" to (page * PAGE < rows.size), "data" to shown))
    }

    /** The videos of a page (its author's, by user id), newest first, as the signed-in user sees them. */
    fun ofPage(user: Int?, me: Account?) = videos.filter { ((it["author"] as Map<*, *>)["user_id"] as Number).toInt() == user }
        .sortedByDescending { (it["created_at"] as Number).toLong() }.map { view(it, me) }

    /** A video as the signed-in user sees it: liked or not, the counts, and the author's follow and friend state. */
    private fun view(v: Map<String, Any?>, me: Account?): Map<String, Any?> {
        val likers = likes.likes.filter { it.kind == kind(v) && it.id == id(v).toLong() }
        @Suppress("UNCHECKED_CAST")
        val author = v["author"] as Map<String, Any?>
        val user = (author["user_id"] as Number).toInt()
        val shop = (author["shop_id"] as? Number)?.toInt() ?: 0
        val state = if (me == null) emptyMap() else mapOf(
            "is_following" to if (shop > 0 && follows.follows(me.id, shop)) 1 else 0,
            "my_request" to follows.asked(me.id, user), "request" to follows.asked(user, me.id)
        )
        return v + mapOf(
            "liked" to (me != null && likers.any { it.user["use_id"] == me.id }), "count_likes" to likers.size,
            "author" to author + state
        )
    }

    private companion object {
        const val PAGE = 10
    }
}
