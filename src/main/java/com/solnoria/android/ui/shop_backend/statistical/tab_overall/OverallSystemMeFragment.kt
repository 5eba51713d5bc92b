/*
 * Shows a shop's overall revenue, order and member statistics for a chosen date range.
 * initEventAndData reads the user id and type, sets up both date pickers, sets both dates to
 * today, starts observing OverallViewModel.overall() and sends the first request. Tapping search
 * re-requests. Each result sets the pickers' lower bound and fills three StatisticalDataView
 * widgets, whose labels depend on isToday.
 */
package com.solnoria.android.ui.shop_backend.statistical.tab_overall

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.shop_backend.statistic.StatisticOverall
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toDate
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.registerDate
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.statistical.custom_view.StatisticalDataView
import java.util.Calendar

class OverallSystemMeFragment : BaseFragmentViewModel<OverallViewModel>() {
    companion object {
        /**
         * The type is stored in the arguments under "type", the key initEventAndData reads it back
         * from, so it survives the fragment being recreated.
         */
        fun newInstance(type: Int): OverallSystemMeFragment {
            return OverallSystemMeFragment().also {

                val bundle = Bundle().also {
                    it.putInt("type", type)
                }
                it.arguments = bundle
            }
        }
    }

    private var type = 0
    private var userId: Long? = null
    private var startDate: String? = null
    private var endDate: String? = null
    /**
     * Earliest date the pickers allow, in milliseconds; it stays null until a result carries a
     * non-zero beginDate.
     */
    private var minDate: Long? = null
    /**
     * Chooses between the "today" and "range" label wording; it starts true because both dates
     * default to today, and only the search button changes it.
     */
    private var isToday = true

    override fun initEventAndData(view: View) {
        // userId stays null without a "user_id" extra, and callAPI then falls back to the
        // logged-in user's id.
        if (activity?.intent?.hasExtra("user_id").value()) {
            userId = activity?.intent?.getLongExtra("user_id", 0)
        }
        type = arguments?.getInt("type").value()

        setUpFilterView()

        requireView().findViewById<FontTextView>(R.id.tvSearch).setOnClickListener {
            // Computed before the request, so the labels applied when the result arrives describe
            // the range that was searched.
            isToday = checkToday()
            callAPI()
        }
        // Must run before the first callAPI so that the initial request carries today's date as
        // both bounds.
        setDateDefault()
        getViewModel().overall().observe(this, Observer {
            if (it.beginDate.isNotNullAndZero()) {
                // The server sends seconds; the date picker expects milliseconds
                minDate = it.beginDate!! * 1000
            }
            // Re-registering applies the new minDate to both pickers, which setUpFilterView first
            // registered with a null lower bound.
            registerDate()
            setDataStatistical(it)
        })

        callAPI()
    }

    private fun setDateDefault() {
        startDate = Calendar.getInstance().timeInMillis.toDateString()
        endDate = startDate
        requireView().findViewById<FontEditText>(R.id.tvStartDate).setText(startDate)
        requireView().findViewById<FontEditText>(R.id.tvEndDate).setText(endDate)


    }

    private fun callAPI() {
        // Both dates have "/" replaced by "-" before sending, and a Long user id from the intent
        // is narrowed to Int.
        getViewModel().getOverall(
            userId?.toInt() ?: Solnoria.getInstance().user?.use_id.value(),
            type,
            startDate?.replace("/","-"),
            endDate?.replace("/","-")
        )
    }

    private fun setDataStatistical(data: StatisticOverall) {
        requireView().findViewById<StatisticalDataView>(R.id.sdvRevenue).setValue(
            data.revenue.value().toFormatCurrency()
        )
        requireView().findViewById<StatisticalDataView>(R.id.sdvRevenue).setLabel(
            if (isToday) R.string.shop_management_statistic_7.getStringMultiLanguage().value()
            else R.string.shop_management_statistic_8.getStringMultiLanguage().value()
        )
        requireView().findViewById<StatisticalDataView>(R.id.sdvOrder).setValue(
            data.order.value().toString()
        )
        requireView().findViewById<StatisticalDataView>(R.id.sdvOrder).setLabel(
            if (isToday) R.string.shop_management_statistic_9.getStringMultiLanguage().value()
            else R.string.shop_management_statistic_10.getStringMultiLanguage().value()
        )
        requireView().findViewById<StatisticalDataView>(R.id.sdvMember).setValue(
            data.member.value().toString()
        )
        requireView().findViewById<StatisticalDataView>(R.id.sdvMember).setLabel(
            if (isToday) R.string.shop_management_statistic_13.getStringMultiLanguage().value()
            else R.string.shop_management_statistic_14.getStringMultiLanguage().value()
        )
    }

    override fun getClassViewModel(): Class<OverallViewModel> {
        return OverallViewModel::class.java
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_overall_system_me
    }

    private fun setUpFilterView() {
        requireView().findViewById<View>(R.id.etSearchValue).gone()
        registerDate()
    }

    private fun registerDate() {
        val startDateTV = requireView().findViewById<TextView>(R.id.tvStartDate)
        // A picked date only updates startDate; nothing is requested until search is tapped, and a
        // maxDate of now keeps future days out.
        startDateTV.registerDate(startDateTV, minDate = minDate, maxDate = Calendar.getInstance().timeInMillis) {
            startDate = it
        }
        val endDateTV = requireView().findViewById<TextView>(R.id.tvEndDate)
        endDateTV.registerDate(endDateTV, minDate = minDate, maxDate = Calendar.getInstance().timeInMillis) {
            endDate = it
        }
    }

    private fun checkToday(): Boolean {
        // Only a single-day range can count as today: start = end = today gives true, start = end
        // = yesterday gives false, and different dates give false even when the end date is today.
        return if (startDate == endDate) {
            DateUtils.isToday(startDate?.toDate()?.time.value())
        } else false
    }
}
