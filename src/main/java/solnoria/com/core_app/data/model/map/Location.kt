package solnoria.com.core_app.data.model.map

/**
 * A position (lat/lng).
 */
class Location(
    var lat: Double? = null,
    var lng: Double? = null
) {
    val latitude: Double? get() = lat
    val longitude: Double? get() = lng
}
