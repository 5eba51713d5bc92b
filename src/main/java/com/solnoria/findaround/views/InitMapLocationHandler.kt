/*
 * Map location callback; the passed coordinates are unused and the fragment re-reads its own
 * position.
 */
package com.solnoria.findaround.views

import com.google.android.gms.maps.model.LatLng

class InitMapLocationHandler(private val fragment: NearbyMainFragment): (LatLng) -> Unit {
    override fun invoke(location: LatLng) {
        fragment.updateMyLocation()
    }

}
