/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. Consignment
 * (deposit/): a shop that takes goods on consignment sets its terms (a deposit price and the share
 * of the revenue it keeps); another shop sends it products on those terms, each a request that
 * waits (1) until the receiving shop accepts it (2, on sale) or denies it with a reason (3); the
 * sender can end one (5), or edit its terms, and set the commission partners of each
 * level earn on it. The products are those of the sender's back office. The consigned goods the
 * receiving shop sold come from the run's seeds (a buyer's order of a consigned product), and make
 * its consignment orders (each read as the receiving shop's order, with its share), income and statistics.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Consign(private val accounts: Accounts, private val shops: ShopBackend) {
    private val settings = HashMap<Long, MutableMap<String, Any?>>()
    val requests = mutableListOf<MutableMap<String, Any?>>()
    val sales = mutableListOf<MutableMap<String, Any?>>()

    fun terms(userId: Long, depositPrice: Long, revenuePercent: Double) {
        settings[userId] = linkedMapOf("deposit_price" to depositPrice.toBigDecimal(), "revenue_percent" to revenuePercent,
            "deposit_percent" to revenuePercent)
    }

    fun terms(userId: Long) = settings[userId]?.let { HashMap(it) }

    fun request(from: Long, to: Long, productId: Long, percent: Double, status: Int): Int {
        requests.add(linkedMapOf("id" to requests.size + 1, "from" to from, "to" to to, "product" to productId,
            "revenue_percent" to percent, "status" to status))
        return requests.size
    }

    /** Seed: a buyer's order of a consigned product the receiving shop sold (quantity, shc_total, status 1 paid, user_receive: the buyer's receiver ...). */
    fun sale(requestId: Int, fields: Map<String, Any?>) {
        val request = requests.firstOrNull { it["id"] == requestId } ?: error("no consignment $requestId")
        sales.add(LinkedHashMap(fields).apply {
            put("id", sales.size + 1)
            put("request", requestId)
            putIfAbsent("status", 1)
            putIfAbsent("created", System.currentTimeMillis() / 1000)
            put("revenue_total", (get("shc_total") as Number).toDouble() * (request["revenue_percent"] as Double) / 100)
        })
    }

    private fun store(userId: Long?) = shops.shop(userId)?.let {
        mapOf("sho_id" to (it["shop_id"] as Long?)?.toInt(), "user_id" to userId?.toInt(), "name" to it["shop_name"],
            "sho_logo_full" to it["logo_shop"])
    }

    private fun product(proId: Long?) = shops.products.firstOrNull { it["pro_id"] == proId }

    private fun row(r: Map<String, Any?>) = linkedMapOf(
        "id" to r["id"], "user_id_receive" to (r["to"] as Long).toInt(), "revenue_percent" to r["revenue_percent"],
        "start_date" to r["start_date"], "end_date" to r["end_date"], "status" to r["status"],
        "deny_reason" to (r["deny_reason"] as String?)?.let { listOf(mapOf("id" to 1, "deny_reason" to it, "deposit_product_id" to r["id"])) },
        "product" to product(r["product"] as Long)?.let { it + mapOf("sho_user" to it["pro_user"], "deposit_id" to r["id"],
            "deposit_user_id_receive" to r["to"]) },
        "shop_receive_info" to store(r["to"] as Long), "shop_send_info" to store(r["from"] as Long)
    )

    private fun page(call: Call, rows: List<Any?>, extra: Map<String, Any?> = emptyMap()): MockResponse {
        val page = call.int("page") ?: 1
        val shown = rows.drop((page - 1) * 10).take(10)
        return ok(mapOf("data" to shown, "total" to rows.size, "last_page" to (rows.size + 9) / 10,
            "next_page_url" to if (rows.size > page * 10) "page=${page + 1}" else null) + extra)
    }

    fun answer(call: Call, route: String): MockResponse? {
        val user = accounts.signedIn(call) ?: return unauthorized()
        val me = user.id.toLong()
        val id = route.substringAfterLast('/').toIntOrNull()
        val name = call["name"].orEmpty()
        return when {
            route == "deposit/setting" -> ok(settings[me] ?: mapOf("deposit_price" to null, "revenue_percent" to null))
            route == "deposit/setting/save" -> {
                val percent = call.double("revenue_percent")
                if (percent == null || percent <= 0 || percent >= 100) fail("The revenue share must be between 0 and 100 percent")
                else { settings[me] = linkedMapOf("deposit_price" to call["deposit_price"]?.toBigDecimalOrNull(), "revenue_percent" to percent,
                    "deposit_percent" to percent); ok(null, "Saved") }
            }
            route.startsWith("deposit/get-setting-by-user/") -> settings[id?.toLong()]?.let { ok(it) } ?: fail("This shop takes no consignments")
            route == "deposit/product/sender/list-by-shop" -> page(call, settings.keys.filter { it != me }.mapNotNull { to ->
                store(to)?.takeIf { (it["name"] as String?).orEmpty().contains(name, true) }?.let {
                    val mine = requests.filter { r -> r["from"] == me && r["to"] == to }
                    mapOf("id" to to.toInt(), "user_id_send" to me.toInt(), "user_id_receive" to to.toInt(), "shop_receive_info" to it,
                        "shop_send_info" to store(me), "count_product" to mine.size, "count_product_accepted" to mine.count { r -> r["status"] == 2 })
                }
            })
            route == "deposit/product/receiver/list-by-shop" -> page(call, requests.filter { it["to"] == me }.map { it["from"] as Long }
                .distinct().mapNotNull { from ->
                    store(from)?.takeIf { (it["name"] as String?).orEmpty().contains(name, true) }?.let {
                        val theirs = requests.filter { r -> r["from"] == from && r["to"] == me }
                        mapOf("id" to from.toInt(), "user_id_send" to from.toInt(), "user_id_receive" to me.toInt(), "shop_send_info" to it,
                            "shop_receive_info" to store(me), "count_product" to theirs.size, "count_product_accepted" to theirs.count { r -> r["status"] == 2 })
                    }
                })
            route == "page-business/products-for-deposit" -> {
                val to = call["user_id_deposit"]?.toLongOrNull()
                page(call, shops.products.filter { it["pro_user"] == me && it["pro_type"] == call.int("pro_type") }
                    .filter { p -> requests.none { it["product"] == p["pro_id"] && it["to"] == to && it["status"] in listOf(1, 2, 4) } }
                    .filter { (it["pro_name"] as String?).orEmpty().contains(call["title"].orEmpty(), true) })
            }
            route == "deposit/product/send-request" -> send(call, me)
            route.startsWith("deposit/product/update-request/") -> {
                val r = requests.firstOrNull { it["id"] == id && it["from"] == me } ?: return fail("No such consignment")
                val percent = call.double("revenue_percent") ?: return fail("Enter the revenue share")
                r["revenue_percent"] = percent
                call["start_date"]?.let { r["start_date"] = it }
                call["end_date"]?.let { r["end_date"] = it }
                ok(null)
            }
            route.startsWith("deposit/product/cancel-request/") ->
                if (requests.removeIf { it["id"] == id && it["from"] == me && it["status"] == 1 }) ok(null) else fail("No such request")
            route == "deposit/product/sender/list" -> page(call, requests.filter {
                it["from"] == me && it["to"] == call["user_id_receive"]?.toLongOrNull() && it["status"] == call.int("status") &&
                    (product(it["product"] as Long)?.get("pro_name") as String?).orEmpty().contains(name, true)
            }.map(::row))
            route == "deposit/product/receiver/list" -> page(call, requests.filter {
                it["to"] == me && it["from"] == call["user_id_send"]?.toLongOrNull() && it["status"] == call.int("status") &&
                    (product(it["product"] as Long)?.get("pro_name") as String?).orEmpty().contains(name, true)
            }.map(::row))
            route.startsWith("deposit/product/response-request/") ->
                respond(call, requests.filter { it["id"] == id && it["to"] == me && it["status"] == 1 })
            route.startsWith("deposit/product/response-all-request/") -> respond(call, requests.filter {
                it["to"] == me && it["from"] == id?.toLong() && it["status"] == (call.int("current_status") ?: 1)
            })
            route.startsWith("deposit/product/update-status-request/") ->
                setStatus(call, requests.filter { it["id"] == id && it["from"] == me })
            route.startsWith("deposit/product/update-status-all-request/") -> setStatus(call, requests.filter {
                it["from"] == me && it["to"] == id?.toLong() && it["status"] == call.int("current_status")
            })
            route.startsWith("deposit/product/get-setting-aff/") -> requests.firstOrNull { it["id"] == id && it["from"] == me }?.let {
                ok(mapOf("deposit_product_ids" to listOf(id), "affiliate_value_a1" to it["a1"], "affiliate_value_a2" to it["a2"],
                    "affiliate_value_a3" to it["a3"]))
            } ?: fail("No such consignment")
            route == "deposit/product/setting-aff" -> {
                val ids = call.json?.get("deposit_product_ids")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt }.orEmpty()
                val mine = requests.filter { it["id"] in ids && it["from"] == me }
                val values = (1..3).map { call.double("affiliate_value_a$it") ?: 0.0 }
                when {
                    ids.isEmpty() || mine.size != ids.size -> fail("No such consignment")
                    values.any { it < 0 } || values.sum() >= 100 -> fail("The commissions must add up to less than 100 percent")
                    else -> { mine.forEach { r -> values.forEachIndexed { i, v -> r["a${i + 1}"] = v } }; ok(null) }
                }
            }
            route == "deposit/order-history" -> page(call, mySales(me).filter {
                (product(it.second["product"] as Long)?.get("pro_name") as String?).orEmpty().contains(name, true)
            }.map { order(it) })
            route == "deposit/order-earning" -> {
                val rows = mySales(me).filter { call.int("status") == null || it.first["status"] == call.int("status") }
                page(call, rows.map { order(it) }, mapOf("total_order" to rows.size,
                    "total_revenue" to rows.sumOf { revenue(it, me) }))
            }
            route.startsWith("deposit/statistic/") -> statistic(call, route.substringAfterLast('/'), me)
            route.startsWith("deposit/order-detail/") -> mySales(me).firstOrNull { it.first["id"] == route.substringAfterLast('/').toIntOrNull() && it.second["to"] == me }
                ?.let { detail(it, me) } ?: fail("No such order")
            else -> null
        }
    }

    private fun send(call: Call, me: Long): MockResponse {
        val to = call["user_id_receive"]?.toLongOrNull()
        val terms = settings[to] ?: return fail("This shop takes no consignments")
        val ids = call.json?.get("product_ids")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asLong }.orEmpty()
        val all = call.int("deposit_all") == 1
        val chosen = shops.products.filter { it["pro_user"] == me && (all && it["pro_type"] == (call.int("type") ?: 0) || it["pro_id"] in ids) }
        return when {
            to == me -> fail("You can't consign to your own shop")
            chosen.isEmpty() -> fail("Choose the products to consign")
            !all && chosen.size != ids.size -> fail("No such product")
            else -> {
                chosen.forEach { p ->
                    requests.add(linkedMapOf("id" to requests.size + 1, "from" to me, "to" to to, "product" to p["pro_id"],
                        "revenue_percent" to (call.double("revenue_percent") ?: terms["revenue_percent"]), "status" to 1,
                        "start_date" to call["start_date"], "end_date" to call["end_date"]))
                }
                ok(null, "Sent")
            }
        }
    }

    private fun respond(call: Call, rows: List<MutableMap<String, Any?>>): MockResponse {
        val status = call.int("status")
        return when {
            rows.isEmpty() -> fail("No such request")
            status != 2 && status != 3 -> fail("Accept or deny the request")
            status == 3 && call["deny_reason"].isNullOrBlank() -> fail("Enter why the request is denied")
            else -> { rows.forEach { it["status"] = status; if (status == 3) it["deny_reason"] = call["deny_reason"] }; ok(null) }
        }
    }

    private fun setStatus(call: Call, rows: List<MutableMap<String, Any?>>): MockResponse {
        val status = call.int("status")
        return when {
            rows.isEmpty() -> fail("No such consignment")
            status != 5 -> fail("The sender can only end a consignment")
            else -> { rows.forEach { it["status"] = status }; ok(null) }
        }
    }

    /** Sales of consigned goods the user sent or received, each with its consignment. */
    private fun mySales(me: Long) = sales.mapNotNull { s ->
        requests.firstOrNull { it["id"] == s["request"] && (it["from"] == me || it["to"] == me) }?.let { s to it }
    }

    /** The receiving shop keeps its share of the revenue; the sender gets the rest. */
    private fun revenue(sale: Pair<Map<String, Any?>, Map<String, Any?>>, me: Long): Double {
        val kept = sale.first["revenue_total"] as Double
        return if (sale.second["to"] == me) kept else (sale.first["shc_total"] as Number).toDouble() - kept
    }

    private fun order(sale: Pair<Map<String, Any?>, Map<String, Any?>>) = linkedMapOf(
        "id" to sale.first["id"], "shc_total" to sale.first["shc_total"], "revenue_total" to sale.first["revenue_total"],
        "timestamp_created_at" to sale.first["created"], "product" to product(sale.second["product"] as Long),
        "shop_send_info" to shops.shop(sale.second["from"] as Long), "order" to sale.first["order"]
    )

    /** A sold consigned product as the receiving shop's order (OrderDetail): its line, total and the shop's share. */
    private fun detail(sale: Pair<Map<String, Any?>, Map<String, Any?>>, me: Long): MockResponse {
        val (s, r) = sale
        val p = product(r["product"] as Long).orEmpty()
        val quantity = (s["quantity"] as Number?)?.toInt() ?: 1
        val total = (s["shc_total"] as Number).toDouble()
        val shop = shops.shop(me).orEmpty()
        return ok(linkedMapOf(
            "id" to s["id"], "date" to s["created"], "order_status" to (s["order_status"] ?: "98"), "product_type" to 0,
            "payment_status" to (s["status"] ?: 1), "payment_method" to "info_cod", "deposit_id" to r["id"], "has_deposit_product" to 1,
            "order_details" to listOf(mapOf("shc_quantity" to quantity, "pro_price" to total / quantity, "shc_total" to total,
                "product" to mapOf("pro_id" to p["pro_id"], "pro_name" to p["pro_name"]))),
            "shop" to mapOf("sho_id" to (shop["shop_id"] as Long?)?.toInt(), "sho_name" to shop["shop_name"], "sho_user" to me.toInt()),
            "total_price_product" to total, "order_total_no_shipping_fee" to total, "order_total" to total,
            "total_deposit_product_hh" to s["revenue_total"], "user_receive" to s["user_receive"]
        ))
    }

    private fun statistic(call: Call, kind: String, me: Long): MockResponse {
        val from = isoDay(call["from_date"], "0000-00-00")
        val to = isoDay(call["to_date"], "9999-99-99")
        val day = java.text.SimpleDateFormat("yyyy-MM-dd")
        val rows = mySales(me).filter { it.second["to"] == me && it.first["status"] == (call.int("status") ?: 1) }
            .filter { call["user_id_send"] == null || it.second["from"] == call["user_id_send"]?.toLongOrNull() }
            .filter { day.format(java.util.Date((it.first["created"] as Long) * 1000)) in from..to }
        val byShop = rows.groupBy { it.second["from"] as Long }.map { (from, list) ->
            mapOf("shopSendInfo" to store(from), "userIdSend" to from.toInt(), "total_order" to list.size,
                "total_revenue" to list.sumOf { revenue(it, me) })
        }
        return when (kind) {
            "overview" -> ok(mapOf("total_order" to rows.size, "total_revenue" to rows.sumOf { revenue(it, me) },
                "shop" to byShop.size, "total_content" to rows.map { it.second["product"] }.distinct().size))
            "order" -> page(call, byShop.sortedByDescending { it["total_order"] as Int },
                mapOf("total_order" to rows.size, "total_revenue" to rows.sumOf { revenue(it, me) }))
            "revenue" -> page(call, byShop.sortedByDescending { it["total_revenue"] as Double },
                mapOf("total_order" to rows.size, "total_revenue" to rows.sumOf { revenue(it, me) }))
            else -> null
        } ?: fail("No such statistic")
    }
}

/** A date the app sends (dd-MM-yyyy, dd/MM/yyyy or yyyy-MM-dd) as yyyy-MM-dd, or [none] for no date. */
internal fun isoDay(value: String?, none: String): String {
    val parts = value?.split('/', '-')?.takeIf { it.size == 3 } ?: return none
    return if (parts[0].length == 4) parts.joinToString("-") else "${parts[2]}-${parts[1]}-${parts[0]}"
}
