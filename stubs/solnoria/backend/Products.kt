/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. Shops and
 * their products: the shops and products of other sellers are seeded by the run; a signed-in user
 * posts (me/product/create) and edits (me/product/update) products of their own shop, which the
 * stand-in opens on the first post. A product is kept as the JSON fields of the app's ProductDetail
 * (pro_name, pro_cost, pro_instock, detail_products ...), with its shop; its sale price is worked
 * out as the app's post screen does it; a product of the shop's partner program (affiliate) can be
 * joined from by a user not yet a partner. Likes toggle per user. The catalog: the product and coupon
 * categories (seeded, with their children, or those of them that hold products), the search of
 * products to tag, and a shop's market (its tabs, goods by type, category, price, sale and search,
 * newest or best selling first, its categories, its store and its discount codes) and a business
 * page's products and coupons tabs (user/{id}/shop/products), its store tab (user/{id}/shop/store)
 * and the goods of its own categories (user-shop/...). An unknown product or category is refused.
 * The seller back office (ShopBackend) lists and hides the goods of this same store.
 */
package solnoria.backend

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import okhttp3.mockwebserver.MockResponse

internal class Products(private val accounts: Accounts) {
    val shops = ArrayList<MutableMap<String, Any?>>()
    val products = ArrayList<MutableMap<String, Any?>>()
    private val likes = HashMap<Long, MutableSet<Int>>()
    val categories = ArrayList<Map<String, Any?>>()

    fun category(id: Int, name: String, parentId: Int, type: Int) {
        categories.add(mapOf("cat_id" to id, "cat_name" to name, "parent_id" to parentId, "cat_type" to type, "cat_level" to
            generateSequence(categories.firstOrNull { it["cat_id"] == parentId }) { c -> categories.firstOrNull { it["cat_id"] == c["parent_id"] } }.count().toString()))
    }

    private fun children(parent: Int, type: Int?) = categories.filter { it["parent_id"] == parent && (type == null || it["cat_type"] == type) }
        .map { c -> c + ("has_children" to categories.any { it["parent_id"] == c["cat_id"] }) }

    /** A product as the lists show it (the app's Community / Product card). */
    fun card(product: Map<String, Any?>): Map<String, Any?> {
        val shop = shopById(product["sho_id"] as Int?).orEmpty()
        val image = (product["pro_image"] as List<*>?)?.firstOrNull()
        return product - listOf("detail_products", "gallery", "pro_image") + mapOf(
            "pro_image" to image, "main_img_full" to image, "sho_user" to shop["sho_user"], "shop" to shop,
            "salePrice" to unitPrice(product, null), "has_multi_prices" to kinds(product).isNotEmpty()
        )
    }

    /** The goods of the shop [ownerId] owns, filtered as the market screens ask (ecommerce/list-product). */
    private fun goods(call: Call, ownerId: Int?): List<Map<String, Any?>> {
        val shop = shopOfUser(ownerId)?.get("sho_id") ?: return emptyList()
        val type = call.int("pro_type")
        val category = call.int("pro_category")
        val from = call.double("pro_cost_from")
        val to = call.double("pro_cost_to")
        val search = call["search"].orEmpty()
        val inCategory = { p: Map<String, Any?> ->
            category == null || generateSequence(categories.firstOrNull { it["cat_id"] == p["pro_category"].number().toInt() }) { c ->
                categories.firstOrNull { it["cat_id"] == c["parent_id"] } }.any { it["cat_id"] == category }
        }
        val picked = products.filter { it["sho_id"] == shop }
            .filter { type == null || (it["pro_type"] ?: 0).number().toInt() == type }
            .filter(inCategory)
            .filter { (from == null || unitPrice(it, null) >= from) && (to == null || unitPrice(it, null) <= to) }
            .filter { call.int("pro_type_saleoff") == null || it["pro_saleoff"].number() == 1.0 }
            .filter { (it["pro_name"] as String?).orEmpty().contains(search, true) }
        return when (call.int("pro_buy")) {
            2 -> picked.sortedByDescending { it["pro_buy"].number() }
            else -> picked.reversed()
        }
    }

    fun shop(userId: Int, name: String, fields: Map<String, Any?> = emptyMap()): Int {
        val id = shops.size + 1
        shops.add(LinkedHashMap(fields).apply {
            put("sho_id", id)
            put("sho_user", userId)
            put("sho_name", name)
        })
        return id
    }

    fun shopById(id: Int?) = shops.firstOrNull { it["sho_id"] == id }

