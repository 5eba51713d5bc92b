/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The 24h
 * stories: a signed-in user posts one (story/add, the StoryRequest the app sends), the strips list
 * each author's newest story (get-list-summary, or one shop's by get-list-summary-by-shop), the
 * viewer reads an author's stories with the authors before and after it (get-by-user), and a
 * story records who saw it and who reacted (seen, reaction, get-list-seen); its owner deletes it.
 * Other users' stories come from the story seed. An unknown story or author is refused.
 */
package solnoria.backend

import com.google.gson.JsonElement
import okhttp3.mockwebserver.MockResponse

internal class Story(val id: Int, val author: Map<String, Any?>, val fields: Map<String, Any?>, val createdAt: Long) {
    val userId get() = (author["user_id"] as Number).toInt()
    val shopId get() = (author["shop_id"] as? Number)?.toInt() ?: 0
    val seenBy = LinkedHashMap<Int, Map<String, Any?>>()
    val reactions = HashMap<Int, MutableList<Map<String, Any?>>>()
}

internal class Stories {
    val stories = mutableListOf<Story>()
    private var lastId = 0
    private val perPage = 11

    /** Adds a story by an author (user_id, shop_id, name, avatar) with the JSON fields of its request. */
    fun add(author: Map<String, Any?>, fields: Map<String, Any?>): Int {
        stories.add(Story(++lastId, author, fields, System.currentTimeMillis() / 1000 + lastId))
        return lastId
    }

    fun seenBy(id: Int, viewer: Map<String, Any?>, reaction: String?) {
        val s = find(id) ?: throw IllegalArgumentException("No story $id")
        val who = (viewer["user_id"] as Number).toInt()
        s.seenBy[who] = viewer
        if (reaction != null) s.reactions.getOrPut(who) { mutableListOf() }.add(mapOf("reaction" to reaction, "is_personal" to 1))
    }

    fun answer(call: Call, route: String): MockResponse? {
        val me = BackendStandIn.accounts.signedIn(call)
        val parts = route.split('/')
        val id = parts.getOrNull(1)?.toIntOrNull()
        val method = call.request.method
        return when {
            parts[0] == "get-list-summary-by-shop" && id != null -> summary(call, me, stories.filter { it.userId == id || it.shopId == id })
            me == null -> unauthorized()
            route == "add" && method == "POST" -> post(call, me)
            route == "get-list-summary" -> summary(call, me, stories)
            route == "get-by-user" -> byUser(call, me)
            parts[0] == "seen" && id != null -> find(id)?.let { seen(it, me) } ?: fail("No such story")
            parts[0] == "reaction" && id != null -> find(id)?.let { react(it, me, call) } ?: fail("No such story")
            parts[0] == "get-list-seen" && id != null -> find(id)?.let { viewers(it, me, call) } ?: fail("No such story")
            parts[0] == "delete-by-id" && id != null && method == "DELETE" -> find(id)?.let { delete(it, me) } ?: fail("No such story")
            else -> null
        }
    }

    private fun find(id: Int) = stories.firstOrNull { it.id == id }

    private fun post(call: Call, me: Account): MockResponse {
        val body = call.json ?: return fail("The story is empty")
        val content = body.get("content")
        if (content == null || !content.isJsonArray || content.asJsonArray.size() == 0) return fail("The story is empty")
        val personal = body.get("is_personal")?.asInt ?: 1
        val author = mapOf(
            "user_id" to me.id, "shop_id" to if (personal == 1) 0 else (body.get("user_id")?.takeUnless { it.isJsonNull }?.asInt ?: me.id),
            "name" to me.profile["use_fullname"], "avatar" to me.profile["avatar"]
        )
        val fields = body.entrySet().associate { it.key to plain(it.value) }
        return ok(mapOf("id" to add(author, fields)), "Posted")
    }

    /** A story's author, as the Owner and Follower models read it. */
    private fun owner(s: Story) = mapOf("user_id" to s.userId, "shop_id" to s.shopId, "name" to s.author["name"], "avatar" to s.author["avatar"])

    private fun authors(from: List<Story>) = from.sortedByDescending { it.createdAt }.map { it.userId to it.shopId }.distinct()

