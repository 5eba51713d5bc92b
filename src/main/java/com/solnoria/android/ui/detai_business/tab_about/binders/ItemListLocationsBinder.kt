/*
 * Gives ItemListLocations items a row inflated from item_about_map and claims only items of that
 * type. Its LocationViewHolder also acts as the Google Maps ready callback and the marker-click
 * listener. It keeps the map in mMap, which starts as null. The unbind, attach and detach hooks
 * only defer to the ItemBinder base class.
 */
package com.solnoria.android.ui.detai_business.tab_about.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemListLocations
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker

class ItemListLocationsBinder() : ItemBinder<ItemListLocations, ItemListLocationsBinder.LocationViewHolder>() {

    /**
     * Passes false for attach, so the inflated view is not attached to parent; the RecyclerView
     * attaches it when the row is laid out.
     */
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): LocationViewHolder =
            LocationViewHolder(inflater.inflate(R.layout.item_about_map, parent, false))

    override fun bind(holder: LocationViewHolder?, item: ItemListLocations?) {
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ItemListLocations
    }

    override fun unbind(holder: LocationViewHolder?) {
        super.unbind(holder)
    }

    override fun onAttached(holder: LocationViewHolder?) {
        super.onAttached(holder)
    }

    override fun onDetached(holder: LocationViewHolder?) {
        super.onDetached(holder)
    }

    class LocationViewHolder(view: View) : ItemViewHolder<ItemListLocations>(view), GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

        var mMap: GoogleMap? = null

        override fun onMapReady(googleMap: GoogleMap) {
        }

        /**
         * Returning false reports that the click was not consumed, which leaves the map's own
         * marker-click handling in place.
         */
        override fun onMarkerClick(marker: Marker): Boolean = false
    }
}
