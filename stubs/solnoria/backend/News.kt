/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The posts
 * (news items): a signed-in user writes one with content/save (the PostNewsRequest the app sends),
 * edits or deletes their own, hides one from their feed or shows it again, and likes one. A page
 * (user/{id}/shop/news, user/{id}/news) lists what was posted on it (its community what others posted
 * there, its affiliate-marketing tab the posts marked for it, a tab of its own the posts filed under
 * it: user/{id}/community, marketing, content-by-tab; a personal page's by month, news-order-by-time, and the
 * years it has posts in, years-of-contents), the feeds (news, personal-news,
 * business-news, me/news-track) list every post but those the user hid or whose author they stopped
 * seeing, newest first, ten a page. A page's photos and videos are those of its posts (pictures,
 * videos-v2 with the timeline's videos of its author, one photo with its post's others or its page's), and a photo can be liked. Posts that
 * other users wrote come from the post seed; categories and icons too. An unknown post or photo is
 * refused.
 */
package solnoria.backend

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal class Post(val id: Int, val author: Map<String, Any?>, val page: Int, var fields: Map<String, Any?>) {
    val createdAt = System.currentTimeMillis() / 1000
}

internal class News {
    val posts = mutableListOf<Post>()
    /** The categories posts are filed under (seeded), as Topic fields: id, name, full_url_icon. */
    val categories = mutableListOf<Map<String, Any?>>()
    /** The addresses of the icons a post can carry (seeded). */
    val icons = mutableListOf<String>()
    private val hidden = HashMap<Int, MutableSet<Int>>()

    /** Seed: a post that a user (given as the JSON fields of its author: user_id, name, avatar, shop_id ...) wrote on their page. */
    fun seed(author: Map<String, Any?>, fields: Map<String, Any?>): Int {
        val post = Post(nextId(), author, fields["show_user_shop_id"] as Int? ?: author["user_id"] as Int, fields)
        posts.add(post)
        return post.id
    }

    fun authorOf(id: Int): Int? = posts.firstOrNull { it.id == id }?.author?.get("user_id") as Int?

    private fun nextId() = (posts.maxOfOrNull { it.id } ?: 0) + 1

    private var nextImageId = 1

    /** The routes of posts: saving, deleting, reading, the feeds and a page's posts, liking, hiding. */
    fun handles(route: String): Boolean {
        val parts = route.split("/")
        return route == "categories/categories-news" || route == "content-icons" || route.startsWith("content/save") || route.startsWith("content/delete/") || route in FEEDS ||
            parts[0] == "news" || route.startsWith("like/news/") || route.startsWith("like/images/") && image(parts[2]) != null ||
            route.startsWith("permission/content/") && posts.any { it.id.toString() == parts[2] } ||
            (parts[0] == "user" && parts.last() in listOf("news", "pictures", "videos-v2", "community", "marketing") && parts.size in 3..4) ||
            (parts[0] == "user" && parts.size == 3 && parts[2] in listOf("news-order-by-time", "years-of-contents")) ||
            (parts[0] == "user" && parts.size == 4 && parts[2] == "content-by-tab") ||
            (parts.size == 2 && parts[0] in listOf("image", "detail-image-gallery") && image(parts[1]) != null)
    }

