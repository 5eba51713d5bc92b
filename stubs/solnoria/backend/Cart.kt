/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The cart
 * and the checkout: a signed-in user's cart is kept here (a guest's stays in the app, which sends
 * it along, and checks out for the account its phone number names); the cart is shown grouped by shop with the products' names, prices and stock; the
 * receiver addresses are kept per user; the checkout offers the payment methods and the shop's
 * carriers (the shop's own delivery, free, and what the run seeds) and places one order in Orders.
 * Cash on delivery places it waiting for the shop (01); an online payment places it waiting for
 * payment (97), which the gateways' stand-ins never complete. The payment services can't be had:
 * NganLuong's bank list is seeded by the run, its payment page (nganluong/checkout, served here)
 * takes no payment and leads back cancelled, and neither its notice nor MoMo's token is ever
 * confirmed, so an order stays unpaid. An unknown product or a quantity beyond the stock is refused.
 */
package solnoria.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse

internal class Cart(
    private val accounts: Accounts, private val products: Products, private val orders: Orders,
    private val vouchers: Vouchers, private val geo: Geo
) {
    /** Per user: the rows of the app's ProductCart (productId, dpProductId, shopId, quantity ...). */
    private val carts = HashMap<Int, MutableList<MutableMap<String, Any?>>>()
    private val addresses = HashMap<Int, MutableList<MutableMap<String, Any?>>>()
    private val carriers = HashMap<Int, MutableList<Map<String, Any?>>>()
    private val banks = ArrayList<Map<String, Any?>>()

    fun bank(code: String, name: String) {
        banks.add(mapOf("code" to code, "name" to name, "url" to ""))
    }

    fun carrier(shopId: Int, code: String, name: String, fee: Long) {
        carriers.getOrPut(shopId) { ArrayList() }.add(mapOf(
            "type" to "carrier", "code" to code, "carrierName" to name, "totalFee" to fee
        ))
    }

    companion object {
        val PAYMENTS = setOf("bank-nl", "nganluong/checkout", "nl-orders-notify", "v2/shop-payment-momo", "v2/shop-payment-nl")
    }

    fun cart(userId: Int): List<Map<String, Any?>> = carts[userId].orEmpty()

    private fun rows(call: Call): List<MutableMap<String, Any?>> =
        call["data"]?.takeIf { it.isNotBlank() }?.let { data ->
            JsonParser.parseString(data).asJsonArray.map { BackendStandIn.gson.fromJson<MutableMap<String, Any?>>(it, Products.MAP) }
        }.orEmpty()

    private fun Map<String, Any?>.key() =
        listOf("productId", "dpProductId", "shopId", "groupId", "deposit_id").map { this[it].number().toLong() }

    fun answer(call: Call, route: String): MockResponse? {
        when (route) {
            "bank-nl" -> return ok(banks)
            // the gateway's page: no payment can be made here; it leads back as NganLuong does on a cancel
            "nganluong/checkout" -> return MockResponse().setHeader("Content-Type", "text/html").setBody(
                "<html><body><p>This payment can't be made here.</p><a href=\"/v-checkout/orders-notify?cancel-order=1&order_id=" +
                    call["order_id"] + "\">Back to the shop</a></body></html>")
            "nl-orders-notify" -> return fail("NganLuong did not confirm the payment")
            "v2/shop-payment-momo" -> return fail("MoMo did not confirm the payment")
            "v2/shop-payment-nl" -> {
                val account = accounts.signedIn(call) ?: return unauthorized()
                val order = orders.order(call.int("order_id"))?.takeIf { orders.buyer(it) == account.id } ?: return fail("No such order")
                if (order["order_status"] != "97") return fail("The order isn't waiting for a payment")
                return ok(mapOf("checkout_url" to call.url.resolve("/nganluong/checkout?order_id=${order["id"]}&bankcode=${call["bankcode"].orEmpty()}").toString()))
            }
        }
        if (!route.startsWith("checkout/")) return null
        val account = accounts.signedIn(call)
        return when (route.removePrefix("checkout/")) {
            // a guest's cart lives in the app: it is shown and re-priced from what the app sends
            "show-cart" -> show(if (account != null) carts[account.id].orEmpty() else rows(call))
            "update-cart" -> update(rows(call), account?.let { carts.getOrPut(it.id) { ArrayList() } })
            "get-user" -> accounts.byPhone(call["phone"])
                ?.let { ok(mapOf("userId" to it.id, "fullname" to it.profile["use_fullname"])) } ?: fail("No account has this phone number")
            // a guest checks out for the account of the phone given (get-user), without a token
            "v3/get-info", "v3/get-transporter", "v2/checkout" -> (account ?: accounts.account(call.json?.int("user_id")))
                ?.let { signedIn(call, route.removePrefix("checkout/"), it) } ?: fail("Enter the buyer's phone number")
            else -> account?.let { signedIn(call, route.removePrefix("checkout/"), it) } ?: unauthorized()
        }
    }

    private fun signedIn(call: Call, route: String, account: Account): MockResponse? = when (route) {
        "add-cart" -> {
            val cart = carts.getOrPut(account.id) { ArrayList() }
            val added = rows(call)
            added.firstOrNull { products.find(it["productId"].number().toLong()) == null }?.let { return fail("No such product") }
            added.forEach { row ->
                val held = cart.firstOrNull { it.key() == row.key() }
                if (held != null) held["quantity"] = held["quantity"].number() + row["quantity"].number() else cart.add(row)
            }
            ok(cart.size)
        }
        "count-cart" -> ok(carts[account.id].orEmpty().size)
        "remove-cart" -> {
            val keys = rows(call).map { it.key() }
            val cart = carts[account.id] ?: ArrayList()
            val removed = cart.filter { it.key() in keys }
            cart.removeAll(removed)
            ok(removed)
        }
        "get-address" -> ok(addresses[account.id].orEmpty())
        "update-address" -> updateAddress(call, account)
        "v3/get-info" -> call.json?.let { info(it) } ?: fail("The order is missing")
        "v3/get-transporter" -> call.json?.let { body ->
            reply(mapOf("status" to 1, "msg" to "", "data" to carriers(body), "data_fee" to "{}"))
        } ?: fail("The order is missing")
        "v2/checkout" -> call.json?.let { checkout(call, it, account) } ?: fail("The order is missing")
        else -> null
    }

    /** The rows grouped by shop, each with the product's name, image, price, stock and line total. */
    private fun show(rows: List<Map<String, Any?>>): MockResponse {
        val items = rows.mapNotNull { row ->
            val product = products.find(row["productId"].number().toLong()) ?: return@mapNotNull null
            val dpId = row["dpProductId"].number().toLong()
            val kind = products.kinds(product).firstOrNull { it["id"].number().toLong() == dpId && dpId != 0L }
            val price = products.unitPrice(product, dpId)
            val quantity = row["quantity"].number().toInt()
            mapOf(
                "pro_id" to product["pro_id"], "dp_pro_id" to dpId, "shop_id" to product["sho_id"],
                "group_id" to row["groupId"].number().toInt(), "deposit_id" to row["deposit_id"].number().toInt(),
                "product_type" to (product["pro_type"] ?: 0), "af_id" to row["afId"], "pro_name" to product["pro_name"],
                "pro_image" to (product["pro_image"] as List<*>?)?.firstOrNull(), "pro_price_unit" to price,
                "pro_instock" to (kind?.get("dp_instock") ?: product["pro_instock"]), "pro_minsale" to (product["pro_minsale"] ?: 1),
                "quantity" to quantity, "final_money" to price * quantity, "dp_color" to kind?.get("dp_color"),
                "dp_size" to kind?.get("dp_size"), "dp_material" to kind?.get("dp_material"), "is_checked" to true
            )
        }
        return ok(items.groupBy { it["shop_id"] }.map { (shopId, list) ->
            mapOf("shop_id" to shopId, "shop_name" to products.shopById(shopId as Int?)?.get("sho_name"), "item_shop" to list)
        })
    }

    /** New quantities: each row answers its line total, or status 0 when the stock can't hold it. */
    private fun update(rows: List<Map<String, Any?>>, cart: MutableList<MutableMap<String, Any?>>?): MockResponse =
        ok(rows.map { row ->
            val product = products.find(row["productId"].number().toLong())
            val dpId = row["dpProductId"].number().toLong()
            val quantity = row["quantity"].number().toInt()
            val stock = product?.let { p -> (products.kinds(p).firstOrNull { it["id"].number().toLong() == dpId }?.get("dp_instock") ?: p["pro_instock"]).number() }
            val fits = product != null && quantity > 0 && quantity <= stock!!
            if (fits) cart?.firstOrNull { it.key() == row.key() }?.set("quantity", quantity)
            mapOf(
                "product_id" to row["productId"].number().toLong(), "quantity" to quantity, "status" to if (fits) 1 else 0,
                "final_money" to if (fits) products.unitPrice(product!!, dpId) * quantity else null
            )
        })

    /** Adds (no id), edits (an id) and removes (the ids of remove) addresses; the one sent active becomes the only active one. */
    private fun updateAddress(call: Call, account: Account): MockResponse {
        val list = addresses.getOrPut(account.id) { ArrayList() }
        val removed = call["remove"]?.takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonArray }
            ?.map { it.asJsonObject["id"].asInt }.orEmpty()
        list.removeAll { it["id"] in removed }
        for (sent in rows(call)) {
            if (sent["name"].toString().isBlank() || sent["phone"] == null || sent["address"] == null) return fail("Enter the receiver's name, phone and address")
            val id = sent["id"]?.number()?.toInt()
            val address = if (id != null) list.firstOrNull { it["id"] == id } ?: return fail("No such address")
            else LinkedHashMap<String, Any?>().also { it["id"] = (addresses.values.flatten().maxOfOrNull { a -> a["id"] as Int } ?: 0) + 1; list.add(it) }
            sent.forEach { (k, v) -> if (k != "id") address[k] = if (v is Double && v == Math.floor(v)) v.toInt() else v }
            address["user_id"] = account.id
            if (id == null && (list.size == 1 || sent["user_default"].number() == 1.0)) address["active"] = 1
            if (address["active"] == 1) list.forEach { if (it !== address) it["active"] = 0 }
        }
        if (list.none { it["active"] == 1 }) list.firstOrNull()?.set("active", 1)
        return ok(null)
    }

    private fun payments() = listOf(
        mapOf("id" to "info_cod", "name" to "Cash on delivery", "level" to 0),
        mapOf("id" to "info_momo", "name" to "MoMo wallet", "level" to 0),
        mapOf("id" to "info_vnpay", "name" to "VNPay", "level" to 0),
        mapOf("id" to "info_nganluong", "name" to "NganLuong", "level" to 0, "childs" to listOf(
            mapOf("id" to "info_nganluong_bank", "name" to "ATM card", "level" to 1),
            mapOf("id" to "info_nganluong_visa", "name" to "Visa / Master card", "level" to 1)
        ))
    )

    private fun info(body: JsonObject) = reply(mapOf(
        "status" to 1, "msg" to "", "data" to carriers(body), "payment_info" to payments(),
        "is_momo" to true, "is_ngan_luong" to true, "points" to 0, "ratio_points" to 0, "max_ratio_point" to 0,
        "is_voucher" to vouchers.ofShop(body.int("sho_id")).isNotEmpty()
    ))

    private fun carriers(body: JsonObject) = listOf(mapOf<String, Any?>(
        "type" to "shop", "code" to "SHO", "carrierName" to "Shop delivery", "totalFee" to 0
    )) + carriers[body.int("sho_id")].orEmpty()

    /** Places the order of one shop's products for the receiver, payment and carrier the body gives. */
    private fun checkout(call: Call, body: JsonObject, account: Account): MockResponse {
        val shopId = body.int("sho_id")
        val shop = products.shopById(shopId) ?: return fail("No such shop")
        val payment = body.string("payment_method") ?: return fail("Choose a payment method")
        if (payment !in listOf("info_cod", "info_momo", "info_vnpay", "info_nganluong_bank", "info_nganluong_visa")) return fail("Unknown payment method")
        val lines = body.getAsJsonArray("list_order") ?: JsonArray()
        if (lines.size() == 0) return fail("The order has no products")
        val details = ArrayList<Map<String, Any?>>()
        var total = 0.0
        for (line in lines.map { it.asJsonObject }) {
            val product = products.find(line.long("productId"))?.takeIf { it["sho_id"] == shopId } ?: return fail("No such product")
            val dpId = line.long("dpProductId")
            val quantity = line.int("quantity") ?: 0
            val kind = products.kinds(product).firstOrNull { it["id"].number().toLong() == dpId && dpId != 0L }
            val stock = (kind?.get("dp_instock") ?: product["pro_instock"]).number()
            if (quantity <= 0 || quantity > stock) return fail("Not enough ${product["pro_name"]} in stock")
            val price = products.unitPrice(product, dpId)
            total += price * quantity
            details.add(mapOf(
                "shc_dp_pro_id" to dpId, "shc_quantity" to quantity, "pro_price" to price,
                "pro_price_original" to (kind?.get("dp_cost") ?: product["pro_cost"]), "shc_total" to price * quantity,
                "product" to mapOf("pro_id" to product["pro_id"], "pro_name" to product["pro_name"],
                    "main_img_full" to (product["pro_image"] as List<*>?)?.firstOrNull()),
                "qc_product" to kind?.let { mapOf("dp_color" to it["dp_color"], "dp_size" to it["dp_size"], "dp_material" to it["dp_material"]) }
            ))
        }
        val codes = body.getAsJsonArray("list_voucher")?.map { it.asString }.orEmpty()
        val discount = vouchers.discount(shopId!!, codes, total, body.int("pro_type") ?: 0) ?: return fail("A discount code can't be used")
        val carrier = carriers(body).firstOrNull { it["code"] == body.getAsJsonObject("data_shipping")?.string("code") }
            ?: return fail("Choose a carrier")
        val fee = carrier["totalFee"].number()
        // the stock is held for the order
        for (line in lines.map { it.asJsonObject }) {
            val product = products.find(line.long("productId"))!!
            val kind = products.kinds(product).firstOrNull { it["id"].number().toLong() == line.long("dpProductId") } as MutableMap<String, Any?>?
            if (kind != null) kind["dp_instock"] = kind["dp_instock"].number() - line.int("quantity")!!
            else product["pro_instock"] = product["pro_instock"].number() - line.int("quantity")!!
            product["pro_buy"] = product["pro_buy"].number() + line.int("quantity")!!
        }
        val (province, district, ward) = geo.names(body.int("province_id"), body.int("district_id"), body.int("ward_id"))
        val online = payment != "info_cod"
        val id = orders.place(mapOf(
            "order_status" to if (online) "97" else "01", "payment_status" to 0, "payment_method" to payment,
            "bank_code" to body.string("bank_code"), "shipping_method" to carrier["code"], "product_type" to (body.int("pro_type") ?: 0),
            "group_id" to body.int("group_id"), "order_user" to account.id, "shop" to shop, "order_details" to details, "note" to body.string("note"),
            "user" to mapOf("user_id" to account.id, "full_name" to account.profile["use_fullname"],
                "phone" to account.profile["use_phone"], "email" to account.profile["use_email"]),
            "user_receive" to mapOf("use_id" to account.id, "ord_sname" to body.string("full_name"),
                "ord_smobile" to body.string("phone"), "ord_saddress" to body.string("address"),
                "district" to mapOf("DistrictName" to district, "ProvinceName" to province), "ward" to mapOf("name" to ward)),
            "shipping_fee" to fee, "total_price_product" to total, "total_price_voucher" to discount,
            "order_total_no_shipping_fee" to total - discount, "order_total" to total - discount + fee, "sCode" to codes.joinToString(",")
        ))
        vouchers.use(codes)
        carts[account.id]?.removeAll { row -> row["shopId"].number().toInt() == shopId &&
            lines.any { it.asJsonObject.long("productId") == row["productId"].number().toLong() && it.asJsonObject.long("dpProductId") == row["dpProductId"].number().toLong() } }
        return reply(mapOf(
            "status" to 1, "msg" to "", "data" to listOf(id), "time" to (System.currentTimeMillis() / 1000).toString(),
            "partner_code" to if (payment == "info_momo") "MOMO" else null,
            "url_vnp" to if (payment == "info_vnpay") call.url.resolve("/vnpay/pay?order_id=$id").toString() else null,
            "vnp_tmn_code" to if (payment == "info_vnpay") "STANDIN" else null
        ))
    }
}

internal fun JsonObject.string(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

internal fun JsonObject.int(name: String): Int? = string(name)?.toDoubleOrNull()?.toInt()

internal fun JsonObject.long(name: String): Long = string(name)?.toDoubleOrNull()?.toLong() ?: 0L
