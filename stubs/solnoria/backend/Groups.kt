/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The social
 * groups: the categories a group is filed under (seeded by the run), and the groups made with
 * add-group (a name, a known category, a privacy, a cover and the invited users), each given the
 * next id. A group without a name or with an unknown category is refused.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Groups {
    private val categories = ArrayList<Map<String, Any?>>()
    val groups = ArrayList<Map<String, Any?>>()

    fun category(id: Int, name: String) {
        categories.add(mapOf("id" to id, "name" to name, "groups_count" to 0))
    }

    fun answer(call: Call, route: String): MockResponse? = when (route) {
        "list-categories" -> ok(categories.map { cate ->
            cate + ("groups_count" to groups.count { it["category_id"] == cate["id"] })
        })
        "add-group" -> {
            val name = call["name"].orEmpty()
            val category = call.int("category_id")
            when {
                name.isEmpty() -> fail("The group has no name")
                categories.none { it["id"] == category } -> fail("No such category")
                else -> {
                    val group = mapOf(
                        "id" to groups.size + 1, "name" to name, "category_id" to category,
                        "privacy" to call.int("privacy"), "image_path" to call["image"],
                        "member_count" to 1, "post_count" to 0
                    )
                    groups.add(group)
                    ok(group)
                }
            }
        }
        else -> null
    }
}
