package solnoria.com.core_app.data.model.map

/**
 * The map geocoding answer: each result's geometry holds the found location.
 */
class GeocodeMapResponse {
    var results: List<Result>? = null

    var status: String? = null

    class Result {
        var geometry: Geometry? = null
    }

    class Geometry {
        var location: Location? = null
    }
}
