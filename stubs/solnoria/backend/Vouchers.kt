/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The shops'
 * discount codes, seeded by the run as the JSON fields of the app's BusinessDiscountCode (sCode,
 * iVoucherType 1 = per cent of the order, 2 = an amount, iValue, iProductType, iPriceRank = the
 * least order total, iCountProduct = how many are left). At checkout the app lists a shop's codes,
 * applies one more (use-voucher) or takes one off (remove-voucher); each answer gives the discount
 * of all the codes applied. A code of another shop or product type, one already applied, used up,
 * or above the order total is refused. A code's page (api/voucher/detail) shows it with its shop,
 * the shop's goods and other codes; a code sold for a price (iPrice) is bought, a free one is
 * collected (collect-voucher) once per user. A business page's vouchers tab lists its shop's codes
 * (api/voucher/serviceshop, its filter by product and voucher type); a code marked affiliate offers the
 * viewer to join the shop's partners. A code's goods (api/voucher/listproduct) are its shop's.
 */
package solnoria.backend

import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse

internal class Vouchers(private val accounts: Accounts) {
    val vouchers = ArrayList<MutableMap<String, Any?>>()
    private val collected = HashMap<Long, MutableSet<Int>>()

    fun voucher(shopId: Int, fields: Map<String, Any?>): Long {
        // from 1001, apart from the ids of the codes a shop posts (Discounts), which the same routes read
        val id = (vouchers.size + 1001).toLong()
        vouchers.add(LinkedHashMap(fields).apply {
            put("id", id)
            put("iShopId", shopId)
        })
        return id
    }

    fun ofShop(shopId: Int?) = vouchers.filter { it["iShopId"] == shopId }

    private fun byCode(shopId: Int, code: String) = ofShop(shopId).firstOrNull { it["sCode"] == code }

    /** Why [code] can't join [applied] on an order of [total] and [type], or null when it can. */
    private fun refusal(shopId: Int, code: String, applied: List<String>, total: Double, type: Int): String? {
        val voucher = byCode(shopId, code) ?: return "No such discount code"
        return when {
            code in applied -> "The code is already applied"
            voucher["iProductType"] != null && voucher["iProductType"].number().toInt() != type -> "The code is not for these products"
            voucher["iCountProduct"] != null && voucher["iCountProduct"].number() <= 0 -> "The code has been used up"
            total < voucher["iPriceRank"].number() -> "The order total is below what the code needs"
            else -> null
        }
    }

    /** The discount of [codes] on an order of [total], or null when one of them can't be used. */
    fun discount(shopId: Int, codes: List<String>, total: Double, type: Int): Double? {
        var sum = 0.0
        codes.forEachIndexed { i, code ->
            if (refusal(shopId, code, codes.take(i), total, type) != null) return null
            val voucher = byCode(shopId, code)!!
            sum += if (voucher["iVoucherType"].number() == 1.0) total * voucher["iValue"].number() / 100 else voucher["iValue"].number()
        }
        return minOf(sum, total)
    }

    /** Counts the codes of a placed order as used. */
    fun use(codes: List<String>) = codes.forEach { code ->
        vouchers.filter { it["sCode"] == code && it["iCountProduct"] != null }.forEach { it["iCountProduct"] = it["iCountProduct"].number() - 1 }
    }

    /** A code's page for [userId]: collected_status 0 to buy, 2 to collect, 3 collected; with its shop, goods and other codes. */
    fun detail(voucher: Map<String, Any?>, userId: Int?): Map<String, Any?> {
        val id = (voucher["id"] as Number).toLong()
        val shop = BackendStandIn.products.shopById(voucher["iShopId"] as Int?).orEmpty()
        val free = voucher["iPrice"].number() == 0.0
        return voucher + mapOf(
            "sShopName" to shop["sho_name"], "sShopImage" to shop["sho_logo_full"], "user_id" to shop["sho_user"],
            "availableQuantity" to voucher["iCountProduct"],
            // a code its shop pays partners for: the viewer may join the shop's partner program (type 2) once
            "can_add_affiliate" to (voucher["affiliate"] == true && userId != null && BackendStandIn.affiliate.members.none {
                it["parent_id"] == (shop["sho_user"] as Int?)?.toLong() && it["type_affiliate"] == 2 && it["use_id"] == userId.toLong() }),
            "collected_status" to if (free) (if (userId in collected[id].orEmpty()) 3 else 2) else 0,
            "aListProduct" to BackendStandIn.products.products.filter { it["sho_id"] == voucher["iShopId"] }.map { p ->
                mapOf("pro_id" to p["pro_id"], "pro_name" to p["pro_name"], "pro_image" to (p["pro_image"] as List<*>?)?.firstOrNull(),
                    "pro_user" to shop["sho_user"], "pro_category" to p["pro_category"])
            },
            "aListVoucher" to ofShop(voucher["iShopId"] as Int?).filter { it["id"] != voucher["id"] }
        )
    }

