/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The broker
 * program (operator/... and broker/...): the exchanges (an app whose owner sells through others,
 * seeded by the run), the operators of each (omni-channel sellers and resource operators, with the
 * user above them, a level, a commission and a status: active, invited by the one above, or asking
 * for approval), the shops an operator brought (blocked or not, the exchanges they are sent to),
 * their products and vouchers (blocked in the app or not), the orders with each side's commission,
 * and the default commissions. What was set is what later reads return; an unknown operator, shop,
 * order or invitation is refused. Also the paid-service check (user-use-package/{id}?type), which
 * answers that the service isn't bought (no purchase is made here) and names the page the run gives
 * for that service, if any.
 */
package solnoria.backend

import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import java.text.SimpleDateFormat
import java.util.Locale

internal class Brokers(private val accounts: Accounts) {

    class Operator(val id: Int, val userId: Int, val role: String, val app: Int, var parent: Int?, var status: Int) {
        var level = 1
        var commission: Double? = null
        var isSend = 1
    }

    class Shop(val userId: Int, val app: Int, val operator: Int?, val fields: Map<String, Any?>) {
        var status = 1
        val sentTo = LinkedHashSet<Int>()
    }

    private val exchanges = LinkedHashMap<Int, Map<String, Any?>>()
    val operators = ArrayList<Operator>()
    val shops = ArrayList<Shop>()
    val goods = ArrayList<MutableMap<String, Any?>>()
    val orders = ArrayList<Map<String, Any?>>()
    val commissions = HashMap<String, Double>()
    private val packagePages = HashMap<String, String>()
    private var ids = 0

    /** Seed: an exchange (an app) its owner runs, as the JSON fields of its shop (sho_name, sho_logo ...). */
    fun exchange(owner: Int, fields: Map<String, Any?>) {
        exchanges[owner] = fields
        if (operators.none { it.userId == owner && it.app == owner })
            operators.add(Operator(++ids, owner, EXCHANGE, owner, null, ACTIVE))
    }

    /** Seed: a user who is an operator of an exchange ("broker" or "operator"), under a parent, with a status. */
    fun operator(userId: Int, role: String, app: Int, parent: Int?, status: Int): Int {
        val operator = Operator(++ids, userId, role, app, parent ?: app, status)
        operators.add(operator)
        return operator.id
    }

    /** Seed: a shop in an exchange, brought by an operator, as the JSON fields of its shop. */
    fun shop(userId: Int, app: Int, operator: Int?, fields: Map<String, Any?>) {
        shops.add(Shop(userId, app, operator, fields).also { it.sentTo.add(app) })
    }

    /** Seed: a product (type 0), service (type 2) or voucher (type 3) of a shop, as its JSON fields (pro_id or id, pro_name ...). */
    fun goods(shopUserId: Int, type: Int, fields: Map<String, Any?>) {
        goods.add((fields + mapOf("sho_user" to shopUserId, "goods_type" to type, "is_app_block" to false)).toMutableMap())
    }

    /**
     * Seed: an order in a shop of an exchange, as the JSON fields of the app's BrokerOrder (id,
     * date, order_status, order_total and the three commissions); "detail" is what get-order returns.
     */
    fun order(shopUserId: Int, fields: Map<String, Any?>) {
        orders.add(fields + ("shop_user" to shopUserId))
    }

    /** Seed: the page where a paid service (type, e.g. "manage_exchange") runs for a user who hasn't bought it. */
    fun servicePage(type: String, url: String) {
        packagePages[type] = url
    }

    fun checkPackage(call: Call, userId: Int?): MockResponse {
        accounts.signedIn(call) ?: return unauthorized()
        val type = call["type"].orEmpty()
        return reply(mapOf("status" to 0, "msg" to "This service isn't bought", "data" to mapOf("id" to 0, "url" to packagePages[type], "user_id" to userId)))
    }

    fun state(): Map<String, Any?> = mapOf(
        "operators" to operators.map {
            mapOf("id" to it.id, "user_id" to it.userId, "role" to it.role, "app" to it.app, "parent" to it.parent,
                "status" to it.status, "level" to it.level, "commission" to it.commission, "is_send" to it.isSend)
        },
        "shops" to shops.associate { it.userId to mapOf("status" to it.status, "sent_to" to it.sentTo.toList()) },
        "blocked_goods" to goods.filter { it["is_app_block"] == true }.map { it["pro_id"] ?: it["id"] },
        "commissions" to commissions.toMap()
    )