    fun answer(call: Call, route: String): MockResponse? {
        val parts = route.split("/")
        val me = BackendStandIn.accounts.signedIn(call)
        val id = parts.getOrNull(parts.size - 1)?.toIntOrNull()
        val post by lazy { posts.firstOrNull { it.id == id } }
        return when {
            route == "categories/categories-news" ->
                ok(categories.filter { (it["name"] as String).contains(call["name"].orEmpty(), ignoreCase = true) })
            route == "content-icons" -> ok(icons)
            route == "content/save" -> me?.let { save(call, it, null) } ?: unauthorized()
            parts.size == 3 && route.startsWith("content/save/") -> me?.let { m -> post?.let { save(call, m, it) } ?: unknown() } ?: unauthorized()
            parts.size == 3 && route.startsWith("content/delete/") -> me?.let { m -> post?.let { delete(it, m) } ?: unknown() } ?: unauthorized()
            route in FEEDS -> feed(call, me) { p ->
                !BackendStandIn.people.hides(me?.id, p.author["user_id"] as Int?) &&
                    call.int("category_id").let { it == null || it == 0 || it in categoriesOf(p) }
            }
            parts.size == 2 && parts[0] == "news" -> post?.let { ok(json(it, me)) } ?: unknown()
            parts.size == 3 && parts[0] == "news" && parts[2] == "personal" -> posts.firstOrNull { it.id == parts[1].toIntOrNull() }?.let { ok(json(it, me)) } ?: unknown()
            parts.size == 4 && parts[0] == "user" && parts[2] == "shop" && parts[3] == "news" ||
                parts.size == 3 && parts[0] == "user" && parts[2] == "news" ->
                feed(call, me) { it.page == parts[1].toIntOrNull() }
            parts.size == 3 && parts[0] == "user" && parts[2] == "news-order-by-time" -> byTime(call, parts[1].toIntOrNull(), me)
            parts.size == 3 && parts[0] == "user" && parts[2] == "years-of-contents" ->
                ok(onPage(parts[1].toIntOrNull(), me).map { time(it, "yyyy") }.distinct().sortedDescending().map { mapOf("year" to it) })
            // a page's community: what others posted on it; a tab of its own: the posts filed under the tab
            parts.size == 3 && parts[0] == "user" && parts[2] == "community" ->
                feed(call, me) { it.page == parts[1].toIntOrNull() && it.author["user_id"] != it.page }
            parts.size == 3 && parts[0] == "user" && parts[2] == "marketing" ->
                feed(call, me) { it.page == parts[1].toIntOrNull() && (it.fields["type_aff_marketing"] as? Number)?.toInt() == 1 }
            parts.size == 4 && parts[0] == "user" && parts[2] == "content-by-tab" ->
                feed(call, me) { it.page == parts[1].toIntOrNull() && (it.fields["type"] as? Number)?.toInt() == parts[3].toIntOrNull() }
            parts[0] == "user" && parts.last() == "pictures" -> pictures(call, parts[1].toIntOrNull(), me)
            parts[0] == "user" && parts.last() == "videos-v2" -> videos(call, parts[1].toIntOrNull(), me)
            parts.size == 2 && parts[0] == "image" -> photos(parts[1], me)?.let { (post, rows) ->
                ok(mapOf("id" to post.id, "author" to post.author, "related_media" to rows))
            } ?: unknown()
            parts.size == 2 && parts[0] == "detail-image-gallery" -> photos(parts[1], me)?.let { (post, rows) ->
                val main = rows.first { it["id"].toString() == parts[1] }
                val others = pageImages(post.page, me).filter { it["id"].toString() != parts[1] }
                ok(mapOf("author" to post.author, "main_image" to main, "related_media" to mapOf(
                    "total" to others.size, "per_page" to others.size, "current_page" to 1, "last_page" to 1, "data" to others)))
            } ?: unknown()
            parts.size == 3 && parts[0] == "like" && parts[1] == "news" -> me?.let { m -> post?.let { like(it, m) } ?: unknown() } ?: unauthorized()
            parts.size == 3 && parts[0] == "like" && parts[1] == "images" -> me?.let { likeImage(parts[2].toLong(), it) } ?: unauthorized()
            parts.size == 4 && parts[0] == "permission" && parts[1] == "content" && parts[3] in listOf("hidden", "unhidden") ->
                me?.let { m ->
                    posts.firstOrNull { it.id == parts[2].toIntOrNull() }?.let {
                        hidden.getOrPut(m.id) { mutableSetOf() }.apply { if (parts[3] == "hidden") add(it.id) else remove(it.id) }
                        ok(null)
                    } ?: unknown()
                } ?: unauthorized()
            else -> null
        }
    }

    private fun unknown() = fail("No such post")

    private fun categoriesOf(p: Post) = (p.fields["news_categories"] as? List<*>).orEmpty().map { ((it as? Map<*, *>)?.get("id") as? Number)?.toInt() }