    fun shopOfUser(userId: Int?) = shops.firstOrNull { it["sho_user"] == userId }

    /** The shop of a signed-in seller, opened under their name on first use. */
    fun ownShop(account: Account): MutableMap<String, Any?> =
        shopOfUser(account.id) ?: shopById(shop(account.id, account.profile["use_fullname"] as String? ?: "Shop ${account.id}"))!!

    fun product(shopId: Int, fields: Map<String, Any?>): Long {
        val shop = shopById(shopId) ?: error("no shop $shopId")
        val id = (products.size + 1).toLong()
        products.add(LinkedHashMap(fields).apply {
            put("pro_id", id)
            put("sho_id", shopId)
            // the back office's fields (ShopBackend reads this store): the shop owner's, shown until hidden
            putIfAbsent("pro_user", (shop["sho_user"] as Int).toLong())
            putIfAbsent("pro_status", 1)
        })
        return id
    }

    fun find(id: Long?) = products.firstOrNull { (it["pro_id"] as Number).toLong() == id }

    /** The price one unit sells at: the chosen kind's price (detail_products), or the product's, less its sale. */
    fun unitPrice(product: Map<String, Any?>, dpId: Long?): Double {
        val kind = kinds(product).firstOrNull { (it["id"] as Number?)?.toLong() == dpId && dpId != 0L }
        val cost = (kind?.get("dp_cost") ?: product["pro_cost"]).number()
        if (product["pro_saleoff"].number() != 1.0) return cost
        val value = product["pro_saleoff_value"].number()
        return cost - if (product["pro_type_saleoff"].number() == 1.0) value * cost / 100 else value
    }

    @Suppress("UNCHECKED_CAST")
    fun kinds(product: Map<String, Any?>) = product["detail_products"] as List<Map<String, Any?>>? ?: emptyList()

    /** The product as products/{id} answers it: its fields, its shop, its prices and the user's like. */
    fun detail(product: Map<String, Any?>, userId: Int?): Map<String, Any?> {
        val shop = shopById(product["sho_id"] as Int?).orEmpty()
        val id = (product["pro_id"] as Number).toLong()
        val prices = kinds(product).map { unitPrice(product, (it["id"] as Number?)?.toLong()) }
            .ifEmpty { listOf(unitPrice(product, null)) }
        return product + mapOf(
            "shop" to shop + ("total_product" to products.count { it["sho_id"] == shop["sho_id"] }),
            "salePrice" to unitPrice(product, null),
            "min_sale_price" to prices.minOrNull(), "max_sale_price" to prices.maxOrNull(),
            "detail_products" to kinds(product).map { it + ("real_price" to unitPrice(product, (it["id"] as Number?)?.toLong())) },
            "liked" to (userId != null && userId in likes[id].orEmpty()),
            "can_add_affiliate" to (product["affiliate"] == true && BackendStandIn.affiliate.canJoin((shop["sho_user"] as Int?)?.toLong() ?: 0L, userId?.toLong())),
            "count_likes" to likes[id].orEmpty().size
        )
    }

