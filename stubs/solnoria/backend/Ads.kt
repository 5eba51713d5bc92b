/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The ads
 * news ("newspaper"): the categories and the ad links filed under them, as the run seeds them
 * (adsCategory, adsLink); all categories with their links, one category's links a page at a time,
 * one link with the others of its category, the suggested categories. And the ad posts: the places
 * an ad can go (seeded with adsLocation) and the ads a signed-in user posts there. An unknown
 * category, link or place is refused.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Ads {
    val categories = mutableListOf<Map<String, Any?>>()
    val links = mutableListOf<Map<String, Any?>>()
    val locations = mutableListOf<Map<String, Any?>>()
    val posted = mutableListOf<Map<String, Any?>>()

    fun handles(route: String) = route == "get-ads-category" || route == "ads-category-suggestion/get-list" ||
        route == "ads-get-by-category" || route.startsWith("ads-get-by-category/") || route.startsWith("ads-get-by-id/") ||
        route.startsWith("advertisement/")

    private fun linksOf(category: Any?) = links.filter { it["cate_id"] == category }

    /** One page of a list, in the shape of the app's BasePagingResponse. */
    private fun page(rows: List<Map<String, Any?>>, call: Call): Map<String, Any?> {
        val page = call.int("page") ?: 1
        val last = maxOf(1, (rows.size + PAGE - 1) / PAGE)
        return mapOf("status" to 1, "data" to rows.drop((page - 1) * PAGE).take(PAGE), "total" to rows.size,
            "current_page" to page, "last_page" to last, "next_page" to if (page < last) "${page + 1}" else null)
    }

    fun answer(call: Call, route: String): MockResponse? {
        val id = route.substringAfterLast('/').toIntOrNull()
        return when {
            route == "get-ads-category" -> ok(mapOf("status" to 1, "data" to categories))
            route == "ads-category-suggestion/get-list" -> ok(listOf(mapOf("position" to 0, "data" to categories)))
            route == "ads-get-by-category" -> ok(categories.map { it + ("ads_link" to linksOf(it["id"])) })
            route.startsWith("ads-get-by-category/") -> categories.firstOrNull { it["id"] == id }
                ?.let { ok(mapOf("category" to it, "ads_links" to page(linksOf(id), call))) } ?: fail("No such category")
            route.startsWith("ads-get-by-id/") -> links.firstOrNull { it["id"] == id }?.let { link ->
                reply(mapOf("status" to 1, "data" to link,
                    "related_ads" to page(linksOf(link["cate_id"]).filter { it != link }, call)))
            } ?: fail("No such ad")
            route == "advertisement/get-list-location" -> ok(locations)
            route == "advertisement/add" -> post(call)
            else -> null
        }
    }

    private fun post(call: Call): MockResponse {
        val me = BackendStandIn.accounts.signedIn(call) ?: return unauthorized()
        val json = call.json ?: return fail("The ad is missing")
        val ad = BackendStandIn.gson.fromJson(json, Map::class.java).entries.associate { it.key.toString() to it.value }
        val location = (ad["location_id"] as? Number)?.toInt()
        return when {
            locations.none { it["id"] == location } -> fail("No such place for an ad")
            (ad["title"] as? String).isNullOrBlank() -> fail("The ad has no title")
            else -> {
                posted.add(ad + mapOf("id" to posted.size + 1, "by" to me.id))
                ok(mapOf("id" to posted.size), "Posted")
            }
        }
    }

    private companion object {
        const val PAGE = 10
    }
}
