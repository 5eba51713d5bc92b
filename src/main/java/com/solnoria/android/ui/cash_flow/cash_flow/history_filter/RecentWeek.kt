/*
 * Time filter option for the recent week, held as one shared object.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.history_filter

object RecentWeek: FilterTime()
