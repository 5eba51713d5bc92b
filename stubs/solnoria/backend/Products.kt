/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. Shops and
 * their products: the shops and products of other sellers are seeded by the run; a signed-in user
 * posts (me/product/create) and edits (me/product/update) products of their own shop, which the
 * stand-in opens on the first post. A product is kept as the JSON fields of the app's ProductDetail
 * (pro_name, pro_cost, pro_instock, detail_products ...), with its shop; its sale price is worked
 * out as the app's post screen does it. Likes toggle per user. An unknown product is refused.
 */
package solnoria.backend

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import okhttp3.mockwebserver.MockResponse

internal class Products(private val accounts: Accounts) {
    val shops = ArrayList<MutableMap<String, Any?>>()
    val products = ArrayList<MutableMap<String, Any?>>()
    private val likes = HashMap<Long, MutableSet<Int>>()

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
        shopById(shopId) ?: error("no shop $shopId")
        val id = (products.size + 1).toLong()
        products.add(LinkedHashMap(fields).apply {
            put("pro_id", id)
            put("sho_id", shopId)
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
        val MAP = object : TypeToken<LinkedHashMap<String, Any?>>() {}.type
        val LIST = object : TypeToken<List<Map<String, Any?>>>() {}.type
    }
}

internal fun Any?.number(): Double = when (this) {
    is Number -> toDouble()
    is String -> toDoubleOrNull() ?: 0.0
    else -> 0.0
}
