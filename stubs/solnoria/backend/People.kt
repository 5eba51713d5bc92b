/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. What a
 * signed-in user does about the authors of posts: follow a shop (and raise or lower it to priority),
 * send or withdraw a friend request, stop seeing a person's posts on their feed, block a person. A
 * post's author then carries is_following, my_request and is_friend as the user sees them, and the
 * feeds leave out the people the user stopped seeing or blocked. An unknown user or shop is refused.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class People {
    /** user -> shop id -> 1 (followed) or 2 (priority) */
    private val follows = HashMap<Int, HashMap<Int, Int>>()
    private val requests = HashSet<Pair<Int, Int>>()
    private val friends = HashSet<Pair<Int, Int>>()
    private val unfollowedHome = HashMap<Int, MutableSet<Int>>()
    private val blocked = HashMap<Int, MutableSet<Int>>()

    /** Seed: two users are friends. */
    fun friends(a: Int, b: Int) {
        friends.add(a to b)
        friends.add(b to a)
    }

    /** The author's fields as this user sees them. */
    fun relation(me: Int, author: Map<String, Any?>): Map<String, Any?> {
        val user = author["user_id"] as? Int
        val shop = (author["shop_id"] as? Number)?.toInt() ?: 0
        return mapOf(
            "is_following" to (follows[me]?.get(shop) ?: 0), "my_request" to ((me to user) in requests),
            "is_friend" to (me == user || (me to user) in friends)
        )
    }

    /** Whether this user's feeds leave out what the author posted. */
    fun hides(me: Int?, author: Int?): Boolean =
        me != null && (author in unfollowedHome[me].orEmpty() || author in blocked[me].orEmpty())

    private fun knownUser(id: Int?) = id != null &&
        (BackendStandIn.accounts.account(id) != null || BackendStandIn.news.posts.any { it.author["user_id"] == id })

    private fun knownShop(id: Int?) = id != null && id != 0 &&
        BackendStandIn.news.posts.any { (it.author["shop_id"] as? Number)?.toInt() == id }

    fun answer(call: Call, route: String): MockResponse? {
        val parts = route.split("/")
        val id = parts.getOrNull(parts.size - 1)?.toIntOrNull()
        val handled = when {
            parts.size == 3 && parts[0] == "follow" && parts[1] == "shop" -> true
            parts.size == 4 && parts[0] == "follow" && parts[1] == "shop" && parts[3] == "change-priority" -> true
            parts.size == 2 && parts[0] in listOf("add-friend", "delete-request-friend") -> true
            route == "permission/user/unfollow-home-by-user" -> true
            parts.size == 4 && parts[0] == "social" && parts[1] == "user" && parts[3] == "change-block-status" -> true
            else -> false
        }
        if (!handled) return null
        val me = BackendStandIn.accounts.signedIn(call) ?: return unauthorized()
        return when {
            parts[0] == "follow" && parts.size == 3 -> {
                if (!knownShop(id)) return fail("No such shop")
                val mine = follows.getOrPut(me.id) { HashMap() }
                if (mine.remove(id!!) == null) mine[id] = 1
                ok(mine[id] ?: 0, if (id in mine) "Followed" else "Unfollowed")
            }
            parts[0] == "follow" -> {
                val mine = follows[me.id]
                val level = mine?.get(parts[2].toIntOrNull()) ?: return fail("Follow this shop first")
                mine[parts[2].toInt()] = if (level == 2) 1 else 2
                ok(mine[parts[2].toInt()])
            }
            parts[0] == "add-friend" -> when {
                !knownUser(id) || id == me.id -> fail("No such user")
                else -> { requests.add(me.id to id!!); ok(null, "Request sent") }
            }
            parts[0] == "delete-request-friend" ->
                if (requests.remove(me.id to id)) ok(null, "Request withdrawn") else fail("No request to this user")
            parts[0] == "permission" -> call.int("user_id").let { user ->
                if (!knownUser(user)) fail("No such user")
                else { unfollowedHome.getOrPut(me.id) { mutableSetOf() }.add(user!!); ok(null) }
            }
            else -> {
                val id2 = parts[2].toIntOrNull()
                if (!knownUser(id2) || id2 == me.id) return fail("No such user")
                val mine = blocked.getOrPut(me.id) { mutableSetOf() }
                if (!mine.remove(id2!!)) mine.add(id2)
                ok(if (id2 in mine) 1 else 0)
            }
        }
    }
}
