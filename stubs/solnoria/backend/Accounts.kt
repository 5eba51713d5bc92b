/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. Accounts,
 * sign-in tokens, the codes an SMS or mail would carry, the profile, and the language texts of the
 * start path.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse
import java.util.UUID
import kotlin.random.Random

internal class Account(val id: Int, var password: String) {
    /** The profile under the JSON names of the app's User and UserInfo. */
    val profile = linkedMapOf<String, Any?>("use_id" to id)
    val tokens = mutableListOf<String>()

    fun matches(name: String) =
        listOf("use_phone", "use_email", "use_username").any { profile[it] != null && profile[it] == name }
}

internal class Accounts {
    private val accounts = mutableListOf<Account>()
    private val tokens = HashMap<String, Account>()
    val codes = HashMap<String, String>()
    private val verified = HashSet<String>()
    private val languages = HashMap<String, Map<String, String>>()
    private var languageVersion = 0

    fun language(lang: String, texts: Map<String, String>) {
        languages[lang] = texts
        languageVersion++
    }

    fun signedIn(call: Call): Account? = byToken(call.token)

    fun byToken(token: String?): Account? = token?.let { tokens[it] }

    private fun find(name: String?) = name?.takeIf { it.isNotEmpty() }?.let { n -> accounts.firstOrNull { it.matches(n) } }

    /** Sends a code to a phone or address: the stand-in keeps it where sentCode reads it. */
    private fun send(to: String): MockResponse {
        codes[to] = "%06d".format(Random.nextInt(1_000_000))
        verified.remove(to)
        return ok(null, "The code was sent to $to")
    }

    private fun check(to: String?, code: String?): MockResponse {
        if (to == null || code == null || codes[to] != code) return fail("The code is wrong or has expired")
        codes.remove(to)
        verified.add(to)
        return ok(null)
    }

    private fun signIn(account: Account): MockResponse {
        val token = UUID.randomUUID().toString().replace("-", "")
        account.tokens.add(token)
        tokens[token] = account
        return ok(mapOf("token" to token, "userId" to account.id))
    }

    fun answer(call: Call, route: String): MockResponse? = when (route) {
        "admin/i18n/language-content/language-pair" ->
            ok(languages[call["lang"] ?: "vi"].orEmpty().map { mapOf("key" to it.key, "content" to it.value) })
        "system/configuration" -> ok(mapOf("language_version" to languageVersion.toString()))
        "verify-mobile" -> call["use_phone"].let { phone ->
            when {
                phone.isNullOrEmpty() -> fail("Enter a phone number")
                find(phone) != null -> fail("This phone number already has an account", 5001)
                else -> send(phone)
            }
        }
        "email-exist" -> reply(mapOf("status" to 1, "exist" to (find(call["use_email"]) != null)))
        "get-token-mobile-reset-pass" -> call["use_phone"].let { if (find(it) == null) fail("No account has this phone number") else send(it!!) }
        "get-token-email-reset-pass" -> call["use_email"].let { if (find(it) == null) fail("No account has this email") else send(it!!) }
        "verify-sms" -> check(call["use_phone"], call["sms_code"])
        "verify-email" -> check(call["use_email"], call["email_code"])
        "change-password-mobile-reset" -> reset(call["use_phone"], call["password"])
        "change-password-email-reset" -> reset(call["use_email"], call["password"])
        "register" -> register(call)
        "login" -> {
            val account = find(call["username"])
            if (account == null || account.password != call["password"]) fail("Wrong account or password")
            else signIn(account)
        }
        in SIGNED_IN -> signedIn(call)?.let { signedIn(call, route, it) } ?: unauthorized()
        else -> null
    }

    private fun reset(to: String?, password: String?): MockResponse {
        val account = find(to)
        if (account == null || !verified.remove(to) || password.isNullOrEmpty()) return fail("Verify the code first")
        account.password = password
        return ok(null)
    }

    private fun register(call: Call): MockResponse {
        val phone = call["use_phone"]
        val email = call["use_email"]
        return when {
            call["use_password"].isNullOrEmpty() -> fail("Enter a password")
            phone.isNullOrEmpty() && email.isNullOrEmpty() -> fail("Enter a phone number or an email")
            find(phone) != null || find(email) != null -> fail("This account already exists", 5001)
            !phone.isNullOrEmpty() && phone !in verified -> fail("Verify the phone number first")
            else -> {
                verified.remove(phone)
                val account = Account(accounts.size + 1, call["use_password"]!!)
                account.profile.apply {
                    put("use_phone", phone)
                    put("use_mobile", phone)
                    put("use_email", email)
                    put("use_fullname", call["use_fullname"])
                    put("avatar", call["avatar_path"])
                    put("cover", call["cover_path"])
                    put("use_regisdate", (System.currentTimeMillis() / 1000).toInt())
                    put("is_set_password", 1)
                }
                accounts.add(account)
                ok(mapOf("use_id" to account.id), "Registered")
            }
        }
    }

    /** The endpoints that need a signed-in user. */
    private val SIGNED_IN = setOf(
        "get-token", "logout", "me/profile", "me/user-info", "me/update-profile",
        "me/send-otp-update-mobile", "me/verify-otp-update-mobile"
    )

    private fun signedIn(call: Call, route: String, account: Account): MockResponse? = when (route) {
        "get-token" ->
            if (call.int("use_id") == account.id) ok(mapOf("token" to account.tokens.last()))
            else fail("The token belongs to another user")
        "logout" -> {
            tokens.remove(call.token)
            account.tokens.remove(call.token)
            ok(null)
        }
        "me/profile", "me/user-info" -> ok(account.profile)
        "me/update-profile" -> update(call, account)
        "me/send-otp-update-mobile" -> call["mobile"].let { mobile ->
            when {
                mobile.isNullOrEmpty() -> fail("Enter a phone number", 5002)
                find(mobile).let { it != null && it != account } -> fail("This phone number already has an account", 5001)
                else -> send(mobile)
            }
        }
        "me/verify-otp-update-mobile" -> check(call["mobile"], call["code"]).also {
            if (verified.remove(call["mobile"])) {
                account.profile["use_phone"] = call["mobile"]
                account.profile["use_mobile"] = call["mobile"]
            }
        }
        else -> null
    }

    private fun update(call: Call, account: Account): MockResponse {
        val newPassword = call["new_password"]
        if (newPassword != null) {
            if (call["old_password"] != account.password) return fail("The old password is wrong")
            account.password = newPassword
        } else call["password"]?.let {
            account.password = it
            account.profile["is_set_password"] = 1
        }
        val names = mapOf(
            "fullname" to "use_fullname", "username" to "use_username", "slug" to "use_slug",
            "email" to "use_email", "path_registering_trademark" to "image_registering_trademark",
            "path_register_business" to "image_register_business"
        )
        listOf(
            "fullname", "username", "slug", "email", "id_card", "day_founding", "path_registering_trademark",
            "tax_code_business", "path_register_business", "address", "popup_juridical", "name_enterprise",
            "tax_code_enterprise", "permission_mobile", "permission_email"
        ).forEach { field ->
            call.json?.get(field)?.takeUnless { it.isJsonNull }?.let { account.profile[names[field] ?: field] = it }
        }
        return ok(null, "Updated")
    }

    fun account(id: Int?): Account? = accounts.firstOrNull { it.id == id }

    fun all(): List<Account> = accounts.toList()

    fun byPhone(phone: String?): Account? = find(phone)
}
