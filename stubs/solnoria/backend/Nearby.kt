/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The
 * find-nearby endpoints: the places users share, the shops and categories a run seeds, and the
 * search over them by distance, category, keyword and gender.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse
import java.util.Calendar
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

internal class Nearby {
    private class Place(val userId: Int, var lat: Double, var lng: Double, var status: Int = 1)
    private class Shop(val userId: Int, val category: Int, val lat: Double, val lng: Double, val fields: Map<String, Any?>)

    private val places = HashMap<String, Place>()
    private val shops = mutableListOf<Shop>()
    val categories = mutableListOf<Map<String, Any?>>()

    fun addShop(userId: Int, category: Int, lat: Double, lng: Double, fields: Map<String, Any?>) {
        shops.add(Shop(userId, category, lat, lng, fields))
    }

    fun answer(call: Call, route: String): MockResponse? {
        val accounts = BackendStandIn.accounts
        val me = accounts.signedIn(call) ?: return unauthorized()
        val device = call["device_token"].orEmpty()
        val id = route.substringAfterLast('/').toIntOrNull()
        return when (route.substringBeforeLast('/', route)) {
            "update-my-coordinate" -> {
                val place = places.getOrPut(device) { Place(me.id, 0.0, 0.0) }
                place.lat = call.double("lat") ?: place.lat
                place.lng = call.double("lng") ?: place.lng
                ok(null)
            }
            "update-status-coordinate" -> {
                places.getOrPut(device) { Place(me.id, 0.0, 0.0) }.status = call.int("status") ?: 1
                ok(null)
            }
            "get-my-info" -> ok(places[device]?.let {
                mapOf("device_token" to device, "user_id" to it.userId, "lat" to it.lat, "lng" to it.lng, "status" to it.status)
            })
            "get-list-category" -> ok(categories)
            "get-list-nearby" -> ok(search(call, me.id))
            "get-detail-user" -> accounts.account(id)?.let {
                ok(mapOf("id" to it.id, "user_fullname" to it.profile["use_fullname"], "avatar" to it.profile["avatar"], "pictures" to emptyList<Any>()))
            } ?: fail("No such user")
            "get-detail-shop" -> shops.firstOrNull { it.fields["shop_id"]?.toString() == id.toString() }?.let { ok(it.fields) }
                ?: fail("No such shop")
            else -> null
        }
    }

    /** The users (type_ui 1) and shops (2, or 3 and 4 for products and services) around a point. */
    private fun search(call: Call, myId: Int): List<Map<String, Any?>> {
        val lat = call.double("lat") ?: 0.0
        val lng = call.double("lng") ?: 0.0
        val category = call.int("category") ?: 0
        val distance = call.double("distance") ?: 10_000.0
        val keyword = call["keyword"]?.lowercase()
        val gender = call.int("gender")
        val found = mutableListOf<Map<String, Any?>>()
        if (category == 0 || category == 1) places.forEach { (device, place) ->
            val account = BackendStandIn.accounts.account(place.userId) ?: return@forEach
            val name = account.profile["use_fullname"]?.toString()
            val dist = meters(lat, lng, place.lat, place.lng)
            if (place.status == 0 || place.userId == myId || dist > distance) return@forEach
            if (keyword != null && name?.lowercase()?.contains(keyword) != true) return@forEach
            if (gender != null && account.profile["use_sex"]?.toString() != gender.toString()) return@forEach
            if (!inAgeRange(account.profile["use_birthday"]?.toString(), call.int("age_from"), call.int("age_to"))) return@forEach
            found.add(mapOf(
                "device_token" to device, "dist" to dist, "is_shop" to 0, "lat" to place.lat, "lng" to place.lng,
                "user_id" to place.userId, "type_ui" to 1,
                "user_info" to mapOf("id" to account.id, "user_fullname" to name, "avatar" to account.profile["avatar"])
            ))
        }
        shops.filter { category == 0 || category == it.category }.forEach { shop ->
            val dist = meters(lat, lng, shop.lat, shop.lng)
            if (dist > distance) return@forEach
            if (keyword != null && shop.fields["shop_name"]?.toString()?.lowercase()?.contains(keyword) != true) return@forEach
            found.add(mapOf(
                "dist" to dist, "is_shop" to 1, "lat" to shop.lat, "lng" to shop.lng, "user_id" to shop.userId,
                "type_ui" to (if (shop.category == 3 || shop.category == 4) shop.category else 2), "shop_info" to shop.fields
            ))
        }
        return found.sortedBy { it["dist"] as Double }
    }

    /** A user whose birthday (yyyy-MM-dd...) is unknown is in every range. */
    private fun inAgeRange(birthday: String?, from: Int?, to: Int?): Boolean {
        val year = birthday?.take(4)?.toIntOrNull() ?: return true
        val age = Calendar.getInstance().get(Calendar.YEAR) - year
        return (from == null || age >= from) && (to == null || age <= to)
    }

    private fun meters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val rad = Math.PI / 180
        val a = sin((lat2 - lat1) * rad / 2).pow(2) + cos(lat1 * rad) * cos(lat2 * rad) * sin((lng2 - lng1) * rad / 2).pow(2)
        return 2 * 6_371_000 * asin(sqrt(a))
    }
}
