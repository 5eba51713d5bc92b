/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The links
 * of personal and business pages: the link categories (seeded by the run), links added, edited,
 * saved and deleted, liked (like/link, which Videos hands on) and read in detail; a page's shortcuts; and the collections of links (made, edited, deleted, liked,
 * opened, joined, quit, with their invited and joined users). A page's links are listed by
 * category, latest first, a cursor at a time (last_created_at or last_id).
 */
package solnoria.backend

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.mockwebserver.MockResponse

internal class Links(private val accounts: Accounts) {
    /** The link categories, as CategoryLink fields (id, name, parent_id, slug). */
    val categories = mutableListOf<Map<String, Any?>>()
    /** The links, as CustomLink fields; "personal" tells a personal page's link from a shop's. */
    val links = mutableListOf<MutableMap<String, Any?>>()
    private val likes = HashMap<Long, MutableSet<Int>>()
    /** The collections, as CollectionLink fields, with their links, invited and joined users. */
    val collections = mutableListOf<MutableMap<String, Any?>>()
    private val collectionLinks = HashMap<Int, MutableList<Long>>()
    private val collectionLikes = HashMap<Int, MutableSet<Int>>()
    val invited = HashMap<Int, MutableSet<Int>>()
    private val joined = HashMap<Int, MutableSet<Int>>()
    val shortcuts = mutableListOf<Map<String, Any?>>()
    private var clock = 0
    private val perPage = 10

    fun category(id: Int, name: String, parent: Int) {
        categories.add(mapOf("id" to id, "name" to name, "parent_id" to parent, "slug" to name.lowercase().replace(' ', '-')))
    }

    /** A link another user made (a seed), as CustomLink fields; returns its id. */
    fun seedLink(userId: Int, fields: Map<String, Any?>): Long {
        val id = (links.maxOfOrNull { it["id"] as Long } ?: 0L) + 1
        links.add(linkedMapOf<String, Any?>("id" to id, "user_id" to userId, "link_type" to "lib", "created_at" to stamp(),
            "personal" to 1, "is_public" to 1).apply { putAll(fields) })
        return id
    }

    /** A collection another user made (a seed), as CollectionLink fields, holding these links, joined by these members; returns its id. */
    fun seedCollection(userId: Int, fields: Map<String, Any?>, linkIds: List<Long>, members: List<Int> = emptyList()): Int {
        val id = (collections.maxOfOrNull { it["id"] as Int } ?: 0) + 1
        collections.add(linkedMapOf<String, Any?>("id" to id, "user_id" to userId.toLong(), "type" to 1, "isPublic" to 1,
            "created_at" to stamp()).apply { putAll(fields) })
        collectionLinks[id] = linkIds.toMutableList()
        joined[id] = LinkedHashSet(members)
        return id
    }

    private fun stamp() = "2026-01-01 00:%02d:%02d".format(++clock / 60, clock % 60)

    fun serves(route: String): Boolean {
        val p = route.split('/')
        return route in listOf("group-category-links", "category-links", "all-links-new", "category-all-links-new",
            "latest-all-links-new", "me/link-collections") ||
            p[0] == "link" || p[0] == "collection-general" || p[0] == "collection" && p.getOrNull(1) == "link" ||
            p[0] == "like" && p.getOrNull(1) == "collection" ||
            p[0] == "user" && p.size >= 3 && (p[2] in listOf("shortcuts", "shop-links", "personal-links", "shop-category-links",
                "personal-category-links", "shop-latest-links", "personal-latest-links", "shop-collections-of-links",
                "personal-collections-of-links", "collection-links", "collection-general"))
    }

