/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. A shop's
 * statistics and customers, worked out from the orders buyers placed with it (the order store of
 * the shopping area; an order cancelled counts for nothing): its revenue and orders in a period,
 * today, this week and this month; its branches' sales; its partners' sales; and its customers,
 * each with how many orders and how much they bought.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Statistics(private val accounts: Accounts, private val shops: ShopBackend, private val affiliate: Affiliate) {
    /** The orders placed so far (their JSON fields: order_user, shop.sho_user, order_total, date, order_status). */
    var orders: () -> List<Map<String, Any?>> = { emptyList() }

    private fun owner(order: Map<String, Any?>) = ((order["shop"] as Map<*, *>?)?.get("sho_user") as Number?)?.toLong()

    private fun total(order: Map<String, Any?>) = (order["order_total"] as Number?)?.toDouble() ?: 0.0

    private fun day(order: Map<String, Any?>) =
        java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date(((order["date"] as Number?)?.toLong() ?: 0L) * 1000))

    /**
     * The orders of a shop that stand (not cancelled), placed in the period the call asks for. The
     * order_type the screens send is their tab (1, the shop's own orders), not a product type.
     */
    private fun sales(call: Call, shop: Long?): List<Map<String, Any?>> {
        val from = isoDay(call["start_date"], "0000-00-00")
        val to = isoDay(call["end_date"], "9999-99-99")
        return orders().filter { owner(it) == shop && it["order_status"] !in CANCELLED && day(it) in from..to }
    }

    private fun page(call: Call, rows: List<Map<String, Any?>>): MockResponse {
        val page = call.int("page") ?: 1
        return ok(rows.drop((page - 1) * 10).take(10), extra = mapOf("total" to rows.size, "last_page" to (rows.size + 9) / 10))
    }

    fun answer(call: Call, route: String): MockResponse? {
        accounts.signedIn(call) ?: return unauthorized()
        val shop = call["user_id"]?.toLongOrNull()
        return when (route) {
            "page-business/statistic-overview" -> ok(mapOf(
                "total_revenue" to sales(call, shop).sumOf(::total), "total_orders" to sales(call, shop).size,
                "total_branch_orders" to shops.branches.filter { it["parent_id"] == shop }.sumOf { sales(call, it["user_id"] as Long).size },
                "total_members" to affiliate.members.count { it["parent_id"] == shop && it["type_affiliate"] == 2 }
            ))
            "page-business/statistic-revenue" -> {
                val all = orders().filter { owner(it) == shop && it["order_status"] !in CANCELLED }
                val now = java.util.Calendar.getInstance()
                val today = day(mapOf("date" to now.timeInMillis / 1000))
                val week = day(mapOf("date" to now.timeInMillis / 1000 - 6 * 86_400))
                ok(mapOf(
                    "total_today" to all.filter { day(it) == today }.sumOf(::total),
                    "total_week" to all.filter { day(it) >= week }.sumOf(::total),
                    "total_month" to all.filter { day(it).take(7) == today.take(7) }.sumOf(::total),
                    "total_revenue" to all.sumOf(::total)
                ))
            }
            "page-business/statistic-branch" -> page(call, shops.branches.filter { it["parent_id"] == shop }
                .filter { (it["shop_name"] as String?).orEmpty().contains(call["name_branch"].orEmpty(), true) }
                .map { branch ->
                    val sold = sales(call, branch["user_id"] as Long)
                    mapOf("url" to branch["logo_shop"], "name" to branch["shop_name"], "total_order" to sold.size,
                        "total_revenue" to sold.sumOf(::total).toLong())
                })
            "page-business/statistic-collaborator" -> page(call, affiliate.members
                .filter { it["parent_id"] == shop && it["type_affiliate"] == 2 && (call.int("type") == null || it["affiliate_level"] == call.int("type")) }
                .mapNotNull { m ->
                    val profile = accounts.account((m["use_id"] as Long).toInt())?.profile ?: return@mapNotNull null
                    if (!(profile["use_fullname"] as String?).orEmpty().contains(call["name"].orEmpty(), true)) return@mapNotNull null
                    val sold = affiliate.orders.filter { it["seller"] == m["use_id"] && it["parent_id"] == shop && it["iPaymentStatus"] == 1 }
                    mapOf("url" to profile["avatar"], "name" to profile["use_fullname"], "total_order" to sold.size,
                        "total_revenue" to sold.sumOf { (it["amount"] as Number).toLong() })
                })
            "page-business/list-user-orders" -> page(call, orders().filter { owner(it) == shop && it["order_status"] !in CANCELLED }
                .groupBy { (it["order_user"] as Number).toInt() }
                .mapNotNull { (buyer, bought) ->
                    val profile = accounts.account(buyer)?.profile ?: return@mapNotNull null
                    val spent = bought.sumOf(::total)
                    if (!(profile["use_fullname"] as String?).orEmpty().contains(call["customer_name"].orEmpty(), true)) return@mapNotNull null
                    if (spent < (call["price_from"]?.toDoubleOrNull() ?: 0.0) || spent > (call["price_to"]?.toDoubleOrNull() ?: Double.MAX_VALUE)) return@mapNotNull null
                    mapOf("order_user" to buyer, "use_fullname" to profile["use_fullname"], "avatar" to profile["avatar"],
                        "number" to bought.size, "order_total" to spent, "date" to bought.maxOf { (it["date"] as Number).toInt() })
                }.sortedByDescending { it["order_total"] as Double })
            else -> null
        }
    }

    companion object {
        val CANCELLED = setOf("11", "12", "13", "14", "95", "99")
        val ROUTES = setOf(
            "page-business/statistic-overview", "page-business/statistic-revenue", "page-business/statistic-branch",
            "page-business/statistic-collaborator", "page-business/list-user-orders"
        )
    }
}
