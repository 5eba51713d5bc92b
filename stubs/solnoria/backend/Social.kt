/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. What the
 * social server suggests to a user (people to befriend, shops to follow: seeds of the run, as its
 * ranking would give them) and the suggestions the user hid, and the phone book the app uploads
 * with the user's choice to befriend the people in it; a feed's suggestion cards come from the same lists.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class Social(private val accounts: Accounts) {
    /** Suggestions by user: ("list-friends" / "list-mutual-friends" / "shops") to the JSON fields of SuggestFriend or SuggestFollow. */
    val suggestions = HashMap<Int, MutableList<Pair<String, Map<String, Any?>>>>()
    /** The phone books the app uploaded, by user: phone to name. */
    val phoneBooks = HashMap<Int, Map<String, String>>()

    fun suggest(userId: Int, list: String, fields: Map<String, Any?>) {
        suggestions.getOrPut(userId) { mutableListOf() }.add(list to fields)
    }

    private fun hide(me: Account, list: String?, key: String, id: Int?): MockResponse {
        val mine = suggestions[me.id].orEmpty()
        if (id == null || mine.none { (it.first == list || list == null && it.first != "shops") && it.second[key] == id }) {
            return fail("No such suggestion")
        }
        suggestions[me.id]!!.removeAll { (it.first == list || list == null && it.first != "shops") && it.second[key] == id }
        return ok(null)
    }

    /** A feed's suggestion cards: the lists asked for, each with the place its card takes among the feed's posts (friends first, shops second). */
    private fun cards(call: Call, me: Account): Map<String, Any?> {
        val friends = suggestions[me.id].orEmpty().filter { it.first == "list-friends" }.map { it.second }
        val shops = suggestions[me.id].orEmpty().filter { it.first == "shops" }.map { it.second }
        return mapOf("offset-friends" to if (friends.isEmpty()) 0 else 1, "offset-shop-follow" to if (shops.isEmpty()) 0 else 2,
            "friends" to friends.takeIf { call.int("is_suggest_friend") == 1 }, "shop-follow" to shops.takeIf { call.int("is_suggest_shop") == 1 })
    }

    fun answer(call: Call, route: String, me: Account): MockResponse? = when (route) {
        "suggestion/suggestions" -> ok(cards(call, me))
        "suggestion/list-shop-follow" -> ok(suggestions[me.id].orEmpty().filter { it.first == "shops" }.map { it.second })
        "suggestion/block-friends" -> hide(me, null, "use_id", call.int("friend_id"))
        "suggestion/block-shops" -> hide(me, "shops", "sho_id", call.int("sho_id"))
        "suggestion/list-friends", "suggestion/list-mutual-friends" ->
            ok(suggestions[me.id].orEmpty().filter { it.first == route.removePrefix("suggestion/") }.map { it.second })
        "user-phone-book-friends" -> {
            val contacts = call.json?.getAsJsonArray("contacts")
            if (contacts == null || contacts.size() == 0) fail("The phone book is empty")
            else {
                phoneBooks[me.id] = contacts.associate { c ->
                    c.asJsonObject.let { it.get("phone")?.asString.orEmpty() to it.get("name")?.asString.orEmpty() }
                }
                me.profile["updated_phonebook_at"] = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("GMT+07:00") }.format(Date())
                ok(null)
            }
        }
        "user/setting-phone-book-friends" -> when (val status = call.int("status")) {
            0, 1 -> {
                me.profile["is_friend_by_mobilephone"] = status
                ok(null)
            }
            else -> fail("Unknown setting")
        }
        else -> null
    }
}
