/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The
 * discount codes a shop posts (api/voucher): given away to chosen people or sold, on all the
 * shop's products or on chosen ones, with an amount or percent off, a minimum order, a quantity and
 * a time window. A shop may post one once it can be paid (it has a payout account in the wallet).
 * The shop's products are those of its back office; the codes given to a user are that user's
 * saved codes, in effect, upcoming or expired by their time window.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Discounts(private val accounts: Accounts, private val shops: ShopBackend, private val wallet: Wallet) {
    val vouchers = mutableListOf<MutableMap<String, Any?>>()

    fun answer(call: Call, route: String): MockResponse? {
        val user = accounts.signedIn(call) ?: return unauthorized()
        val id = route.substringAfterLast('/').toLongOrNull()
        return when {
            route == "page-business/have-payment" ->
                if (wallet.hasPayee(call.int("user_id") ?: user.id)) ok(null)
                else fail("Add a bank card or MoMo account to your wallet before posting a discount code")
            route == "api/voucher/product" -> products(call, shopProducts(call["user_id"]?.toLongOrNull()))
            route == "api/voucher" && call.request.method == "POST" -> post(call, user)
            route == "api/voucher" -> ok(vouchers.filter { it["owner"] == call["user_id"]?.toLongOrNull() }.map(::row).reversed())
            route == "api/voucher/listproduct" -> vouchers.firstOrNull { it["id"] == call["voucher_id"]?.toLongOrNull() }?.let { v ->
                products(call, shopProducts(v["owner"] as Long).filter { v["scope"] != 2 || it["pro_id"] in (v["productIds"] as List<*>) })
            } ?: fail("No such discount code")
            route == "api/voucher/saved" -> saved(call, user)
            route.startsWith("api/voucher/") && id != null -> vouchers.firstOrNull { it["id"] == id }?.let { ok(row(it)) }
                ?: fail("No such discount code")
            else -> null
        }
    }

    /** Seed: a code another shop posted (userType, scope, sumDiscount, discountValue, userIds ...), in effect for a month. */
    fun seed(owner: Int, fields: Map<String, Any?>) {
        val now = System.currentTimeMillis() / 1000
        vouchers.add(linkedMapOf(
            "id" to vouchers.size + 1L, "owner" to owner.toLong(), "userType" to fields["userType"], "scope" to fields["scope"],
            "productIds" to (fields["productIds"] as List<*>? ?: emptyList<Long>()), "quantity" to fields["sumDiscount"],
            "targetPrice" to fields["targetPrice"], "discountValue" to (fields["discountValue"] as Number?)?.toLong(),
            "discountType" to 2, "startTime" to now - 86_400, "endTime" to now + 30 * 86_400,
            "userIds" to (fields["userIds"] as List<*>? ?: emptyList<Any>()).map { (it as Number).toLong() },
            "code" to "SALE%05d".format(vouchers.size + 1)
        ))
    }

    private fun shopProducts(userId: Long?) = shops.products.filter { it["pro_user"] == userId && it["pro_type"] == 0 }

    private fun products(call: Call, rows: List<Map<String, Any?>>): MockResponse {
        val page = call.int("page") ?: 1
        val limit = call.int("limit") ?: 10
        val found = rows.filter { (it["pro_name"] as String?).orEmpty().contains(call["search"].orEmpty(), true) }
            .map { mapOf("pro_id" to it["pro_id"], "pro_name" to it["pro_name"], "pro_cost" to it["pro_cost"],
                "pro_image" to it["pro_image"], "sale_price" to it["sale_price"]) }
        val last = (found.size + limit - 1) / limit
        return ok(found.drop((page - 1) * limit).take(limit), extra = mapOf("total" to found.size,
            "last_page" to last, "next_page_url" to if (page < last) "${call.route}?page=${page + 1}" else null))
    }

    /** A posted code in the request's names (price, type, user_type, product_type 1 all goods / 2 chosen, list_product, quantily, voucher_type 1 percent / 2 amount, value, time_start, time_end ...). */
    private fun post(call: Call, user: Account): MockResponse {
        val body = call.json ?: return fail("The discount code is missing")
        fun long(name: String) = body.get(name)?.takeUnless { it.isJsonNull }?.asLong
        fun int(name: String) = body.get(name)?.takeUnless { it.isJsonNull }?.asInt
        fun ids(name: String) = body.get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asLong }.orEmpty()
        val owner = long("user_id") ?: user.id.toLong()
        val start = long("time_start") ?: 0L
        val end = long("time_end") ?: 0L
        val productIds = ids("list_product")
        return when {
            owner != user.id.toLong() -> fail("You can only post codes of your own shop")
            !wallet.hasPayee(user.id) -> fail("Add a bank card or MoMo account to your wallet before posting a discount code")
            (int("quantily") ?: 0) <= 0 -> fail("Enter how many codes to post")
            (long("value") ?: 0L) <= 0 -> fail("Enter the discount")
            end <= start -> fail("The end time must come after the start time")
            int("product_type") == 2 && productIds.isEmpty() -> fail("Choose the products the code applies to")
            int("product_type") == 2 && productIds.any { p -> shopProducts(owner).none { it["pro_id"] == p } } -> fail("No such product")
            else -> {
                val price = long("price")
                vouchers.add(linkedMapOf(
                    "id" to vouchers.size + 1L, "owner" to owner, "userType" to int("user_type"), "scope" to int("product_type"),
                    "productIds" to productIds, "quantity" to int("quantily"), "targetPrice" to long("price_rank"),
                    "discountValue" to long("value"), "discountType" to int("voucher_type"), "startTime" to start, "endTime" to end,
                    "applyType" to int("apply"), "price" to price, "sellType" to int("type"),
                    "discountPrice" to (long("price_discount") ?: int("percent_discount")?.let { p -> price?.let { it * p / 100 } }),
                    "value1" to long("affiliate_value_1"), "value2" to long("affiliate_value_2"), "value3" to long("affiliate_value_3"),
                    "affiliateType" to int("affiliate_type"), "userIds" to ids("list_user"),
                    "code" to "SALE%05d".format(vouchers.size + 1)
                ))
                ok(null, "Posted")
            }
        }
    }

    private fun now() = System.currentTimeMillis() / 1000

    private fun row(v: Map<String, Any?>): Map<String, Any?> {
        val shop = shops.shop(v["owner"] as Long)
        val products = shopProducts(v["owner"] as Long).filter { v["scope"] != 2 || it["pro_id"] in (v["productIds"] as List<*>) }
        return linkedMapOf(
            "id" to v["id"], "sName" to "${shop?.get("shop_name") ?: ""} ${v["code"]}".trim(), "iPrice" to v["price"],
            "iPrice_level_1" to v["value1"], "iPrice_level_2" to v["value2"], "iPrice_level_3" to v["value3"], "iProductType" to v["scope"],
            "aListProduct" to products.take(3).map { mapOf("pro_id" to it["pro_id"], "pro_name" to it["pro_name"], "pro_image" to it["pro_image"], "pro_cost" to it["pro_cost"]) },
            "isExpired" to if ((v["endTime"] as Long) < now()) 1 else 0, "sImage" to (products.firstOrNull()?.get("pro_image") ?: shop?.get("logo_shop")),
            "iPriceRank" to v["targetPrice"], "iQuantily" to v["quantity"], "iCountProduct" to products.size,
            "iVoucherType" to v["discountType"], "iValue" to v["discountValue"], "iTimeStart" to v["startTime"],
            "iTimeEnd" to v["endTime"], "iApply" to v["applyType"], "iAffiliateType" to v["affiliateType"], "iPriceDiscount" to v["discountPrice"]
        )
    }

    private fun saved(call: Call, user: Account): MockResponse {
        val status = call.int("voucher_status")
        // Type 1 lists the codes given to the user; the codes it bought (type 2) are kept by the order store.
        val rows = vouchers.filter { user.id.toLong() in (it["userIds"] as List<*>) && (call.int("type") ?: 1) == 1 }
            .filter {
                val state = when {
                    (it["endTime"] as Long) < now() -> 2
                    (it["startTime"] as Long) > now() -> 1
                    else -> 0
                }
                status == null || state == status
            }.map { v ->
                val shop = shops.shop(v["owner"] as Long)
                mapOf("id" to v["id"], "name" to row(v)["sName"], "iShopId" to shop?.get("shop_id"), "sShopName" to shop?.get("shop_name"),
                    "iVoucherType" to v["discountType"], "iValue" to v["discountValue"], "iProductType" to v["scope"],
                    "iPriceRank" to v["targetPrice"], "iTimeStart" to v["startTime"], "iTimeEnd" to v["endTime"], "sCode" to v["code"],
                    "type" to 1, "iCountProduct" to row(v)["iCountProduct"], "voucher_status" to status)
            }
        val page = call.int("page") ?: 1
        val limit = call.int("limit") ?: 10
        return ok(rows.drop((page - 1) * limit).take(limit), extra = mapOf("total" to rows.size, "last_page" to (rows.size + limit - 1) / limit))
    }
}