    fun answer(call: Call, route: String): MockResponse? {
        val me = accounts.signedIn(call) ?: return unauthorized()
        val parts = route.split("/")
        return when {
            parts.take(2) == listOf("broker", "get-info-broker") && parts.size == 4 -> {
                val operator = operators.firstOrNull { it.app == parts[2].toIntOrNull() && it.userId == parts[3].toIntOrNull() }
                    ?: return fail("Not a broker of this exchange")
                ok(broker(operator))
            }
            parts.take(2) == listOf("broker", "update-invite") -> updateInvite(me.id, parts.getOrNull(2)?.toIntOrNull(), call["status"])
            parts.take(2) == listOf("operator", "update-invite-operator") -> updateInvite(me.id, parts.getOrNull(2)?.toIntOrNull(), call["status"])
            parts.take(2) == listOf("broker", "setting-role") -> {
                val operator = operators.firstOrNull { it.app == parts.getOrNull(2)?.toIntOrNull() && it.userId == call.int("user_id") }
                    ?: return fail("Not a broker of this exchange")
                if (!manages(me.id, operator)) return fail("Only the one above a broker sets its level")
                operator.level = call.int("level") ?: return fail("No level")
                ok(null)
            }
            parts.take(2) == listOf("broker", "list-invite") -> {
                val search = call["search"]?.lowercase()
                val rows = operators.filter { it.userId == me.id && it.status == INVITED && it.app == parts.getOrNull(2)?.toIntOrNull() }
                    .filter { search.isNullOrEmpty() || name(it.parent).lowercase().contains(search) }
                val was = operators.any { it.userId == me.id && it.status == ACTIVE && it.role != EXCHANGE }
                page(call, rows.map { invitation(it) }, mapOf("was_broker" to if (was) 1 else 0), if (was) "You are already a broker" else "")
            }
            route == "operator/list-operator" -> {
                val search = call["search"]?.lowercase()
                val status = call.int("status") ?: ACTIVE
                val rows = operators.filter { it.role != EXCHANGE && it.status == status && manages(me.id, it) }
                    .filter { op -> call.int("parent_user_id")?.let { it == op.parent } ?: true }
                    .filter { search.isNullOrEmpty() || name(it.userId).lowercase().contains(search) }
                page(call, rows.map { broker(it) })
            }
            route == "operator/list-child-operator" -> {
                val app = call["app_owner"]?.toIntOrNull()
                val search = call["search"]?.lowercase()
                page(call, operators.filter { it.parent == me.id && it.userId != me.id && (app == null || it.app == app) }
                    .filter { search.isNullOrEmpty() || name(it.userId).lowercase().contains(search) }.map { broker(it) })
            }
            route == "operator/update-send-product" -> {
                val operator = operators.firstOrNull { it.userId == call.int("user_id") && it.parent == me.id }
                    ?: return fail("Not a seller under you")
                operator.isSend = call.int("is_send") ?: return fail("No status")
                ok(null)
            }
            route == "operator/invite-operator" -> {
                val user = call.int("invite_user_id")
                val app = myApp(me.id) ?: return fail("You are not an operator")
                when {
                    accounts.account(user) == null -> fail("No such user")
                    operators.any { it.userId == user && it.app == app } -> fail("Already invited or an operator")
                    else -> ok(broker(Operator(++ids, user!!, OPERATOR, app, me.id, INVITED).also { operators.add(it) }))
                }
            }
            route == "operator/list-friends" -> {
                val app = myApp(me.id)
                val search = call["search"]?.lowercase()
                page(call, friends(me.id).filter { search.isNullOrEmpty() || name(it).lowercase().contains(search) }.map { user ->
                    val operator = operators.firstOrNull { it.userId == user && it.app == app }
                    mapOf(
                        "use_id" to user, "use_fullname" to name(user), "avatar" to avatar(user),
                        "invited_status" to when (operator?.status) {
                            null -> "uninvited"
                            INVITED -> "invited"
                            else -> "broker"
                        }
                    )
                })
            }
            route == "operator/get-setting-default" -> ok(commissions[key(call)] ?: 0.0)
            route == "operator/setting-default" -> {
                val percent = call.double("percent") ?: return fail("Enter a commission")
                if (percent < 0 || percent > 100) return fail("A commission is between 0 and 100 percent")
                commissions[key(call)] = percent
                call.int("user_id")?.let { user -> operators.filter { it.userId == user }.forEach { it.commission = percent } }
                ok(null)
            }
            route == "operator/list-shop" -> {
                val app = myApp(me.id) ?: return fail("You are not an operator")
                page(call, shopsOf(call, shops.filter { it.app == app || app in it.sentTo }).map { shop(it) })
            }
            route == "operator/list-operator-shop" -> {
                val app = call["app_owner"]?.toIntOrNull()
                val rows = shops.filter { shop -> (app == null || shop.app == app || app in shop.sentTo) && (shop.app == me.id || under(me.id, shop.operator)) }
                page(call, shopsOf(call, rows).map { shop(it) })
            }
            route == "operator/block-shop" -> {
                val shop = shops.firstOrNull { it.userId == call.int("user_id") && (it.app == me.id || under(me.id, it.operator)) }
                    ?: return fail("No such shop")
                shop.status = call.int("status") ?: return fail("No status")
                ok(null)
            }
            route == "operator/list-app-child-operator" -> {
                val shop = shops.firstOrNull { it.userId == call.int("user_id") } ?: return fail("No such shop")
                page(call, shop.sentTo.map { app ->
                    mapOf(
                        "id" to app, "use_id" to app, "use_fullname" to name(app), "app_name" to exchanges[app]?.get("sho_name"),
                        "sho_logo" to exchanges[app]?.get("sho_logo"), "status" to shop.status,
                        "is_send" to (operators.firstOrNull { it.userId == shop.operator && it.app == app }?.isSend ?: 1)
                    )
                })
            }
            route == "operator/revenue-list-app" -> {
                val search = call["search"]?.lowercase()
                page(call, operators.filter { it.userId == me.id && it.status == ACTIVE }.mapNotNull { op -> exchanges[op.app]?.let { op to it } }
                    .filter { search.isNullOrEmpty() || it.second["sho_name"].toString().lowercase().contains(search) }
                    .map { (op, fields) -> app(op.app, fields) + ("commission" to op.commission) })
            }
            // The exchanges stores can be sent to; those all the picked stores are already in come
            // back as data_selected, and any number of them may be picked (limit_ecommerce).
            route == "operator/get-list-app" -> {
                val picked = shops.filter { it.userId in ids(call["user_ids"]) }
                val search = call["search"]?.lowercase()
                val sentTo = { owner: Int -> picked.isNotEmpty() && picked.all { owner in it.sentTo } }
                page(call, exchanges.filter { search.isNullOrEmpty() || it.value["sho_name"].toString().lowercase().contains(search) }
                    .map { (owner, fields) -> app(owner, fields) },
                    mapOf("limit_ecommerce" to exchanges.size,
                        "data_selected" to exchanges.filter { sentTo(it.key) }.map { (owner, fields) -> app(owner, fields) }))
            }
            route == "operator/send-list-app" -> {
                val picked = shops.filter { it.userId in ids(call["user_ids"]) && (it.app == me.id || under(me.id, it.operator)) }
                val apps = ids(call["app_owners"]).filter { it in exchanges }
                if (picked.isEmpty() || apps.isEmpty()) return fail("Pick the stores and the exchanges")
                picked.forEach { it.sentTo.addAll(apps) }
                ok(null, "Sent")
            }
            route == "operator/list-product" || route == "operator/list-voucher" -> {
                val app = call["app_owner"]?.toIntOrNull() ?: myApp(me.id)
                val voucher = route.endsWith("voucher")
                val search = call["search"]?.lowercase()
                val inApp = shops.filter { it.app == app || app in it.sentTo }.map { it.userId }
                page(call, goods.filter { g ->
                    g["sho_user"] in inApp && (if (voucher) g["goods_type"] == VOUCHER else g["goods_type"] == call.int("type"))
                            && (call.int("pro_user")?.let { it == g["sho_user"] } ?: true)
                            && (search.isNullOrEmpty() || (g["pro_name"] ?: g["voucher_name"]).toString().lowercase().contains(search))
                })
            }
            route == "operator/block-product" -> {
                val picked = ids(call["pro_id"])
                val rows = goods.filter { (it["pro_id"] ?: it["id"]) in picked }
                if (rows.isEmpty()) return fail("No such product")
                rows.forEach { it["is_app_block"] = call["status"] == "true" }
                ok(null)
            }
            route == "operator/list-order" -> page(call, ordersOf(call, me.id))
            route == "operator/get-order" -> {
                val order = ordersOf(call, me.id).firstOrNull { it["id"] == call.int("order_id") } ?: return fail("No such order")
                // The brokers' share of the order: the operator who brought the shop earns its broker commission.
                val broker = operators.firstOrNull { op -> op.userId == shops.firstOrNull { it.userId == order["shop_user"] }?.operator }
                ok(order["detail"] ?: (order + ("list_broker_revenue" to listOfNotNull(broker?.let {
                    mapOf("user_id" to it.userId, "use_fullname" to name(it.userId), "level" to it.level, "is_sale" to 1,
                        "total_price_revenue" to order["total_price_broker_commission"])
                }))))
            }
            route == "operator/statistic/revenue" -> {
                val rows = ordersOf(call, me.id)
                val field = commissionField(call["type_role"]?.takeIf { it.isNotEmpty() } ?: if (myApp(me.id) == me.id) EXCHANGE else null)
                page(call, rows, mapOf(
                    "commission" to rows.sumOf { (it[field] as? Number)?.toDouble() ?: 0.0 },
                    "revenue" to rows.sumOf { (it["order_total"] as? Number)?.toDouble() ?: 0.0 }
                ))
            }
            route == "operator/statistic/overview" -> {
                val rows = ordersOf(call, me.id)
                ok(mapOf(
                    "total_order" to rows.size, "total_revenue" to rows.sumOf { (it["order_total"] as? Number)?.toDouble() ?: 0.0 },
                    "shop" to rows.map { it["shop_user"] }.distinct().size
                ))
            }
            route == "operator/statistic/order" -> {
                val rows = ordersOf(call, me.id)
                val byShop = rows.groupBy { it["shop_user"] as Int }.map { (shop, list) ->
                    mapOf(
                        "user_id" to shop, "shop_info" to shops.firstOrNull { it.userId == shop }?.fields,
                        "total_order" to list.size, "total_revenue" to list.sumOf { (it["order_total"] as? Number)?.toDouble() ?: 0.0 }
                    )
                }
                ok(mapOf(
                    "total_order" to rows.size, "total_revenue" to rows.sumOf { (it["order_total"] as? Number)?.toDouble() ?: 0.0 },
                    "data" to byShop
                ))
            }
            // The operator's own record in the exchange it works for (the cash-flow screens of an operator).
            route == "operator-admin/find-my-operator-onwer" -> {
                val op = operators.firstOrNull { it.userId == me.id && it.status == ACTIVE && it.role != EXCHANGE }
                    ?: return fail("You are not an operator")
                ok(mapOf(
                    "id" to op.id, "user_id" to op.app, "app_id" to op.app.toString(), "status" to op.status,
                    "total_shop" to shops.count { it.operator == me.id }, "total_broker" to operators.count { it.parent == me.id && it.userId != me.id },
                    "user_info" to mapOf("use_id" to op.app, "use_fullname" to name(op.app))
                ))
            }
            route == "operator/get-link" -> {
                val type = call["type_share"] ?: return fail("Pick what the link is for")
                ok(mapOf("url" to "${call.url.scheme}://${call.url.host}:${call.url.port}/join/$type?ref=${me.id}"))
            }
            else -> null
        }
    }