    fun answer(call: Call, route: String): MockResponse? {
        val me = accounts.signedIn(call)
        val p = route.split('/')
        val method = call.request.method
        if (p[0] == "user") {
            val owner = p[1].toIntOrNull()?.takeIf { accounts.account(it) != null || it in BackendStandIn.shops.shops }
                ?: return fail("No such user")
            return pageLists(call, owner, p, me)
        }
        return when (route) {
            "group-category-links", "category-links" -> ok(categories.filter { it["parent_id"] == 0 }.map { c ->
                c + ("sub" to categories.filter { it["parent_id"] == c["id"] })
            })
            "all-links-new" -> {
                val cate = call.int("current_category") ?: 0
                ok(mapOf("id" to cate, "name" to categories.firstOrNull { it["id"] == cate }?.get("name"),
                    "links" to page(links.filter { cate == 0 || it["cate_link_id"] == cate }, null, me)["data"],
                    "sub" to categories.filter { it["parent_id"] == cate }))
            }
            "category-all-links-new" -> ok(page(links.filter { it["cate_link_id"] == call.int("cate_id") }, call["last_created_at"], me))
            "latest-all-links-new" -> ok(page(links, call["last_created_at"], me))
            else -> if (me == null) unauthorized() else when {
                route == "me/link-collections" -> ok(collections.filter { it["user_id"] == me.id.toLong() }.map { view(it, me) })
                route == "link/lib/add" && method == "POST" -> save(call, me, null)
                p[0] == "link" && p.getOrNull(1) == "shortcut" -> shortcut(call, me, p)
                p[0] == "link" && p.getOrNull(2) == "save" && method == "POST" -> when (p[1]) {
                    "collection" -> saveCollection(call, me, p.getOrNull(3)?.toIntOrNull())
                    else -> save(call, me, p.getOrNull(3)?.toLongOrNull())
                }
                p[0] == "link" && p.getOrNull(2) == "delete" && method == "DELETE" -> link(p[3].toLongOrNull())?.let {
                    if (it["user_id"] != me.id) fail("This link isn't yours") else {
                        links.remove(it)
                        collectionLinks.values.forEach { ids -> ids.remove(it["id"]) }
                        ok(null, "Deleted")
                    }
                } ?: fail("No such link")
                p[0] == "link" && p.getOrNull(2) == "detail" -> link(p[3].toLongOrNull())?.let { link ->
                    // the detail names its author and the author's other links
                    val author = accounts.account(link["user_id"] as? Int)
                    ok(linkView(link, me) + mapOf(
                        "author" to mapOf("user_id" to author?.id, "name" to author?.profile?.get("use_fullname"), "avatar" to author?.profile?.get("avatar")),
                        "related_link_content" to links.filter { it["user_id"] == link["user_id"] && it !== link }.map { linkView(it, me) }
                    ))
                } ?: fail("No such link")
                p[0] == "like" && p[1] == "collection" -> collection(p.getOrNull(3)?.toIntOrNull())?.let {
                    val set = collectionLikes.getOrPut(it["id"] as Int) { HashSet() }
                    if (!set.remove(me.id)) set.add(me.id)
                    ok(null)
                } ?: fail("No such collection")
                p[0] == "collection" && p.getOrNull(3) == "delete" && method == "DELETE" -> collection(p[2].toIntOrNull())?.let {
                    if (it["user_id"] != me.id.toLong()) fail("This collection isn't yours") else { collections.remove(it); ok(null, "Deleted") }
                } ?: fail("No such collection")
                p[0] == "collection-general" -> collection(p.getOrNull(2)?.toIntOrNull())?.let { general(call, it, p.drop(3), me) }
                    ?: fail("No such collection")
                else -> null
            }
        }
    }

    private fun link(id: Long?) = links.firstOrNull { it["id"] == id }
    private fun collection(id: Int?) = collections.firstOrNull { it["id"] == id }

    /** A link as the app reads it, with my like and its counts. */
    private fun linkView(link: Map<String, Any?>, me: Account?): Map<String, Any?> {
        val id = link["id"] as Long
        return link + mapOf("liked" to (me != null && me.id in likes[id].orEmpty()), "count_likes" to likes[id].orEmpty().size,
            "collections" to collectionLinks.filterValues { id in it }.keys.toList())
    }

    /** A cursor page of links, latest first: those created before last_created_at. */
    private fun page(of: List<Map<String, Any?>>, before: String?, me: Account?): Map<String, Any?> {
        val sorted = of.sortedByDescending { it["created_at"].toString() }
            .filter { before.isNullOrEmpty() || it["created_at"].toString() < before }
        return mapOf("data" to sorted.take(perPage).map { linkView(it, me) }, "next" to (sorted.size > perPage))
    }

    /** link/lib/add and link/{type}/save/{id}: a link of mine, its title, description, category, media and collection. */
    private fun save(call: Call, me: Account, id: Long?): MockResponse {
        val link = if (id == null) linkedMapOf<String, Any?>() else link(id) ?: return fail("No such link")
        val url = call["lib_link[link]"] ?: link["save_link"]?.toString()
        if (url.isNullOrEmpty()) return fail("Enter a link")
        if (id != null && link["user_id"] != me.id) return fail("This link isn't yours")
        if (id == null) {
            link["id"] = (links.maxOfOrNull { it["id"] as Long } ?: 0L) + 1
            link["user_id"] = me.id
            link["link_type"] = "lib"
            link["created_at"] = stamp()
            links.add(link)
        }
        link["save_link"] = url
        link["host"] = url.toHttpUrlOrNull()?.host ?: url
        call["lib_link[title]"]?.let { link["title"] = it }
        call["lib_link[description]"]?.let { link["content"] = it; link["description"] = it }
        call.int("lib_link[cate_link_id]")?.let { link["cate_link_id"] = it }
        call.int("lib_link[is_public]")?.let { link["is_public"] = it }
        link["personal"] = call.int("lib_link[is_personal]") ?: (link["personal"] ?: 1)
        call["lib_link[image]"]?.let { link["image_path"] = it; link["full_image_path"] = it; link["image"] = it; link["media_type"] = "image" }
        call["lib_link[video]"]?.let { link["video_path"] = it; link["full_video_path"] = it; link["media_type"] = "video" }
        call.int("lib_link[collection][]")?.let { cid ->
            val collection = collection(cid) ?: return fail("No such collection")
            if (collection["user_id"] != me.id.toLong() && me.id !in joined[cid].orEmpty()) return fail("You can't add to this collection")
            val ids = collectionLinks.getOrPut(cid) { mutableListOf() }
            if (link["id"] !in ids) ids.add(0, link["id"] as Long)
        }
        return ok(linkView(link, me), "Saved")
    }

