/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The
 * entertainment links: the category tree and the attributes a run seeds, the admin's links it
 * seeds, and the links (ad pages) a signed-in user posts (add-link) and later changes or deletes
 * (update-user-link, delete-user-link: the owner only). The home page lists each top category
 * with its links, a category tab its children, a list its links a page at a time (filtered by
 * province and district when given), a detail one link. link-preview makes a link's card from
 * the web pages a run seeds (title, text, picture), or else from the address itself, as no page
 * can be fetched here. An unknown category or link is refused.
 */
package solnoria.backend

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.mockwebserver.MockResponse

internal class Entertainment(private val uploads: Uploads) {
    /** Web pages a run seeds (address to title, description and the index of their picture among the uploads). */
    private val pages = HashMap<String, Triple<String, String, Int?>>()
    private val categories = mutableListOf<Map<String, Any?>>()
    private val attributes = mutableListOf<Map<String, Any?>>()
    val links = mutableListOf<MutableMap<String, Any?>>()

    fun page(url: String, title: String, description: String, image: ByteArray?) {
        val file = image?.let {
            uploads.files.add(Upload("page.png", "image/png", it))
            uploads.files.size
        }
        pages[url] = Triple(title, description, file)
    }

    fun category(id: Int, parentId: Int?, name: String) {
        categories.add(mapOf("id" to id, "parent_id" to parentId, "name" to name, "image" to null))
    }

    fun attribute(fields: Map<String, Any?>) {
        attributes.add(fields)
    }

    fun add(fields: Map<String, Any?>): Int {
        val id = links.size + 1
        links.add((fields + mapOf("id" to id, "status" to 1)).toMutableMap())
        return id
    }

    private fun cate(id: Int?) = categories.firstOrNull { it["id"] == id }
    private fun children(id: Int?) = categories.filter { it["parent_id"] == id }
    private fun under(id: Int): Set<Int?> = setOf<Int?>(id) + children(id).flatMap { under(it["id"] as Int) }
    private fun tree(c: Map<String, Any?>): Map<String, Any?> = c + ("children" to children(c["id"] as Int).map { tree(it) })
    private fun withCategory(l: Map<String, Any?>) = l + ("category" to cate(l["category_id"] as? Int))

    fun answer(call: Call, route: String): MockResponse? {
        val parts = route.split('/')
        val id = parts.last().toIntOrNull()
        val me = BackendStandIn.accounts.signedIn(call)
        return when {
            route == "link-preview" -> preview(call, call["link"])
            route == "home-page" -> ok(categories.filter { it["parent_id"] == null }.map { top ->
                mapOf("id" to top["id"], "name" to top["name"], "child_category" to children(top["id"] as Int),
                    "link" to links.filter { (it["category_id"] as? Int) in under(top["id"] as Int) }.take(10).map { withCategory(it) })
            })
            route == "get-category-by-tree" -> ok(categories.filter { it["parent_id"] == null }.map { tree(it) })
            route == "attribute/get-list-by-tree" -> ok(attributes)
            parts[0] == "get-category" && id != null ->
                cate(id)?.let { ok(mapOf("id" to id, "image" to it["image"], "children" to children(id))) } ?: fail("No such category")
            parts[0] == "get-list-detail" && id != null -> list(call, id)
            parts[0] == "get-detail-by-id" && id != null ->
                links.firstOrNull { it["id"] == id }?.let { ok(withCategory(it)) } ?: fail("No such link")
            route == "add-link" && call.request.method == "POST" -> me?.let { save(call, it, null) } ?: unauthorized()
            parts[0] == "update-user-link" && id != null -> me?.let { save(call, it, id) } ?: unauthorized()
            parts[0] == "delete-user-link" && id != null -> {
                me ?: return unauthorized()
                val link = links.firstOrNull { it["id"] == id } ?: return fail("No such link")
                if (link["user_id"] != me.id) return fail("Only the link's owner deletes it")
                links.remove(link)
                ok(null, "Deleted")
            }
            else -> null
        }
    }

    private fun list(call: Call, id: Int): MockResponse {
        if (cate(id) == null) return fail("No such category")
        val province = call.int("province_id")
        val district = call.int("district_id")
        val rows = links.filter { (it["category_id"] as? Int) in under(id) }
            .filter { province == null || it["province_id"] == province }
            .filter { district == null || it["district_id"] == district }
            .sortedByDescending { it["id"] as Int }
        val page = call.int("page") ?: 1
        val limit = call.int("list_limit") ?: 20
        val last = maxOf(1, (rows.size + limit - 1) / limit)
        val shown = rows.drop((page - 1) * limit).take(limit).map { withCategory(it) }
        val next = if (page < last) call.url.newBuilder().setQueryParameter("page", "${page + 1}").build().toString() else null
        return ok(mapOf("current_page" to page, "data" to shown, "from" to (page - 1) * limit + 1, "last_page" to last,
            "next_page_url" to next, "per_page" to "$limit", "to" to (page - 1) * limit + shown.size, "total" to rows.size))
    }

    /** add-link and update-user-link: an ad page needs a link, a known category and a header name. */
    private fun save(call: Call, me: Account, id: Int?): MockResponse {
        val body = call.json ?: return fail("Nothing was sent")
        val link = body.get("link")?.takeUnless { it.isJsonNull }?.asString
        val category = body.get("category_id")?.takeUnless { it.isJsonNull }?.asInt
        val header = body.get("header_name")?.takeUnless { it.isJsonNull }?.asString
        if (link.isNullOrEmpty()) return fail("Enter the link")
        if (cate(category) == null) return fail("Choose a category")
        if (header.isNullOrEmpty()) return fail("Enter the page's name")
        val fields = mapOf(
            "link_default" to link, "category_id" to category, "header_name" to header, "title" to header,
            "typeUrl" to body.get("type_url")?.takeUnless { it.isJsonNull }?.asString,
            "attribute_id" to body.get("attribute_id")?.takeUnless { it.isJsonNull }?.asInt,
            "block" to body.get("block")?.takeUnless { it.isJsonNull }?.let { BackendStandIn.gson.fromJson(it, Any::class.java) },
            "user_id" to me.id, "type_user" to "user", "is_detail" to 1
        )
        if (id == null) return ok(withCategory(links[add(fields) - 1]), "Added")
        val old = links.firstOrNull { it["id"] == id } ?: return fail("No such link")
        if (old["user_id"] != me.id) return fail("Only the link's owner changes it")
        old.putAll(fields)
        return ok(withCategory(old), "Updated")
    }

    /** A link's card: a seeded page gives its title, text and picture; any other address its host. */
    private fun preview(call: Call, link: String?): MockResponse {
        val url = link?.let { (if (it.contains("://")) it else "https://$it").toHttpUrlOrNull() } ?: return fail("This is not a link")
        val page = pages[link]
        val image = page?.third?.let { call.url.newBuilder().encodedPath("/media/$it/page.png").query(null).build().toString() }
        return ok(mapOf("save_link" to link, "host" to url.host, "title" to (page?.first ?: url.host),
            "content" to (page?.second ?: url.encodedPath.trim('/')), "description" to page?.second, "image" to image))
    }
}