    /** What a post carries from the request: its texts, media, links, audience and when it appears. */
    private fun fields(json: JsonObject): Map<String, Any?> {
        val request = BackendStandIn.gson.fromJson(json, Map::class.java) as Map<*, *>
        val kept = listOf(
            "not_title", "not_detail", "not_description", "not_slideshow", "not_music", "not_effect", "not_additional",
            "video", "not_customlink", "tagged_users", "type_show", "ratio", "type", "social_group_id", "news_categories", "type_aff_marketing",
            "not_begindate"
        )
        val fields = kept.filter { request[it] != null }.associateWith { request[it] }.toMutableMap()
        (request["list_images"] as? List<*>)?.let { images ->
            fields["images"] = images.filterIsInstance<Map<*, *>>().map { image ->
                val path = image["name"] ?: image["path"]
                val style = image["style_show"] as? Map<*, *>
                val tags = image["tags"] as? List<*>
                HashMap<Any?, Any?>(image).apply {
                    if (image["id"] == null) put("id", nextImageId++)
                    put("path", path)
                    put("path_full", path)
                    put("link_crop", image["link_crop"] ?: path)
                    put("detail_tag", tags)
                    put("not_customlink", image["not_customlink"] ?: emptyList<Any>())
                    put("tags", tags?.size ?: 0)
                    put("style_show", style?.let {
                        mapOf("type_show" to it["type_show"], "text_style" to it["text_list"], "text_effect" to it["texteffect"],
                            "img_effect" to it["imgeffect"], "text_color" to it["color"], "bg_color" to it["background"],
                            "bg_opacity" to it["overlay_bg"], "audio" to it["audio"], "my_posts" to it["caption2"])
                    })
                }
            }
        }
        (request["news_categories"] as? List<*>)?.let { ids ->
            fields["news_categories"] = ids.map { id -> categories.firstOrNull { it["id"] == (id as? Number)?.toInt() } ?: mapOf("id" to id) }
        }
        (request["permission"] as? Map<*, *>)?.let { fields["not_permission"] = (it["permission"] as? Number)?.toInt() ?: 1 }
        return fields
    }

    private fun save(call: Call, me: Account, old: Post?): MockResponse {
        val json = call.json ?: return fail("The post is missing")
        if (old != null && old.author["user_id"] != me.id) return fail("Only the author may edit this post")
        val fields = fields(json)
        val empty = listOf("not_title", "not_detail", "images", "video", "not_customlink", "not_additional")
            .all { fields[it] == null || fields[it] == "" || (fields[it] as? List<*>)?.isEmpty() == true }
        if (empty) return fail("The post is empty")
        if (old != null) {
            old.fields = fields
            return ok(json(old, me), "Saved")
        }
        val page = (json.get("show_user_shop_id")?.takeUnless { it.isJsonNull }?.asInt) ?: me.id
        val author = mapOf("user_id" to me.id, "name" to me.profile["use_fullname"], "avatar" to me.profile["avatar"],
            "shop_id" to ((me.profile["shop"] as? Map<*, *>)?.get("sho_id")?.takeIf { json.get("is_personal")?.asInt == 0 } ?: 0))
        val post = Post(nextId(), author, page, fields)
        posts.add(post)
        return ok(json(post, me), "Posted")
    }

    private fun delete(p: Post, me: Account): MockResponse {
        if (p.author["user_id"] != me.id && p.page != me.id) return fail("Only the author may delete this post")
        posts.remove(p)
        return ok(null, "Deleted")
    }

    private fun like(p: Post, me: Account): MockResponse {
        val likes = BackendStandIn.likes.likes
        val mine = likes.filter { it.kind == "content" && it.id == p.id.toLong() && it.user["use_id"] == me.id }
        if (mine.isEmpty()) likes.add(Like("content", p.id.toLong(), me.profile.toMap())) else likes.removeAll(mine)
        return ok(mapOf("liked" to mine.isEmpty(), "count_likes" to likes.count { it.kind == "content" && it.id == p.id.toLong() }))
    }

