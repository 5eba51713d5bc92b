/*
 * Edits the open-status and distance fields of a FilterNearby taken from the fragment arguments,
 * or of a new one if none was passed. The stored values are copied onto the radio group and
 * distance seek bar; the OK button writes the controls back into that same object and passes it to
 * a NearbyMainActivity host.
 */
package com.solnoria.findaround.views

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import com.solnoria.findaround.NearbyMainActivity
import com.solnoria.findaround.R
import com.solnoria.findaround.mode.FilterNearby
import com.solnoria.findaround.widget.RangeSeekBar

class FilterStoreFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_filter_store
    private lateinit var filter: FilterNearby

    override fun initEventAndData(view: View) {
        view.findViewById<ViewGroup>(R.id.rlRoot).setTextForViews()

        val fitlerNearby = arguments?.getParcelable<FilterNearby>("Filter_Nearby")?: FilterNearby()
        filter = fitlerNearby

        if(filter.openStatus != null) {
            // A status of 1 selects rbClose and any other non-null value selects rbOpening,
            // matching the codes OK writes back.
            view.findViewById<RadioGroup>(R.id.rgStatus).check(if(filter.openStatus == 1) R.id.rbClose else R.id.rbOpening)
        }

        if(filter.distance != null) {
            // Set in a posted runnable on the UI thread; integer division means a distance of 2500
            // shows as 2 and is saved back as 2000.
            view.findViewById<RangeSeekBar>(R.id.rsbDistance).post {
                view.findViewById<RangeSeekBar>(R.id.rsbDistance)?.setSelectedMaxValue(filter.distance.value()/1000)
            }
        }

        // Moves only the controls; the filter changes just when OK is pressed.
        view.findViewById<FontTextView>(R.id.btReset).setOnClickListener {
            view.findViewById<RadioGroup>(R.id.rgStatus).check(R.id.rbAll)
            view.findViewById<RangeSeekBar>(R.id.rsbDistance).setSelectedMaxValue(10)
        }
        view.findViewById<FontTextView>(R.id.btOK).setOnClickListener {
            // rbAll or no selection clears openStatus to null.
            filter.openStatus =when(view.findViewById<RadioGroup>(R.id.rgStatus).checkedRadioButtonId) {
                R.id.rbOpening ->2
                R.id.rbClose -> 1
                else -> null
            }
            filter.distance = view.findViewById<RangeSeekBar>(R.id.rsbDistance).selectedMaxValue.value()*1000

            if (activity is NearbyMainActivity) {
                (activity as NearbyMainActivity).setFilterNearby(filter)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(filter: FilterNearby?) = FilterStoreFragment().apply {
            arguments = Bundle().apply {
                putParcelable("Filter_Nearby", filter)
            }
        }

    }
}
