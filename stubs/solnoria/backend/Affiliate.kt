/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The partner
 * (affiliate) program server, under api/: a program belongs to a shop (type_affiliate 2, parent_id
 * the shop's user id) or to the platform (type 1); users join it when they accept an invitation and
 * get a level (1 to 3) the program's owner can change; a user also joins a shop's program from one
 * of its products (user/invitere), a level below the partner who shared it. The services and discount codes partners
 * sell, the platform's services, and the sales partners made (orders by other users, with the
 * commission of each level) come from the run's seeds (a shop's discount code sold for a price is
 * bought here too; a partner reads a sale it earns on as an order); a platform service bought here is an order
 * that waits unpaid until the payment provider reports it paid, which grants its package. Partners
 * keep payout banks, see their income (commissions of paid sales less what they withdrew) and
 * withdraw it with the code an SMS would carry.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse
import kotlin.random.Random

internal class Affiliate(private val accounts: Accounts, private val shops: ShopBackend) {
    val members = mutableListOf<MutableMap<String, Any?>>()
    private val invites = mutableListOf<MutableMap<String, Any?>>()
    val services = mutableListOf<MutableMap<String, Any?>>()
    val orders = mutableListOf<MutableMap<String, Any?>>()
    private val banks = mutableListOf<MutableMap<String, Any?>>()
    private val transfers = mutableListOf<MutableMap<String, Any?>>()
    private val commissions = HashMap<Pair<Long, Long>, Long>()
    private val domains = HashMap<Pair<Int, Int>, String>()

    fun member(parentId: Long, type: Int, userId: Long, level: Int, invitedBy: Long = parentId) {
        members.removeIf { it["parent_id"] == parentId && it["type_affiliate"] == type && it["use_id"] == userId }
        members.add(linkedMapOf(
            "use_id" to userId, "parent_id" to parentId, "type_affiliate" to type, "affiliate_level" to level,
            "invited_by" to invitedBy, "created" to System.currentTimeMillis() / 1000
        ))
    }

    fun service(fields: Map<String, Any?>): Long {
        services.add(LinkedHashMap(fields).apply {
            put("id", services.size + 1L)
            put("iShopId", (get("iShopId") as Number?)?.toLong() ?: 0L)
            putIfAbsent("type_affiliate", if (get("iShopId") == 0L) 1 else 2)
        })
        return services.size.toLong()
    }

    /** Seed: a sale of a service by a partner to another user, paid (1) or not (0). */
    fun sale(fields: Map<String, Any?>) {
        orders.add(LinkedHashMap(fields).apply {
            put("order_id", orders.size + 1)
            listOf("buyer", "seller", "parent_id", "package_id").forEach { put(it, (get(it) as Number?)?.toLong() ?: 0L) }
            put("type_affiliate", (get("type_affiliate") as Number?)?.toInt() ?: 1)
            putIfAbsent("iPaymentStatus", 1)
            putIfAbsent("limited", 1)
            putIfAbsent("dCreated_date", day())
            putIfAbsent("type", services.firstOrNull { it["id"] == get("package_id") }?.let(::orderType))
        })
    }

    /** An order's kind, as the sales list tells them apart: 1 a platform service, 2 a discount code, 3 a product, 5 a shop's service. */
    private fun orderType(service: Map<String, Any?>) = when {
        service["iShopId"] == 0L -> 1
        else -> when (service["type"]) { 1 -> 2; 3 -> 3; else -> 5 }
    }

