/*
 * Edits the gender, age range and distance of a FilterNearby read from the fragment arguments
 * under FILTER_NEARBY_MODEL, or of a new one if none was passed. initEventAndData copies non-null
 * stored values onto a radio group and two seek bars. The reset button moves the controls to
 * gender rbAll, ages 16 to 80 and distance 10, without touching the filter. OK reads every control
 * back into the same object and hands it to the host only when that host is a NearbyMainActivity.
 */
package com.solnoria.findaround.views

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import com.solnoria.findaround.NearbyMainActivity
import com.solnoria.findaround.R
import com.solnoria.findaround.mode.FilterNearby
import com.solnoria.findaround.widget.RangeSeekBar

class FilterUserFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_filter_user
    private lateinit var filter: FilterNearby

    override fun initEventAndData(view: View) {
        view.findViewById<ViewGroup>(R.id.rlRoot).setTextForViews()
        // Labels the age bar's upper end with 80, the same maximum that reset uses.
        view.findViewById<FontTextView>(R.id.tvMaxOld).text = "80 ${getStringFromAPI(R.string.fnb_user_11)}"
        val fitlerNearby = arguments?.getParcelable<FilterNearby>(FILTER_NEARBY_MODEL)?: FilterNearby()
        filter = fitlerNearby

        if(filter.gender != null) {
            // A gender of 0 selects rbFemale and any other non-null value selects rbMale, matching
            // the 0 and 1 that OK writes back.
            view.findViewById<RadioGroup>(R.id.rgRender).check(if(filter.gender == 0) R.id.rbFemale else R.id.rbMale)
        }

        if(filter.ageFrom != null) {
            // Each age end is set in its own posted runnable, and either end may be left at the
            // bar's default when its field is null.
            view.findViewById<RangeSeekBar>(R.id.rsbOld).post {
                view.findViewById<RangeSeekBar>(R.id.rsbOld)?.setSelectedMinValue(filter.ageFrom.value())
            }
        }
        if(filter.ageTo != null) {
            view.findViewById<RangeSeekBar>(R.id.rsbOld).post {
                view.findViewById<RangeSeekBar>(R.id.rsbOld)?.setSelectedMaxValue(filter.ageTo.value())
            }
        }

        if(filter.distance != null) {
            // The stored distance is divided by 1000 for the bar, so 7000 shows as 7.
            view.findViewById<RangeSeekBar>(R.id.rsbDistance).post {
                view.findViewById<RangeSeekBar>(R.id.rsbDistance)?.setSelectedMaxValue(filter.distance.value()/1000)
            }
        }

        view.findViewById<FontTextView>(R.id.btReset).setOnClickListener {
            view.findViewById<RadioGroup>(R.id.rgRender).check(R.id.rbAll)
            view.findViewById<RangeSeekBar>(R.id.rsbOld).setSelectedMinValue(16)
            view.findViewById<RangeSeekBar>(R.id.rsbOld).setSelectedMaxValue(80)
            view.findViewById<RangeSeekBar>(R.id.rsbDistance).setSelectedMaxValue(10)
        }
        view.findViewById<FontTextView>(R.id.btOK).setOnClickListener {
            // rbAll or no checked button clears gender to null, so the filter then covers both
            // genders.
            filter.gender =when(view.findViewById<RadioGroup>(R.id.rgRender).checkedRadioButtonId) {
                R.id.rbMale ->1
                R.id.rbFemale -> 0
                else -> null
            }
            // Both age ends are copied straight from the bar, so after OK they are always set,
            // even if they were null before.
            filter.ageFrom = view.findViewById<RangeSeekBar>(R.id.rsbOld).selectedMinValue
            filter.ageTo = view.findViewById<RangeSeekBar>(R.id.rsbOld).selectedMaxValue
            // Scaled back by 1000, so a bar value of 10 is saved as 10000.
            filter.distance = view.findViewById<RangeSeekBar>(R.id.rsbDistance).selectedMaxValue.value()*1000

            if (activity is NearbyMainActivity) {
                (activity as NearbyMainActivity).setFilterNearby(filter)
            }
        }
    }

    companion object {
        const val FILTER_NEARBY_MODEL = "Filter_Nearby"

        @JvmStatic
        fun newInstance(filter: FilterNearby?) = FilterUserFragment().apply {
            arguments = Bundle().apply {
                putParcelable(FILTER_NEARBY_MODEL, filter)
            }
        }

    }
}
