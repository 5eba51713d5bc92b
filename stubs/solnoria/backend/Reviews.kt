/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The order
 * reviews: an order to rate lists its products; a review posted for it (shipping and product
 * stars, comments, anonymity) is kept and its stars read back on the order. An unknown order is
 * refused.
 */
package solnoria.backend

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse

internal class Reviews {
    private val products = HashMap<Int, List<Map<String, Any?>>>()
    val posted = HashMap<Int, JsonObject>()

    fun toRate(orderId: Int, rows: List<Map<String, Any?>>) {
        products[orderId] = rows
    }

    fun answer(call: Call, route: String): MockResponse? {
        val orderId = route.removePrefix("order/").toIntOrNull() ?: return null
        if (!route.startsWith("order/")) return null
        return when (call.request.method) {
            "POST" -> {
                if (orderId !in products) return fail("No such order")
                val body = call.json ?: return fail("The review is missing")
                if (!body.has("product_rating")) return fail("The review is missing")
                posted[orderId] = body
                ok(null)
            }
            "GET" -> {
                val rows = products[orderId] ?: return fail("No such order")
                val review = posted[orderId]
                ok(mapOf(
                    "id" to orderId, "order_id" to orderId,
                    "shipping_rating" to (review?.get("shipping_rating")?.asInt ?: 5),
                    "anonymous" to (review?.get("anonymous")?.asInt ?: 0),
                    "order_review_products" to rows
                ))
            }
            else -> null
        }
    }
}