    /** The friends of a user, as the friends list holds them. */
    var friends: (Int) -> Set<Int> = { emptySet() }

    /** Agree to or reject an invitation (the invited user), cancel it (the one who invited), approve or reject a request (the one above). */
    private fun updateInvite(me: Int, id: Int?, status: String?): MockResponse {
        val operator = operators.firstOrNull { it.id == id || (it.userId == id && it.status != ACTIVE) } ?: return fail("No such invitation")
        when (status) {
            "agree", "reject" -> if (operator.userId == me && operator.status == INVITED) {
                if (status == "agree") operator.status = ACTIVE else operators.remove(operator)
                return ok(broker(operator))
            } else if (status == "reject" && operator.status == APPROVAL && manages(me, operator)) {
                operators.remove(operator)
                return ok(broker(operator))
            }
            "cancel" -> if (operator.status == INVITED && manages(me, operator)) {
                operators.remove(operator)
                return ok(broker(operator))
            }
            "approve" -> if (operator.status == APPROVAL && manages(me, operator)) {
                operator.status = ACTIVE
                return ok(broker(operator))
            }
        }
        return fail("This invitation can't be $status")
    }

    /** The exchange a user runs or operates in. */
    private fun myApp(me: Int): Int? = operators.firstOrNull { it.userId == me && it.status == ACTIVE }?.app