    fun answer(call: Call, route: String): MockResponse? {
        val account = accounts.signedIn(call)
        return when {
            route.startsWith("products/") && route.removePrefix("products/").toLongOrNull() != null -> {
                val product = find(route.removePrefix("products/").toLong()) ?: return fail("No such product")
                ok(detail(product, account?.id))
            }
            route.startsWith("like/products/") -> {
                account ?: return unauthorized()
                val id = route.removePrefix("like/products/").toLongOrNull()
                find(id) ?: return fail("No such product")
                val likers = likes.getOrPut(id!!) { HashSet() }
                if (!likers.remove(account.id)) likers.add(account.id)
                ok(mapOf("liked" to (account.id in likers), "count_likes" to likers.size))
            }
            route == "categories/categories-products" ->
                ok(children(0, 0).filter { (it["cat_name"] as String).contains(call["name"].orEmpty(), true) })
            route == "categories/categories-coupons" -> ok(children(0, 2))
            route == "categories/filter-categories" -> ok(children(call.int("cate_id") ?: 0, call.int("type")))
            route.matches(Regex("categories/\\d+/children")) -> {
                val id = route.split('/')[1].toInt()
                if (categories.none { it["cat_id"] == id }) fail("No such category") else ok(children(id, null))
            }
            route.matches(Regex("categories/\\d+/children/product-exist")) -> {
                val id = route.split('/')[1].toInt()
                val under = { cat: Any?, p: Map<String, Any?> -> generateSequence(categories.firstOrNull { it["cat_id"] == p["pro_category"].number().toInt() }) { c ->
                    categories.firstOrNull { it["cat_id"] == c["parent_id"] } }.any { it["cat_id"] == cat } }
                if (categories.none { it["cat_id"] == id }) fail("No such category")
                else ok(children(id, null).filter { c -> products.any { under(c["cat_id"], it) } })
            }
            route == "products/choose-tag" -> {
                val found = products.filter { (it["pro_name"] as String?).orEmpty().contains(call["key_word"].orEmpty(), true) &&
                    (it["pro_type"] ?: 0).number().toInt() == (call.int("product_type") ?: 0) }
                val page = (call.int("page") ?: 1).coerceAtLeast(1)
                val limit = (call.int("limit") ?: 10).coerceAtLeast(1)
                ok(mapOf("data" to found.drop((page - 1) * limit).take(limit).map { card(it) }, "total" to found.size,
                    "next_page_url" to if (found.size > page * limit) "page=${page + 1}" else null))
            }
            route.startsWith("ecommerce/") -> {
                val parts = route.split('/')
                val owner = parts.getOrNull(2)?.toIntOrNull() ?: return null
                val page = (call.int("page") ?: 1).coerceAtLeast(1)
                when (parts[1]) {
                    "show-tab" -> ok(mapOf("ecommerce" to (shopOfUser(owner) != null), "title_ecommerce" to "Goods", "deposit" to false, "broker" to false))
                    "list-product" -> {
                        val per = call.int("per_page") ?: 20
                        val all = goods(call, owner)
                        reply(mapOf("status" to 1, "msg" to "", "data" to all.drop((page - 1) * per).take(per).map { card(it) }, "next" to (all.size > page * per)))
                    }
                    "list-category" -> {
                        val shop = shopOfUser(owner)?.get("sho_id")
                        val used = products.filter { it["sho_id"] == shop && (call.int("pro_type") == null || (it["pro_type"] ?: 0).number().toInt() == call.int("pro_type")) }
                            .flatMap { p -> generateSequence(categories.firstOrNull { it["cat_id"] == p["pro_category"].number().toInt() }) { c ->
                                categories.firstOrNull { it["cat_id"] == c["parent_id"] } }.toList() }
                        ok(children(call.int("cat_id") ?: 0, null).filter { c -> used.any { it["cat_id"] == c["cat_id"] } })
                    }
                    "list-store" -> shopOfUser(owner)?.let { reply(mapOf("status" to 1, "msg" to "", "data" to listOf(it), "total" to 1, "last_page" to 1)) }
                        ?: fail("No such shop")
                    "list-voucher" -> ok(BackendStandIn.vouchers.ofShop(shopOfUser(owner)?.get("sho_id") as Int?))
                    else -> null
                }
            }
            route.startsWith("market/") || route.startsWith("market-items/") -> {
                // the marketplace across the shops: goods on sale, best sold or best liked, or of a category
                val kind = route.substringAfter('/')
                val type = if (kind.startsWith("coupons")) 2 else 0
                val categoryId = kind.toIntOrNull()
                val all = products.filter { categoryId != null || (it["pro_type"] ?: 0).number().toInt() == type }
                    .filter { categoryId == null || it["pro_category"].number().toInt() == categoryId }
                    .filter { !kind.endsWith("saleoff") || it["pro_saleoff"].number() == 1.0 }
                    .filter { call.int("saleoff") != 1 || it["pro_saleoff"].number() == 1.0 }
                    .filter { p -> (call.double("price_from") ?: 0.0).let { it == 0.0 || unitPrice(p, null) >= it } }
                    .filter { p -> (call.double("price_to") ?: 0.0).let { it == 0.0 || unitPrice(p, null) <= it } }
                val sorted = when {
                    kind.endsWith("bestsale") -> all.sortedByDescending { it["pro_buy"].number() }
                    kind.endsWith("bestview") -> all.sortedByDescending { likes[(it["pro_id"] as Number).toLong()].orEmpty().size }
                    else -> all.reversed()
                }
                val page = (call.int("page") ?: 1).coerceAtLeast(1)
                val rows = sorted.drop((page - 1) * 20).take(20).map { card(it) }
                ok(mapOf("total" to sorted.size, "per_page" to 20, "current_page" to page, "last_page" to (sorted.size + 19) / 20,
                    "next_page_url" to if (sorted.size > page * 20) "page=${page + 1}" else "", "from" to (page - 1) * 20 + 1,
                    "to" to (page - 1) * 20 + rows.size, "data" to rows))
            }
            route == "filter-products-and-voucher" -> {
                val body = call.json ?: return fail("The filter is missing")
                val shop = shopOfUser(body.int("owner_id"))?.get("sho_id") ?: return fail("No such shop")
                val search = body.string("search").orEmpty()
                val page = (call.int("page") ?: 1).coerceAtLeast(1)
                if (body.int("type") == 3) return ok(BackendStandIn.vouchers.ofShop(shop as Int)
                    .filter { (it["sCode"] as String?).orEmpty().contains(search, true) || (it["name"] as String?).orEmpty().contains(search, true) }
                    .drop((page - 1) * 20).take(20))
                val categoriesWanted = body.getAsJsonArray("cate_ids")?.map { it.asInt }.orEmpty()
                val picked = products.filter { it["sho_id"] == shop && (it["pro_type"] ?: 0).number().toInt() == (body.int("type") ?: 0) }
                    .filter { (it["pro_name"] as String?).orEmpty().contains(search, true) }
                    .filter { categoriesWanted.isEmpty() || it["pro_category"].number().toInt() in categoriesWanted }
                    .filter { p -> body.long("price_from").let { it == 0L || unitPrice(p, null) >= it } }
                    .filter { p -> body.long("price_to").let { it == 0L || unitPrice(p, null) <= it } }
                    .filter { body.int("saleoff") != 1 || it["pro_saleoff"].number() == 1.0 }
                val sorted = when (body.int("order")) {
                    1 -> picked.sortedBy { unitPrice(it, null) }
                    2 -> picked.sortedByDescending { unitPrice(it, null) }
                    else -> picked.reversed()
                }
                ok(sorted.drop((page - 1) * 20).take(20).map { card(it) })
            }
            route.matches(Regex("user/\\d+/shop/products")) -> {
                // a business page's products (pro_type 0) or coupons (2) tab: its shop's goods of the type, newest first
                val shop = shopOfUser(route.split('/')[1].toInt())?.get("sho_id")
                val all = products.filter { shop != null && it["sho_id"] == shop && (it["pro_type"] ?: 0).number().toInt() == (call.int("pro_type") ?: 0) }.reversed()
                val page = (call.int("page") ?: 1).coerceAtLeast(1)
                ok(mapOf("data" to all.drop((page - 1) * 20).take(20).map { card(it) }, "total" to all.size,
                    "next_page_url" to if (all.size > page * 20) "page=${page + 1}" else null))
            }
            route.matches(Regex("user/\\d+/shop/store")) -> {
                // a business page's store tab: its shop's goods on sale and newest, products (type 0) and coupons (2), and its discount codes
                val shop = shopOfUser(route.split('/')[1].toInt())?.get("sho_id") as Int? ?: return fail("No such shop")
                val of = { type: Int -> products.filter { it["sho_id"] == shop && (it["pro_type"] ?: 0).number().toInt() == type }.reversed() }
                val onSale = { type: Int -> of(type).filter { it["pro_saleoff"].number() == 1.0 }.map { card(it) } }
                ok(mapOf("num_product" to of(0).size, "num_coupon" to of(2).size, "promotion_product" to onSale(0), "promotion_coupon" to onSale(2),
                    "new_product" to of(0).take(10).map { card(it) }, "new_coupon" to of(2).take(10).map { card(it) }, "collection" to emptyList<Any>(),
                    "voucher" to BackendStandIn.vouchers.ofShop(shop).map { BackendStandIn.vouchers.detail(it, account?.id) }))
            }
            route.startsWith("user-shop/") -> {
                // a shop's own categories (its back office's, cat_type 2 for coupons) and its goods filed under them (shop_category_id)
                val cates = BackendStandIn.shopBackend.categories
                fun ids(c: Map<String, Any?>): List<Any?> = listOf(c["id"]) + cates.filter { it["parent_id"] == c["id"] }.flatMap { ids(it) }
                fun goods(owner: Any?, type: Int?) = products.filter { p -> p["sho_id"] == shopOfUser(owner as Int?)?.get("sho_id") &&
                    (type == null || (p["pro_type"] ?: 0).number().toInt() == type) }
                fun detail(c: Map<String, Any?>): Map<String, Any?> = c + mapOf("total_pro" to goods(c["owner"], null).count { it["shop_category_id"] in ids(c) },
                    "child_shop_category" to cates.filter { it["parent_id"] == c["id"] }.map { detail(it) })
                val type = if (call.int("only_coupon") == 1) 2 else if (call.int("only_category") == 1) 0 else null
                val id = route.substringAfterLast('/').toIntOrNull()
                when {
                    route == "user-shop/category/list" -> cates.filter { it["owner"] == call.int("user_id") && it["parent_id"] == null }.map { detail(it) }
                        .filter { call.int("have_product") != 1 || it["total_pro"] != 0 }
                        .let { roots -> ok(mapOf("category" to roots.filter { it["cat_type"] != 2 }, "coupon" to roots.filter { it["cat_type"] == 2 })) }
                    id != null -> cates.firstOrNull { it["id"] == id }?.let { ok(detail(it)) } ?: fail("No such category")
                    else -> {
                        val cate = call.int("shop_category_id")?.let { c -> cates.firstOrNull { it["id"] == c } ?: return fail("No such category") }
                        val under = cate?.let { if (call.int("include_child") == 1) ids(it) else listOf(it["id"]) }
                        val rows = goods(call.int("user_id"), type).filter { under == null || it["shop_category_id"] in under }.reversed()
                        val page = (call.int("page") ?: 1).coerceAtLeast(1)
                        ok(mapOf("products" to mapOf("total" to rows.size, "current_page" to page, "data" to rows.drop((page - 1) * 20).take(20).map { card(it) },
                            "next_page_url" to if (rows.size > page * 20) "page=${page + 1}" else "")))
                    }
                }
            }
            route == "me/product/create" || route == "me/product/update" -> {
                account ?: return unauthorized()
                save(call.json ?: return fail("The product is missing"), account, route.endsWith("update"))
            }
            else -> null
        }
    }

