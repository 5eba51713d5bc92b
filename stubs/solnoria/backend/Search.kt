/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The search
 * server: people (the accounts, by name), businesses, articles and images (what their owners put
 * on the servers, seeds of the run), found by a keyword in the name or title, ten a page; the
 * search-all forms give the first three of each kind.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Search(private val accounts: Accounts) {
    /** What can be found besides people: "company", "article", "image" to the JSON fields of the app's Business, Post, Image. */
    val items = mutableListOf<Pair<String, Map<String, Any?>>>()

    private fun people(keyword: String) = accounts.all()
        .filter { it.profile["use_fullname"]?.toString()?.contains(keyword, ignoreCase = true) == true }
        .map {
            mapOf("user_id" to it.id, "user_fullname" to it.profile["use_fullname"], "user_image" to it.profile["avatar"],
                "is_friend" to 0, "count_follow" to 0)
        }

    private fun found(kind: String, keyword: String, name: String) = items
        .filter { it.first == kind && it.second[name]?.toString()?.contains(keyword, ignoreCase = true) == true }
        .map { it.second }

    /** Optional filters: a field compared with a query value, 0 (or none) meaning any. */
    private fun List<Map<String, Any?>>.where(call: Call, vararg filters: Pair<String, String>) = filter { item ->
        filters.all { (query, field) ->
            val wanted = call.int(query) ?: 0
            wanted == 0 || item[field]?.toString()?.toDoubleOrNull()?.toInt() == wanted
        }
    }

    private fun page(call: Call, list: List<Map<String, Any?>>): MockResponse {
        val page = (call.int("page") ?: 1).coerceAtLeast(1)
        val last = maxOf(1, (list.size + 9) / 10)
        return reply(mapOf("status" to 1, "msg" to "", "data" to list.drop((page - 1) * 10).take(10),
            "last_page" to last, "total" to list.size))
    }

    fun answer(call: Call, route: String): MockResponse? {
        val keyword = call["keyword"]?.trim().orEmpty()
        return when (route) {
            "search-all", "search-all-auto" -> ok(mapOf(
                "dataPersonal" to people(keyword).take(3),
                "dataCompany" to found("company", keyword, "shop_name").take(3),
                "dataArticle" to found("article", keyword, "title").take(3)
            ))
            "search-personal" -> page(call, people(keyword).where(call, "provinceName" to "province_id"))
            "search-company" -> page(call, found("company", keyword, "shop_name")
                .where(call, "category" to "shop_category_id", "provinceName" to "province_id", "is_follow" to "is_follow"))
            "search-article" -> page(call, found("article", keyword, "title").where(call, "year" to "year", "type" to "type"))
            "search-image" -> page(call, found("image", keyword, "title").where(call, "year" to "year", "type" to "type"))
            else -> null
        }
    }
}
