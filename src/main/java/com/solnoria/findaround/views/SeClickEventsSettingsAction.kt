/*
 * Click action that opens the system location settings. On return it re-reads whether location is
 * on and refreshes the user's position if so.
 */
package com.solnoria.findaround.views

import android.content.Intent
import android.provider.Settings
import com.solnoria.findaround.utils.locationEnabled

class SeClickEventsSettingsAction(private val fragment: NearbyMainFragment): () -> Unit {
    override fun invoke() {
        fragment.startActivityForResult(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
            {
                fragment.isGPSEnable =
                    fragment.requireContext().locationEnabled()
                if (fragment.isGPSEnable) {
                    // The position is refreshed only after the last known location has been
                    // fetched.
                    fragment.getLastKnownLocation {
                        fragment.updateMyLocation()
                    }
                }
            })
    }

}
