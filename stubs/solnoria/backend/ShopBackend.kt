/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. A shop's
 * back office: the packages a user has bought (paid service orders grant them), the branches a
 * shop creates (each a shop of its own, with its configuration), the shop's menu categories, and
 * the articles and goods (products, services) a shop has posted, which it can show or hide and
 * send down to its branches; a branch's own ones wait until its main shop approves them into its
 * lists, where the main shop can show, hide or remove them. What a shop
 * posted, its categories and the branch rules come from the run's seeds; its goods are kept in
 * Products' store, so a product posted through the app (me/product/create) is among them.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class ShopBackend(private val accounts: Accounts) {
    /** Packages bought per user ("branch", "deposit", "affiliate", "point" ...). */
    val packages = HashMap<Int, MutableSet<String>>()
    val branches = mutableListOf<MutableMap<String, Any?>>()
    val categories = mutableListOf<MutableMap<String, Any?>>()
    val articles = mutableListOf<MutableMap<String, Any?>>()
    /** The goods are the one store of Products, which the app's posts (me/product/create) fill. */
    val products get() = BackendStandIn.products.products
    /** An article or good one shop sent to another: waiting, taken (chosen) or removed. */
    val sent = mutableListOf<MutableMap<String, Any?>>()
    /** The platform's rules a shop picks from when it configures a branch. */
    val rules = mutableListOf<Map<String, Any?>>()

    fun grant(userId: Int, type: String) {
        packages.getOrPut(userId) { HashSet() }.add(type)
    }

    /** The shop of a user as the back office lists it, or null for a user with no shop. */
    fun shop(userId: Long?): MutableMap<String, Any?>? {
        branches.firstOrNull { it["user_id"] == userId }?.let { return it }
        val profile = accounts.account(userId?.toInt())?.profile ?: return null
        @Suppress("UNCHECKED_CAST")
        val shop = profile["shop"] as? Map<String, Any?> ?: return null
        return linkedMapOf(
            "user_id" to userId, "shop_id" to (shop["sho_id"] as Number?)?.toLong(), "shop_name" to shop["sho_name"],
            "logo_shop" to shop["sho_logo"], "user_name" to profile["use_username"],
            "shop_email" to profile["use_email"], "shop_mobile" to profile["use_phone"], "status" to 1
        )
    }

    private fun branchesOf(userId: Long?) = branches.filter { it["parent_id"] == userId }

    /** A registered user's shop made a branch of another shop. */
    fun branchOf(parentId: Int, userId: Int) {
        val shop = shop(userId.toLong()) ?: error("user $userId has no shop")
        branches.add(LinkedHashMap(shop).apply { put("parent_id", parentId.toLong()); put("status", 1) })
    }

    fun category(userId: Int, fields: Map<String, Any?>) {
        categories.add(LinkedHashMap(fields).apply {
            putIfAbsent("id", categories.size + 1)
            putIfAbsent("cat_id", get("id"))
            put("owner", userId)
        })
    }

    fun article(userId: Int, fields: Map<String, Any?>): Long {
        articles.add(LinkedHashMap(fields).apply {
            put("not_id", (articles.size + 1).toLong())
            put("not_user", userId.toLong())
            putIfAbsent("not_status", 1)
            putIfAbsent("not_view", 0)
            putIfAbsent("not_begindate", System.currentTimeMillis() / 1000)
            put("sho_id", (shop(userId.toLong())?.get("shop_id") as Long?)?.toInt())
            put("use_fullname", accounts.account(userId)?.profile?.get("use_fullname"))
        })
        return articles.size.toLong()
    }

    fun product(userId: Int, proType: Int, fields: Map<String, Any?>): Long {
        products.add(LinkedHashMap(fields).apply {
            put("pro_id", (products.size + 1).toLong())
            put("pro_user", userId.toLong())
            put("pro_type", proType)
            putIfAbsent("pro_status", 1)
            putIfAbsent("pro_instock", 1)
            putIfAbsent("pro_view", 0)
            putIfAbsent("is_product_affiliate", 0)
            put("sho_name", shop(userId.toLong())?.get("shop_name"))
            putIfAbsent("created_date", java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date()))
        })
        return products.size.toLong()
    }

    fun answer(call: Call, route: String): MockResponse? {
        val user = accounts.signedIn(call) ?: return unauthorized()
        return when {
            route.startsWith("user-use-package/") -> usePackage(call, route.substringAfter('/').toIntOrNull())
            route == "page-business/check-branch-ctv" ->
                if (shop(call["user_id"]?.toLongOrNull()) != null) ok(null) else fail("No such shop")
            route == "page-business" -> shop(user.id.toLong())?.let { own ->
                val listed = branchesOf(user.id.toLong()).map { branch(it) + ("is_shop" to false) }
                ok(mapOf("shop" to own, "is_shop" to (own["parent_id"] == null), "list_branch" to listed, "data" to listed))
            } ?: fail("You have no shop yet")
            route == "page-business/check-branch" ->
                if ("branch" in packages[user.id].orEmpty()) ok(null) else fail("Chi nhánh không được phép tạo")
            route == "page-business/add-branch" -> addBranch(call, user)
            route == "page-business/list-branch" -> branchesOf(call["user_id"]?.toLongOrNull()).let {
                ok(mapOf("list_branch" to it.map(::branch), "count_branch" to it.size))
            }
            route == "page-business/get-config-branch" -> configOf(call["shop_id"]?.toLongOrNull())
            route == "page-business/config-branch" -> configure(call, user)
            route == "shop/category/list" -> categories.filter { it["owner"] == user.id && it["parent_id"] == null }
                .let { own -> ok(mapOf("category" to own.filter { it["cat_type"] != 2 }, "coupon" to own.filter { it["cat_type"] == 2 })) }
            route == "shop/category/update" -> updateCategory(call, user)
            route.startsWith("shop/category/") -> categories
                .firstOrNull { it["id"] == route.substringAfterLast('/').toIntOrNull() && it["owner"] == user.id }
                ?.let { ok(detail(it)) } ?: fail("No such category")
            route == "page-business/news" -> newsOf(call)
            route == "page-business/update-status-content" -> setStatus(call, articles, "not_id", "not_status")
            route == "page-business/update-status-product" -> setStatus(call, products, "pro_id", "pro_status")
            route == "page-business/send-new-branch" -> send(call, "news", articles, "not_id")
            route == "page-business/send-product-branch" -> send(call, "product", products, "pro_id")
            route == "page-business/list-news-branch" ->
                ok(mapOf("list_news" to received(call, "news", false).map { it.first }))
            route == "page-business/list-news" -> branchNews(call)
            route == "page-business/choose-content-branch" -> choose(call, "news")
            route == "page-business/choose-product-branch" -> choose(call, "product")
            route == "page-business/update-status-send-news" -> setSentStatus(call, "news")
            route == "page-business/update-status-send-product" -> setSentStatus(call, "product")
            route == "page-business/remove-content-branch" -> remove(call, "news")
            route == "page-business/remove-product-branch" -> remove(call, "product")
            route == "page-business/products" -> productsOf(call)
            route == "page-business/list-products" -> productList(call, received(call, "product", true))
            route == "page-business/list-product-branch" -> productList(call, received(call, "product", false))
            else -> null
        }
    }

    private fun usePackage(call: Call, userId: Int?): MockResponse {
        val type = call["type"].orEmpty()
        if (type == "create_product") {
            val shop = accounts.account(userId)?.profile?.get("shop") as? Map<*, *>
            return if (!(shop?.get("sho_address") as String?).isNullOrBlank()) ok(null)
            else fail("Your store has no address yet.\\nAdd the store address before posting goods.")
        }
        return if (type in packages[userId].orEmpty()) ok(mapOf("user_id" to userId))
        else reply(mapOf("status" to 0, "msg" to "The $type package is not bought", "data" to mapOf("id" to null)))
    }

    private fun branch(it: Map<String, Any?>) = it.filterKeys { k -> k != "password" && k != "config" }

    private fun addBranch(call: Call, user: Account): MockResponse {
        val name = call["username"].orEmpty()
        return when {
            "branch" !in packages[user.id].orEmpty() -> fail("Chi nhánh không được phép tạo")
            name.isBlank() || call["shop_name"].isNullOrBlank() -> fail("Enter the branch's user name and shop name")
            call["password"].isNullOrEmpty() || call["password"] != call["password_confirmation"] ->
                fail("The passwords do not match")
            branches.any { it["user_name"] == name } -> fail("This user name is taken")
            else -> {
                val id = BRANCH_IDS + branches.size + 1L
                branches.add(linkedMapOf(
                    "user_id" to id, "shop_id" to id, "parent_id" to user.id.toLong(), "user_name" to name,
                    "shop_name" to call["shop_name"], "fullname" to call["fullname"], "shop_email" to call["email"],
                    "shop_mobile" to call["mobile"], "password" to call["password"], "status" to 1,
                    "count_like" to 0, "count_product" to 0, "count_post" to 0, "total_ctv" to 0
                ))
                // the branch is a business page of its own, which the page screens read
                BackendStandIn.shops.shops[id.toInt()] = linkedMapOf("sho_id" to id.toInt(), "sho_user" to id.toInt(),
                    "sho_name" to call["shop_name"], "sho_link" to "", "is_branch" to true, "is_child_shop" to true)
                ok(mapOf("shop_id" to id, "user_id" to id))
            }
        }
    }

    private fun configOf(shopId: Long?): MockResponse {
        val branch = branches.firstOrNull { it["shop_id"] == shopId } ?: return fail("No such branch")
        @Suppress("UNCHECKED_CAST")
        val config = branch["config"] as Map<String, Any?>?
        return ok(mapOf(
            "master_rules" to rules,
            "shop_rules" to config?.get("shop_rule")?.toString()?.split(',')?.filter { it.isNotBlank() }
        ))
    }

    private fun configure(call: Call, user: Account): MockResponse {
        val branch = branches.firstOrNull { it["shop_id"] == call["shop_id"]?.toLongOrNull() && it["parent_id"] == user.id.toLong() }
            ?: return fail("No such branch")
        val followed = call["shop_rule"].orEmpty().split(',').map { it.trim() }
        // A rule the branch doesn't follow (50: the main shop's bank account, 51: its warehouse) needs the branch's own.
        if ("50" !in followed && (call["account_num_bank"].isNullOrBlank() || call["name_bank"].isNullOrBlank()))
            return fail("Enter the branch's bank account")
        if ("51" !in followed && call["address_kho_shop"].isNullOrBlank()) return fail("Enter the branch's warehouse address")
        branch["config"] = listOf(
            "account_name_bank", "account_num_bank", "name_bank", "address_bank", "shop_rule", "address_kho_shop",
            "province_kho_shop", "district_kho_shop"
        ).associateWith { call[it] }
        return ok(null, "Saved")
    }

    private fun detail(cate: Map<String, Any?>): Map<String, Any?> =
        cate + ("child_shop_category" to categories.filter { it["parent_id"] == cate["id"] }.map { detail(it) })

    private fun updateCategory(call: Call, user: Account): MockResponse {
        val cate = categories.firstOrNull { it["id"] == call.int("id") && it["owner"] == user.id } ?: return fail("No such category")
        if (call["cat_name"].isNullOrBlank()) return fail("Enter the category's name")
        listOf("cat_name", "description", "cat_image", "full_cat_image", "order").forEach { key ->
            call.json?.get(key)?.takeUnless { it.isJsonNull }?.let { cate[key] = if (key == "order") it.asInt else it.asString }
        }
        call.json?.get("h1tag")?.takeIf { it.isJsonArray }?.let { cate["h1tag"] = BackendStandIn.gson.fromJson(it, List::class.java) }
        return ok(detail(cate))
    }

    private fun ids(value: String?) = Regex("\\d+").findAll(value.orEmpty()).map { it.value.toLong() }.toList()

    private fun pageOf(rows: List<Map<String, Any?>>, page: Int) = rows.drop((page - 1) * PAGE).take(PAGE)

    private fun cates(rows: List<Map<String, Any?>>, id: String, name: String) =
        rows.filter { it[id] != null }.map { mapOf("cat_id" to it[id], "cat_name" to it[name]) }.distinct()

    private fun listBranch(userId: Long?) = (branchesOf(userId) + listOfNotNull(
        branches.firstOrNull { it["user_id"] == userId }?.let { shop(it["parent_id"] as Long?) }
    )).map { mapOf("shop_id" to it["shop_id"], "shop_name" to it["shop_name"], "user_id" to it["user_id"]) }

    private fun newsOf(call: Call): MockResponse {
        val userId = call["user_id"]?.toLongOrNull()
        val title = call["title"].orEmpty()
        val own = articles.filter { it["not_user"] == userId }
        val rows = own.filter { (it["not_title"] as String?).orEmpty().contains(title, true) }
            .filter { call["cate"] == null || it["not_pro_cat_id"]?.toString() == call["cate"] }
            .map { it + ("count_branch" to sent.count { s -> s["kind"] == "news" && s["item"] == it["not_id"] }) }
        return ok(mapOf(
            "list_news" to pageOf(rows, call.int("page") ?: 1), "list_branch" to listBranch(userId),
            "list_cate" to cates(own, "not_pro_cat_id", "name_cate"), "total_page" to (rows.size + PAGE - 1) / PAGE
        ))
    }

    private fun setStatus(call: Call, rows: List<MutableMap<String, Any?>>, id: String, status: String): MockResponse {
        val userId = call["user_id"]?.toLongOrNull()
        val owner = if (id == "not_id") "not_user" else "pro_user"
        val chosen = ids(call[if (id == "not_id") "list_not_id" else "list_pro_id"])
        val mine = rows.filter { it[id] in chosen && it[owner] == userId }
        if (chosen.isEmpty() || mine.size != chosen.size) return fail("No such item")
        mine.forEach { it[status] = call.int("status") ?: 0 }
        return ok(null)
    }

    /** Sends an item to the shops listed in "data" (branch user ids); they wait there until taken. */
    private fun send(call: Call, kind: String, rows: List<Map<String, Any?>>, id: String): MockResponse {
        val itemId = call[if (kind == "news") "not_id" else "pro_id"]?.toLongOrNull()
        val from = call["user_id"]?.toLongOrNull()
        val item = rows.firstOrNull { it[id] == itemId } ?: return fail("No such item")
        val targets = ids(call["data"])
        val known = listBranch(from).map { it["user_id"] }
        if (targets.isEmpty() || targets.any { it !in known }) return fail("Choose the branches to send to")
        targets.filter { to -> sent.none { it["kind"] == kind && it["item"] == item[id] && it["to"] == to } }.forEach { to ->
            sent.add(linkedMapOf("kind" to kind, "item" to item[id], "from" to from, "to" to to, "status" to 1))
        }
        return ok(null)
    }

    /**
     * Items user_id took into its lists (sent down to it by its main shop, or a branch's item it
     * approved), with the row each shows as; or, when [chosen] is false, its branches' items still
     * waiting for its approval.
     */
    private fun received(call: Call, kind: String, chosen: Boolean): List<Pair<Map<String, Any?>, MutableMap<String, Any?>>> {
        val to = call["user_id"]?.toLongOrNull()
        val proType = call.int("pro_type")
        val rows = if (kind == "news") articles else products.filter { proType == null || it["pro_type"] == proType }
        val id = if (kind == "news") "not_id" else "pro_id"
        val owner = if (kind == "news") "not_user" else "pro_user"
        if (!chosen) {
            val below = branchesOf(to).map { it["user_id"] }
            return rows.filter { it[owner] in below && sent.none { s -> s["kind"] == kind && s["item"] == it[id] && s["to"] == to } }
                .map { it to linkedMapOf<String, Any?>("kind" to kind, "item" to it[id], "from" to it[owner], "to" to to, "status" to 1) }
        }
        return sent.filter { it["kind"] == kind && it["to"] == to }.mapNotNull { s ->
            rows.firstOrNull { it[id] == s["item"] }?.let {
                (it + ("status" to s["status"]) + (if (kind == "product") mapOf("pro_status" to s["status"]) else emptyMap())) to s
            }
        }
    }

    private fun branchNews(call: Call): MockResponse {
        val rows = received(call, "news", true).map { it.first }
            .filter { (it["not_title"] as String?).orEmpty().contains(call["title"].orEmpty(), true) }
            .filter { call["branch"] == null || it["not_user"]?.toString() == call["branch"] }
            .filter { call["cate"] == null || it["not_pro_cat_id"]?.toString() == call["cate"] }
        return ok(mapOf(
            "list_news" to pageOf(rows, call.int("page") ?: 1), "list_branch" to listBranch(call["user_id"]?.toLongOrNull()),
            "list_cate" to cates(rows, "not_pro_cat_id", "name_cate"), "total_page" to (rows.size + PAGE - 1) / PAGE
        ))
    }

    private fun choose(call: Call, kind: String): MockResponse {
        val chosen = ids(call[if (kind == "news") "list_not_id" else "list_pro_id"])
        val waiting = received(call, kind, false).map { it.second }.filter { it["item"] in chosen }
        if (chosen.isEmpty() || waiting.size != chosen.size) return fail("No such item")
        sent.addAll(waiting)
        return ok(null)
    }

    private fun setSentStatus(call: Call, kind: String): MockResponse {
        val chosen = ids(call[if (kind == "news") "list_not_id" else "list_pro_id"])
        val taken = received(call, kind, true).map { it.second }.filter { it["item"] in chosen }
        if (chosen.isEmpty() || taken.size != chosen.size) return fail("No such item")
        taken.forEach { it["status"] = call.int("status") ?: 0 }
        return ok(null)
    }

    private fun remove(call: Call, kind: String): MockResponse {
        val chosen = ids(call[if (kind == "news") "list_not_id" else "list_pro_id"])
        val to = call["user_id"]?.toLongOrNull()
        val own = if (kind == "news") articles.filter { it["not_id"] in chosen && it["not_user"] == to } else emptyList()
        if (chosen.isNotEmpty() && own.size == chosen.size) {
            articles.removeAll(own)
            sent.removeIf { it["kind"] == kind && it["item"] in chosen }
            return ok(null)
        }
        val mine = sent.filter { it["kind"] == kind && it["to"] == to && it["item"] in chosen }
        if (chosen.isEmpty() || mine.isEmpty()) return fail("No such item")
        sent.removeAll(mine)
        return ok(null)
    }

    private fun productsOf(call: Call): MockResponse {
        val userId = call["user_id"]?.toLongOrNull()
        val rows = products.filter { it["pro_user"] == userId && (it["pro_type"] ?: 0).number().toInt() == call.int("pro_type") }
            // a row: the first picture, and the catalog's name of the category
            .map { p -> p + mapOf("pro_image" to ((p["pro_image"] as? List<*>)?.firstOrNull() ?: p["pro_image"]),
                "cat_name" to (p["cat_name"] ?: BackendStandIn.products.categories.firstOrNull { it["cat_id"] == p["pro_category"].number().toInt() }?.get("cat_name"))) }
        val page = pageOf(rows, call.int("page") ?: 1)
        return ok(mapOf(
            "list_products" to page, "list_branch" to listBranch(userId),
            "list_cate" to cates(rows, "pro_category", "cat_name"), "next" to (rows.size > (call.int("page") ?: 1) * PAGE)
        ))
    }

    private fun productList(call: Call, rows: List<Pair<Map<String, Any?>, MutableMap<String, Any?>>>) = ok(mapOf(
        "list_products" to rows.map { it.first }, "list_branch" to listBranch(call["user_id"]?.toLongOrNull()),
        "list_cate" to cates(rows.map { it.first }, "pro_category", "cat_name"), "next" to false
    ))

    companion object {
        const val PAGE = 10
        private val ROUTES = setOf("page-business") + listOf(
            "add-branch", "check-branch", "check-branch-ctv", "choose-content-branch", "choose-product-branch",
            "config-branch", "get-config-branch", "list-branch", "list-news", "list-news-branch", "list-product-branch",
            "list-products", "news", "products", "remove-content-branch", "remove-product-branch", "send-new-branch",
            "send-product-branch", "update-status-content", "update-status-product", "update-status-send-news",
            "update-status-send-product"
        ).map { "page-business/$it" }

        fun handles(route: String) = route in ROUTES || route.startsWith("user-use-package/") ||
            route.startsWith("shop/category/")
        /** Branch accounts get ids of their own range, apart from the registered users'. */
        const val BRANCH_IDS = 100_000L
    }
}
