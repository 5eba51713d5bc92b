/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The wallet
 * of the cash-flow screens: each signed-in user's balance, the bank cards and wallet (MoMo)
 * accounts money is withdrawn to, and withdrawals, which wait for the code an SMS would carry to
 * the user's phone (or mail) before the money leaves the balance and shows in the history.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse
import kotlin.random.Random

internal class Wallet(private val accounts: Accounts) {
    private val balances = HashMap<Int, Long>()
    private val payees = mutableListOf<MutableMap<String, Any?>>()
    private val transfers = mutableListOf<MutableMap<String, Any?>>()

    fun credit(userId: Int, amount: Long) {
        balances[userId] = balance(userId) + amount
    }

    fun balance(userId: Int) = balances[userId] ?: 0L

    /** Routes under app-admin/ or operator-admin/ (the folder path of CashFlowAPI). */
    fun answer(call: Call, route: String): MockResponse? {
        val folder = route.substringBefore('/')
        if (folder != "app-admin" && folder != "operator-admin") return null
        val path = route.substringAfter('/')
        val user = accounts.signedIn(call) ?: return unauthorized()
        val post = call.request.method == "POST"
        return when {
            path == "transfer/account-balance" -> ok(mapOf("account_balance" to balance(user.id)))
            path == "bank-cards" && post -> addPayee(call, user, BANK)
            path == "wallet-accounts" && post -> addPayee(call, user, MOMO)
            path == "bank-cards" -> page(payees.filter { it["user_id"] == user.id && it["type"] == BANK })
            path == "wallet-accounts" -> page(payees.filter { it["user_id"] == user.id && it["type"] == MOMO })
            path == "bank-and-wallet-accounts" -> page(payees.filter { it["user_id"] == user.id })
            path == "transfer/withdrawal" -> withdraw(call, user)
            path.startsWith("transfer/verify-withdrawal/") ->
                verify(call, user, path.substringAfterLast('/').toIntOrNull())
            path == "transfer/histories" ->
                page(transfers.filter { it["user_id"] == user.id && it["status"] == DONE }.reversed())
            else -> null
        }
    }

    private fun addPayee(call: Call, user: Account, type: Int): MockResponse {
        val payee = linkedMapOf<String, Any?>(
            "id" to payees.size + 1, "type" to type, "user_id" to user.id,
            "account_name" to call["account_name"], "account_number" to call["account_number"],
            "bank_id" to call.int("bank_id"), "province_id" to call.int("province_id"),
            "phone_number" to call["phone_number"], "email" to call["email"]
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
                    "created_at" to java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date())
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
