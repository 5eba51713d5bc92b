/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The orders:
 * one store that the buyer's side (user-manager/...) and the shop's side (page-business/...) both
 * read. An order comes from a checkout (see Cart) as the JSON fields of the app's OrderData and
 * OrderDetail; the buyer lists, reads, cancels (99, while it waits for the shop or for payment) and
 * receives it (98, once delivered: 96); the shop owner lists, reads, confirms (04) and cancels it
 * (12). A service's order gets its activation code when the shop confirms it (order_coupon_code), a
 * coupon's when it is placed (sCode); the shop scans or enters the buyer's code to mark it used (a
 * service 98, from 04; a coupon 03, from 02); a code of another order is refused. A delivery is reported by the carrier, which isn't rebuilt: a run sets it with
 * BackendStandIn.delivered, and the shipment it carries (its code and tracking steps) with BackendStandIn.shipment. Cancel reasons are the server's list, seeded by the run. An unknown
 * order, or one of another buyer or shop, is refused. A group's orders (social-group/...) are those
 * bought in its market (the checkout's group_id); an order of another group is refused.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Orders(private val accounts: Accounts) {
    /** Each order as its JSON fields; "order_user" is the buyer, "shop"."sho_user" the shop owner. */
    val orders = ArrayList<MutableMap<String, Any?>>()
    private val reasons = HashMap<Int, MutableList<Map<String, Any?>>>()

    fun reason(type: Int, id: Int, title: String) {
        reasons.getOrPut(type) { ArrayList() }.add(mapOf("id" to id, "title" to title))
    }

    /** Keeps a placed order (the fields of OrderDetail), gives it the next id and returns that id. */
    fun place(fields: Map<String, Any?>): Int {
        val id = orders.size + 1
        orders.add(LinkedHashMap(fields).apply {
            put("id", id)
            put("date", System.currentTimeMillis() / 1000)
            put("is_review", 0)
            put("is_expired_review", 0)
            if (get("product_type") == 3) put("sCode", code(id))
        })
        return id
    }

    /** An order's activation code, as the buyer shows it to the shop. */
    private fun code(id: Int) = "SV%04d%04d".format(id, kotlin.random.Random.nextInt(10000))

    fun order(id: Int?): MutableMap<String, Any?>? = orders.firstOrNull { it["id"] == id }

    fun buyer(order: Map<String, Any?>) = order["order_user"] as Int?

    @Suppress("UNCHECKED_CAST")
    fun owner(order: Map<String, Any?>) = (order["shop"] as Map<String, Any?>?)?.get("sho_user") as Int?

    /** What a carrier reports of an order it carries: the shipment code and its steps, newest first (OrderDetail's info_transport). */
    fun ship(order: MutableMap<String, Any?>, code: String, steps: List<Pair<String, String>>) {
        require(order["shipping_method"] != "SHO") { "order ${order["id"]} is delivered by its shop, not a carrier" }
        order["shipment_code"] = code
        order["info_transport"] = steps.mapIndexed { i, (time, step) ->
            mapOf("id" to i + 1, "order_id" to order["id"], "description" to step, "created_at" to time, "updated_at" to time)
        }
    }

    fun setStatus(order: MutableMap<String, Any?>, status: String, reason: String? = null) {
        order["order_status"] = status
        order["change_status_date"] = System.currentTimeMillis() / 1000
        if (status in CANCELLED) {
            order["cancel_reason"] = reason
            order["cancel_date"] = System.currentTimeMillis() / 1000
        }
    }

    fun answer(call: Call, route: String): MockResponse? {
        if (route !in ROUTES) return null
        val account = accounts.signedIn(call) ?: return unauthorized()
        return when (route) {
            "order/cancel-reason" -> ok(reasons[call.int("type") ?: 0].orEmpty())
            "user-manager/list-orders" -> list(call) { buyer(it) == account.id }
            "page-business/list-orders" -> list(call) { owner(it) == account.id }
            "user-manager/get-order" -> order(call.int("order_id"))?.takeIf { buyer(it) == account.id }
                ?.let { ok(it) } ?: fail("No such order")
            "page-business/get-order" -> order(call.int("order_id"))?.takeIf { owner(it) == account.id }
                ?.let { ok(it) } ?: fail("No such order")
            "social-group/list-order" -> list(call) { it["group_id"] == call.int("group_id") }
            "social-group/get-order" -> order(call.int("order_id"))?.takeIf { it["group_id"] == call.int("group_id") }
                ?.let { ok(it) } ?: fail("No such order")
            "user-manager/update-status" -> {
                val order = order(call.int("order_id"))?.takeIf { buyer(it) == account.id } ?: return fail("No such order")
                val status = order["order_status"]
                when (call["order_status"]) {
                    "99" -> if (status in listOf("01", "02", "03", "97")) ok(null).also { setStatus(order, "99", call["cancel_reason"]) }
                        else fail("The order can no longer be cancelled")
                    "98" -> if (status == "96") ok(null).also { setStatus(order, "98") }
                        else fail("The order has not been delivered yet")
                    else -> fail("This status can't be set by the buyer")
                }
            }
            "page-business/update-status" -> {
                val order = order(call.int("order_id"))?.takeIf { owner(it) == account.id } ?: return fail("No such order")
                val status = order["order_status"] as String?
                when (call["order_status"]) {
                    "04" -> if (status in listOf("01", "02", "03")) ok(null).also {
                        setStatus(order, "04")
                        if (order["product_type"] == 2) order["order_coupon_code"] = code(order["id"] as Int)
                    } else fail("Only a new order can be confirmed")
                    // the buyer's code, scanned or entered by the shop: a service is done, a coupon used
                    "98", "03" -> {
                        val (type, from, key) = if (call["order_status"] == "98") Triple(2, "04", "order_coupon_code") else Triple(3, "02", "sCode")
                        when {
                            order["product_type"] != type || status != from -> fail("The code can't be used now")
                            call["sCode"].isNullOrEmpty() || call["sCode"] != order[key] -> fail("The code is not this order's")
                            else -> ok(null).also { setStatus(order, call["order_status"]!!); order["status_use"] = 1 }
                        }
                    }
                    "12" -> if (status != null && status < "10") ok(null).also { setStatus(order, "12", call["cancel_reason"]) }
                        else fail("The order can no longer be cancelled")
                    else -> fail("This status can't be set by the shop")
                }
            }
            else -> null
        }
    }

    /** The orders that [mine] picks, newest first, filtered by product type and status, ten a page. */
    private fun list(call: Call, mine: (Map<String, Any?>) -> Boolean): MockResponse {
        val type = call.int("pro_type")
        val statuses = call["order_status"]?.split(',')?.filter { it.isNotBlank() }.orEmpty()
        val id = call.int("order_id")
        val page = (call.int("page") ?: 1).coerceAtLeast(1)
        val rows = orders.filter(mine)
            .filter { type == null || it["product_type"] == type }
            .filter { statuses.isEmpty() || it["order_status"] in statuses }
            .filter { id == null || it["id"] == id }
            .reversed()
        return ok(rows.drop((page - 1) * 10).take(10))
    }

    companion object {
        val CANCELLED = setOf("11", "12", "13", "14", "95", "99")
        val ROUTES = setOf(
            "order/cancel-reason", "user-manager/list-orders", "page-business/list-orders",
            "user-manager/get-order", "page-business/get-order", "user-manager/update-status",
            "page-business/update-status", "social-group/list-order", "social-group/get-order"
        )
    }
}
