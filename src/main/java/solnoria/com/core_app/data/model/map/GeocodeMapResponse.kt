package solnoria.com.core_app.data.model.map

/**
 * The map geocoding answer.
 */
class GeocodeMapResponse {
    var results: List<Any>? = null

    var status: String? = null
}
