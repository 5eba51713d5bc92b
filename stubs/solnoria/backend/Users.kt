/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. Personal
 * pages and the ties between users: a user's page (user/{id}/view-v2, its info or one strip of it),
 * friend requests (those Follows keeps) accepted or rejected, friends, follows (and priority follows),
 * blocks, the lists of each (a user's or mine, searched by name), and my own avatar and cover,
 * made of media uploaded to upload-and-save-image|video (Uploads). Other users come from the run's seeds
 * (BackendStandIn.user), and what they did (a request sent to me, a follow) from seeds too.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Users(private val accounts: Accounts, private val shops: Shops) {
    /** Friendships, each as the pair of user ids (smaller first). */
    val friends = HashSet<Pair<Int, Int>>()
    /** Friend requests, from to: those Follows keeps (add-friend and delete-request-friend are answered there). */
    val requests: MutableSet<Pair<Int, Int>> get() = BackendStandIn.follows.requests
    /** Follows: follower and followed user to 1 (following) or 2 (priority). */
    val follows = LinkedHashMap<Pair<Int, Int>, Int>()
    /** Blocks, blocker to blocked. */
    val blocks = LinkedHashSet<Pair<Int, Int>>()
    private val perPage = 10

    private fun pair(a: Int, b: Int) = if (a < b) a to b else b to a
    fun areFriends(a: Int, b: Int) = pair(a, b) in friends
    fun friendsOf(id: Int) = friends.mapNotNull { if (it.first == id) it.second else if (it.second == id) it.first else null }

    fun serves(route: String): Boolean {
        val p = route.split('/')
        return route.matches(Regex("user/\\d+/(view-v2|friends|followers|followings)")) ||
            p[0] in listOf("accept-friend", "reject-friend", "delete-friend") ||
            route.matches(Regex("social/user/\\d+/(change-block-status|search/[a-z-]+)")) ||
            route.matches(Regex("follow/user/\\d+|follow/\\d+/change-priority")) ||
            route in listOf("me/avatar/update", "me/banner/update", "me/friends", "me/followers", "me/followings",
                "me/follow/priority-users", "me/social/user-blocks", "others/friend-requests", "me/friend-requests") ||
            route.matches(Regex("me/user/\\d+/same-friends")) || route == "search-friend" || route == "search-follow"
    }

    fun answer(call: Call, route: String): MockResponse? {
        val me = accounts.signedIn(call)
        val p = route.split('/')
        val id = p.getOrNull(1)?.toIntOrNull()
        if (p.size == 3 && p[0] == "user" && p[2] == "view-v2") return view(call, id, me)
        me ?: return unauthorized()
        if (p[0].startsWith("search-")) return search(call, p[0] == "search-follow", me)
        val other = id?.let { accounts.account(it) }
        return when {
            p[0] == "user" -> other?.let { list(call, it.id, p[2], me) } ?: fail("No such user")
            p[0] == "me" && p[1] == "user" -> accounts.account(p[2].toIntOrNull())?.let { list(call, it.id, "same-friends", me) } ?: fail("No such user")
            p[0] == "me" && p.last() == "update" -> header(call, me, p[1] == "avatar")
            p[0] == "me" || p[0] == "others" -> list(call, me.id, route, me)
            p[0] == "social" -> {
                val user = accounts.account(p[2].toIntOrNull()) ?: return fail("No such user")
                if (p[3] == "search") list(call, user.id, "search/" + p[4], me) else block(me.id, user.id)
            }
            p[0] == "follow" -> {
                val user = accounts.account(if (p[1] == "user") p[2].toIntOrNull() else id) ?: return fail("No such user")
                follow(me.id, user.id, p[1] != "user")
            }
            other == null || other.id == me.id -> fail("No such user")
            else -> friend(p[0], me.id, other.id)
        }
    }

    /** user/{id}/view-v2: the page's info and my ties to its owner, or only the strip a get_only_* flag asks for. */
    private fun view(call: Call, id: Int?, me: Account?): MockResponse {
        val user = accounts.account(id) ?: return fail("No such user")
        val profile = user.profile
        fun list(name: String) = (profile[name] as? List<*>).orEmpty()
        val friendList = friendsOf(user.id).mapNotNull { accounts.account(it) }.map { row(it, me?.id) }
        if (call.int("get_only_friend_user") == 1) return ok(mapOf("friend_list_count" to friendList.size, "friend_list" to friendList))
        val strips = mapOf("videos" to "video_list", "images" to "image_list", "products" to "pro_list", "coupons" to "coupon_list",
            "collections" to "collection_list")
        strips.entries.firstOrNull { call.int("get_only_${it.key}_user") == 1 }?.let { (_, name) ->
            return ok(mapOf(name to list(name), "num_${name.removeSuffix("_list")}" to list(name).size))
        }
        val info = mapOf(
            "use_id" to user.id, "use_fullname" to profile["use_fullname"], "use_cover" to profile["cover"],
            "use_email" to profile["use_email"], "use_mobile" to profile["use_mobile"], "use_phone" to profile["use_phone"],
            "use_address" to profile["use_address"], "use_birthday" to profile["use_birthday"], "use_sex" to profile["use_sex"],
            "use_status" to (profile["use_status"] ?: 1), "is_show_on_homepage" to (profile["is_show_on_homepage"] ?: 1),
            "user_avatar" to profile["user_avatar"], "user_banner" to profile["user_banner"], "avatar" to profile["avatar"]
        )
        return ok(mapOf(
            "info" to info, "description" to profile["description"], "web_link" to profile["web_link"],
            "count_follower" to follows.keys.count { it.second == user.id },
            "count_following" to follows.keys.count { it.first == user.id },
            "friend_list_count" to friendList.size, "friend_list" to friendList,
            "is_friend" to (me != null && areFriends(me.id, user.id)),
            "my_request" to (me != null && (me.id to user.id) in requests),
            "request" to (me != null && (user.id to me.id) in requests),
            "is_following" to (me?.let { follows[it.id to user.id] } ?: 0),
            "video_list" to list("video_list"), "image_list" to list("image_list"), "pro_list" to list("pro_list"),
            "coupon_list" to list("coupon_list"), "collection_list" to list("collection_list"),
            "num_video" to list("video_list").size, "num_image" to list("image_list").size, "num_product" to list("pro_list").size
        ))
    }

    /** A user as a row of the app's friend lists (FriendsData), with my ties to them. */
    fun row(user: Account, me: Int?) = mapOf(
        "use_id" to user.id, "use_fullname" to user.profile["use_fullname"], "use_username" to user.profile["use_username"],
        "avatar" to user.profile["avatar"], "is_friend" to (me != null && areFriends(me, user.id)),
        "request" to (me != null && (user.id to me) in requests), "my_request" to (me != null && (me to user.id) in requests),
        "count_mutual_friend" to (me?.let { m -> friendsOf(user.id).count { areFriends(it, m) } } ?: 0)
    )

    /** The lists of users, a page at a time, searched by name. */
    private fun list(call: Call, of: Int, kind: String, me: Account): MockResponse {
        val ids: List<Int> = when (kind) {
            "friends", "me/friends", "search/user-friends" -> friendsOf(of)
            "followers", "me/followers", "search/user-followers" -> follows.keys.filter { it.second == of }.map { it.first }
            "followings", "me/followings", "search/user-followings" -> follows.keys.filter { it.first == of }.map { it.second }
            "me/follow/priority-users" -> follows.filter { it.key.first == of && it.value == 2 }.map { it.key.second }
            "same-friends", "search/user-same-friends" -> friendsOf(of).filter { areFriends(it, me.id) }
            "me/social/user-blocks" -> blocks.filter { it.first == of }.map { it.second }
            "others/friend-requests" -> requests.filter { it.second == of }.map { it.first }
            "me/friend-requests" -> requests.filter { it.first == of }.map { it.second }
            else -> return fail("No such list")
        }
        val name = (call["name"] ?: call["search"]).orEmpty()
        val all = ids.mapNotNull { accounts.account(it) }
            .filter { name.isEmpty() || it.profile["use_fullname"]?.toString()?.contains(name, true) == true }
            .map { user ->
                row(user, me.id) + (call.int("like_page_id")?.let { shop ->
                    mapOf("invited" to (user.id in shops.likeInvites[shop].orEmpty()))
                } ?: emptyMap())
            }
        val size = call.int("per_page") ?: perPage
        val page = call.int("page") ?: 1
        val last = maxOf(1, (all.size + size - 1) / size)
        return ok(mapOf("total" to all.size, "per_page" to size, "current_page" to page, "last_page" to last,
            "next_page_url" to if (page < last) "page=${page + 1}" else null, "nextPage" to (page < last),
            "total_friend_requests_to_me" to requests.count { it.second == me.id },
            "data" to all.drop((page - 1) * size).take(size)))
    }

    /** search-friend and search-follow: a user's friends (all users with is_all=1), or those they follow or who follow them, by name. */
    private fun search(call: Call, follow: Boolean, me: Account): MockResponse {
        val of = call.int("user_id") ?: me.id
        val keyword = call["keyword"].orEmpty()
        val ids = when {
            follow -> follows.keys.filter { it.first == of }.map { it.second } + follows.keys.filter { it.second == of }.map { it.first }
            call.int("is_all") == 1 -> (1..Int.MAX_VALUE).asSequence().map { accounts.account(it) }.takeWhile { it != null }
                .mapNotNull { it?.id }.filter { it != me.id }.toList()
            else -> friendsOf(of)
        }
        val all = ids.distinct().mapNotNull { accounts.account(it) }
            .filter { keyword.isEmpty() || it.profile["use_fullname"]?.toString()?.contains(keyword, true) == true }
            .map { mapOf("user_id" to it.id, "fullname" to it.profile["use_fullname"], "avatar" to it.profile["avatar"], "is_shop" to false, "status" to 1) }
        val size = call.int("per_page") ?: perPage
        val page = call.int("page") ?: 1
        return reply(mapOf("status" to 1, "msg" to "", "data" to all.drop((page - 1) * size).take(size), "total" to all.size,
            "last_page" to maxOf(1, (all.size + size - 1) / size)))
    }

    /** accept-friend, reject-friend, delete-friend between me and another user. */
    private fun friend(action: String, me: Int, other: Int): MockResponse = when (action) {
        "accept-friend" -> if (requests.remove(other to me)) {
            friends.add(pair(me, other))
            follows.putIfAbsent(me to other, 1)
            ok(null, "Accepted")
        } else fail("No request to accept")
        "reject-friend" -> if (requests.remove(other to me)) ok(null, "Rejected") else fail("No request to reject")
        "delete-friend" -> if (friends.remove(pair(me, other))) { follows.remove(me to other); ok(null, "Unfriended") } else fail("You are not friends")
        else -> fail("Unknown action")
    }

    /** change-block-status: blocks a user (ending a friendship and requests) or unblocks one. */
    private fun block(me: Int, other: Int): MockResponse {
        if (me == other) return fail("You can't block yourself")
        if (blocks.remove(me to other)) return ok(null, "Unblocked")
        blocks.add(me to other)
        friends.remove(pair(me, other))
        requests.remove(me to other)
        requests.remove(other to me)
        return ok(null, "Blocked")
    }

    /** follow/user/{id} follows or stops following; follow/{id}/change-priority moves a follow between 1 and 2. */
    private fun follow(me: Int, other: Int, priority: Boolean): MockResponse {
        if (me == other) return fail("You can't follow yourself")
        val key = me to other
        if (priority) {
            val now = follows[key] ?: return fail("You don't follow this user")
            follows[key] = if (now == 2) 1 else 2
        } else if (follows.remove(key) == null) follows[key] = 1
        return ok(null)
    }

    /** me/avatar|banner/update: uploaded media (or a colour) becomes my avatar or cover; answers the new header. */
    private fun header(call: Call, me: Account, avatar: Boolean): MockResponse {
        val type = call.int("type") ?: return fail("No type")
        val content = when (type) {
            2 -> call["color"]?.let { mapOf("color" to it) } ?: return fail("No colour")
            3, 4 -> {
                val path = shops.media(call, call.int("imageId") ?: call.int("videoId")) ?: return fail("No such media")
                if (type == 4) mapOf("video_path" to path, "video_thumbnail_path" to path) else mapOf("image_path" to path)
            }
            else -> return fail("Unknown type")
        }
        val header = mapOf("id" to 1, "type" to type, "is_public" to 1, "content" to content)
        me.profile[if (avatar) "user_avatar" else "user_banner"] = header
        content["image_path"]?.let { me.profile[if (avatar) "avatar" else "cover"] = it }
        return reply(mapOf("status" to 1, "msg" to "Updated", (if (avatar) "avatar" else "banner") to header))
    }
}
