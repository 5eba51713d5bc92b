/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The comments
 * of a news item, and of an image, video, link, product or collection ("product/" and "bst/" routes
 * keep their own lists): a signed-in user posts one (the comment[...] fields the app sends), as
 * themselves or as a page or branch from their flair list, replies to one (comment[parent_id]),
 * likes, edits, hides or deletes their own, and gives a photo comment a caption. Lists come back
 * newest first, ten a page, after the last_id the app hands on; a thread lists its replies oldest
 * first. An unknown comment is refused.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Comments {
    private class Entry(
        val id: Int, val area: String, val targetId: String, val parentId: String?, val author: Account,
        val asUser: Int?, val personal: Boolean, var text: String, val type: String, val links: List<String>,
        val mediaType: String?, val mediaId: String?, val media: String?, val createdAt: Long
    ) {
        var caption = ""
        /** The photos sent with it (images[i][image], [width], [height]), as its collection. */
        var photos = emptyList<Map<String, Any?>>()
        var public = 1
        var updatedAt = createdAt
        val likedBy = mutableSetOf<Int>()
    }

    private val entries = mutableListOf<Entry>()

    /** What is kept for a news item's comments, oldest first: id, comment, parent_id, author, likes. */
    fun stored(newsId: String): List<Map<String, Any?>> = entries.filter { it.area == "" && it.targetId == newsId }.map {
        mapOf("id" to it.id.toString(), "comment" to it.text, "parent_id" to it.parentId, "author" to it.author.profile["use_fullname"],
            "likes" to it.likedBy.size, "public" to it.public,
            "as" to it.asUser?.let { id -> pagesOf(it.author.id).firstOrNull { page -> page["use_id"] == id }?.get("name") })
    }

    /** The comments under a news item (count_comments of a post). */
    fun count(newsId: Int): Int = entries.count { it.area == "" && it.targetId == newsId.toString() }

    /** The newest root comment of a news item, as the feed shows it under the post. */
    fun latest(newsId: Int, me: Account?): List<Map<String, Any?>> =
        entries.lastOrNull { it.area == "" && it.targetId == newsId.toString() && it.parentId.isNullOrEmpty() }
            ?.let { listOf(json(it, me)) }.orEmpty()

    /** Seed: the pages (shops, branches) a user may comment as, each as its use_id, name and avatar. */
    val pages = HashMap<Int, MutableList<Map<String, Any?>>>()

    private fun pagesOf(userId: Int): List<Map<String, Any?>> = pages[userId].orEmpty()

    /** The routes of the comment host, also under its "bst/" and "product/" twins. */
    fun handles(route: String): Boolean {
        val r = route.removePrefix("bst/").removePrefix("product/")
        return r == "comment" || r == "comment/" || listOf("comments/", "comment/", "like/comment/", "changestate/comment/",
            "update-caption/", "latest_root_comment_by_id/").any { r.startsWith(it) } ||
            (r.startsWith("collection/") && r.count { it == '/' } == 1)
    }

    fun answer(call: Call, route: String): MockResponse? {
        val area = listOf("bst/", "product/").firstOrNull { route.startsWith(it) }.orEmpty()
        val parts = route.removePrefix(area).trimEnd('/').split("/")
        val me = BackendStandIn.accounts.signedIn(call)
        val method = call.request.method.orEmpty()
        val id = parts.last()
        val entry by lazy { find(id) }
        return when {
            route == "comment/list-branch-user" -> me?.let { flairs(it) } ?: unauthorized()
            parts == listOf("comment") && method == "POST" -> me?.let { post(call, area, it) } ?: unauthorized()
            parts.size == 2 && parts[0] == "comments" && method == "GET" -> list(roots(area, id), call["last_id"], me)
            parts.size == 3 && parts[0] == "comments" && parts[1] == "branch" -> entry?.let { branch(it, call, me) } ?: unknown()
            parts.size == 3 && parts[0] == "comments" && method == "GET" ->
                list(entries.filter { it.mediaType == parts[1] && it.mediaId == id && it.parentId.isNullOrEmpty() }, call["last_id"], me)
            parts.size == 2 && parts[0] == "comment" -> entry?.let { one(it, call, method, me) } ?: unknown()
            parts.size == 3 && parts[0] == "like" && parts[1] == "comment" -> entry?.let { like(it, me) } ?: unknown()
            parts.size == 3 && parts[0] == "changestate" && parts[1] == "comment" -> entry?.let { state(it, me) } ?: unknown()
            parts.size == 2 && parts[0] == "update-caption" ->
                entry?.let { e -> mine(e, me) { e.caption = call["caption"].orEmpty(); ok(json(e, me)) } } ?: unknown()
            parts.size == 2 && parts[0] == "collection" -> entry?.let { ok(photos(it).map { e -> json(e, me) }) }
            parts.size == 2 && parts[0] == "latest_root_comment_by_id" -> ok(latest(id.toIntOrNull() ?: 0, me))
            else -> null
        }
    }

    private fun unknown() = fail("No such comment")

    private fun find(id: String): Entry? = entries.firstOrNull { it.id.toString() == id }

    private fun roots(area: String, target: String) =
        entries.filter { it.area == area && it.targetId == target && it.parentId.isNullOrEmpty() }

    /** The signed-in user, then the pages they may comment as (the shops their profile names). */
    private fun flairs(me: Account): MockResponse {
        val user = mapOf("use_id" to me.id, "name" to me.profile["use_fullname"], "avatar" to me.profile["avatar"], "type" to 1)
        val pages = pagesOf(me.id).map {
            mapOf("use_id" to it["use_id"], "name" to it["name"], "avatar" to it["avatar"], "type" to 0)
        }
        return ok(mapOf("user" to listOf(user), "branch" to pages))
    }

    private fun post(call: Call, area: String, me: Account): MockResponse {
        val target = call["comment[new_id]"] ?: call["comment[product_id]"] ?: call["comment[collection_id]"]
        val parent = call["comment[parent_id]"]?.takeIf { it.isNotEmpty() }
        if (target.isNullOrEmpty() && parent == null) return fail("The item to comment on is missing")
        val parentEntry = parent?.let { find(it) ?: return fail("No such comment") }
        val type = call["comment[type]"] ?: "text"
        val text = call["comment[comment]"].orEmpty()
        val links = listOfNotNull(call["comment[link][]"])
        if (text.isBlank() && links.isEmpty() && type == "text") return fail("The comment is empty")
        val asUser = call.int("comment[user_id]")?.takeIf { it != 0 && it != me.id }
        if (asUser != null && pagesOf(me.id).none { it["use_id"] == asUser }) return fail("You can't comment as this page")
        val entry = Entry(
            (entries.maxOfOrNull { it.id } ?: 0) + 1, area, target ?: parentEntry!!.targetId, parent, me, asUser,
            call["comment[is_personal]"] != "0", text, type, links, call["comment[media_type]"], call["comment[media_id]"],
            call["images[0][image]"] ?: call["video"], System.currentTimeMillis() / 1000
        )
        entry.photos = generateSequence(0) { it + 1 }.map { i ->
            call["images[$i][image]"]?.let { mapOf("id" to "$i", "path" to it, "width" to call.int("images[$i][width]"), "height" to call.int("images[$i][height]")) }
        }.takeWhile { it != null }.filterNotNull().toList()
        entries.add(entry)
        return ok(json(entry, me), "Commented")
    }

    private fun list(rows: List<Entry>, lastId: String?, me: Account?): MockResponse {
        // The app hands on the id of the last row it shows, which may be a reply under its comment.
        val after = lastId?.let { find(it) }?.let { generateSequence(it) { e -> e.parentId?.let { p -> find(p) } }.last().id } ?: lastId?.toIntOrNull()
        val newest = rows.sortedByDescending { it.id }
        val page = newest.filter { after == null || after == 0 || it.id < after }
        return ok(page.take(PAGE).map { json(it, me) }, extra = mapOf("total" to rows.size, "next" to (page.size > PAGE)))
    }

    private fun children(e: Entry) = entries.filter { it.parentId == e.id.toString() }

    /** comment/{id}: GET lists its thread, POST edits its text, DELETE removes it and its replies. */
    private fun one(e: Entry, call: Call, method: String, me: Account?): MockResponse = when (method) {
        "GET" -> {
            val after = call["last_id"]?.toIntOrNull() ?: 0
            val replies = children(e).filter { it.id > after }
            val ancestors = generateSequence(e.parentId?.let { find(it) }) { p -> p.parentId?.let { find(it) } }.toList().asReversed()
            ok(mapOf("next" to (replies.size > PAGE), "ancestors" to ancestors.map { json(it, me) }, "self" to json(e, me),
                "children" to replies.take(PAGE).map { json(it, me) }))
        }
        "DELETE" -> mine(e, me) {
            val gone = generateSequence(listOf(e)) { level -> level.flatMap { children(it) }.takeIf { it.isNotEmpty() } }.flatten().toSet()
            entries.removeAll(gone)
            ok(null, "Deleted")
        }
        else -> mine(e, me) {
            val text = call["comment"] ?: call["comment[comment]"]
            if (text.isNullOrBlank()) fail("The comment is empty") else {
                e.text = text
                e.updatedAt = System.currentTimeMillis() / 1000
                ok(json(e, me), "Updated")
            }
        }
    }

    /** comments/branch/{id}: every reply below a comment, oldest first. */
    private fun branch(e: Entry, call: Call, me: Account?): MockResponse {
        val all = generateSequence(children(e)) { level -> level.flatMap { children(it) }.takeIf { it.isNotEmpty() } }
            .flatten().sortedBy { it.id }.toList()
        val after = call["last_id"]?.toIntOrNull() ?: 0
        val page = all.filter { it.id > after }
        return ok(mapOf("data" to page.take(PAGE).map { json(it, me) }, "next" to (page.size > PAGE)))
    }

    private fun like(e: Entry, me: Account?): MockResponse {
        me ?: return unauthorized()
        val likes = BackendStandIn.likes.likes
        if (e.likedBy.remove(me.id)) likes.removeAll { it.kind == "comment" && it.id == e.id.toLong() && it.user["use_id"] == me.id }
        else {
            e.likedBy.add(me.id)
            likes.add(Like("comment", e.id.toLong(), me.profile.toMap()))
        }
        return ok(e.likedBy.size)
    }

    /** Hides a public comment from others, or shows a hidden one again; the author and the post's author may. */
    private fun state(e: Entry, me: Account?): MockResponse {
        me ?: return unauthorized()
        val postAuthor = e.targetId.toIntOrNull()?.let { BackendStandIn.news.authorOf(it) }
        if (e.author != me && postAuthor != me.id) return fail("Only the author may hide this comment")
        e.public = if (e.public == 1) 0 else 1
        return ok(e.public)
    }

    private fun mine(e: Entry, me: Account?, action: () -> MockResponse): MockResponse = when {
        me == null -> unauthorized()
        e.author != me -> fail("This comment belongs to someone else")
        else -> action()
    }

    /** The photo comments of the thread a comment belongs to, as the photo viewer pages through them. */
    private fun photos(e: Entry): List<Entry> {
        val root = generateSequence(e) { c -> c.parentId?.let { find(it) } }.last()
        return (listOf(root) + children(root)).filter { it.type == "image" }
    }

    private fun json(e: Entry, me: Account?): Map<String, Any?> {
        val page = e.asUser?.let { id -> pagesOf(e.author.id).firstOrNull { it["use_id"] == id } }
        val kids = children(e)
        return mapOf(
            "_id" to e.id.toString(), "new_id" to e.targetId, "parent_id" to e.parentId.orEmpty(), "comment" to e.text,
            "type" to (if (e.photos.isEmpty()) e.type else "collection"), "collection" to e.photos, "link" to e.links, "created_at" to e.createdAt, "updated_at" to e.updatedAt,
            "user_id" to (e.asUser ?: e.author.id), "count_likes" to e.likedBy.size, "liked" to (me?.id in e.likedBy),
            "count_children" to kids.size, "level" to generateSequence(e) { c -> c.parentId?.let { find(it) } }.count() - 1,
            "public" to e.public, "caption" to e.caption, "media_type" to e.mediaType, "media_id" to e.mediaId,
            "image_url" to e.media, "width" to e.photos.firstOrNull()?.get("width"), "height" to e.photos.firstOrNull()?.get("height"), "last" to kids.lastOrNull()?.let { json(it, me) },
            "reply_to" to e.parentId?.let { find(it) }?.let { mapOf("use_id" to it.author.id, "use_fullname" to it.author.profile["use_fullname"]) },
            "user" to (if (page == null) mapOf(
                "use_id" to e.author.id, "use_fullname" to e.author.profile["use_fullname"], "avatar" to e.author.profile["avatar"]
            ) else null),
            "shop" to page?.let { mapOf("sho_user" to it["use_id"], "sho_name" to it["name"], "sho_logo" to it["avatar"]) }
        )
    }

    private companion object {
        const val PAGE = 10
    }
}
