/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. Who follows
 * which shop page and who asked whom to be friends: follow/shop/{id} turns a signed-in user's
 * follow of a known shop on, and the same call again turns it off (the app sends it for follow and
 * unfollow alike); add-friend/{id} sends a request to a known user, delete-request-friend/{id}
 * takes one back; me/follow-all lists the pages the user follows. Shops and users are known from
 * the accounts and from the authors the seeds bring.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Follows {
    /** Authors met in seeds, as their Owner fields (user_id, shop_id, name, avatar), by (user_id, shop_id). */
    val people = LinkedHashMap<Pair<Int, Int>, Map<String, Any?>>()
    val following = HashMap<Int, LinkedHashSet<Int>>()
    val requests = HashSet<Pair<Int, Int>>()

    fun know(author: Map<String, Any?>) {
        val user = (author["user_id"] as Number).toInt()
        val shop = (author["shop_id"] as? Number)?.toInt() ?: 0
        people.putIfAbsent(user to shop, author)
    }

    private fun shop(id: Int) = people.values.firstOrNull { (it["shop_id"] as? Number)?.toInt() == id }

    private fun user(id: Int) = BackendStandIn.accounts.account(id)?.profile ?: people[id to 0]

    fun follows(me: Int, shop: Int) = shop in following[me].orEmpty()

    fun asked(from: Int, to: Int) = (from to to) in requests

    fun answer(call: Call, route: String): MockResponse? {
        val me = BackendStandIn.accounts.signedIn(call) ?: return unauthorized()
        val parts = route.split('/')
        val id = parts.last().toIntOrNull()
        return when {
            route == "me/follow-all" -> followed(call, me)
            parts.size == 3 && parts[0] == "follow" && parts[1] == "shop" && id != null -> {
                if (shop(id) == null) return fail("No such shop")
                val mine = following.getOrPut(me.id) { LinkedHashSet() }
                if (!mine.remove(id)) mine.add(id)
                ok(mapOf("is_following" to if (id in mine) 1 else 0))
            }
            parts[0] == "add-friend" && id != null -> when {
                user(id) == null || id == me.id -> fail("No such user")
                else -> {
                    requests.add(me.id to id)
                    ok(null, "Request sent")
                }
            }
            parts[0] == "delete-request-friend" && id != null ->
                if (requests.remove(me.id to id)) ok(null, "Request withdrawn") else fail("No request to this user")
            else -> null
        }
    }

    private fun followed(call: Call, me: Account): MockResponse {
        val rows = following[me.id].orEmpty().mapNotNull { shop(it) }
            .map { mapOf("user_id" to it["user_id"], "shop_id" to it["shop_id"], "name" to it["name"], "avatar" to it["avatar"]) }
        val page = call.int("page") ?: 1
        val shown = rows.drop((page - 1) * PAGE).take(PAGE)
        return ok(mapOf("nextPage" to (page * PAGE < rows.size), "data" to shown))
    }

    private companion object {
        const val PAGE = 20
    }
}
