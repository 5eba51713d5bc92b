/*
 * Glide target that swaps a map marker's icon for the loaded bitmap once it arrives; with a null
 * marker the loaded bitmap is simply dropped.
 */
package com.solnoria.findaround.views

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker

class BackStateMarkerTarget(private val marker: Marker?):
    CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (marker != null) {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(resource))
        }
    }

    /**
     * Nothing is held here to release; the marker keeps whatever icon it last received.
     */
    override fun onLoadCleared(placeholder: Drawable?) { }
}
