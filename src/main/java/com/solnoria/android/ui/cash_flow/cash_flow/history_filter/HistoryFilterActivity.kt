/*
 * Lets the user edit a cash-flow history filter passed in through an Intent extra and returns the
 * edited Filter as the activity result. init reads the Filter and wires the listeners, then
 * displayFilter copies it into the radio buttons, date labels and amount fields. The two date
 * pickers write straight into the shared fromDate and toDate calendars, where a time of 0 stands
 * for a date not yet chosen. onFilterClicked reads the widgets back and rejects a reversed date or
 * amount range with a dialog. Otherwise it sets RESULT_OK with a new Filter under DATA__FILTER and
 * finishes.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.history_filter

import android.animation.LayoutTransition
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.utils.GregorianCalendar
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.NumberTextWatcherForThousand

import kotlinx.android.synthetic.main.activity_cash_flow_history_filter.*

class HistoryFilterActivity : BaseActivity(),RadioGroup.OnCheckedChangeListener {

    companion object {
        const val DATA__FILTER = "filter"
        private const val DATE_FORMAT_PATTERN = "dd/MM/yyyy"

        /**
         * Builds the Intent that starts this screen; init reads the extra back with
         * getSerializableExtra and a non-null cast, so a Filter must always be supplied.
         */
        fun newInstance(context: Context, filter: Filter): Intent {
            val intent = Intent(context, HistoryFilterActivity::class.java)
            intent.putExtra(DATA__FILTER, filter)
            return intent
        }
    }

    private val layoutId = R.layout.activity_cash_flow_history_filter
    override fun getLayoutId(): Int = layoutId
    // Captured once when the activity is created; it is the default date for an empty picker and
    // the latest date any picker allows.
    private val today = GregorianCalendar()
    // A time of 0 means no date has been chosen yet
    private var fromDate = GregorianCalendar().apply {
        timeInMillis = 0
    }
    private var toDate = GregorianCalendar().apply {
        timeInMillis = 0
    }

    // Set in init from the launching Intent and used only to fill the form; the result is a new
    // Filter built from the widgets.
    private lateinit var filter: Filter

    override fun init() {
        // Layout changes such as layoutPeriod appearing are animated, but with DISAPPEARING
        // disabled a view set to GONE vanishes at once.
        layoutParent.layoutTransition = LayoutTransition().apply {
            disableTransitionType(LayoutTransition.DISAPPEARING)
        }
        filter = intent.getSerializableExtra(DATA__FILTER) as Filter
        // Listeners are attached before displayFilter so that checking a time option there fires
        // onCheckedChanged and sets the period layout's visibility.
        addListener()
        displayFilter()
    }

    private fun addListener() {
        toolbar.setNavigationOnClickListener {
            finish()
        }
        rgTime.setOnCheckedChangeListener(this)
        tvFromDate.setOnClickListener(::onFromDateClicked)
        tvToDate.setOnClickListener(::onToDateClicked)
        btnFilter.setOnClickListener(::onFilterClicked)
        // Formats typed amounts with thousand separators; onFilterClicked reads the plain numbers
        // back through getCleanedValue.
        etMinimumAmount.addTextChangedListener(NumberTextWatcherForThousand(etMinimumAmount))
        etMaximumAmount.addTextChangedListener(NumberTextWatcherForThousand(etMaximumAmount))

    }

    private fun displayFilter() {
        when(filter.type) {
            FilterType.ALL -> {
                rbAll.isChecked = true
            }
            FilterType.INCOME -> {
                rbIncome.isChecked = true
            }
            FilterType.EXPEND -> {
                rbExpend.isChecked = true
            }
        }

        // Only a Period carries dates; for the other time options fromDate and toDate stay at 0.
        if(filter.time is RecentMonth) {
            rbRecentMonth.isChecked = true
        } else if(filter.time is RecentWeek) {
            rbRecentWeek.isChecked = true
        } else if(filter.time is Period) {
            rbPeriod.isChecked = true
            val period = filter.time as? Period
            if(period != null) {
                fromDate.timeInMillis = period.fromDate
                toDate.timeInMillis = period.toDate
            }
            // A stored 0 means no date was chosen, so the label is cleared to show its hint
            // instead of a formatted epoch date.
            tvFromDate.text = if(fromDate.timeInMillis == 0L) null else fromDate.formatDate(DATE_FORMAT_PATTERN)
            tvToDate.text = if(toDate.timeInMillis == 0L) null else toDate.formatDate(DATE_FORMAT_PATTERN)
        }

        // A null amount passes null to setText, which leaves the field empty.
        etMinimumAmount.setText(filter.minimumAmount?.toString())
        etMaximumAmount.setText(filter.maximumAmount?.toString())

        toolbar.setTitle(getStringFromAPI(R.string.cash_flow_management_8))
        tvFilterBy.setText(getStringFromAPI(R.string.cash_flow_management_24))
        rbAll.setText(getStringFromAPI(R.string.cash_flow_management_25))
        rbIncome.setText(getStringFromAPI(R.string.cash_flow_management_26))
        rbExpend.setText(getStringFromAPI(R.string.cash_flow_management_27))
        tvTime.setText(getStringFromAPI(R.string.cash_flow_management_28))
        rbRecentMonth.setText(getStringFromAPI(R.string.cash_flow_management_29))
        rbRecentWeek.setText(getStringFromAPI(R.string.cash_flow_management_30))
        rbPeriod.setText(getStringFromAPI(R.string.cash_flow_management_31))
        tvMinimumAmount.setText(getStringFromAPI(R.string.cash_flow_management_32))
        tvMaximumAmount.setText(getStringFromAPI(R.string.cash_flow_management_33))
        tvFromDateLabel.setText(getStringFromAPI(R.string.cash_flow_management_81))
        tvToDateLabel.setText(getStringFromAPI(R.string.cash_flow_management_82))
        tvFromDate.hint = getStringFromAPI(R.string.cash_flow_management_83)
        tvToDate.hint = getStringFromAPI(R.string.cash_flow_management_83)

    }

    // Seeds the picker from selectedDate, or from today while it is still 0, and on confirmation
    // changes that same calendar in place, which is how fromDate and toDate are updated without
    // reassignment.
    private fun showDatePickerDialog(selectedDate: GregorianCalendar,textView: TextView) {
        val year: Int
        val month: Int
        val day: Int
        if(selectedDate.timeInMillis == 0L) {
            year = today.year
            month = today.month
            day = today.day
        } else {
            year = selectedDate.year
            month = selectedDate.month
            day = selectedDate.day
        }
        // The picker's month is 0-based, while this calendar's month is used 1-based: picking
        // March gives monthOfYear 2, which is stored as month 3, and the dialog below subtracts 1
        // again.
        val listener = DatePickerDialog.OnDateSetListener {
                _, year, monthOfYear, dayOfMonth ->
            selectedDate.apply {
                this.year = year
                this.month = monthOfYear + 1
                this.day = dayOfMonth
            }
            textView.text = selectedDate.formatDate(DATE_FORMAT_PATTERN)
        }

        val datePickerDialog = DatePickerDialog(this, listener, year, month - 1, day)
        // Dates after today cannot be picked; the order of the from and to dates is checked only
        // in onFilterClicked.
        datePickerDialog.datePicker.maxDate = today.timeInMillis
        datePickerDialog.show()
    }

    private fun onFromDateClicked(view: View) {
        showDatePickerDialog(fromDate, tvFromDate)
    }

    private fun onToDateClicked(view: View) {
        showDatePickerDialog(toDate, tvToDate)
    }

    // Exactly one option in each radio group is expected to be checked; if none is, it throws.
    private fun onFilterClicked(view: View) {
        val type: FilterType
        if(rbAll.isChecked) {
            type = FilterType.ALL
        } else if(rbIncome.isChecked) {
            type = FilterType.INCOME
        } else if(rbExpend.isChecked) {
            type = FilterType.EXPEND
        } else {
            throw Exception()
        }

        val time: FilterTime
        if(rbRecentMonth.isChecked) {
            time = RecentMonth()
        } else if(rbRecentWeek.isChecked) {
            time = RecentWeek()
        } else if(rbPeriod.isChecked) {
            val fromMillis = fromDate.timeInMillis
            val toMillis = toDate.timeInMillis
            // A reversed range is rejected only when both dates are set, e.g. from 10/05 to 01/05;
            // a missing date stays 0 and goes into Period as it is.
            if(fromMillis != 0L && toMillis != 0L && fromMillis > toMillis) {
                BaseDialogFactory.showSimpleDialog(this, getStringFromAPI(R.string.cash_flow_management_85).value())
                return
            }
            time = Period(fromMillis,toMillis)
        } else {
            throw Exception()
        }

        // A null on either side skips the range check, so a minimum of 500 with a null maximum is
        // accepted.
        val minimumAmount =  NumberTextWatcherForThousand.getCleanedValue(etMinimumAmount)
        val maximumAmount =  NumberTextWatcherForThousand.getCleanedValue(etMaximumAmount)
        if(minimumAmount != null && maximumAmount != null && minimumAmount > maximumAmount) {
            BaseDialogFactory.showSimpleDialog(this, getStringFromAPI(R.string.cash_flow_management_78).value())
            return
        }
        val filter = Filter(type,time,minimumAmount,maximumAmount)
        val resultIntent = Intent()
        resultIntent.putExtra(DATA__FILTER,filter)
        // The caller receives the new Filter with RESULT_OK; leaving through the toolbar sets no
        // result.
        setResult(Activity.RESULT_OK,resultIntent)
        finish()
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The date fields are visible only while the Period option is checked in rgTime.
        layoutPeriod.visibility = if(R.id.rbPeriod == checkedId) View.VISIBLE else View.GONE
    }
}