    private fun day() = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())

    private fun program(call: Call) = (call["parent_id"]?.toLongOrNull() ?: 0L) to (call.int("type_affiliate") ?: 1)

    private fun membersOf(program: Pair<Long, Int>) =
        members.filter { it["parent_id"] == program.first && it["type_affiliate"] == program.second }

    private fun membership(userId: Long, program: Pair<Long, Int>) = membersOf(program).firstOrNull { it["use_id"] == userId }

    private fun name(userId: Long?) = accounts.account(userId?.toInt())?.profile?.get("use_fullname") as String?
        ?: shops.shop(userId)?.get("shop_name") as String?

    private fun memberRow(m: Map<String, Any?>): Map<String, Any?> {
        val profile = accounts.account((m["use_id"] as Long).toInt())?.profile.orEmpty()
        val sold = orders.filter { it["seller"] == m["use_id"] && it["parent_id"] == m["parent_id"] && it["iPaymentStatus"] == 1 }
        return linkedMapOf(
            "use_id" to m["use_id"], "use_fullname" to profile["use_fullname"], "avatar" to profile["avatar"],
            "use_mobile" to profile["use_phone"], "use_email" to profile["use_email"], "affiliate_level" to m["affiliate_level"],
            "type_affiliate" to m["type_affiliate"], "parent_id" to m["parent_id"], "parent_name" to name(m["parent_id"] as Long),
            "iTotalOrder" to sold.size, "amount" to sold.sumOf { (it["amount"] as Number).toDouble() },
            "isDirectlyUnder" to (m["invited_by"] == m["parent_id"])
        )
    }

    /** The commission a member earns on a paid sale: its own level's rate if it sold, its upline's share otherwise. */
    private fun income(userId: Long, program: Pair<Long, Int>): List<Pair<Map<String, Any?>, Long>> =
        orders.filter { it["parent_id"] == program.first && it["type_affiliate"] == program.second }.mapNotNull { order ->
            val earned = when (userId) {
                order["seller"] -> (order["commission"] as Number?)?.toLong()
                membership(order["seller"] as Long, program)?.get("invited_by") -> (order["upline_commission"] as Number?)?.toLong()
                else -> null
            }
            earned?.let { order to it }
        }

    private fun withdrawn(userId: Long, program: Pair<Long, Int>) =
        transfers.filter { it["user_id"] == userId && it["parent_id"] == program.first && it["status"] == 1 }.sumOf { it["money"] as Long }

    private fun balance(userId: Long, program: Pair<Long, Int>): Map<String, Any?> {
        val earned = income(userId, program).filter { it.first["iPaymentStatus"] == 1 }
        val own = membersOf(program)
        val below = own.filter { it["invited_by"] == userId }
        val total = earned.sumOf { it.second }
        return linkedMapOf(
            "i_order_amount" to earned.sumOf { (it.first["amount"] as Number).toDouble() }, "i_income" to total,
            "i_member" to below.size, "i_partner" to (if (userId == program.first) own.size else below.size),
            "i_total_money" to total, "i_money_transfer" to withdrawn(userId, program),
            "i_total_order" to earned.size, "i_total_user" to own.size,
            "i_user_new" to own.count { (it["created"] as Long) > System.currentTimeMillis() / 1000 - 7 * 86400 },
            "i_money_month" to earned.filter { (it.first["dCreated_date"] as String).take(7) == day().take(7) }.sumOf { it.second.toDouble() },
            "a_user" to (membership(userId, program)?.let(::memberRow) ?: accounts.account(userId.toInt())?.profile?.let {
                mapOf("use_id" to userId, "use_fullname" to it["use_fullname"], "avatar" to it["avatar"], "affiliate_level" to 0)
            })
        )
    }

    fun answer(call: Call, route: String): MockResponse? {
        val user = accounts.signedIn(call) ?: return unauthorized()
        when (route) {
            // The payment provider's checkout page for an unpaid order; the provider stand-in never
            // pays, so its page sends the buyer back cancelled.
            "v2/payment-nl" -> return orders.firstOrNull { it["order_id"] == call.int("order_id") && it["buyer"] == user.id.toLong() }
                ?.let { ok(mapOf("checkout_url" to "https://checkout.payments.example/shop/service/cancel-notify?order_id=${it["order_id"]}")) }
                ?: fail("No such order")
            // The provider's report, handed on by the app from the provider's return page.
            "nl-service-notify" -> return if (call["error_code"] == "00" && paid(call.int("order_id"))) ok(null)
                else fail("The payment was not made")
        }
        if (!route.startsWith("api/")) return null
        val path = route.removePrefix("api/")
        val method = call.request.method
        val id = path.substringAfterLast('/').toLongOrNull()
        return when {
            path.startsWith("user/listaffiliate-v2/") -> programs(call, id)
            path == "static" -> ok(balance(call["user_id"]?.toLongOrNull() ?: user.id.toLong(), program(call)))
            path == "static/childhome" -> {
                val child = call["child_id"]?.toLongOrNull() ?: 0L
                if (membership(child, program(call)) == null) fail("No such partner") else ok(balance(child, program(call)))
            }
            path == "user" -> memberList(call, user)
            path == "user/getnewuser" -> memberList(call, user, customers = true)
            path == "user/editlevel" -> {
                val m = membership(call["user_id"]?.toLongOrNull() ?: 0L, program(call))
                val level = call.int("level") ?: 0
                when {
                    m == null -> fail("No such partner")
                    program(call).first != user.id.toLong() -> fail("Only the program's owner changes levels")
                    level !in 1..3 -> fail("Choose a level")
                    else -> { m["affiliate_level"] = level; ok(null) }
                }
            }
            path == "user/invite/qr" -> qr(call["url"].orEmpty())
            path == "user/invite" && method == "GET" -> {
                val (parent, type) = program(call)
                // This stub builds the invite link and its QR address on a reserved example host,
                // which no real site answers. The app's servers would give a link that opens their
                // own site.
                val link = "https://partners.shop.example/invite?parent_id=$parent&type_affiliate=$type&ref=${user.id}"
                ok(mapOf("sUrl" to link, "sImage" to "https://partners.shop.example/api/user/invite/qr?url=" +
                    java.net.URLEncoder.encode(link, "UTF-8")))
            }
            path == "user/invite" -> invite(call, user)
            path == "user/listfriend" -> suggest(call, user)
            path == "user/listinvite" -> invites.filter { it["user_id"] == user.id.toLong() && it["status"] == 0 }
                .filter { (it["sParentName"] as String?).orEmpty().contains(call["search"].orEmpty(), true) }
                .let { ok(it, extra = mapOf("total" to it.size, "current_page" to 1, "last_page" to 1)) }
            path.startsWith("user/editinvite/") -> answerInvite(call, user, id)
            path == "user/invitere" -> join(call, user)
            path == "service/serviceazibai" -> ok(services.filter { it["iShopId"] == 0L })
            path == "service/configservice" && method == "GET" -> commissionOf(call)
            path == "service/configservice" -> {
                val service = services.firstOrNull { it["id"] == call["service_Mid"]?.toLongOrNull() } ?: return fail("No such service")
                val price = call["price_aff"]?.toLongOrNull() ?: return fail("Enter the commission")
                if (price < 0 || price > (service["iPrice"] as Number).toLong()) return fail("The commission is more than the price")
                commissions[(service["id"] as Long) to (call["user_id"]?.toLongOrNull() ?: 0L)] = price
                ok(null)
            }
            path == "service/configservicea" -> {
                val service = services.firstOrNull { it["id"] == call["service_id"]?.toLongOrNull() } ?: return fail("No such service")
                call["price_aff_2"]?.toIntOrNull()?.let { service["price_aff_2"] = it }
                call["price_aff_3"]?.toIntOrNull()?.let { service["price_aff_3"] = it }
                ok(null)
            }
            path == "service" -> serviceList(call, user)
            path.startsWith("service/") -> services.firstOrNull { it["id"] == id }?.let { ok(serviceRow(it, user)) }
                ?: fail("No such service")
            path == "order" && method == "POST" -> buy(call, user)
            path == "static/order" -> saleList(call, user)
            path.startsWith("static/order/") -> orders.firstOrNull { it["order_id"] == id?.toInt() }?.let { o ->
                val buyer = accounts.account((o["buyer"] as Number?)?.toInt())?.profile.orEmpty()
                ok(mapOf(
                    "order_id" to o["order_id"], "service_name" to o["name"], "iPrice" to o["amount"],
                    "iDiscountPrice" to o["amount"], "limited" to o["limited"], "payment_type" to o["payment_type"],
                    "use_fullname" to buyer["use_fullname"], "use_mobile" to buyer["use_phone"],
                    "use_email" to buyer["use_email"], "use_seller" to name(o["seller"] as Long?), "sImage" to o["sImage"]
                ))
            } ?: fail("No such order")
            path == "static/total" -> statistics(call, user)
            // a sale as the partner who earns on it sees it (the shop order's fields), with that partner's commission
            path == "order/detail" -> orders.firstOrNull { it["order_id"] == call.int("order_id") }?.let { o ->
                income(user.id.toLong(), o["parent_id"] as Long to o["type_affiliate"] as Int).firstOrNull { it.first === o }?.let { (_, earned) ->
                    val amount = (o["amount"] as Number).toDouble()
                    val buyer = accounts.account((o["buyer"] as Long).toInt())?.profile.orEmpty()
                    ok(linkedMapOf(
                        "id" to o["order_id"], "order_status" to if (o["iPaymentStatus"] == 1) "98" else "97", "payment_status" to o["iPaymentStatus"],
                        "product_type" to if (o["type"] == 3) 0 else 2, "payment_method" to o["payment_type"],
                        "order_details" to listOf(mapOf("shc_quantity" to o["limited"], "pro_price" to amount / (o["limited"] as Number).toInt(),
                            "shc_total" to amount, "product" to mapOf("pro_id" to o["package_id"], "pro_name" to o["name"], "main_img_full" to o["sImage"]))),
                        "user" to mapOf("user_id" to o["buyer"], "full_name" to buyer["use_fullname"]),
                        "user_aff" to mapOf("user_id" to user.id, "full_name" to name(user.id.toLong())),
                        "total_price_product" to amount, "order_total_no_shipping_fee" to amount, "order_total" to amount,
                        "total_price_aff" to earned.toDouble()
                    ))
                }
            } ?: fail("No such order")
            path == "money/subtotal" || path == "money" -> {
                val program = program(call)
                val earned = income(user.id.toLong(), program)
                val rows = earned.map { (o, amount) ->
                    mapOf("created" to o["dCreated_date"], "name" to o["name"], "order_id" to o["order_id"], "amount" to o["amount"],
                        "income" to amount, "user_seller" to name(o["seller"] as Long?), "limited" to o["limited"],
                        "sPaymentStatus" to if (o["iPaymentStatus"] == 1) "Paid" else "Unpaid", "sImage" to o["sImage"])
                }
                val total = earned.filter { it.first["iPaymentStatus"] == 1 }.sumOf { it.second }
                val out = withdrawn(user.id.toLong(), program)
                ok(mapOf("iAmount" to (total - out).toDouble(), "iTotalMoney" to total.toDouble(), "iMoneyTransfer" to out.toDouble(),
                    "aListOrder" to rows.drop(((call.int("page") ?: 1) - 1) * 10).take(10)))
            }
            path == "money/history" -> transfers.filter {
                it["user_id"] == call["user_id"]?.toLongOrNull() && it["parent_id"] == program(call).first &&
                    (call.int("type_get") == null || it["status"] == call.int("type_get")!! - 1)
            }.map {
                mapOf("order_id" to it["id"], "money_id" to it["id"], "created_date" to it["created"], "amount" to it["money"],
                    "status" to if (it["status"] == 1) "Transferred" else "Waiting", "description" to it["bank"], "note" to "")
            }.let { ok(it.reversed()) }
            path == "money/listbank" -> ok(BackendStandIn.wallet.banks.map { it["name"] })
            path == "money/bank" && method == "GET" -> ok(banks.filter { it["user_id"] == user.id.toLong() })
            path == "money/bank" || (path.startsWith("money/bank/") && method == "PUT") -> saveBank(call, user, id)
            path.startsWith("money/bank/") && method == "DELETE" ->
                if (banks.removeIf { it["id"] == id && it["user_id"] == user.id.toLong() }) ok(null) else fail("No such account")
            path == "money/transfer" && method == "GET" -> ok(mapOf(
                "balance" to available(user, call["parent_id"]?.toLongOrNull() ?: 0L), "transfer_fee" to 0,
                "bank_list" to banks.filter { it["user_id"] == user.id.toLong() }
            ))
            path == "money/transfer" -> withdraw(call, user)
            path.startsWith("money/") && method == "PUT" -> verify(call, user, id)
            path == "domain/check" -> if ("domain" !in shops.packages[user.id].orEmpty()) fail("The domain package is not bought")
                else ok(mapOf("status" to 1, "domain" to (domains[user.id to (call.int("domain_type") ?: 0)] ?: ""), "package_id" to 0))
            path == "domain" -> {
                val domain = call["domain"].orEmpty()
                when {
                    "domain" !in shops.packages[user.id].orEmpty() -> fail("The domain package is not bought")
                    !Regex("[a-z0-9-]+(\\.[a-z0-9-]+)+").matches(domain) -> fail("The domain is not valid")
                    else -> { domains[user.id to (call.int("domain_type") ?: 0)] = domain; ok(null) }
                }
            }
            else -> null
        }
    }

    private fun programs(call: Call, userId: Long?): MockResponse {
        val level = call.int("level")?.takeIf { it > 0 }
        val rows = members.filter { it["use_id"] == userId && (level == null || it["affiliate_level"] == level) }.map {
            val parent = it["parent_id"] as Long
            mapOf("user_id" to userId, "parent_id" to parent, "type_affiliate" to it["type_affiliate"],
                "affiliate_level" to it["affiliate_level"], "name" to (name(parent) ?: "Partners"),
                "sAvatar" to (shops.shop(parent)?.get("logo_shop") ?: ""))
        }.filter { (it["name"] as String).contains(call["search"].orEmpty(), true) }
        return reply(mapOf("status" to 1, "msg" to "", "data" to rows, "current_page" to 1, "last_page" to 1,
            "total" to rows.size, "total_agency" to rows.count { it["affiliate_level"] == 2 },
            "total_distributor" to rows.count { it["affiliate_level"] == 3 },
            "total_general_agency" to rows.count { it["affiliate_level"] == 1 }))
    }

    private fun memberList(call: Call, user: Account, customers: Boolean = false): MockResponse {
        val program = program(call)
        val me = call["user_id"]?.toLongOrNull() ?: user.id.toLong()
        val rows = if (customers) {
            orders.filter { it["parent_id"] == program.first && membership(it["buyer"] as Long, program) == null }
                .map { it["buyer"] as Long }.distinct().map { mapOf("use_id" to it, "parent_id" to program.first, "affiliate_level" to 0,
                    "type_affiliate" to program.second, "invited_by" to 0L) }.map(::memberRow)
        } else {
            membersOf(program).filter { me == program.first || it["invited_by"] == me }
                .filter { call.int("level") == null || call.int("level") == 0 || it["affiliate_level"] == call.int("level") }
                .map(::memberRow)
        }.filter { (it["use_fullname"] as String?).orEmpty().contains(call["search"].orEmpty(), true) }
        val all = membersOf(program)
        return reply(mapOf("status" to 1, "msg" to "", "data" to rows, "current_page" to 1, "last_page" to 1,
            "total" to rows.size, "iTotal" to all.size, "iTotalLv1" to all.count { it["affiliate_level"] == 1 },
            "iTotalLv2" to all.count { it["affiliate_level"] == 2 }, "iTotalLv3" to all.count { it["affiliate_level"] == 3 },
            "iUserBuy" to orders.filter { it["parent_id"] == program.first }.map { it["buyer"] }.distinct().size, "iUserNew" to 0))
    }

    private fun invite(call: Call, user: Account): MockResponse {
        val program = program(call)
        val invitee = call["user_id"]?.toLongOrNull() ?: 0L
        return when {
            accounts.account(invitee.toInt()) == null -> fail("No such user")
            invitee == user.id.toLong() -> fail("You can't invite yourself")
            program.first != user.id.toLong() && membership(user.id.toLong(), program) == null -> fail("You are not a partner of this program")
            membership(invitee, program) != null -> fail("This user is already a partner")
            invites.any { it["user_id"] == invitee && it["parent_id"] == program.first && it["status"] == 0 } -> fail("This user is already invited")
            else -> {
                invites.add(linkedMapOf(
                    "id" to invites.size + 1L, "user_id" to invitee, "parent_id" to program.first, "type_affiliate" to program.second,
                    "inviter" to user.id.toLong(), "status" to 0, "sParentName" to name(program.first),
                    "sAvatar" to (accounts.account(user.id)?.profile?.get("avatar") ?: ""), "shop_name" to shops.shop(program.first)?.get("shop_name"),
                    "shop_logo" to shops.shop(program.first)?.get("logo_shop"), "shop_id" to (shops.shop(program.first)?.get("shop_id") as Long?)?.toInt(),
                    "user_parent_id" to user.id
                ))
                ok(null, "Invited")
            }
        }
    }

    private fun suggest(call: Call, user: Account): MockResponse {
        val program = (call["parent_id"]?.toLongOrNull() ?: 0L)
        val rows = generateSequence(1) { it + 1 }.map { accounts.account(it) }.takeWhile { it != null }.filterNotNull()
            .filter { it.id != user.id && members.none { m -> m["use_id"] == it.id.toLong() && m["parent_id"] == program } }
            .filter { (it.profile["use_fullname"] as String?).orEmpty().contains(call["search"].orEmpty(), true) }
            .map { mapOf("use_id" to it.id, "use_fullname" to it.profile["use_fullname"], "avatar" to it.profile["avatar"],
                "invited" to invites.any { i -> i["user_id"] == it.id.toLong() && i["parent_id"] == program && i["status"] == 0 }) }
            .toList()
        return ok(mapOf("data" to rows, "total" to rows.size, "current_page" to 1, "last_page" to 1, "per_page" to rows.size,
            "nextPage" to false))
    }

    private fun answerInvite(call: Call, user: Account, id: Long?): MockResponse {
        val invite = invites.firstOrNull { it["id"] == id && it["user_id"] == user.id.toLong() && it["status"] == 0 }
            ?: return fail("No such invitation")
        val accept = call.int("accept") == 1
        invite["status"] = if (accept) 1 else 2
        if (accept) {
            val program = invite["parent_id"] as Long to invite["type_affiliate"] as Int
            val inviter = invite["inviter"] as Long
            val level = if (inviter == program.first) 1 else ((membership(inviter, program)?.get("affiliate_level") as Int? ?: 0) + 1).coerceAtMost(3)
            member(program.first, program.second, user.id.toLong(), level, inviter)
        }
        return ok(null)
    }

    /** The user joins a shop's program from one of its products, through the partner who shared it (user_id) or the shop. */
    private fun join(call: Call, user: Account): MockResponse {
        val program = program(call)
        val inviter = call["user_id"]?.toLongOrNull() ?: program.first
        return when {
            accounts.account(program.first.toInt()) == null -> fail("No such program")
            program.first == user.id.toLong() -> fail("You can't join your own program")
            membership(user.id.toLong(), program) != null -> fail("You are already a partner of this program")
            inviter != program.first && membership(inviter, program) == null -> fail("No such partner")
            else -> {
                val level = if (inviter == program.first) 1 else ((membership(inviter, program)!!["affiliate_level"] as Int) + 1).coerceAtMost(3)
                member(program.first, program.second, user.id.toLong(), level, inviter)
                ok(null, "Joined")
            }
        }
    }

    /** Whether [userId] may still join the program of the shop owned by [owner] (type 2). */
    fun canJoin(owner: Long, userId: Long?) = userId != null && userId != owner && membership(userId, owner to 2) == null

    private fun commissionOf(call: Call): MockResponse {
        val service = services.firstOrNull { it["id"] == call["service_id"]?.toLongOrNull() } ?: return fail("No such service")
        return ok(mapOf("aListPrice" to (1..3).map { level ->
            mapOf("iLevel" to level, "sName" to "Level $level", "iValue" to (service["price_aff_$level"] ?: 0))
        }))
    }

    private fun serviceRow(s: Map<String, Any?>, user: Account) = s + mapOf(
        "commission" to (commissions[(s["id"] as Long) to user.id.toLong()] ?: s["price_aff_1"] ?: 0),
        "sShopName" to name(s["iShopId"] as Long), "iBuy" to if (orders.any { it["package_id"] == s["id"] && it["buyer"] == user.id.toLong() && it["iPaymentStatus"] == 1 }) 1 else 0
    )

    private fun serviceList(call: Call, user: Account): MockResponse {
        val (parent, type) = program(call)
        val typeService = call.int("type_service")
        // The store tab asks for its codes, products and services at once (type_service 3, no page).
        val store = call.url.queryParameterNames == setOf("user_id", "type_affiliate", "parent_id", "type_service") && typeService == 3
        val rows = services.filter { (it["iShopId"] == parent || type == 1) && (store || typeService == null || typeService == 0 || it["type"] == typeService) }
            .map { serviceRow(it, user) }
        return if (store)
            ok(mapOf("aListProduct" to rows.filter { it["type"] == 3 }, "aListVoucher" to rows.filter { it["type"] == 1 },
                "aListCoupon" to rows.filter { it["type"] == 2 }))
        else ok(rows)
    }

    private fun buy(call: Call, user: Account): MockResponse {
        // a shop's discount code sold for a price (discount_type given) is bought as the shop's code
        val service = (if (call["discount_type"] != null) BackendStandIn.vouchers.vouchers.firstOrNull { it["id"] == call["package_id"]?.toLongOrNull() }
            ?.takeIf { it["iPrice"].number() > 0 }?.let { v ->
                v + mapOf("iShopId" to (BackendStandIn.products.shopById(v["iShopId"] as Int?)?.get("sho_user") as Int?)?.toLong(),
                    "type_affiliate" to 2, "type" to 1)
            } else services.firstOrNull { it["id"] == call["package_id"]?.toLongOrNull() }) ?: return fail("No such service")
        val quantity = call.int("limit") ?: 1
        if (quantity < 1) return fail("Choose how many to buy")
        val price = (service["iDiscountPrice"] ?: service["iPrice"]) as Number
        val order = linkedMapOf<String, Any?>(
            "order_id" to orders.size + 1, "package_id" to service["id"], "name" to service["name"],
            "amount" to price.toDouble() * quantity, "limited" to quantity, "buyer" to user.id.toLong(),
            "seller" to (call["user_affiliate_id"]?.toLongOrNull()?.takeIf { it > 0 } ?: 0L), "parent_id" to service["iShopId"],
            "type_affiliate" to service["type_affiliate"], "iPaymentStatus" to 0, "type_pay" to call.int("type_pay"),
            "payment_type" to call["bank_code"], "dCreated_date" to day(), "sImage" to service["sImage"], "package" to service["package"], "type" to orderType(service)
        )
        orders.add(order)
        return ok(mapOf(
            "order_id" to order["order_id"], "user_id" to user.id, "iPaymentStatus" to 0, "iAmount" to order["amount"],
            "iLimit" to quantity, "iRealAmount" to order["amount"], "iAffiliatePercent" to 0, "iTypePayment" to call.int("type_pay"),
            "iServiceId" to service["id"], "sServiceName" to service["name"]
        ))
    }

    /** The payment provider reported an order paid: its package is granted to the buyer. */
    fun paid(orderId: Int?): Boolean {
        val order = orders.firstOrNull { it["order_id"] == orderId && it["iPaymentStatus"] == 0 } ?: return false
        order["iPaymentStatus"] = 1
        (order["package"] as String?)?.let { shops.grant((order["buyer"] as Long).toInt(), it) }
        return true
    }

    private fun saleList(call: Call, user: Account): MockResponse {
        val program = program(call)
        val me = call["user_id"]?.toLongOrNull() ?: user.id.toLong()
        val mine = income(me, program).map { it.first }
        val rows = mine.filter {
            when (call.int("type_get")) {
                1 -> it["seller"] == me
                2 -> it["seller"] != me
                else -> true
            }
        }.filter { (it["name"] as String?).orEmpty().contains(call["search"].orEmpty(), true) }
            .filter { (it["dCreated_date"] as String) in isoDay(call["date_start"], "0000-00-00")..isoDay(call["date_end"], "9999-99-99") }
            .map { it.filterKeys { k -> k !in setOf("buyer", "seller", "package", "commission", "upline_commission") } +
                mapOf("sUserFullName" to name(it["seller"] as Long?), "iAffiliateLevel" to membership(it["seller"] as Long, program)?.get("affiliate_level")) }
        return reply(mapOf("status" to 1, "msg" to "", "data" to rows, "current_page" to 1, "last_page" to 1, "total" to rows.size,
            "iTotalOrder" to mine.size, "iTotalOrderUser" to mine.count { it["seller"] == me },
            "iTotalOrderMember" to mine.count { it["seller"] != me }))
    }

    private fun statistics(call: Call, user: Account): MockResponse {
        val program = program(call)
        val me = call["user_id"]?.toLongOrNull() ?: user.id.toLong()
        val from = isoDay(call["date_start"], "0000-00-00")
        val to = isoDay(call["date_end"], "9999-99-99")
        val sold = income(me, program).filter { it.first["iPaymentStatus"] == 1 && (it.first["dCreated_date"] as String) in from..to }
        return ok(mapOf(
            "iTotal" to sold.size, "iTotalUser" to sold.map { it.first["buyer"] }.distinct().size,
            "iUserNew" to membersOf(program).count { (me == program.first || it["invited_by"] == me) },
            "aOrderSuccess" to mapOf("amount" to sold.sumOf { (it.first["amount"] as Number).toLong() },
                "income" to sold.sumOf { it.second }, "user_id" to me)
        ))
    }

    private fun saveBank(call: Call, user: Account, id: Long?): MockResponse {
        val number = call["account_number"].orEmpty()
        if (call["bank_name"].isNullOrBlank() || call["account_name"].isNullOrBlank() || number.isBlank())
            return fail("Enter the bank, the holder's name and the account number")
        val bank = if (id == null) linkedMapOf<String, Any?>("id" to banks.size + 1L, "user_id" to user.id.toLong()).also { banks.add(it) }
        else banks.firstOrNull { it["id"] == id && it["user_id"] == user.id.toLong() } ?: return fail("No such account")
        bank.putAll(mapOf("bank_name" to call["bank_name"], "account_name" to call["account_name"], "account_number" to number,
            "aff" to call["aff"], "type_bank" to call.int("type_bank")))
        return ok(bank.filterKeys { it != "user_id" })
    }

    /** What a partner can withdraw from a program's owner: the commissions of paid sales, less what it withdrew. */
    private fun available(user: Account, parent: Long) = orders.filter { it["parent_id"] == parent }.map { it["type_affiliate"] as Int }
        .distinct().sumOf { type -> income(user.id.toLong(), parent to type).filter { it.first["iPaymentStatus"] == 1 }.sumOf { it.second } } -
        transfers.filter { it["user_id"] == user.id.toLong() && it["parent_id"] == parent && it["status"] == 1 }.sumOf { it["money"] as Long }

    private fun withdraw(call: Call, user: Account): MockResponse {
        val parent = call["parent_id"]?.toLongOrNull() ?: 0L
        val bank = banks.firstOrNull { it["id"] == call["bank_id"]?.toLongOrNull() && it["user_id"] == user.id.toLong() }
            ?: return fail("Choose an account to receive the money")
        val money = call["money"]?.toBigDecimalOrNull()?.toLong() ?: 0L
        val available = available(user, parent)
        val to = (user.profile["use_phone"] ?: user.profile["use_email"]) as String? ?: return fail("The account has no phone number to send the code to")
        if (money <= 0 || money > available) return fail("The amount is more than the balance")
        val transfer = linkedMapOf<String, Any?>("id" to transfers.size + 1L, "user_id" to user.id.toLong(), "parent_id" to parent,
            "money" to money, "bank" to bank["bank_name"], "status" to 0, "created" to day())
        transfers.add(transfer)
        // The reply says the code was sent, but this stub only stores it in Accounts.codes, where
        // verify compares it; no SMS or mail leaves here as it would from the app's servers.
        accounts.codes[to] = "%06d".format(Random.nextInt(1_000_000))
        return ok(mapOf("iMoneyId" to transfer["id"]), "The code was sent to $to")
    }

    private fun verify(call: Call, user: Account, id: Long?): MockResponse {
        val transfer = transfers.firstOrNull { it["id"] == id && it["user_id"] == user.id.toLong() && it["status"] == 0 }
            ?: return fail("No such withdrawal")
        val to = (user.profile["use_phone"] ?: user.profile["use_email"]) as String?
        if (to == null || call["code"] == null || accounts.codes[to] != call["code"]) return fail("The code is wrong or has expired")
        accounts.codes.remove(to)
        transfer["status"] = 1
        return ok(null, "Withdrawn")
    }

    /** The invitation link drawn as a QR code (PNG), as the image the invite screen shows and saves. */
    private fun qr(text: String): MockResponse {
        val matrix = com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200)
        val image = java.awt.image.BufferedImage(200, 200, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 200) for (y in 0 until 200) image.setRGB(x, y, if (matrix.get(x, y)) 0 else 0xFFFFFF)
        val out = okio.Buffer()
        javax.imageio.ImageIO.write(image, "png", out.outputStream())
        return MockResponse().setHeader("Content-Type", "image/png").setBody(out)
    }
}