    /** Whether a user is the operator's parent or above it (an exchange's owner is above all its operators). */
    private fun manages(me: Int, operator: Operator): Boolean =
        operator.app == me || operator.parent == me || under(me, operator.parent)

    private fun under(me: Int, user: Int?): Boolean {
        var current = user
        val seen = HashSet<Int>()
        while (current != null && seen.add(current)) {
            if (current == me) return true
            current = operators.firstOrNull { it.userId == current && it.role != EXCHANGE }?.parent
        }
        return false
    }

    private fun shopsOf(call: Call, rows: List<Shop>): List<Shop> {
        val search = call["search"]?.lowercase()
        return rows.filter { shop -> call.int("parent_user_id")?.let { it == shop.operator } ?: true }
            .filter { search.isNullOrEmpty() || it.fields["sho_name"].toString().lowercase().contains(search) }
    }

    /** The orders an operator sees: those of its exchange's shops (owner) or of the shops under it, filtered. */
    private fun ordersOf(call: Call, me: Int): List<Map<String, Any?>> {
        val app = call["app_owner"]?.toIntOrNull()
        val mine = shops.filter { (app == null || it.app == app || app in it.sentTo) && (it.app == me || under(me, it.operator)) }
            .map { it.userId }
        val from = date(call["from_date"])
        val to = date(call["to_date"])?.plus(86_399)
        val search = call["search"]?.lowercase()
        return orders.filter { it["shop_user"] in mine }
            .filter { order -> call.int("user_id")?.let { it == order["shop_user"] } ?: true }
            .filter { order -> call["order_status"].isNullOrEmpty() || order["order_status"] == call["order_status"] }
            .filter { order -> (order["date"] as? Number)?.toLong()?.let { (from == null || it >= from) && (to == null || it <= to) } ?: true }
            .filter { search.isNullOrEmpty() || it["id"].toString().contains(search) }
    }

