/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. Business
 * pages (shops): a shop's detail (user/{id}/shop_v2, its info or one strip of it, with the follows
 * Follows keeps), the menu of a page's tabs (view-menu, the owner's menu settings, the tabs a post can
 * be filed under: list-menu-content), likes of a shop, its logo and banner (media uploaded through
 * Uploads made the current one, and their history), the page's about tab (members, certificates, reviews, activities), its managers and their
 * invitations, the invitations to like a page, and its branches. Every registered user has a shop
 * page; other shops (with an owner who never signs in here) come from the run's seeds.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Shops(private val accounts: Accounts) {
    /** The shops by their owner's user id, as the JSON fields of the app's Shop. */
    val shops = LinkedHashMap<Int, MutableMap<String, Any?>>()
    private var nextShopId = 1001
    private val likers = HashMap<Int, MutableSet<Int>>()
    private val logos = HashMap<Int, MutableList<Map<String, Any?>>>()
    private val banners = HashMap<Int, MutableList<Map<String, Any?>>>()
    private val menus = HashMap<Pair<Int, Int>, MutableList<MutableMap<String, Any?>>>()
    private var nextMenuId = 1
    /** Invitations to manage a page: page owner, invited user, permissions asked, status (0 asked, 1 agreed, 2 refused). */
    private class Invite(val id: Int, val owner: Int, val user: Int, val permissions: List<Int>, var status: Int = 0)
    private val invites = mutableListOf<Invite>()
    /** Invitations to like a page: shop id to the friends invited. */
    val likeInvites = HashMap<Int, MutableSet<Int>>()
    /** What a shop's about tab lists: (shop id, "member"|"certify"|"customer"|"active") to the items. */
    private val about = HashMap<Pair<Int, String>, MutableList<MutableMap<String, Any?>>>()
    private var nextAboutId = 1
    /** Branches: the page's user id to the user ids of the pages shown as its branches, and whether each shows. */
    private val branches = HashMap<Int, LinkedHashMap<Int, Int>>()

    /** The permissions a manager can be given (manager-page/list-manager). */
    private val permissions = listOf(
        "post" to "Post on the page", "product" to "Manage products", "order" to "Manage orders",
        "message" to "Answer messages", "setting" to "Change the page settings"
    )

    /** What a shop's about tab lists of a kind ("member", "certify", "customer", "active"). */
    fun aboutOf(userId: Int, kind: String) = shop(userId)?.let { about[it["sho_id"] as Int to kind] }.orEmpty().map { it.toMap() }

    /** An invitation a page's owner sent a user to manage it, with the permission ids asked (a seed). */
    fun invite(owner: Int, user: Int, permissionIds: List<Int>) {
        invites.add(Invite(invites.size + 1, owner, user, permissionIds))
    }

    /** The invitations of a page's owner, as (user, permission ids, status 0 asked, 1 agreed, 2 refused). */
    fun invitesOf(owner: Int) = invites.filter { it.owner == owner }.map { Triple(it.user, it.permissions, it.status) }

    /** A shop seeded by the run, owned by userId; the owner's profile comes from the account or these fields. */
    fun seed(userId: Int, fields: Map<String, Any?>) {
        shop(userId, create = true)!!.putAll(fields)
    }

    fun shop(userId: Int?, create: Boolean = false): MutableMap<String, Any?>? {
        userId ?: return null
        shops[userId]?.let { return it }
        val account = accounts.account(userId)
        if (account == null && !create) return null
        return linkedMapOf<String, Any?>(
            "sho_id" to nextShopId++, "sho_user" to userId, "sho_name" to account?.profile?.get("use_fullname"),
            "sho_logo" to account?.profile?.get("avatar"), "sho_banner" to account?.profile?.get("cover"),
            "sho_link" to "", "is_branch" to false, "is_child_shop" to false
        ).also { shops[userId] = it }
    }

    private fun byShopId(shopId: Int?) = shops.values.firstOrNull { it["sho_id"] == shopId }

    private fun profile(account: Account) = mapOf(
        "use_id" to account.id, "use_fullname" to account.profile["use_fullname"], "avatar" to account.profile["avatar"]
    )

    private val menuRoutes = listOf("list-menu-setting", "update-menu", "add-menu", "order-menu")
    private val branchRoutes = listOf("show-list-branch", "update-show-list-branch", "check-branch", "list-shop-add-branch", "add-show-list-branch")

    /** Whether a route is one of these. */
    fun serves(route: String) = route.matches(Regex("user/\\d+/(shop_v2|list-menu-content)")) || route == "view-menu" ||
        route.startsWith("page-business/") && route.removePrefix("page-business/").substringBefore('/') in (menuRoutes + branchRoutes) ||
        route.matches(Regex("shop/\\d+/(logos|banners)|shop/get(member|certify|customer|active)/\\d+")) ||
        route == "me/shop/update" || route.matches(Regex("me/shop/(save|delete)(member|certify|customer|active)(/\\d+)?")) ||
        listOf("like-page/", "manager-page/", "invite-like-page/", "me/shop/logo/", "me/shop/banner/").any { route.startsWith(it) }

    fun answer(call: Call, route: String): MockResponse? {
        val me = accounts.signedIn(call)
        val parts = route.split('/')
        val post = call.request.method == "POST"
        return when {
            parts.size == 3 && parts[0] == "user" && parts[2] == "shop_v2" -> detail(call, parts[1].toIntOrNull(), me)
            route == "view-menu" -> call.int("user_id")?.let { user -> ok(menu(user, call.int("type") ?: 0).filter { it["show"] != false }) }
                ?: fail("No such page")
            parts[0] == "page-business" && parts[1] in menuRoutes -> me?.let { menuSettings(call, parts, it) } ?: unauthorized()
            // the tabs a post on the page can be filed under (is_shop 1 a business page): its home and the tabs its owner added
            parts.size == 3 && parts[2] == "list-menu-content" -> shop(parts[1].toIntOrNull())?.let {
                ok(menu(parts[1].toInt(), if (call.int("is_shop") == 1) 0 else 1).filter { it["show"] != false && (it["action"] == "home" || it["is_custom"] == true) })
            } ?: fail("No such page")
            // a guest sees a page's shown branches as anyone who doesn't own it does (no account has id 0)
            route == "page-business/show-list-branch" && me == null -> branch(call, parts[1], Account(0, ""))
            parts[0] == "page-business" && parts[1] in branchRoutes -> me?.let { branch(call, parts[1], it) } ?: unauthorized()
            me == null -> unauthorized()
            parts[0] == "like-page" -> toggleLike(parts.getOrNull(1)?.toIntOrNull(), me)
            parts[0] == "shop" && parts[1].startsWith("get") -> byShopId(parts[2].toIntOrNull())?.let { shop ->
                val items = about[shop["sho_id"] as Int to parts[1].removePrefix("get")].orEmpty()
                val from = call.int("last_index") ?: 0
                ok(items.drop(from).take(call.int("limit") ?: items.size).map { it + ("isBelongToMyShop" to (shop["sho_user"] == me.id)) })
            } ?: fail("No such shop")
            route == "me/shop/update" -> {
                val shop = shop(me.id)!!
                call.json?.entrySet()?.filter { !it.value.isJsonNull && it.key != "sho_id" }?.forEach { (key, value) ->
                    shop[key] = if (value.isJsonPrimitive) value.asJsonPrimitive.let { if (it.isNumber) it.asNumber else it.asString } else value
                }
                ok(null, "Updated")
            }
            parts[0] == "me" && parts[1] == "shop" && parts[2].matches(Regex("(save|delete).+")) -> aboutItem(call, me, parts)
            parts[0] == "shop" && parts.size == 3 -> byShopId(parts[1].toIntOrNull())?.let { shop ->
                when (parts[2]) {
                    "logos" -> ok(logos[shop["sho_id"]].orEmpty())
                    "banners" -> ok(banners[shop["sho_id"]].orEmpty())
                    else -> null
                }
            } ?: fail("No such shop")
            post && (route == "me/shop/logo/update" || route == "me/shop/banner/update") -> header(call, me, route.contains("logo"))
            parts[0] == "manager-page" -> managers(call, parts, me)
            post && parts[0] == "invite-like-page" -> inviteLike(call, parts.getOrNull(1)?.toIntOrNull(), me)
            else -> null
        }
    }

    fun view(userId: Int): Map<String, Any?>? = shop(userId)?.let { shop ->
        val shopId = shop["sho_id"] as Int
        shop + mapOf("shop_logo" to logos[shopId]?.firstOrNull(), "shop_banner" to banners[shopId]?.firstOrNull(),
            "count_like" to likers[shopId].orEmpty().size, "count_follower" to followers(shopId))
    }

    /** A user's follow of a shop as the page shows it: 0 none, 1 following, 2 put first (the follows are kept by Follows). */
    private fun followOf(user: Int, shopId: Int) = BackendStandIn.follows.let {
        if (!it.follows(user, shopId)) 0 else if (shopId in it.priority[user].orEmpty()) 2 else 1
    }

    private fun followers(shopId: Int) = BackendStandIn.follows.following.values.count { shopId in it }

    /** A shop by its id as Follows knows the authors of pages (user_id, shop_id, name, avatar), or null. */
    fun owner(shopId: Int) = byShopId(shopId)?.let {
        mapOf("user_id" to it["sho_user"], "shop_id" to shopId, "name" to it["sho_name"], "avatar" to it["sho_logo"])
    }

    /** user/{id}/shop_v2: the shop's info, or only the strip a get_only_* flag asks for. */
    private fun detail(call: Call, userId: Int?, me: Account?): MockResponse {
        val shop = shop(userId) ?: return fail("No such shop")
        val shopId = shop["sho_id"] as Int
        fun list(name: String) = (shop[name] as? List<*>).orEmpty()
        return when {
            call.int("get_only_videos_shop") == 1 -> ok(mapOf("num_video" to list("video_list").size, "video_list" to list("video_list")))
            call.int("get_only_images_shop") == 1 -> ok(mapOf("num_image" to list("image_list").size, "image_list" to list("image_list")))
            call.int("get_only_products_shop") == 1 || call.int("get_only_coupons_shop") == 1 -> ok(mapOf(
                "num_product" to list("pro_list").size, "num_coupon" to list("coupon_list").size,
                "pro_list" to list("pro_list"), "coupon_list" to list("coupon_list")
            ))
            call.int("get_only_collections_shop") == 1 -> ok(mapOf(
                "num_collection_product" to list("collection_list").size, "collection_list" to list("collection_list"),
                "num_link" to list("link_list").size, "link_list" to list("link_list")
            ))
            else -> ok(shop + mapOf(
                "is_like" to if (me != null && likers[shopId].orEmpty().contains(me.id)) 1 else 0,
                "count_like" to likers[shopId].orEmpty().size,
                "is_following" to (me?.let { followOf(it.id, shopId) } ?: 0),
                "count_follower" to followers(shopId),
                "shop_logo" to logos[shopId]?.firstOrNull(),
                "shop_banner" to banners[shopId]?.firstOrNull(),
                "num_video" to list("video_list").size, "num_image" to list("image_list").size,
                "num_product" to list("pro_list").size, "num_coupon" to list("coupon_list").size
            ))
        }
    }

    /**
     * The tabs of a page (type 0 a business page, 1 a personal one): the tabs every page of the
     * type starts with, until its owner orders, renames, hides or adds some.
     */
    private fun menu(userId: Int, type: Int): MutableList<MutableMap<String, Any?>> = menus.getOrPut(userId to type) {
        val actions = if (type == 0) listOf("home", "info", "store", "products", "coupons", "vouchers", "images", "videos", "links", "community")
        else listOf("home", "info", "friends", "images", "videos", "links", "community")
        actions.map { linkedMapOf<String, Any?>("id" to nextMenuId++, "name" to it, "action" to it, "show" to true, "is_custom" to false, "user_id" to userId) }
            .toMutableList()
    }

    /** Seed: the tabs a page's menu lists (their actions, in order), as its owner set them. */
    fun seedMenu(userId: Int, type: Int, actions: List<String>) {
        menus[userId to type] = actions.map { linkedMapOf<String, Any?>("id" to nextMenuId++, "name" to it, "action" to it, "show" to true,
            "is_custom" to false, "user_id" to userId) }.toMutableList()
    }

    /** The owner's menu settings: the list (default and ordered), rename, add, and order with show flags. */
    private fun menuSettings(call: Call, parts: List<String>, me: Account): MockResponse? = when (parts[1]) {
        "list-menu-setting" -> menu(call.int("user_id") ?: me.id, call.int("type") ?: 0).let { ok(mapOf("default" to it, "order_by_user" to it)) }
        "update-menu" -> menus.filterKeys { it.first == me.id }.values.flatten().firstOrNull { it["id"] == parts.getOrNull(2)?.toIntOrNull() }
            ?.let { tab ->
                if (call["name"].isNullOrEmpty()) fail("The tab has no name") else ok(tab.apply { put("name", call["name"]) })
            } ?: fail("No such tab")
        "add-menu" -> if (call["name"].isNullOrEmpty()) fail("The tab has no name") else {
            val tab = linkedMapOf<String, Any?>("id" to nextMenuId++, "name" to call["name"], "action" to "content",
                "show" to true, "is_custom" to true, "user_id" to me.id)
            menu(me.id, call.int("type") ?: 0).add(tab)
            ok(tab)
        }
        "order-menu" -> {
            val menu = menu(me.id, call.int("type") ?: 0)
            val order = call.json?.getAsJsonArray("data")?.map { it.asJsonObject }.orEmpty()
            val byId = menu.associateBy { it["id"] }
            val ordered = order.mapNotNull { o -> byId[o.get("id")?.asInt]?.also { tab ->
                o.get("show")?.takeUnless { it.isJsonNull }?.let { tab["show"] = it.asBoolean }
            } }
            menu.removeAll(ordered)
            menu.addAll(0, ordered)
            ok(null)
        }
        else -> null
    }

    private fun toggleLike(shopId: Int?, me: Account): MockResponse {
        val shop = byShopId(shopId) ?: return fail("No such shop")
        val set = likers.getOrPut(shop["sho_id"] as Int) { HashSet() }
        val likes = BackendStandIn.likes.likes
        if (set.remove(me.id)) likes.removeAll { it.kind == "page" && it.id == shopId!!.toLong() && it.user["use_id"] == me.id }
        else {
            set.add(me.id)
            likes.add(Like("page", shopId!!.toLong(), profile(me)))
        }
        return ok(null, if (me.id in set) "Liked" else "Unliked")
    }

    /** The address of a file uploaded through upload-and-save-image|video (Uploads), by the id it answered. */
    fun media(call: Call, id: Int?): String? = id?.let { BackendStandIn.uploads.files.getOrNull(it - 1) }?.let {
        call.url.newBuilder().encodedPath("/media/$id/${it.name}").query(null).build().toString()
    }

    /** me/shop/logo|banner/update: the uploaded image or video (or a colour) becomes the shop's logo or banner. */
    private fun header(call: Call, me: Account, logo: Boolean): MockResponse {
        val shop = shop(me.id)!!
        val type = call.int("type") ?: return fail("No type")
        val mediaId = call.int("imageId") ?: call.int("videoId")
        val content = when (type) {
            2 -> call["color"]?.let { mapOf("color" to it) } ?: return fail("No colour")
            3, 4 -> {
                val path = media(call, mediaId) ?: return fail("No such media")
                if (type == 4) mapOf("video_path" to path, "video_thumbnail_path" to path) else mapOf("image_path" to path)
            }
            else -> return fail("Unknown type")
        }
        val shopId = shop["sho_id"] as Int
        val history = (if (logo) logos else banners).getOrPut(shopId) { mutableListOf() }
        history.add(0, mapOf("id" to history.size + 1, "type" to type, "is_public" to 1, "content" to content))
        content["image_path"]?.let { shop[if (logo) "sho_logo" else "sho_banner"] = it }
        return ok(null, "Updated")
    }

    /** me/shop/save{kind} (POST adds, PUT changes the item with that id) and me/shop/delete{kind}/{id}: my shop's about items. */
    private fun aboutItem(call: Call, me: Account, parts: List<String>): MockResponse {
        val shopId = shop(me.id)!!["sho_id"] as Int
        val save = parts[2].startsWith("save")
        val items = about.getOrPut(shopId to parts[2].removePrefix(if (save) "save" else "delete")) { mutableListOf() }
        if (!save) return items.firstOrNull { it["id"] == parts.getOrNull(3)?.toIntOrNull() }?.let { items.remove(it); ok(null, "Deleted") }
            ?: fail("No such item")
        val fields = call.json?.entrySet()?.filter { !it.value.isJsonNull }
            ?.associate { (key, value) -> key to if (value.isJsonPrimitive) value.asJsonPrimitive.let { if (it.isNumber) it.asInt else it.asString } else value.toString() }
            .orEmpty()
        if (fields.filterKeys { it != "id" && it != "isBelongToMyShop" }.values.all { it.toString().isEmpty() }) return fail("Nothing to save")
        val item = if (call.request.method == "PUT") items.firstOrNull { it["id"] == fields["id"] } ?: return fail("No such item")
        else linkedMapOf<String, Any?>("id" to nextAboutId++).also { items.add(it) }
        item.putAll(fields - "id" - "isBelongToMyShop")
        return ok(item, "Saved")
    }

    /** manager-page/...: invite a user to manage my page, list and remove the invitations, answer one. */
    private fun managers(call: Call, parts: List<String>, me: Account): MockResponse? {
        val post = call.request.method == "POST"
        fun permissionList(granted: List<Int>) = permissions.mapIndexed { i, (action, name) ->
            mapOf("id" to i + 1, "name" to name, "status" to if (i + 1 in granted) 1 else 0, "action_type" to action,
                "description" to name, "invite" to (i + 1 in granted))
        }
        fun row(invite: Invite, user: Int) = accounts.account(user).let { account ->
            mapOf("id" to invite.id, "user_id" to user, "use_fullname" to account?.profile?.get("use_fullname"),
                "avatar" to account?.profile?.get("avatar"), "status" to invite.status,
                "list_name_manager" to permissionList(invite.permissions).filter { it["invite"] == true })
        }
        return when (parts.getOrNull(1)) {
            "is-invite" -> ok(invites.lastOrNull { it.owner == parts.getOrNull(2)?.toIntOrNull() && it.user == me.id && it.status == 0 }
                ?.let { invite -> row(invite, invite.owner) })
            "reply-invite" -> if (!post) null else invites.lastOrNull { it.owner == parts.getOrNull(2)?.toIntOrNull() && it.user == me.id && it.status == 0 }
                ?.let { it.status = if (call.int("status") == 1) 1 else 2; ok(null) } ?: fail("No such invitation")
            "list-manager" -> {
                val user = call.int("user_id") ?: return fail("No user")
                ok(permissionList(invites.lastOrNull { it.owner == me.id && it.user == user && it.status != 2 }?.permissions.orEmpty()))
            }
            "add-list-manager" -> if (!post) null else {
                val user = parts.getOrNull(2)?.toIntOrNull()?.takeIf { accounts.account(it) != null } ?: return fail("No such user")
                val chosen = call.json?.getAsJsonArray("list_manager")?.map { it.asJsonObject }.orEmpty()
                    .filter { it.get("status")?.asBoolean == true }.map { it.get("id").asInt }
                if (chosen.isEmpty()) return fail("Choose a permission")
                invites.removeAll { it.owner == me.id && it.user == user }
                invites.add(Invite(invites.size + 1, me.id, user, chosen))
                ok(null, "Invited")
            }
            "list-user-manager" -> ok(invites.filter { it.owner == me.id && it.status == (call.int("status") ?: 1) }.map { row(it, it.user) })
            "remove-invite" -> if (!post) null else invites.firstOrNull { it.user == parts.getOrNull(2)?.toIntOrNull() && it.owner == me.id }
                ?.let { invites.remove(it); ok(null) } ?: fail("No such invitation")
            else -> null
        }
    }

    /** invite-like-page/{shop id}: invites friends (the body's user ids) to like the page. */
    private fun inviteLike(call: Call, shopId: Int?, me: Account): MockResponse {
        byShopId(shopId) ?: return fail("No such shop")
        val ids = call.json?.entrySet()?.firstOrNull { it.value.isJsonArray }?.value?.asJsonArray?.map { it.asInt }.orEmpty()
        if (ids.isEmpty()) return fail("Choose a friend")
        likeInvites.getOrPut(shopId!!) { HashSet() }.addAll(ids)
        return ok(null, "Invited")
    }

    /** page-business/...branch...: a page's branches (pages shown under it), showing or hiding one, adding pages. */
    private fun branch(call: Call, action: String, me: Account): MockResponse? {
        fun row(userId: Int, show: Int) = shop(userId)?.let { shop ->
            mapOf("user_id" to userId, "user_name" to accounts.account(userId)?.profile?.get("use_fullname"),
                "shop_id" to shop["sho_id"], "shop_name" to shop["sho_name"], "logo_shop" to shop["sho_logo"],
                "banner_shop" to shop["sho_banner"], "count_like" to likers[shop["sho_id"]].orEmpty().size, "status" to show)
        }
        return when (action) {
            "show-list-branch" -> {
                val owner = call.int("user_id") ?: return fail("No page")
                shop(owner) ?: return fail("No such page")
                val search = call["search"].orEmpty()
                // the pages added here are linked pages (type 1); branches made as such (type 0) come from the seller's screens
                val all = (if (call.int("type") == 0) emptyMap() else branches[owner].orEmpty()).filter { owner == me.id || it.value == 1 }
                    .mapNotNull { row(it.key, it.value) }.filter { search.isEmpty() || it["shop_name"].toString().contains(search, true) }
                val page = call.int("page") ?: 1
                val shown = all.drop((page - 1) * 10).take(10)
                reply(mapOf("status" to 1, "msg" to "", "data" to shown, "total" to all.size, "last_page" to maxOf(1, (all.size + 9) / 10)))
            }
            "update-show-list-branch" -> {
                val of = branches[me.id] ?: return fail("No branches")
                val user = call.int("user_id")
                if (user !in of) return fail("No such branch")
                of[user!!] = call.int("status") ?: 0
                ok(null)
            }
            "check-branch" -> if (shop(me.id)?.get("can_create_branch") == true) ok(null) else fail("Chi nhánh không được phép tạo")
            "list-shop-add-branch" -> {
                val search = call["search"].orEmpty()
                ok(shops.keys.filter { it != me.id && it !in branches[me.id].orEmpty() }.mapNotNull { row(it, 1) }
                    .filter { search.isEmpty() || it["shop_name"].toString().contains(search, true) })
            }
            "add-show-list-branch" -> {
                val ids = call.json?.entrySet()?.firstOrNull { it.value.isJsonArray }?.value?.asJsonArray?.map { it.asInt }.orEmpty()
                if (ids.isEmpty()) return fail("Choose a page")
                if (ids.any { shop(it) == null }) return fail("No such page")
                ids.forEach { branches.getOrPut(me.id) { LinkedHashMap() }[it] = 1 }
                ok(null)
            }
            else -> null
        }
    }
}
