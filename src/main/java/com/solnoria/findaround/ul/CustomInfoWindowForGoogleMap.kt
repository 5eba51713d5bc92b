/*
 * Supplies a custom Maps info window that shows only the marker's title, using one view that is
 * inflated once in the constructor and reused for every marker. The constructor casts `context` to
 * Activity, so any other Context throws at creation.
 */
package com.solnoria.findaround.ul

import android.app.Activity
import android.content.Context
import android.view.View
import solnoria.com.core_app.ul.FontTextView
import com.solnoria.findaround.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class CustomInfoWindowForGoogleMap(context: Context) : GoogleMap.InfoWindowAdapter {

    var mContext = context
    private var mWindow = (context as Activity).layoutInflater.inflate(R.layout.item_info_window_marker, null)

    private fun rendowWindowText(marker: Marker, view: View) {
        val tvTitle = view.findViewById<FontTextView>(R.id.tvTitle)
        tvTitle.text = marker.title
    }

    override fun getInfoContents(marker: Marker): View {
        rendowWindowText(marker, mWindow)
        return mWindow
    }

    /**
     * Returning a non-null view here makes the map use it as the whole info window, replacing the
     * default frame.
     */
    override fun getInfoWindow(marker: Marker): View {
        rendowWindowText(marker, mWindow)
        return mWindow
    }
}
