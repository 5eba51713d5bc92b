/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The wallet
 * of the cash-flow screens: each signed-in user's balance, the bank cards and wallet (MoMo)
 * accounts money is withdrawn to, and withdrawals, which wait for the code an SMS would carry to
 * the user's phone (or mail) before the money leaves the balance and shows in the history. Money
 * credited shows there too. The banks a card can be at and the e-commerce apps whose income the
 * wallet pays out come from the run's seeds; the income still on its way (a shop's orders not yet
 * done) comes from the order store of the shopping area.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse
import kotlin.random.Random

internal class Wallet(private val accounts: Accounts) {
    private val balances = HashMap<Int, Long>()
    private val payees = mutableListOf<MutableMap<String, Any?>>()
    private val transfers = mutableListOf<MutableMap<String, Any?>>()
    val banks = mutableListOf<Map<String, Any?>>()
    val apps = mutableListOf<Map<String, Any?>>()
    /**
     * The income on its way to a user, by source (shop, consignment, affiliate ...): their shop's
     * orders placed and not yet received (98), cancelled or left unpaid (97); the other sources have none here.
     */
    var notional: (Int) -> Map<String, Long> = { user ->
        mapOf("shop" to BackendStandIn.orders.orders.filter { BackendStandIn.orders.owner(it) == user && it["order_status"] !in Orders.CANCELLED + "97" + "98" }
            .sumOf { (it["order_total"] as Number).toLong() })
    }

    fun credit(userId: Int, amount: Long) {
        balances[userId] = balance(userId) + amount
        transfers.add(linkedMapOf(
            "id" to transfers.size + 1, "user_id" to userId, "amount" to amount, "amount_total" to amount,
            "is_withdrawal" to 0, "transaction_status" to 0, "status" to DONE, "transfer_status" to DONE,
            "transfer_status_name" to "Done", "notice" to "Income", "created_at" to now()
        ))
    }

