/*
 * Location callback that ignores the given coordinates and has the fragment refresh its own
 * position.
 */
package com.solnoria.findaround.views

import com.google.android.gms.maps.model.LatLng

class InitLocationUpdateHandler(private val fragment: NearbyMainFragment): (LatLng) -> Unit {
    override fun invoke(location: LatLng) {
        fragment.updateMyLocation()
    }

}