    private fun summary(call: Call, me: Account?, from: List<Story>): MockResponse {
        val rows = authors(from).map { key ->
            val own = from.filter { it.userId == key.first && it.shopId == key.second }
            val last = own.maxByOrNull { it.createdAt }!!
            mapOf(
                "author" to owner(last),
                "data" to mapOf(
                    "id" to last.id, "user_id" to last.userId, "shop_id" to last.shopId, "created_by" to last.userId,
                    "type" to (last.fields["type"] ?: 1), "content" to last.fields["content"],
                    "background_color" to last.fields["background_color"], "summary_image" to last.fields["summary_image"]
                ),
                "seen" to own.all { me?.id in it.seenBy }
            )
        }
        val page = call.int("page") ?: 1
        val size = call.int("per_page") ?: perPage
        val last = maxOf(1, (rows.size + size - 1) / size)
        val shown = rows.drop((page - 1) * size).take(size)
        val next = if (page < last) call.url.newBuilder().setQueryParameter("page", "${page + 1}").build().toString() else ""
        return ok(mapOf("total" to rows.size, "per_page" to size, "current_page" to page, "last_page" to last,
            "next_page_url" to next, "from" to (page - 1) * size + 1, "to" to (page - 1) * size + shown.size, "data" to shown))
    }

    private fun byUser(call: Call, me: Account): MockResponse {
        val userId = call.int("user_id") ?: 0
        val shopId = call.int("shop_id") ?: 0
        val mine = stories.filter { if (shopId > 0) it.shopId == shopId else it.userId == userId && it.shopId == 0 }
        if (mine.isEmpty()) return fail("This user has no stories")
        val order = authors(stories)
        val at = order.indexOf(mine.first().userId to mine.first().shopId)
        fun neighbour(key: Pair<Int, Int>?) = key?.let { k ->
            val s = stories.first { it.userId == k.first && it.shopId == k.second }
            mapOf("user_id" to k.first, "shop_id" to k.second, "user_full_name" to s.author["name"], "avatar" to s.author["avatar"])
        }
        val data = mine.sortedBy { it.createdAt }.map { detail(it) }
        return reply(mapOf("status" to 1, "msg" to "", "data" to data, "total" to data.size, "next_page_url" to "",
            "prev_user" to neighbour(order.getOrNull(at - 1)), "next_user" to neighbour(order.getOrNull(at + 1))))
    }

    private fun detail(s: Story): Map<String, Any?> = s.fields + mapOf(
        "id" to s.id, "type" to (s.fields["type"] ?: 1), "seen_count" to s.seenBy.size, "timestamp_created_at" to s.createdAt,
        "user_id" to s.userId, "shop_id" to s.shopId, "author" to owner(s),
        "other_link" to (s.fields["other_link"] as? List<*>)?.map { mapOf("save_link" to it, "title" to it) }
    )

    private fun seen(s: Story, me: Account): MockResponse {
        if (me.id != s.userId) s.seenBy.getOrPut(me.id) { mapOf("user_id" to me.id, "shop_id" to 0, "name" to me.profile["use_fullname"], "avatar" to me.profile["avatar"]) }
        return ok(null)
    }

    private fun react(s: Story, me: Account, call: Call): MockResponse {
        val reaction = call["reaction"] ?: return fail("Choose a reaction")
        seen(s, me)
        s.reactions.getOrPut(me.id) { mutableListOf() }.add(mapOf("reaction" to reaction, "is_personal" to (call.int("is_personal") ?: 1)))
        return ok(null)
    }

    private fun viewers(s: Story, me: Account, call: Call): MockResponse {
        if (me.id != s.userId) return fail("Only the story's owner sees its viewers")
        val rows = s.seenBy.map { (id, who) -> mapOf("storyId" to s.id, "author" to who, "reaction" to s.reactions[id].orEmpty()) }
        val page = call.int("page") ?: 1
        val shown = rows.drop((page - 1) * 20).take(20)
        val next = if (page * 20 < rows.size) call.url.newBuilder().setQueryParameter("page", "${page + 1}").build().toString() else ""
        return reply(mapOf("status" to 1, "msg" to "", "data" to shown, "total" to rows.size, "next_page_url" to next))
    }

    private fun delete(s: Story, me: Account): MockResponse {
        if (me.id != s.userId) return fail("Only the story's owner deletes it")
        stories.remove(s)
        return ok(null, "Deleted")
    }

    private fun plain(e: JsonElement): Any? = BackendStandIn.gson.fromJson(e, Any::class.java)
}
