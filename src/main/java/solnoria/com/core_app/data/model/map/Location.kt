/*
 * A lat/lng position parcelled through Parcelize; latitude and longitude are read-only aliases of
 * lat and lng.
 */
package solnoria.com.core_app.data.model.map

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A position (lat/lng).
 */
@Parcelize
class Location(
    var lat: Double? = null,
    var lng: Double? = null
) : Parcelable {
    val latitude: Double? get() = lat
    val longitude: Double? get() = lng
}