    /** like/link/{type}/{id} (answered through Videos, which holds the timeline's links): likes one of these links, or unlikes it; null for an unknown one. */
    fun like(kind: String, linkId: String, me: Account): MockResponse? {
        val link = link(linkId.toLongOrNull()) ?: return null
        val type = kind.removePrefix("link/")
        val id = link["id"] as Long
        val set = likes.getOrPut(id) { HashSet() }
        val all = BackendStandIn.likes.likes
        if (set.remove(me.id)) all.removeAll { it.kind == "link/$type" && it.id == id && it.user["use_id"] == me.id }
        else {
            set.add(me.id)
            all.add(Like("link/$type", id, mapOf("use_id" to me.id, "use_fullname" to me.profile["use_fullname"], "avatar" to me.profile["avatar"])))
        }
        return ok(null)
    }

    /** link/shortcut/save and link/shortcut/delete/{id}: my page's shortcuts. */
    private fun shortcut(call: Call, me: Account, p: List<String>): MockResponse? = when (p.getOrNull(2)) {
        "save" -> {
            val name = call["shortcut[name]"].orEmpty()
            val url = call["shortcut[link]"].orEmpty()
            if (name.isEmpty() || url.isEmpty()) fail("Enter a name and a link")
            else {
                val shortcut = mapOf("id" to (shortcuts.maxOfOrNull { it["id"] as Int } ?: 0) + 1, "user_id" to me.id, "name" to name,
                    "link" to url, "icon" to "", "link_type" to "shortcut")
                shortcuts.add(shortcut)
                ok(shortcut, "Saved")
            }
        }
        "delete" -> shortcuts.firstOrNull { it["id"] == p.getOrNull(3)?.toIntOrNull() && it["user_id"] == me.id }
            ?.let { shortcuts.remove(it); ok(null, "Deleted") } ?: fail("No such shortcut")
        else -> null
    }

    /** The lists of a user's page: shortcuts, links by category or latest, collections, one collection's links. */
    private fun pageLists(call: Call, owner: Int, p: List<String>, me: Account?): MockResponse {
        val personal = p[2].startsWith("personal")
        val mine = links.filter { it["user_id"] == owner && (p[2].startsWith("shop") && it["personal"] == 0 || personal && it["personal"] != 0) }
        return when (p[2]) {
            "shortcuts" -> ok(shortcuts.filter { it["user_id"] == owner })
            "shop-links", "personal-links" -> ok(mine.groupBy { it["cate_link_id"] as? Int ?: 0 }.map { (cate, of) ->
                mapOf("id" to cate, "name" to categories.firstOrNull { it["id"] == cate }?.get("name"), "user_id" to owner,
                    "links" to of.sortedByDescending { it["created_at"].toString() }.map { linkView(it, me) })
            })
            "shop-category-links", "personal-category-links" -> ok(page(mine.filter { it["cate_link_id"] == call.int("category_id") }, call["last_created_at"], me))
            "shop-latest-links", "personal-latest-links" -> ok(page(mine, call["last_created_at"], me))
            "shop-collections-of-links", "personal-collections-of-links" -> {
                val of = collections.filter { it["user_id"] == owner.toLong() && (it["type"] == if (personal) 1 else 0) &&
                    (call.int("cate_id") == null || it["cate_id"] == call.int("cate_id")) && (it["isPublic"] == 1 || me?.id == owner) }
                    .filter { c -> call.int("last_id").let { it == null || it == 0 || (c["id"] as Int) < it } }
                    .sortedByDescending { it["id"] as Int }
                ok(mapOf("data" to of.take(perPage).map { view(it, me) }, "nextPage" to (of.size > perPage)))
            }
            "collection-links" -> collection(p.getOrNull(3)?.toIntOrNull())?.let { detail(call, it, me, null) } ?: fail("No such collection")
            "collection-general" -> collection(p.getOrNull(4)?.toIntOrNull())?.let { detail(call, it, me, owner) } ?: fail("No such collection")
            else -> fail("No such list")
        }
    }

