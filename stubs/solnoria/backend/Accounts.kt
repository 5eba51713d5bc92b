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
    /** The push tokens of the devices signed in, to which the servers send this account's pushes. */
    val devices = mutableSetOf<String>()

    /** The account's user name; an account that never chose one goes by its phone or mail address. */
    fun userName() = (profile["use_username"] ?: profile["use_phone"] ?: profile["use_email"])?.toString()

    fun matches(name: String) =
        listOf("use_phone", "use_email", "use_username").any { profile[it] != null && profile[it] == name }
}

internal class Accounts {
    /**
     * This stub keeps every account, token, code and language text only in these in-memory
     * collections. All of them are lost when its process ends, unlike the app's servers, which
     * keep their accounts.
     */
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
        "get-account-forgot-password" -> ok(forgotten(call).map {
            mapOf("use_fullname" to it.profile["use_fullname"], "use_username" to it.userName(), "avatar" to it.profile["avatar"])
        })
        "send-otp-forgot-password" -> forgotten(call).firstOrNull { it.userName() == call["username"] }
            ?.let { send(forgotAddress(call)) } ?: fail("No such account")
        "verify-otp-forgot-password" -> forgotten(call).firstOrNull { it.userName() == call["username"] }?.let { account ->
            val to = forgotAddress(call)
            if (codes[to] != call["code"]) fail("The code is wrong or has expired")
            else {
                codes.remove(to)
                resetCodes[account.id] = call["code"]!!
                ok(mapOf("user_id" to account.id.toString()))
            }
        } ?: fail("No such account")
        "change-password-forgot" -> account(call.int("user_id")).let { account ->
            when {
                account == null || resetCodes[account.id] == null || resetCodes[account.id] != call["code"] -> fail("Verify the code first")
                call["password"].isNullOrEmpty() -> fail("Enter a password")
                else -> {
                    resetCodes.remove(account.id)
                    account.password = call["password"]!!
                    signIn(account)
                }
            }
        }
        "register" -> register(call)
        "login" -> {
            val account = find(call["username"])
            if (account == null || account.password != call["password"]) fail("Wrong account or password")
            else signIn(account).also { call["deviceToken"]?.takeIf { it.isNotEmpty() }?.let { account.devices.add(it) } }
        }
        in SIGNED_IN -> signedIn(call)?.let { signedIn(call, route, it) }
            ?: if (call.token == null && route == "get-token") fail("Sign in first") else unauthorized()
        else -> null
    }

    /** The codes of verified password resets, by account: change-password-forgot takes each once. */
    private val resetCodes = HashMap<Int, String>()

    /** The phone (type 1) or mail address (type 2) a forgotten password is looked up by. */
    private fun forgotAddress(call: Call) = (if (call["type"] == "1") call["mobile"] else call["email"]).orEmpty()

    private fun forgotten(call: Call) = forgotAddress(call).let { to ->
        accounts.filter { to.isNotEmpty() && (it.profile["use_phone"] == to || it.profile["use_email"] == to) }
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
            account.devices.remove(call["deviceToken"])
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
        return ok(account.profile, "Updated")
    }

    fun account(id: Int?): Account? = accounts.firstOrNull { it.id == id }

    fun all(): List<Account> = accounts.toList()

    /** A user of another device (a seed): an account with this profile that nobody signs in to here. */
    fun add(profile: Map<String, Any?>): Account =
        Account(accounts.size + 1, UUID.randomUUID().toString()).also { it.profile.putAll(profile); accounts.add(it) }

    fun byPhone(phone: String?): Account? = find(phone)
}
