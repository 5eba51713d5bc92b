/*
 * Maps filter choices to integer type codes, where ALL uses -1 and INCOME and EXPEND reuse
 * TransactionType's values.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.history_filter

import solnoria.com.core_app.data.model.cash_flow.TransactionType

enum class FilterType(val value: Int) {
    ALL(-1),
    INCOME(TransactionType.INCOME.value),
    EXPEND(TransactionType.EXPEND.value),

}
