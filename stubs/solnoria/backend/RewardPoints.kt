/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. Reward
 * points: a seller's settings (the four ways a buyer earns points: liking the page, inviting to
 * like it, an order, a product; each not set up until a ratio or points are given, then on or off),
 * the points each product gives, and what a point is worth; a buyer's points at each shop, which
 * the run seeds (as the shops' earlier awards). Toggling a way that isn't set up is refused.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class RewardPoints(private val accounts: Accounts, private val products: Products) {
    private class Setting(val typeId: Int, val description: String) {
        var convertRatio: Int? = null
        var points: Int? = null
        var status = 2

        fun json() = mapOf("type_id" to typeId, "description" to description, "convert_ratio" to convertRatio,
            "points" to points, "status" to status)
    }

    private val settings = HashMap<Int, List<Setting>>()
    private val pointsToValue = HashMap<Int, Int>()
    private val productSettings = HashMap<Long, MutableMap<String, Any?>>()
    /** Per buyer: shop id to available points. */
    private val balances = HashMap<Int, MutableMap<Int, Long>>()

    fun award(userId: Int, shopId: Int, points: Long) {
        val shop = balances.getOrPut(userId) { LinkedHashMap() }
        shop[shopId] = (shop[shopId] ?: 0) + points
    }

    private fun of(userId: Int) = settings.getOrPut(userId) {
        listOf(Setting(1, "Like the page"), Setting(2, "Invite friends to like the page"), Setting(3, "Buy an order"), Setting(4, "Buy a product"))
    }

    fun answer(call: Call, route: String): MockResponse? {
        if (route !in ROUTES) return null
        val account = accounts.signedIn(call) ?: return unauthorized()
        val mine = of(account.id)
        return when (route) {
            "me/shop/reward-point-setting" -> ok(mapOf(
                "items" to mine.map { it.json() }, "points_to_values" to pointsToValue[account.id],
                "all_products" to if (productSettings.values.any { it["product_user"] == account.id }) 0 else 1
            ))
            "me/shop/toggle-reward-point-setting-type" -> {
                val setting = mine.firstOrNull { it.typeId == call.int("type_id") } ?: return fail("No such setting")
                if (setting.status == 2) return fail("Set the points up first")
                setting.status = 1 - setting.status
                ok(null)
            }
            "me/shop/change-setting-type-convert-ratio" -> {
                val setting = mine.firstOrNull { it.typeId == call.int("type_id") } ?: return fail("No such setting")
                val ratio = call.int("convert_ratio")
                val points = call.int("points")
                if ((ratio ?: points ?: 0) <= 0) return fail("Enter a number above zero")
                ratio?.let { setting.convertRatio = it }
                points?.let { setting.points = it }
                if (setting.status == 2) setting.status = 1
                ok(null)
            }
            "me/shop/change-points-to-values-convert-ratio" -> {
                val ratio = call["convert_ratio"]?.toDoubleOrNull()?.toInt() ?: 0
                if (ratio <= 0) return fail("Enter a number above zero")
                pointsToValue[account.id] = ratio
                ok(null)
            }
            "me/shop/products-reward-point-setting" -> {
                val search = call["search"].orEmpty()
                val shop = products.shopOfUser(account.id)?.get("sho_id")
                val page = (call.int("page") ?: 1).coerceAtLeast(1)
                ok(products.products.filter { it["sho_id"] == shop && (it["pro_name"] as String?).orEmpty().contains(search, true) }
                    .map { product ->
                        val id = (product["pro_id"] as Number).toLong()
                        mapOf("product_id" to id, "product_name" to product["pro_name"], "product_price" to products.unitPrice(product, null),
                            "product_image" to (product["pro_image"] as List<*>?)?.firstOrNull(), "product_type" to (product["pro_type"] ?: 0),
                            "product_currency" to (product["pro_currency"] ?: "VND"), "product_user" to account.id, "status" to 0) + productSettings[id].orEmpty()
                    }.drop((page - 1) * 20).take(20))
            }
            "me/shop/change-products-reward-point-setting" -> {
                val sent = call.json?.getAsJsonArray("settings") ?: return fail("No products given")
                val shop = products.shopOfUser(account.id)?.get("sho_id")
                for (item in sent.map { it.asJsonObject }) {
                    val id = item.long("product_id")
                    if (products.find(id)?.get("sho_id") != shop || shop == null) return fail("No such product")
                    productSettings[id] = mutableMapOf("convert_ratio" to item.int("convert_ratio"), "points" to item.int("points"),
                        "status" to (item.int("status") ?: 1), "product_user" to account.id)
                }
                ok(null)
            }
            "me/reward-points" -> {
                val search = call["search"].orEmpty()
                val rows = balances[account.id].orEmpty().mapNotNull { (shopId, points) ->
                    val shop = products.shopById(shopId) ?: return@mapNotNull null
                    if (!(shop["sho_name"] as String?).orEmpty().contains(search, true)) return@mapNotNull null
                    val owner = shop["sho_user"] as Int
                    mapOf("shop_id" to shopId, "shop_name" to shop["sho_name"], "shop_logo_full_path" to shop["sho_logo_full"],
                        "available_points" to points, "blockade_points" to 0, "is_points" to points, "user_id" to owner,
                        "ratio_points" to (pointsToValue[owner] ?: 0), "total_money_points" to points * (pointsToValue[owner] ?: 0))
                }
                reply(mapOf("status" to 1, "msg" to "", "data" to rows, "total" to rows.size, "last_page" to 1))
            }
            else -> null
        }
    }

    companion object {
        val ROUTES = setOf(
            "me/shop/reward-point-setting", "me/shop/toggle-reward-point-setting-type", "me/shop/change-setting-type-convert-ratio",
            "me/shop/change-points-to-values-convert-ratio", "me/shop/products-reward-point-setting",
            "me/shop/change-products-reward-point-setting", "me/reward-points"
        )
    }
}
