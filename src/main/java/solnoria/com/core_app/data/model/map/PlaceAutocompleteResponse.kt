package solnoria.com.core_app.data.model.map

/**
 * The map autocomplete answer.
 */
class PlaceAutocompleteResponse {
    var predictions: List<Place>? = null

    var status: String? = null
}
