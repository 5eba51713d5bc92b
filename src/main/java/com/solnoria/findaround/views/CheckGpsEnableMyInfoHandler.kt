/*
 * Callback for the user's own info: it stores the info's coordinates as the fragment's current
 * location, requests categories if none are loaded yet, then asks for the nearby list.
 */
package com.solnoria.findaround.views

import solnoria.com.core_app.utils.value
import com.solnoria.findaround.mode.MyInfo
import com.google.android.gms.maps.model.LatLng

class CheckGpsEnableMyInfoHandler(private val fragment: NearbyMainFragment):
    (MyInfo?) -> Unit {
    override fun invoke(info: MyInfo?) {
        fragment.currentLocation =
            LatLng(info?.lat.value(), info?.lng.value())
        // A zero on either axis counts as no position and skips the category fetch; the nearby
        // list below is requested either way.
        if (fragment.currentLocation.latitude != 0.0 && fragment.currentLocation.longitude != 0.0) {
            val listCategory = fragment.viewModel.category.value
            if (listCategory == null || listCategory.isEmpty()) {
                fragment.viewModel.getListCategory()
            }
        }
        fragment.getListNearby()
    }

}
