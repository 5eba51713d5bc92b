/*
 * Gathers the transaction type, time range and optional amount bounds into one Serializable value
 * for the history query.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.history_filter

import java.io.Serializable

data class Filter(
    var type: FilterType,
    var time: FilterTime,
    var minimumAmount: Long?,
    var maximumAmount: Long?
) : Serializable
