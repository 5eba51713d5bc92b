/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The order
 * reviews: an order to rate lists its products (a seeded one, or an order of the Orders store that
 * its buyer has received); a review posted for it (shipping and product stars, comments,
 * anonymity) is kept, the order counts as reviewed, and its stars are read back on the order. The
 * shop that sold it replies to a product's review. A product's and a shop's star counts and a
 * product's reviews are worked out from the reviews posted. An unknown order is refused.
 */
package solnoria.backend

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse

internal class Reviews {
    private val products = HashMap<Int, List<Map<String, Any?>>>()
    val posted = HashMap<Int, JsonObject>()
    /** Each product's review of a posted order review: id, order_id, product_id, rating, comment, reply ... */
    private val rows = ArrayList<MutableMap<String, Any?>>()
    private val authors = HashMap<Int, Int>()

    fun toRate(orderId: Int, rows: List<Map<String, Any?>>) {
        products[orderId] = rows
    }

    /** The rows to rate of an order: seeded, or the products of a received order of the store. */
    private fun toRate(orderId: Int, call: Call): List<Map<String, Any?>>? = products[orderId] ?: run {
        val orders = BackendStandIn.orders
        val order = orders.order(orderId)?.takeIf { it["order_status"] == "98" } ?: return null
        val account = BackendStandIn.accounts.signedIn(call)?.id
        if (account != orders.buyer(order) && account != orders.owner(order)) return null
        @Suppress("UNCHECKED_CAST")
        (order["order_details"] as List<Map<String, Any?>>).map { line ->
            val product = line["product"] as Map<String, Any?>?
            mapOf("product_id" to product?.get("pro_id"), "dp_pro_id" to line["shc_dp_pro_id"], "rating" to 5,
                "product" to product, "qc_product" to line["qc_product"])
        }
    }

    fun answer(call: Call, route: String): MockResponse? {
        if (route.startsWith("reply-order-review/")) return reply(call, route.removePrefix("reply-order-review/").toIntOrNull())
        if (route.startsWith("product/") || route.startsWith("shop/")) return statistics(call, route)
        val orderId = route.removePrefix("order/").toIntOrNull() ?: return null
        if (!route.startsWith("order/")) return null
        return when (call.request.method) {
            "POST" -> {
                val toRate = toRate(orderId, call) ?: return fail("No such order")
                val body = call.json ?: return fail("The review is missing")
                if (!body.has("product_rating")) return fail("The review is missing")
                posted[orderId] = body
                BackendStandIn.accounts.signedIn(call)?.let { authors[orderId] = it.id }
                rows.removeAll { it["order_id"] == orderId }
                body.getAsJsonArray("product_rating").map { it.asJsonObject }.forEach { sent ->
                    val row = toRate.firstOrNull { it["product_id"].number().toInt() == sent.int("product_id") }
                    rows.add(LinkedHashMap<String, Any?>(row.orEmpty()).apply {
                        put("id", rows.size + 1)
                        put("order_review_id", orderId)
                        put("order_id", orderId)
                        put("product_id", sent.int("product_id"))
                        put("rating", sent.int("rating"))
                        put("comment", sent.string("comment"))
                        put("anonymous", body.int("anonymous") ?: 0)
                    })
                }
                BackendStandIn.orders.order(orderId)?.set("is_review", 1)
                ok(null)
            }
            "GET" -> {
                val toRate = toRate(orderId, call) ?: return fail("No such order")
                val review = posted[orderId]
                val reviewed = rows.filter { it["order_id"] == orderId }
                ok(mapOf(
                    "id" to orderId, "order_id" to orderId,
                    "shipping_rating" to (review?.get("shipping_rating")?.asInt ?: 5),
                    "anonymous" to (review?.get("anonymous")?.asInt ?: 0),
                    "user" to authors[orderId]?.let { author(it) },
                    "order_review_products" to reviewed.ifEmpty { toRate }
                ))
            }
            else -> null
        }
    }

    private fun author(userId: Int): Map<String, Any?> {
        val profile = BackendStandIn.accounts.account(userId)?.profile.orEmpty()
        return mapOf("user_id" to userId, "user_name" to profile["use_fullname"], "user_avatar" to profile["avatar"])
    }

    /** The shop that sold the order replies once to one product's review. */
    private fun reply(call: Call, id: Int?): MockResponse {
        val account = BackendStandIn.accounts.signedIn(call) ?: return unauthorized()
        val row = rows.firstOrNull { it["id"] == id } ?: return fail("No such review")
        val orders = BackendStandIn.orders
        val owner = orders.order(row["order_id"] as Int?)?.let { orders.owner(it) }
        if (owner != account.id) return fail("Only the shop that sold it can reply")
        val comment = call["comment"].orEmpty()
        if (comment.isBlank()) return fail("The reply is empty")
        row["order_review_product_reply"] = mapOf("comment" to comment, "order_review_product_id" to id, "edited_times" to 0)
        return ok(null)
    }

    /** review/product/{id}/statistic, review/shop/{id}/statistic and review/product/{id} (the reviews, newest first). */
    private fun statistics(call: Call, route: String): MockResponse? {
        val parts = route.split('/')
        val id = parts.getOrNull(1)?.toLongOrNull() ?: return null
        val shopProducts = BackendStandIn.products.products.filter { it["sho_id"] == id.toInt() }.map { (it["pro_id"] as Number).toLong() }
        val picked = rows.filter { row ->
            val product = row["product_id"].number().toLong()
            if (parts[0] == "shop") product in shopProducts else product == id
        }
        if (parts[0] == "product" && BackendStandIn.products.find(id) == null) return fail("No such product")
        if (parts[0] == "shop" && BackendStandIn.products.shopById(id.toInt()) == null) return fail("No such shop")
        return when (parts.getOrNull(2)) {
            "statistic" -> ok(mapOf(
                "total_rating" to picked.size,
                "average_rating" to if (picked.isEmpty()) 0.0 else picked.sumOf { it["rating"].number() } / picked.size,
                "group_by_rating" to (5 downTo 1).map { star -> mapOf("star" to star, "value" to picked.count { it["rating"].number().toInt() == star }) }
            ))
            null -> if (parts[0] != "product") null else ok(mapOf(
                "current_page" to 1, "last_page" to 1, "per_page" to 20, "total" to picked.size,
                "data" to picked.reversed().map { row ->
                    mapOf("id" to row["order_review_id"], "user" to (if (row["anonymous"] == 1) null else authors[row["order_id"] as Int]?.let { author(it) }),
                        "order_review_products" to listOf(row))
                }
            ))
            else -> null
        }
    }
}
