/*
 * A Glide target that puts a loaded bitmap onto a map marker as its icon and then shows the
 * marker. The marker is held weakly, so a load that finishes after the marker has been collected
 * does nothing. Clearing the load leaves the current icon as it is.
 */
package com.solnoria.findaround.ul

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import java.lang.ref.WeakReference

class CustomTargetMarker(val marker: WeakReference<Marker>) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        val markerLR = marker.get() ?: return
        markerLR.setIcon(BitmapDescriptorFactory.fromBitmap(resource))
        markerLR.isVisible = true
    }
}
