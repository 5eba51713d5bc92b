/*
 * Shows revenue figures for one user over a date range. It reads the user id from the host
 * activity's intent and the type from its arguments, fills both date fields with today, and asks
 * RevenueViewModel for revenue. Each response can raise the pickers' lower bound to the begin date
 * it carries, and then redraws the cards. The search button records whether the chosen range is
 * exactly today before it requests again. That flag picks between the today, week and month cards
 * and a single total card.
 */
package com.solnoria.android.ui.shop_backend.statistical.tab_revenue

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import androidx.lifecycle.Observer

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.shop_backend.statistic.StatisticRevenue
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.registerDate

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.utils.toDate

import kotlinx.android.synthetic.main.fragment_revenue_sub.*

import java.util.Calendar

class RevenueSubFragment : BaseFragmentViewModel<RevenueViewModel>() {

    private var type: Int? = null
    private var userId : Long? = null
    private var startDate : String? = null
    private var endDate : String? = null
    /**
     * Starts true because the first request covers only today; it changes only when search is
     * tapped.
     */
    private var isToday : Boolean = true
    /**
     * Lower bound for both date pickers, in milliseconds; it stays null until a response carries a
     * nonzero beginDate.
     */
    private var minDate : Long? = null

    companion object {
        fun newInstance(type: Int?): RevenueSubFragment {
            val fragment = RevenueSubFragment()
            // "type" is stored only when it is non-null, so a null type leaves no key in the
            // arguments instead of a default.
            Bundle().apply {
                type?.let {
                    putInt("type", it)
                }
            }.run {
                fragment.arguments = this
            }
            return fragment
        }
    }

    /**
     * Returning null means this fragment supplies no Animation for its transitions.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_revenue_sub
    }

    override fun getClassViewModel(): Class<RevenueViewModel> {
        return RevenueViewModel::class.java
    }

    override fun initEventAndData(view: View) {
        // Without a "user_id" extra, userId stays null and callAPI falls back to the signed-in
        // user.
        if (activity?.intent?.hasExtra("user_id").value(false)) {
            userId = activity?.intent?.getLongExtra("user_id", 0L)
        }
        if (arguments?.containsKey("type").value(false)) {
            type = arguments?.getInt("type").value(0)
        }
        setUpFilterView()
        tvSearch.setOnClickListener {
            isToday = checkToday()
            callAPI()
        }
        setDateDefault()
        viewModel.revenue().observe(this, Observer { revenue ->
            if (revenue.beginDate.isNotNullAndZero()) {
                // beginDate is in seconds and the pickers take milliseconds, so 1700000000 becomes
                // 1700000000000.
                minDate = revenue.beginDate!! * 1000
            }
            // The pickers are registered again so that the new minDate and the current time take
            // effect.
            registerDate()
            setDataStatistical(revenue)
        })
        callAPI()
    }

    private fun setDateDefault(){
        startDate = Calendar.getInstance().timeInMillis.toDateString()
        endDate = startDate
        tvStartDate.setText(startDate)
        tvEndDate.setText(endDate)
    }

    private fun callAPI() {
        // The user id comes from the intent, else the current user's use_id, else 0. Each slash in
        // the date strings becomes a hyphen before the request is sent.
        viewModel.getRevenue(userId?.toInt() ?: Solnoria.getInstance().user?.use_id.value(0), type, startDate?.replace("/","-"), endDate?.replace("/","-"))
    }

    private fun setDataStatistical(revenue : StatisticRevenue) {
        // Under isToday the first card shows today's revenue and the week and month cards are made
        // visible again. Otherwise only the range total is shown, in the first card.
        if (isToday){
            sdvRevenueToday.setLabel(getStringMultiLanguage(R.string.shop_management_statistic_16).value())
            sdvRevenueToday.setValue(revenue.today.value(0.0).toFormatCurrency())
            sdvRevenueThisWeek.visible()
            sdvRevenueThisWeek.setLabel(getStringMultiLanguage(R.string.shop_management_statistic_17).value())
            sdvRevenueThisWeek.setValue(revenue.week.value(0.0).toFormatCurrency())
            sdvRevenueThisMonth.visible()
            sdvRevenueThisMonth.setLabel(getStringMultiLanguage(R.string.shop_management_statistic_18).value())
            sdvRevenueThisMonth.setValue(revenue.month.value(0.0).toFormatCurrency())
        }else{
            sdvRevenueToday.setLabel(getStringMultiLanguage(R.string.shop_management_statistic_15).value())
            sdvRevenueToday.setValue(revenue.total.value(0.0).toFormatCurrency())
            sdvRevenueThisWeek.gone()
            sdvRevenueThisMonth.gone()
        }
    }

    private fun setUpFilterView() {
        etSearchValue.gone()
        registerDate()
    }

    // Both date pickers are limited to the range from minDate up to now
    private fun registerDate(){
        tvStartDate.registerDate(tvStartDate as TextView, minDate = minDate, maxDate = Calendar.getInstance().timeInMillis) {
            startDate = it
        }
        tvEndDate.registerDate(tvEndDate as TextView, minDate = minDate, maxDate = Calendar.getInstance().timeInMillis) {
            endDate = it
        }
    }

    /**
     * Returns true only when both dates are the same string and that date is today; any range
     * longer than one day gives false.
     */
    private fun checkToday() : Boolean {
        return if (startDate == endDate){
             // A date that fails to parse becomes 0L, the epoch, which is never today, so the
             // result is false.
             DateUtils.isToday(startDate?.toDate()?.time.value(0L))
        }else{
            false
        }
    }

}
