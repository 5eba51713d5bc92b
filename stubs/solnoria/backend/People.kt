/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. Whose posts
 * a signed-in user stopped seeing on their feeds (permission/user/unfollow-home-by-user): the feeds
 * then leave out what that person posts. An unknown user is refused.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class People {
    private val unfollowedHome = HashMap<Int, MutableSet<Int?>>()

    /** Whether this user's feeds leave out what the author posted. */
    fun hides(me: Int?, author: Int?): Boolean = me != null && author in unfollowedHome[me].orEmpty()

    private fun knownUser(id: Int?) = id != null &&
        (BackendStandIn.accounts.account(id) != null || BackendStandIn.news.posts.any { it.author["user_id"] == id })

    fun handles(route: String) = route == "permission/user/unfollow-home-by-user"

    fun answer(call: Call): MockResponse {
        val me = BackendStandIn.accounts.signedIn(call) ?: return unauthorized()
        val user = call.int("user_id")
        if (!knownUser(user) || user == me.id) return fail("No such user")
        unfollowedHome.getOrPut(me.id) { mutableSetOf() }.add(user)
        return ok(null)
    }
}
