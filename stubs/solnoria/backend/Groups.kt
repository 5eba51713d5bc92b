/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The social
 * groups: the categories a group is filed under (seeded by the run), and the groups made with
 * add-group (a name, a known category, a privacy, a cover and the invited users), each given the
 * next id; their members and roles (3 owner, 1 admin, 2 moderator, 4 member), join requests and
 * invitations, posts (those the run seeds for a member: shown, or waiting for approval, and those
 * written to the group with content/save, with their pictures and videos), reports, the admins'
 * log, the goods members sell there, and the group's video meetings (each a group chat of the
 * chat server, under the meeting's id). A group without a name or with an unknown category is
 * refused, as is an unknown group, post or user, and an action the user's role doesn't allow.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class Groups(private val accounts: Accounts) {
    private val categories = ArrayList<Map<String, Any?>>()
    val groups = ArrayList<Group>()
    private var postIds = 5000
    private var logIds = 0
    private var chatIds = 0

    /** Whether a business page shows all its groups' posts in its "groups" tab (user id to status). */
    private val showAllPosts = HashMap<Int, Int>()

    class Member(val userId: Int, var role: Int, val created: String) {
        var restrictedUntil = 0L
        var checkPosts = false
    }

    class Post(val id: Int, val author: Int, val text: String, var pending: Boolean, val created: Long) {
        val reports = HashSet<Int>()
    }

    class Group(val id: Int) {
        val fields = linkedMapOf<String, Any?>()
        val members = LinkedHashMap<Int, Member>()
        val requests = LinkedHashMap<Int, String>()
        val invites = LinkedHashMap<Int, String>()
        val blocked = HashSet<Int>()
        val offers = HashMap<Int, Int>()
        val posts = ArrayList<Post>()
        val logs = ArrayList<Map<String, Any?>>()
        val goods = ArrayList<MutableMap<String, Any?>>()
        val hiddenShops = HashSet<Int>()
        val chats = ArrayList<Map<String, Any?>>()
        val privacy: Int get() = fields["privacy"] as? Int ?: 0
        fun role(userId: Int?) = members[userId]?.role ?: 0
    }

    fun category(id: Int, name: String) {
        categories.add(mapOf("id" to id, "name" to name, "groups_count" to 0))
    }

    /** Seed: a group another user made, with its members (user id to role); returns its id. */
    fun seedGroup(owner: Int, name: String, category: Int, privacy: Int, members: Map<Int, Int>): Int {
        val group = make(owner, name, category, privacy, null)
        members.forEach { (user, role) -> group.members[user] = Member(user, role, now()) }
        return group.id
    }

    /** Seed: a user's request to join a group, or an invitation a member sent a user. */
    fun seedAsk(groupId: Int, userId: Int, invite: Boolean) {
        val group = groups.first { it.id == groupId }
        if (invite) group.invites[userId] = now() else group.requests[userId] = now()
    }

    /** Seed: a role an admin offered a member, waiting for the member's answer. */
    fun seedOffer(groupId: Int, userId: Int, role: Int) {
        groups.first { it.id == groupId }.offers[userId] = role
    }

    /** Seed: a member's report of a post to the group's admins. */
    fun seedReport(groupId: Int, postId: Int, userId: Int) {
        groups.first { it.id == groupId }.posts.first { it.id == postId }.reports.add(userId)
    }

    /** Seed: a post a member wrote in a group, shown or waiting for approval; returns its id. */
    fun seedPost(groupId: Int, author: Int, text: String, pending: Boolean): Int {
        val group = groups.first { it.id == groupId }
        val post = Post(++postIds, author, text, pending, System.currentTimeMillis() / 1000 + postIds)
        group.posts.add(post)
        return post.id
    }

    /** Seed: a product a member sells in a group (the JSON fields of a product: pro_name, pro_cost ...). */
    fun seedGoods(groupId: Int, seller: Int, fields: Map<String, Any?>) {
        val group = groups.first { it.id == groupId }
        group.goods.add((fields + mapOf("pro_user" to seller, "pro_show" to 1, "sho_user" to seller)).toMutableMap())
    }

    fun state(id: Int): Map<String, Any?>? = groups.firstOrNull { it.id == id }?.let { group ->
        val now = System.currentTimeMillis() / 1000
        group.fields + mapOf(
            "members" to group.members.mapValues { it.value.role }, "requests" to group.requests.keys.toList(),
            "invites" to group.invites.keys.toList(), "blocked" to group.blocked.toList(), "offers" to group.offers.toMap(),
            "posts" to group.posts.associate { it.id to if (it.pending) "pending" else if (it.reports.isEmpty()) "shown" else "reported" },
            "restricted" to group.members.values.filter { it.restrictedUntil > now }.map { it.userId },
            "log" to group.logs.map { it["message"] }, "goods" to group.goods.associate { it["pro_id"] to it["pro_show"] },
            "meetings" to group.chats.map { it["namegroup"] }
        )
    }

    fun answer(call: Call, route: String): MockResponse? {
        if (route == "list-categories") return ok(categories.map { cate ->
            cate + ("groups_count" to groups.count { it.fields["category_id"] == cate["id"] })
        })
        val me = accounts.signedIn(call) ?: return unauthorized()
        val parts = route.split("/")
        // Routes with the group's id in the path: info-group/{id}, edit-group/{id}, {id}/...
        if (parts[0] in listOf("info-group", "edit-group", "update-banner") && parts.size == 2) {
            val group = groups.firstOrNull { it.id == parts[1].toIntOrNull() } ?: return fail("No such group")
            return when (parts[0]) {
                "info-group" -> ok(detail(group, me.id))
                "edit-group" -> edit(call, group, me.id)
                else -> banner(call, group, me.id)
            }
        }
        parts[0].toIntOrNull()?.let { id ->
            val group = groups.firstOrNull { it.id == id } ?: return fail("No such group")
            return inGroup(call, group, me.id, parts.drop(1).joinToString("/"))
        }
        if (route == "add-group") return add(call, me.id)
        if (route == "list-groups") return list(call, me.id)
        if (route == "news") return news(call, me.id)
        if (parts[0] == "tab-news" && parts.size == 2) return ownerNews(call, parts[1].toIntOrNull())
        val group = groups.firstOrNull { it.id == call.int("group_id") } ?: return fail("No such group")
        return withGroup(call, group, me.id, route)
    }

    /** Whether a post id is one of the groups' posts. */
    fun holds(postId: Int?) = groups.any { group -> group.posts.any { it.id == postId } }

    /** content/delete/{id} of a group's post: its author, or an admin of its group, deletes it. */
    fun delete(call: Call, postId: Int?): MockResponse {
        val me = accounts.signedIn(call) ?: return unauthorized()
        val group = groups.first { group -> group.posts.any { it.id == postId } }
        val post = group.posts.first { it.id == postId }
        if (post.author != me.id && group.role(me.id) !in ADMINS) return fail("Only its author or the group's admins delete a post")
        group.posts.remove(post)
        if (post.author != me.id) log(group, me.id, post.author, CONTENT_LOG, "${name(me.id)} deleted a post of ${name(post.author)}")
        return ok(null, "Deleted")
    }

    /** page-business/active-tab-news and user/{id}/shop/active-tab-news-status: the show-all switch. */
    fun showAllPosts(call: Call, route: String): MockResponse? {
        val me = accounts.signedIn(call) ?: return unauthorized()
        return if (route == "page-business/active-tab-news") {
            if (call.json?.get("user_id")?.asInt != me.id) return fail("Only the page's owner sets this")
            showAllPosts[me.id] = if (call["status"] == "true") 1 else 0
            ok(null)
        } else ok(showAllPosts[route.split("/")[1].toIntOrNull()] ?: 0)
    }

    /** chat/list-social-group-chat/{id} and chat/create-group-chat-from-social-group. */
    fun meetings(call: Call, route: String): MockResponse? {
        val me = accounts.signedIn(call) ?: return unauthorized()
        val id = if (route.startsWith("chat/list-social-group-chat/")) route.substringAfterLast('/').toIntOrNull()
        else call.int("group_id")
        val group = groups.firstOrNull { it.id == id } ?: return fail("No such group")
        if (group.role(me.id) == 0) return fail("Only members see the group's meetings")
        if (route.startsWith("chat/list-social-group-chat/")) return ok(group.chats)
        if (group.role(me.id) !in ADMINS) return fail("Only the group's admins make a meeting")
        val users = call.json?.getAsJsonArray("list_user")?.map { it.asInt }.orEmpty()
        if (call["group_name"].isNullOrEmpty() || users.isEmpty()) return fail("Name the meeting and pick its members")
        if (call["avatar"] !in pictures) return fail("Upload the meeting's picture first")
        val chat = mapOf(
            "id" to ++chatIds, "ownerId" to me.id, "namegroup" to call["group_name"],
            "avatar_path" to call["avatar"], "list_user" to users
        )
        group.chats.add(chat)
        BackendStandIn.chatGroup(me.id, call["group_name"]!!, users - me.id, id = "$chatIds")
        return ok(chat)
    }

    /** chat/send-media: the picture of a meeting about to be made, kept; its name is what the meeting then names. */
    fun meetingPicture(call: Call): MockResponse {
        accounts.signedIn(call) ?: return unauthorized()
        val file = call.files["file"] ?: return fail("No file was sent")
        if (file.bytes.isEmpty()) return fail("The file is empty")
        pictures.add(file.name)
        return ok(mapOf("file" to file.name, "dir_file" to "chat_media_images", "type" to "image"))
    }

    private val pictures = ArrayList<String>()

    /** Seed: a video meeting of a group that one of its admins made, with the members in it. */
    fun seedMeeting(groupId: Int, owner: Int, name: String, users: List<Int>) {
        groups.first { it.id == groupId }.chats.add(
            mapOf("id" to ++chatIds, "ownerId" to owner, "namegroup" to name, "avatar_path" to null, "list_user" to users)
        )
        BackendStandIn.chatGroup(owner, name, users - owner, id = "$chatIds")
    }

    private fun make(owner: Int, name: String, category: Int?, privacy: Int?, image: String?): Group {
        val group = Group(groups.size + 1)
        group.fields.putAll(
            mapOf(
                "name" to name, "description" to "", "category_id" to category, "privacy" to (privacy ?: 0),
                "image_path" to image, "created_at" to now()
            )
        )
        group.members[owner] = Member(owner, OWNER, now())
        groups.add(group)
        return group
    }

    private fun add(call: Call, me: Int): MockResponse {
        val name = call["name"].orEmpty()
        val category = call.int("category_id")
        return when {
            name.isEmpty() -> fail("The group has no name")
            categories.none { it["id"] == category } -> fail("No such category")
            else -> {
                val group = make(me, name, category, call.int("privacy"), call["image"])
                call.all("user_ids[]").mapNotNull { it.toIntOrNull() }.filter { accounts.account(it) != null }
                    .forEach { group.invites[it] = now() }
                ok(json(group, me))
            }
        }
    }

    private fun edit(call: Call, group: Group, me: Int): MockResponse {
        if (group.role(me) !in EDITORS) return fail("Only the group's owner or admins edit it")
        if (call["name"].isNullOrEmpty()) return fail("The group has no name")
        if (categories.none { it["id"] == call.int("category_id") }) return fail("No such category")
        group.fields["name"] = call["name"]
        group.fields["description"] = call["description"]
        group.fields["category_id"] = call.int("category_id")
        group.fields["privacy"] = call.int("privacy") ?: group.privacy
        call["image"]?.takeIf { it.isNotEmpty() }?.let { group.fields["image_path"] = it }
        return ok(null, "Updated")
    }

    private fun banner(call: Call, group: Group, me: Int): MockResponse {
        if (group.role(me) !in EDITORS) return fail("Only the group's owner or admins change the cover")
        if (call["image"].isNullOrEmpty()) return fail("No image")
        group.fields["image_path"] = call["image"]
        return ok(json(group, me))
    }

    private fun list(call: Call, me: Int): MockResponse {
        val search = call["search"]?.lowercase()
        val rows = groups.filter { group ->
            val role = group.role(me)
            when (call["type"]) {
                "all_of_me" -> role != 0
                "owned" -> role == OWNER
                "joined" -> role != 0 && role != OWNER
                "suggestion" -> role == 0 && me !in group.blocked
                "groups_of_friends" -> role == 0 && group.members.keys.any { it in friends(me) }
                else -> true
            } && (call.int("category_id")?.let { it == group.fields["category_id"] } ?: true)
                    && (call.int("user_id")?.let { group.role(it) == OWNER } ?: true)
                    && (call.int("privacy")?.let { it == group.privacy } ?: true)
                    && (search.isNullOrEmpty() || group.fields["name"].toString().lowercase().contains(search))
        }
        return page(call, rows.map { json(it, me) })
    }

    /** The friends of a user, as the friends list holds them (none but those the run seeds). */
    var friends: (Int) -> Set<Int> = { emptySet() }

    /** The routes under social-group/{id}/. */
    private fun inGroup(call: Call, group: Group, me: Int, path: String): MockResponse? {
        val role = group.role(me)
        return when (path) {
            "current-member-role" -> ok(role)
            "leave-group" -> {
                if (group.members.remove(me) == null) fail("You are not a member") else ok(null, "Left the group")
            }
            "list-active-members" -> {
                if (group.privacy == PRIVATE && role == 0) return fail("Only members see a private group's members")
                if (call["type"] == "admin_and_inspector") return ok(
                    mapOf(
                        "admin" to group.members.values.filter { it.role in EDITORS }.map { member(it) },
                        "inspector" to group.members.values.filter { it.role == MODERATOR }.map { member(it) }
                    )
                )
                val search = call["search"]?.lowercase()
                page(call, group.members.values.sortedBy { RANK.indexOf(it.role) }
                    .filter { it.userId != call.int("exclude") }
                    .filter { search.isNullOrEmpty() || name(it.userId).lowercase().contains(search) }
                    .map { member(it) })
            }
            "list-invited-requests" -> if (role !in ADMINS) fail("Only the group's admins see this")
            else ok(group.invites.map { (user, created) -> member(Member(user, INVITED, created)) })
            "list-joined-requests" -> if (role !in ADMINS) fail("Only the group's admins see this")
            else page(call, group.requests.map { (user, created) -> member(Member(user, REQUESTED, created)) })
            // The media of the group: the pictures and videos of the posts written to it (content/save
            // with its social_group_id); the links are the web addresses written in its shown posts.
            "pictures", "videos" -> {
                if (group.privacy == PRIVATE && role == 0) return fail("Only members see a private group's media")
                val at = call.int("page") ?: 1
                if (path == "videos") {
                    val rows = posted(group).filter { it.fields["video"] is Map<*, *> }.map { video(it) }
                    return ok(mapOf("nextPage" to (rows.size > at * 10), "data" to rows.drop((at - 1) * 10).take(10)))
                }
                val rows = posted(group).flatMap { BackendStandIn.news.media(it, accounts.account(me)) }
                val last = maxOf(1, (rows.size + 9) / 10)
                val shown = rows.drop((at - 1) * 10).take(10)
                ok(mapOf("total" to rows.size, "per_page" to 10, "current_page" to at, "last_page" to last,
                    "next_page_url" to if (at < last) "page=${at + 1}" else "", "from" to (at - 1) * 10 + 1,
                    "to" to (at - 1) * 10 + shown.size, "data" to shown))
            }
            "group-category-links" -> ok(emptyList<Any>())
            "links" -> ok(mapOf("id" to 0, "name" to "", "links" to links(group)))
            "latest-all-links-new", "category-all-links-new" -> ok(mapOf("data" to links(group), "next" to false))
            "approve-all-join-request", "reject-all-join-request" -> {
                if (role !in ADMINS) return fail("Only the group's admins answer requests")
                val approve = path.startsWith("approve")
                group.requests.keys.toList().forEach { answerRequest(group, me, it, approve) }
                ok(null)
            }
            else -> if (path.startsWith("detail-image-gallery/")) gallery(group, me, path.substringAfter('/')) else null
        }
    }

    /** {id}/detail-image-gallery/{picture}: a picture posted to the group, with the group's others. */
    private fun gallery(group: Group, me: Int, picture: String): MockResponse {
        val rows = posted(group).flatMap { BackendStandIn.news.media(it, accounts.account(me)) }
        val main = rows.firstOrNull { it["id"].toString() == picture } ?: return fail("No such picture")
        val others = rows - main
        return ok(mapOf("author" to main["author"], "main_image" to main, "related_media" to mapOf(
            "total" to others.size, "per_page" to others.size, "current_page" to 1, "last_page" to 1, "data" to others)))
    }

    /** The routes that name their group in a group_id field. */
    private fun withGroup(call: Call, group: Group, me: Int, route: String): MockResponse? {
        val role = group.role(me)
        val user = call.int("user_id")
        val post = group.posts.firstOrNull { it.id == call.int("not_id") }
        return when (route) {
            "add-joined-request" -> when {
                role != 0 -> fail("You are already a member")
                me in group.blocked -> fail("You can't join this group")
                else -> {
                    group.requests[me] = now()
                    ok(null, "Request sent")
                }
            }
            "cancel-joined-request" -> if (group.requests.remove(me) == null) fail("No request to cancel") else ok(null)
            "approve-invite-request" -> {
                if (group.invites.remove(me) == null) return fail("No invitation to this group")
                group.members[me] = Member(me, MEMBER, now())
                group.requests.remove(me)
                ok(null, "Joined")
            }
            "reject-invite-request" -> if (group.invites.remove(me) == null) fail("No invitation to this group") else ok(null)
            "add-invited-request" -> when {
                role == 0 -> fail("Only members invite")
                accounts.account(user) == null -> fail("No such user")
                group.members.containsKey(user) -> fail("Already a member")
                user in group.blocked -> fail("This user is blocked from the group")
                else -> {
                    group.invites[user!!] = now()
                    ok(null, "Invited")
                }
            }
            "cancel-invited-request" ->
                if (user == null || group.invites.remove(user) == null) fail("No invitation to cancel") else ok(null)
            "approve-join-request", "reject-join-request" -> {
                if (role !in ADMINS) return fail("Only the group's admins answer requests")
                if (user == null || !group.requests.containsKey(user)) return fail("No such request")
                val approve = route.startsWith("approve")
                answerRequest(group, me, user, approve)
                if (approve) ok(member(group.members.getValue(user))) else ok(user)
            }
            "block-user-requested-to-join" -> {
                if (role !in ADMINS) return fail("Only the group's admins block")
                if (user == null || group.requests.remove(user) == null) return fail("No such request")
                group.blocked.add(user)
                log(group, me, user, MEMBER_LOG, "${name(me)} blocked ${name(user)}")
                ok(null)
            }
            "set-role", "delete-member", "block-member", "restrict-member-post" -> {
                val target = group.members[user] ?: return fail("No such member")
                if (!controls(role, target.role)) return fail("Your role can't change this member")
                when (route) {
                    "set-role" -> {
                        val newRole = call.int("role_id") ?: return fail("No role")
                        if (role !in EDITORS || newRole !in RANK || newRole == OWNER) return fail("Your role can't give this role")
                        // A higher role is offered to the member, who takes it up (approve-new-role); a lower
                        // one applies at once.
                        if (RANK.indexOf(newRole) < RANK.indexOf(target.role)) group.offers[target.userId] = newRole
                        else target.role = newRole
                        log(group, me, target.userId, MEMBER_LOG, "${name(me)} set ${name(target.userId)}'s role to $newRole")
                    }
                    "delete-member" -> {
                        group.members.remove(target.userId)
                        log(group, me, target.userId, MEMBER_LOG, "${name(me)} removed ${name(target.userId)}")
                    }
                    "block-member" -> {
                        group.members.remove(target.userId)
                        group.blocked.add(target.userId)
                        group.hiddenShops.add(target.userId)
                        log(group, me, target.userId, MEMBER_LOG, "${name(me)} blocked ${name(target.userId)}")
                    }
                    else -> {
                        val hours = call.int("restrict_hours") ?: 0
                        if (hours <= 0) return fail("Pick how long")
                        target.restrictedUntil = System.currentTimeMillis() / 1000 + hours * 3600L
                        log(group, me, target.userId, MEMBER_LOG, "${name(me)} stopped ${name(target.userId)} posting for $hours hours")
                    }
                }
                ok(null)
            }
            "approve-new-role" -> {
                val offered = group.offers[me]
                if (offered == null || offered != call.int("role_id")) return fail("No such role was offered")
                group.offers.remove(me)
                if (call.int("approve") == 1) group.members[me]?.role = offered
                ok(null)
            }
            "toggle-check-content-post" -> {
                if (role !in ADMINS) return fail("Only the group's admins do this")
                val target = group.members[user] ?: return fail("No such member")
                target.checkPosts = !target.checkPosts
                log(group, me, target.userId, CONTENT_LOG, "${name(me)} turned post approval ${if (target.checkPosts) "on" else "off"} for ${name(target.userId)}")
                ok(null)
            }
            "check-items-for-menu-on-post" -> {
                if (post == null) return fail("No such post")
                val author = group.members[post.author]
                ok(
                    mapOf(
                        "current_member_role_id" to role, "author_member_role_id" to (author?.role ?: 0),
                        "check_content_posted" to (author?.checkPosts ?: false),
                        "can_post_content" to ((author?.restrictedUntil ?: 0) < System.currentTimeMillis() / 1000),
                        "turn_on_notification" to false
                    )
                )
            }
            "report-post" -> when {
                post == null -> fail("No such post")
                role == 0 -> fail("Only members report to the admins")
                else -> {
                    post.reports.add(me)
                    ok(null, "Reported")
                }
            }
            "cancel-report-post" -> {
                if (role !in ADMINS) return fail("Only the group's admins do this")
                if (post == null || post.reports.isEmpty()) return fail("No such report")
                post.reports.clear()
                log(group, me, post.author, CONTENT_LOG, "${name(me)} kept a reported post of ${name(post.author)}")
                ok(null)
            }
            "list-reported-posts" -> if (role !in ADMINS) fail("Only the group's admins see this")
            else page(call, group.posts.filter { it.reports.isNotEmpty() }.reversed().map { news(group, it) })
            "list-pending-posts" -> {
                val mine = call.int("is_author") == 1
                if (!mine && role !in ADMINS) return fail("Only the group's admins see this")
                val search = call["search"]?.lowercase()
                page(call, group.posts.filter { it.pending && (!mine || it.author == me) }
                    .filter { search.isNullOrEmpty() || it.text.lowercase().contains(search) }
                    .reversed().map { news(group, it) })
            }
            "approve-post" -> {
                if (role !in ADMINS) return fail("Only the group's admins approve posts")
                if (post == null || !post.pending) return fail("No such pending post")
                approvePost(group, me, post, call.int("approve") == 1)
                ok(null)
            }
            "approve-all-pending-posts" -> {
                if (role !in ADMINS) return fail("Only the group's admins approve posts")
                group.posts.filter { it.pending }.forEach { approvePost(group, me, it, call.int("approve") == 1) }
                ok(null)
            }
            "delete-owned-pending-posts" -> {
                group.posts.removeAll { it.pending && it.author == me }
                ok(null)
            }
            "admin-logs" -> {
                if (role !in ADMINS) return fail("Only the group's admins see the log")
                val type = call["action_type"]
                val rows = group.logs.reversed().filter { entry ->
                    (type == null || type == "all" || entry["action_type"] == type)
                            && (call.int("admin")?.let { (entry["active_user"] as Map<*, *>)["user_id"] == it } ?: true)
                            && (call.int("member")?.let { (entry["passive_user"] as Map<*, *>)["user_id"] == it } ?: true)
                }
                val shown = pageOf(call, rows, 10)
                ok(shown.groupBy { it["date"] }.map { (date, items) -> mapOf("date" to date, "items" to items) })
            }
            "get-product-manager" -> {
                if (role !in ADMINS && call.int("user_id") != me) return fail("Only the group's admins manage its goods")
                val name = call["pro_name"]?.lowercase()
                val rows = group.goods.filter { goods ->
                    (call.int("user_id")?.let { it == goods["pro_user"] } ?: true)
                            && (call.int("pro_show")?.let { it == goods["pro_show"] } ?: true)
                            && (name.isNullOrEmpty() || goods["pro_name"].toString().lowercase().contains(name))
                }.map { it + ("shop_show" to if (it["pro_user"] in group.hiddenShops) 0 else 1) + ("role_id" to group.role(it["pro_user"] as Int)) }
                val shopShow = call.int("user_id")?.let { if (it in group.hiddenShops) 0 else 1 }
                page(call, rows, mapOf("shop_show" to shopShow))
            }
            // The group's market: the goods its members sell (those shown, of shops not hidden), their
            // categories and sellers, and its figures. The group holds no vouchers or orders.
            "product-suggest-group" -> page(call, shownGoods(group).filter { goods ->
                (call.int("pro_type")?.let { it == goods["pro_type"] } ?: true)
                        && (call.int("pro_category")?.let { it == goods["cat_id"] } ?: true)
                        && (call.int("user_id")?.let { it == goods["pro_user"] } ?: true)
            })
            "product-category" -> ok(shownGoods(group).filter { it["cat_id"] != null }
                .distinctBy { it["cat_id"] }.map { mapOf("cat_id" to it["cat_id"], "cat_name" to it["cat_name"], "has_children" to false) })
            "list-store-group" -> {
                val search = call["search"]?.lowercase()
                page(call, group.goods.map { it["pro_user"] as Int }.distinct()
                    .filter { search.isNullOrEmpty() || name(it).lowercase().contains(search) }
                    .map { mapOf("sho_id" to it, "user_id" to it, "name" to name(it), "pro_lock" to if (it in group.hiddenShops) 1 else 0) })
            }
            "list-voucher-group" -> ok(emptyList<Any>())
            "statistics" -> ok(
                mapOf(
                    "total_order" to 0, "total_revenue" to 0.0, "total_content" to group.posts.count { !it.pending },
                    "shop" to group.goods.map { it["pro_user"] }.distinct().size,
                    "data_chart" to mapOf("shop" to emptyList<Any>(), "content" to emptyList<Any>(), "orders" to emptyList<Any>(), "revenue" to emptyList<Any>()),
                    "data_shop" to mapOf("next" to false, "data" to emptyList<Any>())
                )
            )
            "block-product" -> {
                if (role !in ADMINS && call.int("pro_user") != me) return fail("Only the group's admins manage its goods")
                val seller = call.int("pro_user")
                val show = call.int("pro_show")
                if (call.int("all_pro") == 1) {
                    group.goods.filter { it["pro_user"] == seller }.forEach { it["pro_show"] = show }
                    if (show == 1) group.hiddenShops.remove(seller) else group.hiddenShops.add(seller!!)
                } else {
                    val goods = group.goods.firstOrNull { it["pro_id"] == call.int("pro_id") } ?: return fail("No such product")
                    goods["pro_show"] = show
                }
                ok(null)
            }
            else -> null
        }
    }

    private fun links(group: Group) = group.posts.filter { !it.pending }.flatMap { post ->
        Regex("https?://\\S+").findAll(post.text).map { found ->
            mapOf(
                "id" to post.id, "save_link" to found.value, "link_title" to found.value, "title" to found.value,
                "host" to found.value.substringAfter("://").substringBefore('/'), "image_path" to "", "video_path" to "",
                "user_id" to post.author, "not_id" to post.id, "created_at" to now()
            )
        }.toList()
    }

    /** The posts written to the group (the feed's posts that name it), newest first. */
    private fun posted(group: Group) = BackendStandIn.news.posts
        .filter { (it.fields["social_group_id"] as? Number)?.toInt() == group.id }.sortedByDescending { it.id }

    /** A post's video as the app's TimeLineVideo reads it. */
    private fun video(p: solnoria.backend.Post): Map<String, Any?> {
        val video = p.fields["video"] as Map<*, *>
        return mapOf("id" to ((video["id"] as? Number)?.toInt() ?: p.id), "content_id" to p.id, "video" to video["name"],
            "video_url" to (video["path"] ?: video["name"]), "thumbnail" to video["thumbnail"], "thumbnail_url" to video["thumbnail"],
            "title" to p.fields["not_title"], "description" to p.fields["not_detail"], "width" to video["width"],
            "height" to video["height"], "created_at" to p.createdAt, "author" to p.author)
    }

    private fun shownGoods(group: Group) = group.goods.filter { it["pro_show"] == 1 && it["pro_user"] !in group.hiddenShops }

    private fun answerRequest(group: Group, me: Int, user: Int, approve: Boolean) {
        group.requests.remove(user)
        if (approve) group.members[user] = Member(user, MEMBER, now())
        log(group, me, user, MEMBER_LOG, "${name(me)} ${if (approve) "approved" else "declined"} ${name(user)}'s request")
    }

    private fun approvePost(group: Group, me: Int, post: Post, approve: Boolean) {
        if (approve) post.pending = false else group.posts.remove(post)
        log(group, me, post.author, CONTENT_LOG, "${name(me)} ${if (approve) "approved" else "declined"} a post of ${name(post.author)}")
    }

    /** Roles 3 > 1 > 2 > 4: an owner acts on all but owners, an admin below admins, a moderator on members. */
    private fun controls(role: Int, other: Int) = when (role) {
        OWNER -> other != OWNER
        ADMIN -> other != OWNER && other != ADMIN
        MODERATOR -> other == MEMBER
        else -> false
    }

    private fun log(group: Group, me: Int, other: Int, type: String, message: String) {
        val time = System.currentTimeMillis() / 1000
        group.logs.add(
            mapOf(
                "id" to ++logIds, "group_id" to group.id, "type" to if (type == MEMBER_LOG) 1 else 2, "action_type" to type,
                "active_user" to mapOf("user_id" to me, "user_name" to name(me)),
                "passive_user" to mapOf("user_id" to other, "user_name" to name(other)),
                "created_at" to time, "message" to message,
                "date" to SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date(time * 1000))
            )
        )
    }

    /** social-group/news: the posts of one group, or of all the user's groups; newest first, after the date anchor. */
    private fun news(call: Call, me: Int): MockResponse {
        val groupId = call.int("social_group_id")
        val shown = groups.filter { group ->
            if (groupId != null) group.id == groupId && (group.privacy != PRIVATE || group.role(me) != 0)
            else group.role(me) != 0
        }
        if (groupId != null && shown.isEmpty()) return fail("Only members read a private group's posts")
        return newsPage(call, shown, call["date"]?.toLongOrNull() ?: 0, call.int("limit") ?: 10, me)
    }

    /** social-group/tab-news/{userId}: the posts of the groups a business page owns. */
    private fun ownerNews(call: Call, userId: Int?): MockResponse =
        newsPage(call, groups.filter { it.role(userId) == OWNER && it.privacy != PRIVATE }, 0, call.int("limit") ?: 10)

    private fun newsPage(call: Call, shown: List<Group>, date: Long, limit: Int, me: Int? = null): MockResponse {
        // The seeded posts and those written to the group with content/save, each with its time.
        val rows = shown.flatMap { group ->
            group.posts.filter { !it.pending }.map { it.created to news(group, it) } +
                posted(group).map { it.createdAt to BackendStandIn.news.json(it, accounts.account(me)) + ("social_group" to socialGroup(group)) }
        }
            .filter { date == 0L || it.first <= date }
            .sortedByDescending { it.first }
        val current = call.int("page") ?: 1
        val items = pageOf(call, rows, limit)
        val last = maxOf(1, (rows.size + limit - 1) / limit)
        return ok(
            mapOf(
                "total" to rows.size, "per_page" to limit, "current_page" to current, "last_page" to last,
                "next_page_url" to if (current < last) "${call.route}?page=${current + 1}" else "",
                "from" to (current - 1) * limit + 1, "to" to (current - 1) * limit + items.size,
                "data" to items.map { it.second }
            )
        )
    }

    /** A post under the JSON names of the app's NewsItem. */
    private fun news(group: Group, post: Post) = mapOf(
        "not_id" to post.id, "not_title" to "", "not_detail" to post.text, "not_description" to post.text,
        "not_begindate" to post.created, "not_user" to post.author, "not_status" to if (post.pending) 0 else 1,
        "count_likes" to 0, "count_comments" to 0, "count_shares" to 0, "liked" to false,
        "author" to mapOf(
            "user_id" to post.author, "name" to name(post.author), "avatar" to avatar(post.author),
            "shopId" to 0, "count_follower" to 0
        ),
        "social_group" to socialGroup(group)
    )

    private fun socialGroup(group: Group) = mapOf("id" to group.id, "name" to group.fields["name"], "image_path" to group.fields["image_path"])

    /** A group as the viewer sees it, under the JSON names of the app's Group. */
    private fun json(group: Group, me: Int): Map<String, Any?> = group.fields + mapOf(
        "id" to group.id, "member_count" to group.members.size, "post_count" to group.posts.count { !it.pending },
        "image_name" to group.fields["image_path"],
        "owner_avatar" to avatar(group.members.values.firstOrNull { it.role == OWNER }?.userId),
        "user_request_status" to when {
            group.members.containsKey(me) -> 3
            group.invites.containsKey(me) -> 2
            group.requests.containsKey(me) -> 1
            else -> 0
        }
    )

    /** info-group/{id}: the group with its members, admins and moderators and the viewer's role. */
    private fun detail(group: Group, me: Int) = json(group, me) + mapOf(
        "members" to group.members.values.map { member(it) },
        "admins" to group.members.values.filter { it.role in EDITORS }.map { member(it) },
        "inspectors" to group.members.values.filter { it.role == MODERATOR }.map { member(it) },
        "current_member_role_id" to group.role(me),
        "type_description" to if (group.privacy == PRIVATE) "Only members see who is in the group and what they post"
        else "Anyone can see who is in the group and what they post",
        "has_invite_request" to group.invites.containsKey(me), "has_join_request" to group.requests.containsKey(me),
        "is_member" to group.members.containsKey(me),
        "thread" to group.chats.map { mapOf("id" to it["id"], "namegroup" to it["namegroup"], "avatar_path" to it["avatar_path"]) }
    )

    private fun member(m: Member) = mapOf(
        "user_id" to m.userId, "user_name" to name(m.userId), "avatar" to avatar(m.userId), "role_id" to m.role,
        "created_at" to m.created
    )

    private fun name(userId: Int?) = accounts.account(userId)?.profile?.get("use_fullname")?.toString().orEmpty()

    private fun avatar(userId: Int?) = accounts.account(userId)?.profile?.get("avatar")?.toString()

    private fun <T> pageOf(call: Call, rows: List<T>, perPage: Int): List<T> {
        val current = call.int("page") ?: 1
        return rows.drop((current - 1) * perPage).take(perPage)
    }

    /** A BasePagingResponse: the page's rows, the total, and next_page_url while more follow. */
    private fun page(call: Call, rows: List<Any?>, extra: Map<String, Any?> = emptyMap()): MockResponse {
        val perPage = call.int("per_page") ?: 10
        val current = call.int("page") ?: 1
        val last = maxOf(1, (rows.size + perPage - 1) / perPage)
        return ok(
            pageOf(call, rows, perPage), extra = extra + mapOf(
                "total" to rows.size, "last_page" to last,
                "next_page_url" to if (current < last) "${call.route}?page=${current + 1}" else null
            )
        )
    }

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    private companion object {
        const val OWNER = 3
        const val ADMIN = 1
        const val MODERATOR = 2
        const val MEMBER = 4
        const val REQUESTED = 6
        const val INVITED = 7
        const val PRIVATE = 1
        const val MEMBER_LOG = "member"
        const val CONTENT_LOG = "check_content"
        val EDITORS = listOf(OWNER, ADMIN)
        val ADMINS = listOf(OWNER, ADMIN, MODERATOR)
        val RANK = listOf(OWNER, ADMIN, MODERATOR, MEMBER)
    }
}