    private fun date(text: String?): Long? = text?.takeIf { it.isNotEmpty() }?.let {
        runCatching { SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(it.replace('-', '/'))!!.time / 1000 }.getOrNull()
    }

    private fun commissionField(typeRole: String?) = when (typeRole) {
        EXCHANGE -> "total_price_owner_commission"
        OPERATOR -> "total_price_multi_channel_seller_commission"
        else -> "total_price_broker_commission"
    }

    /** A list sent as its Kotlin text ("[3, 7]", "null") or as numbers. */
    private fun ids(text: String?): List<Int> = text?.let {
        runCatching { JsonParser.parseString(it).asJsonArray.map { e -> e.asInt } }.getOrNull()
    } ?: text?.split(',')?.mapNotNull { it.trim(' ', '[', ']').toIntOrNull() }.orEmpty()

    private fun key(call: Call) = "${call["type"]}:${call["user_id"]}:${call["app_owner"]}"

    private fun broker(op: Operator) = mapOf(
        "id" to op.id, "use_id" to op.userId, "use_fullname" to name(op.userId), "avatar" to avatar(op.userId),
        "revenue_percent" to op.commission, "level" to op.level, "status" to op.status, "is_send" to op.isSend,
        "invited_status" to when (op.status) {
            INVITED -> "invited"
            APPROVAL -> "approval"
            else -> null
        },
        "app_name" to exchanges[op.app]?.get("sho_name"), "sho_logo" to exchanges[op.app]?.get("sho_logo"),
        "total_app_owner" to operators.count { it.userId == op.userId && it.status == ACTIVE },
        "info_parent" to op.parent?.let { mapOf("use_id" to it, "use_fullname" to name(it), "avatar" to avatar(it)) }
    )

    private fun invitation(op: Operator) = mapOf(
        "invite_id" to op.id, "invite_type" to op.role,
        "info_broker" to mapOf(
            "id" to op.id, "parent_user_id" to op.parent, "root_user_id" to op.app, "avatar" to avatar(op.parent),
            "user_full_name" to name(op.parent), "title" to exchanges[op.app]?.get("sho_name")
        )
    )

    private fun shop(shop: Shop) = shop.fields + mapOf(
        "id" to shop.userId, "sho_user" to shop.userId, "status" to shop.status,
        "transaction_fee" to (commissions["shop:${shop.userId}:null"] ?: commissions["shop:null:null"]),
        "info_operator" to operators.firstOrNull { it.userId == shop.operator && it.app == shop.app }?.let { broker(it) },
        "total_app_owner" to shop.sentTo.size
    )

    private fun app(owner: Int, fields: Map<String, Any?>) = fields + mapOf(
        "id" to owner, "user_id" to owner, "sho_name" to (fields["sho_name"] ?: name(owner)), "selected" to false
    )

    private fun name(userId: Int?) = accounts.account(userId)?.profile?.get("use_fullname")?.toString().orEmpty()

    private fun avatar(userId: Int?) = accounts.account(userId)?.profile?.get("avatar")?.toString()

    private companion object {
        const val EXCHANGE = "exchange"
        const val OPERATOR = "operator"
        const val INVITED = 0
        const val ACTIVE = 1
        const val APPROVAL = 3
        const val VOUCHER = 3
    }
}
