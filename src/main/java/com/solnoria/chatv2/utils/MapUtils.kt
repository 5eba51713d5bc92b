package com.solnoria.chatv2.utils

import java.util.Locale

/**
 * Address of a static map image centred on a point, the size given in pixels.
 */
object MapUtils {

    private const val STATIC_MAP_URL = "https://maps.googleapis.com/maps/api/staticmap"

    fun getStaticMap(latitude: Double, longitude: Double, width: Int, height: Int, showMarker: Boolean = false): String? {
        val center = String.format(Locale.US, "%f,%f", latitude, longitude)
        val marker = if (showMarker) "&markers=$center" else ""
        return "$STATIC_MAP_URL?center=$center&zoom=15&size=${width}x$height$marker"
    }
}