    /** A post's images as the viewers read them (RelatedMediaItem fields), with their likes. */
    fun media(p: Post, me: Account?): List<Map<String, Any?>> = (p.fields["images"] as? List<*>).orEmpty()
        .filterIsInstance<Map<*, *>>().map { image ->
            val id = (image["id"] as? Number)?.toLong()
            val likes = BackendStandIn.likes.likes.filter { it.kind == "image" && it.id == id }
            mapOf("id" to id, "not_id" to p.id, "path" to image["path"], "path_full" to image["path_full"],
                "name" to image["name"], "title" to image["title"], "content" to image["content"], "img_w" to image["img_w"],
                "img_h" to image["img_h"], "count_likes" to likes.size, "liked" to likes.any { it.user["use_id"] == me?.id },
                "author" to p.author, "owner" to p.author)
        }

    /** The post holding an image, with all of its images. */
    private fun photos(imageId: String, me: Account?): Pair<Post, List<Map<String, Any?>>>? =
        posts.firstOrNull { p -> media(p, me).any { it["id"].toString() == imageId } }?.let { it to media(it, me) }

    /** The photos posted on a page, newest first. */
    private fun pageImages(page: Int?, me: Account?) = posts.filter { it.page == page }.sortedByDescending { it.id }.flatMap { media(it, me) }

    /** user/{id}/shop/pictures, user/{id}/pictures: a page's photos, a page at a time. */
    private fun pictures(call: Call, page: Int?, me: Account?): MockResponse {
        val rows = pageImages(page, me)
        val at = call.int("page") ?: 1
        val last = maxOf(1, (rows.size + PAGE - 1) / PAGE)
        val shown = rows.drop((at - 1) * PAGE).take(PAGE)
        return ok(mapOf("total" to rows.size, "per_page" to PAGE, "current_page" to at, "last_page" to last,
            "next_page_url" to if (at < last) "page=${at + 1}" else "", "from" to (at - 1) * PAGE + 1,
            "to" to (at - 1) * PAGE + shown.size, "data" to shown))
    }

    /** user/{id}/shop/videos-v2, user/{id}/videos-v2: the videos posted on a page, newest first, as timeline videos. */
    private fun videos(call: Call, page: Int?, me: Account?): MockResponse {
        val rows = posts.filter { it.page == page && it.fields["video"] is Map<*, *> }.sortedByDescending { it.id }.map { p ->
            val video = p.fields["video"] as Map<*, *>
            mapOf("id" to ((video["id"] as? Number)?.toInt() ?: p.id), "content_id" to p.id, "video" to video["name"],
                "video_url" to (video["path"] ?: video["name"]), "thumbnail" to video["thumbnail"], "thumbnail_url" to video["thumbnail"],
                "title" to p.fields["not_title"], "description" to p.fields["not_detail"], "width" to video["width"],
                "height" to video["height"], "created_at" to p.createdAt, "author" to p.author)
        } + BackendStandIn.videos.ofPage(page, me)
        val at = call.int("page") ?: 1
        return ok(mapOf("nextPage" to (rows.size > at * PAGE), "data" to rows.drop((at - 1) * PAGE).take(PAGE)))
    }

    /** An image of a post, by the id the post gave it. */
    private fun image(id: String?): Map<*, *>? = posts.asSequence().flatMap { (it.fields["images"] as? List<*>).orEmpty() }
        .filterIsInstance<Map<*, *>>().firstOrNull { (it["id"] as? Number)?.toLong()?.toString() == id }

    private fun likeImage(id: Long, me: Account): MockResponse {
        val likes = BackendStandIn.likes.likes
        val mine = likes.filter { it.kind == "image" && it.id == id && it.user["use_id"] == me.id }
        if (mine.isEmpty()) likes.add(Like("image", id, me.profile.toMap())) else likes.removeAll(mine)
        return ok(mapOf("liked" to mine.isEmpty(), "count_likes" to likes.count { it.kind == "image" && it.id == id }))
    }

