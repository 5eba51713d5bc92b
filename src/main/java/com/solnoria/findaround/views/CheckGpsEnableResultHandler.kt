/*
 * Handles the return from a location-settings screen by reading the device's location setting, not
 * the result code, and refreshing the user's position when location is on.
 */
package com.solnoria.findaround.views

import androidx.activity.result.ActivityResult
import com.solnoria.findaround.utils.locationEnabled

class CheckGpsEnableResultHandler(private val fragment: NearbyMainFragment):
    (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        fragment.isGPSEnable = fragment.requireContext().locationEnabled()
        if (fragment.isGPSEnable) {
            fragment.getLastKnownLocation {
                fragment.updateMyLocation()
            }
        }
    }
}
