package solnoria.com.core_app.data.model.map

import com.google.gson.annotations.SerializedName

/**
 * A place suggested by the map search.
 */
class Place {
    var description: String? = null

    @SerializedName("place_id")
    var placeId: String? = null
}
