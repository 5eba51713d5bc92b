/*
 * Holds the statistics date range. Each of the three init methods records a ModeTime and computes
 * fromDate and toDate relative to the current time.
 */
package com.solnoria.android.ui.statistical.model

import com.solnoria.android.common.utils.DateUtils
import com.solnoria.android.ui.statistical.binders.ItemPickDateBinder.Companion.ModeTime

import java.util.Calendar
import java.util.Date

class DateData {
    var mode: ModeTime ?= null
    var fromDate : Date ?= null
    var toDate : Date ?= null

    fun initModeAll(){
        mode = ModeTime.ALL
        val currentDate = Calendar.getInstance().time
        toDate = currentDate
        // ALL covers the six months ending now.
        fromDate = DateUtils.addMonth(currentDate, -6)
    }

    fun initMode7Days(){
        mode = ModeTime.SEVEN_DAYS
        val currentDate = Calendar.getInstance().time
        toDate = currentDate
        // Going back 6 days gives seven days that include today.
        fromDate = DateUtils.addDay(currentDate, -6)
    }

    fun initMode1Day() {
        mode = ModeTime.ONE_DAY
        val currentDate = Calendar.getInstance().time
        // Both ends hold the same Date object.
        fromDate = currentDate
        toDate = currentDate
    }
}