    private fun feed(call: Call, me: Account?, which: (Post) -> Boolean): MockResponse {
        val hiddenByMe = me?.let { hidden[it.id] }.orEmpty()
        return paged(call, posts.filter { which(it) && it.id !in hiddenByMe }.sortedByDescending { it.id }) { json(it, me) }
    }

    /** The page asked for (limit rows, ten by default) of [rows], each as [row] gives it, the total, and next_page_url while more follow. */
    private fun paged(call: Call, rows: List<Post>, row: (Post) -> Any?): MockResponse {
        val perPage = call.int("limit") ?: PAGE
        val page = call.int("page") ?: 1
        val last = maxOf(1, (rows.size + perPage - 1) / perPage)
        val shown = rows.drop((page - 1) * perPage).take(perPage)
        val next = if (page < last) call.url.newBuilder().setQueryParameter("page", "${page + 1}").build().toString() else ""
        return ok(mapOf("total" to rows.size, "per_page" to perPage, "current_page" to page, "last_page" to last,
            "next_page_url" to next, "from" to (page - 1) * perPage + 1, "to" to (page - 1) * perPage + shown.size,
            "data" to shown.map(row)))
    }

    /** The posts on a page that I haven't hidden. */
    private fun onPage(page: Int?, me: Account?) = posts.filter { it.page == page && it.id !in me?.let { m -> hidden[m.id] }.orEmpty() }

    /** When a post appears (not_begindate, in seconds, as the app reads it), in this date pattern. */
    private fun time(p: Post, pattern: String) = SimpleDateFormat(pattern, Locale.US).format(Date(seconds(p) * 1000))

    private fun seconds(p: Post) = (p.fields["not_begindate"] as? Number)?.toLong() ?: p.createdAt

    /**
     * user/{id}/news-order-by-time: a page's posts newest first, of the year asked for (all with an empty
     * year) or of the last month (last_month=1), ten a page; each a cell (its first picture, video or link)
     * under its month (MM/yyyy), as NewsByTime reads it.
     */
    private fun byTime(call: Call, page: Int?, me: Account?): MockResponse {
        val year = call["year"].orEmpty()
        val monthAgo = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.timeInMillis / 1000
        val rows = onPage(page, me).filter { (year.isEmpty() || time(it, "yyyy") == year) && (call.int("last_month") != 1 || seconds(it) >= monthAgo) }
            .sortedWith(compareByDescending<Post> { seconds(it) }.thenByDescending { it.id })
        return paged(call, rows) { p ->
            val image = media(p, me).firstOrNull()?.filterKeys { it in listOf("id", "path", "path_full", "img_w", "img_h") }
            val video = p.fields["video"] as? Map<*, *>
            val link = (p.fields["not_customlink"] as? List<*>)?.firstOrNull()
            mapOf("not_id" to p.id, "time" to time(p, "MM/yyyy"), "not_title" to p.fields["not_title"],
                "not_description" to p.fields["not_description"], "image" to image, "video" to video, "link" to link,
                "type" to when { video != null -> "video"; image != null -> "image"; link != null -> "link"; else -> null })
        }
    }

    fun json(p: Post, me: Account?): Map<String, Any?> {
        val likes = BackendStandIn.likes.likes.filter { it.kind == "content" && it.id == p.id.toLong() }
        val authorId = p.author["user_id"]
        return p.fields + mapOf(
            "not_id" to p.id, "not_user" to authorId, "not_begindate" to (p.fields["not_begindate"] ?: p.createdAt),
            "author" to p.author,
            "count_likes" to likes.size, "liked" to likes.any { it.user["use_id"] == me?.id },
            "count_comments" to BackendStandIn.comments.count(p.id),
            "count_shares" to BackendStandIn.shares.shares.count { it.kind == "content" && it.id == p.id },
            "latest_comments" to BackendStandIn.comments.latest(p.id, me)
        )
    }

    private companion object {
        const val PAGE = 10
        val FEEDS = listOf("news", "personal-news", "business-news", "me/news-track")
    }
}