    /** Keeps a posted product (PostProductRequest: product, detail, gallery, *_delete) in the seller's shop. */
    private fun save(body: JsonObject, account: Account, edit: Boolean): MockResponse {
        val fields: MutableMap<String, Any?> = body.getAsJsonObject("product")?.let { BackendStandIn.gson.fromJson(it, MAP) }
            ?: return fail("The product is missing")
        if ((fields["pro_name"] as String?).isNullOrBlank()) return fail("The product has no name")
        val shop = ownShop(account)
        val product = if (edit) {
            find(fields["pro_id"].number().toLong())?.takeIf { it["sho_id"] == shop["sho_id"] } ?: return fail("No such product")
        } else find(product(shop["sho_id"] as Int, emptyMap()))!!
        fields.remove("pro_id")
        product.putAll(fields)
        val deleted = body.getAsJsonArray("detail_delete")?.map { it.asLong }.orEmpty()
        val kinds = kinds(product).filter { (it["id"] as Number?)?.toLong() !in deleted }.toMutableList()
        body.getAsJsonArray("detail")?.forEach { sent ->
            val kind: MutableMap<String, Any?> = BackendStandIn.gson.fromJson(sent, MAP)
            val kindId = kind["id"].number().toLong()
            kinds.removeAll { (it["id"] as Number?)?.toLong() == kindId && kindId != 0L }
            kind["id"] = if (kindId != 0L) kindId else (kinds.maxOfOrNull { (it["id"] as Number).toLong() } ?: product["pro_id"] as Long * 100) + 1
            kinds.add(kind)
        }
        product["detail_products"] = kinds
        body.getAsJsonArray("gallery")?.let { product["gallery"] = BackendStandIn.gson.fromJson(it, LIST) }
        return ok(product["pro_id"], if (edit) "Updated" else "Posted")
    }

    companion object {
        private val ROUTES = listOf(
            Regex("products/\\d+"), Regex("like/products/\\d+"), Regex("me/product/(create|update)"), Regex("products/choose-tag"), Regex("filter-products-and-voucher"),
            Regex("market/(products|coupons)-(saleoff|bestsale|bestview)"), Regex("market-items/\\d+"),
            Regex("categories/(categories-products|categories-coupons|filter-categories|\\d+/children|\\d+/children/product-exist)"),
            Regex("ecommerce/(show-tab|list-product|list-category|list-store|list-voucher)/\\d+"), Regex("user/\\d+/shop/(products|store)"),
            Regex("user-shop/(category/list|category/\\d+|product)")
        )

        fun serves(route: String) = ROUTES.any { it.matches(route) }
        val MAP = object : TypeToken<LinkedHashMap<String, Any?>>() {}.type
        val LIST = object : TypeToken<List<Map<String, Any?>>>() {}.type
    }
}

internal fun Any?.number(): Double = when (this) {
    is Number -> toDouble()
    is String -> toDoubleOrNull() ?: 0.0
    else -> 0.0
}