    /** A collection as the app reads it, with its count of links, likes and invites. */
    private fun view(c: Map<String, Any?>, me: Account?): Map<String, Any?> {
        val id = c["id"] as Int
        return c + mapOf("count_link" to collectionLinks[id].orEmpty().size, "count_likes" to collectionLikes[id].orEmpty().size,
            "liked" to (me != null && me.id in collectionLikes[id].orEmpty()), "count_invites" to invited[id].orEmpty().size,
            "links" to collectionLinks[id].orEmpty().take(4).mapNotNull { link(it) }.map { linkView(it, me) },
            "count_comments" to 0, "count_shares" to 0)
    }

    private fun user(id: Int, status: Int) = accounts.account(id)?.let {
        mapOf("user_id" to id, "fullname" to it.profile["use_fullname"], "avatar" to it.profile["avatar"], "status" to status, "is_shop" to false)
    }

    /** user/{id}/collection-links/{cid} (or one member's links): the collection, its author, links and members. */
    private fun detail(call: Call, c: Map<String, Any?>, me: Account?, member: Int?): MockResponse {
        val id = c["id"] as Int
        val author = accounts.account((c["user_id"] as Long).toInt())
        val of = collectionLinks[id].orEmpty().mapNotNull { link(it) }.filter { member == null || it["user_id"] == member }
        val page = page(of, call["last_created_at"], me)
        return ok(mapOf(
            "author" to mapOf("user_id" to author?.id, "name" to author?.profile?.get("use_fullname"), "avatar" to author?.profile?.get("avatar"), "sho_id" to c["sho_id"]),
            "collection" to view(c, me), "total" to of.size, "links" to page["data"], "next" to page["next"],
            "users" to joined[id].orEmpty().mapNotNull { user(it, 1) }
        ))
    }

    /** link/collection/save[/{id}]: a collection of mine, made or edited. */
    private fun saveCollection(call: Call, me: Account, id: Int?): MockResponse {
        val name = call["collection[name]"]
        val c = if (id == null) linkedMapOf<String, Any?>() else collection(id) ?: return fail("No such collection")
        if (id != null && c["user_id"] != me.id.toLong()) return fail("This collection isn't yours")
        if (id == null && name.isNullOrEmpty()) return fail("The collection has no name")
        if (id == null) {
            c["id"] = (collections.maxOfOrNull { it["id"] as Int } ?: 0) + 1
            c["user_id"] = me.id.toLong()
            c["created_at"] = stamp()
            collections.add(c)
        }
        name?.takeIf { it.isNotEmpty() }?.let { c["name"] = it }
        call["collection[description]"]?.let { c["description"] = it }
        call.int("collection[cate_id]")?.let { c["cate_id"] = it }
        call.int("collection[isPublic]")?.let { c["isPublic"] = it }
        c["type"] = call.int("collection[is_personal]") ?: (c["type"] ?: 1)
        call["collection[avatar_path]"]?.let { c["avatar_path"] = it; c["avatar_path_full"] = it; c["avatar"] = it }
        c["updated_at"] = stamp()
        return ok(view(c, me), "Saved")
    }

    /** collection-general/link/{cid}/...: members joined, invited, invite, cancel an invite, join, quit. */
    private fun general(call: Call, c: Map<String, Any?>, rest: List<String>, me: Account): MockResponse? {
        val id = c["id"] as Int
        val owner = c["user_id"] == me.id.toLong()
        val inv = invited.getOrPut(id) { LinkedHashSet() }
        val members = joined.getOrPut(id) { LinkedHashSet() }
        return when (rest.firstOrNull()) {
            "user-joined" -> ok(mapOf("data" to members.mapNotNull { user(it, 1) }, "nextPage" to false))
            "user-invited" -> ok(inv.mapNotNull { user(it, 0) })
            "invite" -> {
                if (!owner) return fail("Only the owner invites")
                val user = accounts.account(rest.getOrNull(1)?.toIntOrNull()) ?: return fail("No such user")
                if (user.id in members) return fail("Already a member")
                inv.add(user.id)
                ok(null, "Invited")
            }
            "delete-invite" -> if (owner && inv.remove(rest.getOrNull(1)?.toIntOrNull())) ok(null) else fail("No such invitation")
            "request-join", "accept" -> if (inv.remove(me.id) || c["isPublic"] == 1) { members.add(me.id); ok(null, "Joined") } else fail("You are not invited")
            "reject" -> if (inv.remove(me.id)) ok(null) else fail("You are not invited")
            "quit" -> if (members.remove(me.id)) ok(null, "Left") else fail("You are not a member")
            else -> null
        }
    }
}
