/*
 * A sealed set of time choices: the last week, the last month, or a Period whose bounds default to
 * zero, which HistoryViewModel treats as unset.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.history_filter

import java.io.Serializable

sealed class FilterTime : Serializable

class RecentWeek : FilterTime()

class RecentMonth : FilterTime()

class Period(
    var fromDate: Long = 0,
    var toDate: Long = 0
) : FilterTime()
