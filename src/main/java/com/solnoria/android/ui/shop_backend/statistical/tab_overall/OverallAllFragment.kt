/*
 * Shows a shop's overall statistics (revenue, orders, sub pages and members) for a date range
 * picked in two date fields. On start it reads an optional user id from the host activity's
 * intent, hides the search field, wires the date pickers, sets both dates to today and requests
 * data through OverallViewModel; the search button requests again. Each result from the view
 * model's overall LiveData updates minDate, registers the pickers again with that lower bound and
 * fills the four StatisticalDataView widgets. The startDate, endDate, isToday and minDate fields
 * are shared state: the pickers write the dates, callAPI reads them, and isToday chooses between
 * the "today" and range labels.
 */
package com.solnoria.android.ui.shop_backend.statistical.tab_overall

import android.text.format.DateUtils
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.lifecycle.Observer

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.shop_backend.statistic.StatisticOverall
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.registerDate
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.statistical.custom_view.StatisticalDataView
import com.solnoria.android.utils.toDate

import java.util.Calendar

class OverallAllFragment: BaseFragmentViewModel<OverallViewModel>() {
    /**
     * Decides which label set setDataStatistical uses; it starts true because the default range is
     * today, and it is only recomputed when search is tapped.
     */
    private var isToday = true
    private var startDate: String? = null
    private var endDate: String? = null
    /**
     * Earliest selectable date in milliseconds; it stays null until a response carries a nonzero
     * beginDate.
     */
    private var minDate: Long? = null

    /**
     * When set from the intent, this replaces the logged-in user's id in callAPI.
     */
    private var userId:Long? = null

    override fun getClassViewModel(): Class<OverallViewModel> {
        return OverallViewModel::class.java
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_overall_all
    }
    override fun initEventAndData(view: View) {
        // Because hasExtra is checked first, getLongExtra's default of 0 is reached only if the
        // extra is not stored as a long.
        if (activity?.intent?.hasExtra("user_id").value()){
            userId = activity?.intent?.getLongExtra("user_id",0)
        }
        setUpFilterView()
        // isToday is worked out from the current dates before the request, so the labels match the
        // range being asked for.
        getView()?.findViewById<FontTextView>(R.id.tvSearch)!!.setOnClickListener {
            isToday = checkToday()
            callAPI()
        }
        setDateDefault()
        getViewModel().overall().observe(this, Observer {
            // beginDate is in seconds, the date picker works in milliseconds
            if (it.beginDate.isNotNullAndZero()){
                minDate = it.beginDate!! * 1000
            }
            // The pickers were first registered with a null minDate in setUpFilterView;
            // registering them again applies the bound from this response.
            registerDate()
            setDataStatistical(it)
        })
        // Initial request for today's range; its result arrives through the observer above.
        callAPI()
    }

    private fun setDateDefault(){
        val dateNow = Calendar.getInstance().timeInMillis
        startDate = dateNow.toDateString()
        endDate = startDate

        getView()?.findViewById<FontEditText>(R.id.tvStartDate)!!.setText(startDate)
        getView()?.findViewById<FontEditText>(R.id.tvEndDate)!!.setText(endDate)
    }

    private fun callAPI(){
        // A Long user id is narrowed with toInt; without one, the logged-in user's use_id is used.
        // Each "/" in the dates becomes "-", so a picker value "a/b/c" is sent as "a-b-c".
        getViewModel().getOverall(userId?.toInt()
            ?:Solnoria.getInstance().user?.use_id.value(),null,startDate?.replace("/","-"),endDate?.replace("/","-"))
    }

    private fun setDataStatistical(data: StatisticOverall){
        getView()?.findViewById<StatisticalDataView>(R.id.sdvRevenue)!!.setValue(data.revenue.value().toFormatCurrency())
        // Each widget gets a value and a label, and the label resource depends on isToday: for
        // example, revenue uses statistic_7 for today and statistic_8 for any other range.
        getView()?.findViewById<StatisticalDataView>(R.id.sdvRevenue)!!.setLabel(if(isToday) getStringMultiLanguage(R.string.shop_management_statistic_7).value() else getStringMultiLanguage(R.string.shop_management_statistic_8).value())
        getView()?.findViewById<StatisticalDataView>(R.id.sdvOrder)!!.setValue(data.order.value().toString())
        getView()?.findViewById<StatisticalDataView>(R.id.sdvOrder)!!.setLabel(if(isToday) getStringMultiLanguage(R.string.shop_management_statistic_9).value() else getStringMultiLanguage(R.string.shop_management_statistic_10).value())
        getView()?.findViewById<StatisticalDataView>(R.id.sdvSubPage)!!.setValue(data.subPage.value().toString())
        getView()?.findViewById<StatisticalDataView>(R.id.sdvSubPage)!!.setLabel(if(isToday) getStringMultiLanguage(R.string.shop_management_statistic_11).value() else getStringMultiLanguage(R.string.shop_management_statistic_12).value())
        getView()?.findViewById<StatisticalDataView>(R.id.sdvMember)!!.setValue(data.member.value().toString())
        getView()?.findViewById<StatisticalDataView>(R.id.sdvMember)!!.setLabel(if(isToday) getStringMultiLanguage(R.string.shop_management_statistic_13).value() else getStringMultiLanguage(R.string.shop_management_statistic_14).value())

    }

    private fun setUpFilterView(){
        getView()?.findViewById<View>(R.id.etSearchValue)!!.gone()
        registerDate()
    }

    private fun registerDate() {
        // Both pickers are given minDate and the current time as their bounds, and they write the
        // chosen string back into startDate or endDate, which callAPI reads on the next search.
        getView()?.findViewById<View>(R.id.tvStartDate)!!
            .registerDate(getView()?.findViewById<TextView>(R.id.tvStartDate)!!,
                "/",minDate,Calendar.getInstance().timeInMillis) { startDate = it }

        getView()?.findViewById<View>(R.id.tvEndDate)!!
            .registerDate(getView()?.findViewById<TextView>(R.id.tvEndDate)!!,
                "/",minDate,Calendar.getInstance().timeInMillis) { endDate = it }
    }

    private fun checkToday(): Boolean{
        // True only when start and end are the same string and that date is today by
        // DateUtils.isToday. A single past day or any multi-day range gives false, which selects
        // the range labels.
        val startValue = startDate == endDate
        return startValue && DateUtils.isToday(startDate?.toDate()?.time.value())
    }

    // No transition animation for this fragment
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return null
    }
}
