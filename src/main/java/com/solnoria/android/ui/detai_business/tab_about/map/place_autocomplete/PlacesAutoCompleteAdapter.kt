/*
 * Shows Place suggestions in an autocomplete dropdown. getCount and getItem read resultList
 * instead of ArrayAdapter's own storage. getView inflates a new row or reuses a recycled one, then
 * bindView fills in the text and sets the divider. Each row keeps its two child views in a
 * ViewHolder stored in its tag.
 */
package com.solnoria.android.ui.detai_business.tab_about.map.place_autocomplete

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import solnoria.com.core_app.data.model.map.Place
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

class PlacesAutoCompleteAdapter(mContext: Context) : ArrayAdapter<Place>(mContext, R.layout.place_autocomplete_list_item) {

    /**
     * Backs every count and row lookup, and a null value counts as zero rows. Items added through
     * ArrayAdapter's own add methods are therefore never shown.
     */
    var resultList: List<Place>? = mutableListOf<Place>()

    override fun getCount(): Int {
        return resultList?.size ?: 0
    }

    override fun getItem(position: Int): Place? {
        // Returns null for an empty or null list. On a non-empty list, a position past the end
        // throws.
        return if (resultList?.isNotEmpty() == true) resultList?.get(position) else null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        // A new row stores its child views in its tag, so a recycled row skips the findViewById
        // lookups.
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(context).inflate(R.layout.place_autocomplete_list_item, parent, false)
            holder.description = view.findViewById<View>(R.id.autocompleteText) as TextView
            holder.divider = view.findViewById(com.solnoria.chatv2.R.id.divider)

            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        bindView(holder, resultList!![position], position)
        return view
    }

    private fun bindView(viewHolder: ViewHolder, place: Place, position: Int) {
        if (!resultList.isNullOrEmpty()) {
            viewHolder.description?.text = place.description
            viewHolder.description?.visibility = View.VISIBLE
            // The last row hides its divider
            if (position == resultList?.size.value(-1) - 1)
                viewHolder.divider?.visibility = View.INVISIBLE
            else
                viewHolder.divider?.visibility = View.VISIBLE
        }
    }

    class ViewHolder {
        var description: TextView? = null
        var divider: View? = null
    }
}