    private fun now() = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date())

    fun balance(userId: Int) = balances[userId] ?: 0L

    /** Whether the user has an account (bank card or MoMo) money can be paid out to. */
    fun hasPayee(userId: Int) = payees.any { it["user_id"] == userId }

    /** Routes under app-admin/ or operator-admin/ (the folder path of CashFlowAPI). */
    fun answer(call: Call, route: String): MockResponse? {
        val folder = route.substringBefore('/')
        if (folder != "app-admin" && folder != "operator-admin") return null
        val path = route.substringAfter('/')
        val user = accounts.signedIn(call) ?: return unauthorized()
        val post = call.request.method == "POST"
        val id = path.substringAfterLast('/').toIntOrNull()
        return when {
            path == "banks" -> ok(banks)
            (path.startsWith("bank-cards/") || path.startsWith("wallet-accounts/")) && call.request.method == "PATCH" ->
                updatePayee(call, user, id)
            (path.startsWith("bank-cards/") || path.startsWith("wallet-accounts/")) && call.request.method == "DELETE" ->
                if (payees.removeIf { it["id"] == id && it["user_id"] == user.id }) ok(null) else fail("No such account")
            path == "transfer/notional-shop-income-total" || path == "transfer/notional-broker" -> notional(user.id).let {
                ok(mapOf(
                    "notional_shop_income" to (it["shop"] ?: 0L), "notional_consignment" to (it["consignment"] ?: 0L),
                    "notional_commission_ctv_solnoria" to (it["affiliate_platform"] ?: 0L),
                    "notional_commission_ctv_shop" to (it["affiliate_shop"] ?: 0L), "notional_broker" to (it["broker"] ?: 0L),
                    "notional_incom_total" to it.values.sum()
                ))
            }
            path == "transfer/list-ecommerce" -> apps.filter {
                (it["business_name"] as String?).orEmpty().contains(call["search"].orEmpty(), true)
            }.map { it + ("account_balance" to balance(user.id)) }.let { rows ->
                ok(mapOf("data" to rows, "total" to rows.size, "last_page" to 1, "current_page" to 1))
            }
            path.startsWith("transfer/histories/") -> transfers
                .firstOrNull { it["id"] == id && it["user_id"] == user.id && it["status"] == DONE }
                ?.let { ok(it) } ?: fail("No such transaction")
            path == "transfer/account-balance" -> ok(mapOf("account_balance" to balance(user.id)))
            path == "bank-cards" && post -> addPayee(call, user, BANK)
            path == "wallet-accounts" && post -> addPayee(call, user, MOMO)
            path == "bank-cards" -> page(payees.filter { it["user_id"] == user.id && it["type"] == BANK })
            path == "wallet-accounts" -> page(payees.filter { it["user_id"] == user.id && it["type"] == MOMO })
            path == "bank-and-wallet-accounts" -> page(payees.filter { it["user_id"] == user.id })
            path == "transfer/withdrawal" -> withdraw(call, user)
            path.startsWith("transfer/verify-withdrawal/") ->
                verify(call, user, path.substringAfterLast('/').toIntOrNull())
            path == "transfer/histories" -> page(call, transfers.filter {
                it["user_id"] == user.id && it["status"] == DONE &&
                    (call.int("is_withdrawal")?.takeIf { w -> w >= 0 } ?: it["is_withdrawal"]) == it["is_withdrawal"] &&
                    (call["amount_minimum"]?.toLongOrNull() ?: 0L) <= it["amount"] as Long &&
                    (call["amount_maximum"]?.toLongOrNull() ?: Long.MAX_VALUE) >= it["amount"] as Long &&
                    (it["created_at"] as String).take(10) >= day(call["from"], "0000-00-00") &&
                    (it["created_at"] as String).take(10) <= day(call["to"], "9999-99-99")
            }.reversed())
            else -> null
        }
    }

    /** A date the filter sends (dd/MM/yyyy, dd-MM-yyyy or yyyy-MM-dd) as yyyy-MM-dd. */
    private fun day(value: String?, none: String): String {
        val parts = value?.split('/', '-')?.takeIf { it.size == 3 } ?: return none
        return if (parts[0].length == 4) parts.joinToString("-") else "${parts[2]}-${parts[1]}-${parts[0]}"
    }

    private fun updatePayee(call: Call, user: Account, id: Int?): MockResponse {
        val payee = payees.firstOrNull { it["id"] == id && it["user_id"] == user.id } ?: return fail("No such account")
        if (call["account_name"].isNullOrBlank()) return fail("Enter the account holder's name")
        listOf("account_name", "account_number", "phone_number", "email").forEach { key -> call[key]?.let { payee[key] = it } }
        call.int("bank_id")?.let { bank ->
            payee["bank_id"] = bank
            payee["bank"] = banks.firstOrNull { it["id"] == bank }
            payee["bank_name"] = banks.firstOrNull { it["id"] == bank }?.get("name")
        }
        call.int("province_id")?.let { payee["province_id"] = it }
        return ok(payee)
    }

    private fun addPayee(call: Call, user: Account, type: Int): MockResponse {
        val payee = linkedMapOf<String, Any?>(
            "id" to payees.size + 1, "type" to type, "user_id" to user.id,
            "account_name" to call["account_name"], "account_number" to call["account_number"],
            "bank_id" to call.int("bank_id"), "province_id" to call.int("province_id"),
            "phone_number" to call["phone_number"], "email" to call["email"],
            "bank" to banks.firstOrNull { it["id"] == call.int("bank_id") },
            "bank_name" to banks.firstOrNull { it["id"] == call.int("bank_id") }?.get("name")
        )
        payees.add(payee)
        return ok(payee)
    }

    private fun withdraw(call: Call, user: Account): MockResponse {
        val amount = call["amount"]?.toLongOrNull() ?: 0L
        val payeeId = call.int("bank_card_id") ?: call.int("wallet_account_id")
        val payee = payees.firstOrNull { it["id"] == payeeId && it["user_id"] == user.id }
        val to = (user.profile["use_phone"] ?: user.profile["use_email"]) as String?
        return when {
            payee == null -> fail("Choose an account to receive the money")
            amount <= 0 || amount > balance(user.id) -> fail("The amount is more than the balance")
            to == null -> fail("The account has no phone number to send the code to")
            else -> {
                val transfer = linkedMapOf<String, Any?>(
                    "id" to transfers.size + 1, "user_id" to user.id, "amount" to amount,
                    "bank_account_id" to call.int("bank_card_id"),
                    "wallet_account_id" to call.int("wallet_account_id"), "status" to PENDING,
                    "bank_card_id" to call.int("bank_card_id"), "is_withdrawal" to 1, "transaction_status" to 1,
                    "amount_total" to amount, "notice" to "Withdrawal",
                    "created_at" to now()
                )
                transfers.add(transfer)
                accounts.codes[to] = "%06d".format(Random.nextInt(1_000_000))
                ok(mapOf("transfer_id" to transfer["id"]), "The code was sent to $to")
            }
        }
    }

    private fun verify(call: Call, user: Account, transferId: Int?): MockResponse {
        val transfer = transfers.firstOrNull { it["id"] == transferId && it["user_id"] == user.id }
            ?: return fail("No such withdrawal")
        val to = (user.profile["use_phone"] ?: user.profile["use_email"]) as String?
        val amount = transfer["amount"] as Long
        return when {
            transfer["status"] != PENDING -> fail("This withdrawal is already done")
            to == null || call["code"] == null || accounts.codes[to] != call["code"] ->
                fail("The code is wrong or has expired")
            amount > balance(user.id) -> fail("The amount is more than the balance")
            else -> {
                accounts.codes.remove(to)
                balances[user.id] = balance(user.id) - amount
                transfer["status"] = DONE
                transfer["transfer_status"] = DONE
                transfer["transfer_status_name"] = "Done"
                ok(null, "Withdrawn")
            }
        }
    }

    private fun page(items: List<Any?>) = ok(items, extra = mapOf("total" to items.size, "last_page" to 1))

    companion object {
        const val BANK = 1
        const val MOMO = 2
        const val PENDING = 1
        const val DONE = 2
    }
}
