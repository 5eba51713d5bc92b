/*
 * Time filter for a custom date range in epoch milliseconds; 0 marks an unset end.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.history_filter

class Period(val fromDate: Long,val toDate: Long):FilterTime()
