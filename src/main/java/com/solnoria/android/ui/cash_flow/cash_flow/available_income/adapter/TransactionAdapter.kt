/*
 * Wires one list section of Transaction items to a single binder, so every row is drawn by
 * TransactionBinder and row taps reach the supplied Listener.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.available_income.adapter

import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.data.model.cash_flow.Transaction

import com.solnoria.android.ui.cash_flow.cash_flow.BaseAdapterCashFlow
import com.solnoria.android.ui.cash_flow.cash_flow.available_income.binder.TransactionBinder

class TransactionAdapter(listener: Listener) : BaseAdapterCashFlow() {

    /**
     * Public so the rows can be set from outside the adapter.
     */
    val section = ListSection<Transaction>()

    init {
        registerItemBinders(TransactionBinder(listener))
        addSection(section)
    }

    interface Listener {
        /**
         * Khi click vào item
         */
        fun onItemClicked(position: Int, item: Transaction)
    }
}