    fun answer(call: Call, route: String): MockResponse? {
        if (route.startsWith("api/voucher/detail/")) {
            val voucher = vouchers.firstOrNull { (it["id"] as Number).toLong() == route.substringAfterLast('/').toLongOrNull() }
                ?: return fail("No such discount code")
            return ok(detail(voucher, accounts.signedIn(call)?.id))
        }
        if (route == "api/voucher/serviceshop") {
            // a business page's vouchers tab: its shop's codes newest first (of a give_type, product_type and voucher_type, matching a search), the most collected, those given away
            val shop = BackendStandIn.products.shopOfUser(call.int("user_id"))?.get("sho_id") as Int? ?: return fail("No such shop")
            val codes = ofShop(shop).reversed().map { detail(it, accounts.signedIn(call)?.id) }
            val count = { c: Map<String, Any?> -> collected[(c["id"] as Number).toLong()].orEmpty().size }
            val all = codes.filter { call.int("give_type") == null || it["type"] == call.int("give_type") }
                .filter { c -> listOf("sCode", "name").any { (c[it] as String?).orEmpty().contains(call["search"].orEmpty(), true) } }
                .filter { c -> listOf("product_type" to "iProductType", "voucher_type" to "iVoucherType").all { (q, f) -> call.int(q) == null || c[f].number().toInt() == call.int(q) } }
            val page = (call.int("page") ?: 1).coerceAtLeast(1)
            val limit = call.int("limit") ?: 10
            return reply(mapOf("status" to 1, "msg" to "", "next" to (all.size > page * limit), "data" to mapOf(
                "aAll" to all.drop((page - 1) * limit).take(limit), "aGiveVoucher" to codes.filter { it["type"] == 2 },
                "aBestSeller" to codes.filter { count(it) > 0 }.sortedByDescending(count))))
        }
        if (route == "api/voucher/listproduct") {
            // a code's goods (its shop's), ten a page; null for a code posted through the seller's screens (Discounts)
            val voucher = vouchers.firstOrNull { (it["id"] as Number).toLong() == call["voucher_id"]?.toLongOrNull() } ?: return null
            val owner = BackendStandIn.products.shopById(voucher["iShopId"] as Int?)?.get("sho_user")
            val goods = BackendStandIn.products.products.filter { it["sho_id"] == voucher["iShopId"] }.map { p ->
                mapOf("pro_id" to p["pro_id"], "pro_name" to p["pro_name"], "pro_image" to (p["pro_image"] as List<*>?)?.firstOrNull(),
                    "pro_cost" to p["pro_cost"], "pro_user" to owner, "pro_category" to p["pro_category"])
            }
            val page = (call.int("page") ?: 1).coerceAtLeast(1)
            return reply(mapOf("status" to 1, "msg" to "", "next" to (goods.size > page * 10), "data" to goods.drop((page - 1) * 10).take(10)))
        }
        if (route == "api/voucher/collect-voucher") {
            val account = accounts.signedIn(call) ?: return unauthorized()
            val voucher = vouchers.firstOrNull { (it["id"] as Number).toLong() == call["package_id"]?.toLongOrNull() } ?: return fail("No such discount code")
            val id = (voucher["id"] as Number).toLong()
            return when {
                voucher["iPrice"].number() > 0 -> fail("This code is sold, not given")
                account.id in collected[id].orEmpty() -> fail("You have this code already")
                voucher["iCountProduct"] != null && voucher["iCountProduct"].number() <= 0 -> fail("The code has been used up")
                else -> {
                    collected.getOrPut(id) { HashSet() }.add(account.id)
                    if (voucher["iCountProduct"] != null) voucher["iCountProduct"] = voucher["iCountProduct"].number() - 1
                    ok(mapOf("voucher_id" to id))
                }
            }
        }
        if (route !in listOf("checkout/list-voucher", "checkout/use-voucher", "checkout/remove-voucher")) return null
        accounts.signedIn(call) ?: return unauthorized()
        val shopId = call.int("sho_id") ?: return fail("No such shop")
        if (route == "checkout/list-voucher") return ok(ofShop(shopId))
        val order = call["stringJson"]?.let { JsonParser.parseString(it).asJsonObject }
        val total = order?.get("total_price_order")?.asDouble ?: 0.0
        val applied = call["listVoucher"]?.let { JsonParser.parseString(it).asJsonArray.map { c -> c.asString } }.orEmpty()
        return if (route == "checkout/use-voucher") {
            val code = call["voucher"].orEmpty()
            val type = call.int("typeProduct") ?: 0
            refusal(shopId, code, applied, total, type)?.let { return fail(it) }
            val codes = applied + code
            ok(mapOf("typeProduct" to type, "price_voucher" to discount(shopId, codes, total, type), "total_price_no_voucher" to total))
        } else {
            val type = call.int("typeVoucher") ?: 0
            val price = discount(shopId, applied, total, type) ?: return fail("A discount code can't be used")
            ok(mapOf("typeProduct" to if (applied.isEmpty()) null else type, "price_voucher" to price, "total_price_no_voucher" to total))
        }
    }
}
