/*
 * Recycler adapter for the account list. It holds one ListSection of Account items, drawn by an
 * AccountBinder that forwards edit and delete menu taps to the given Listener.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.account.adapter

import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.data.model.cash_flow.Account
import com.solnoria.android.ui.cash_flow.cash_flow.BaseAdapterCashFlow
import com.solnoria.android.ui.cash_flow.cash_flow.account.binder.AccountBinder

class AccountAdapter(listener: Listener) :
    BaseAdapterCashFlow() {
    /**
     * Both callbacks receive the row's adapter position and its Account.
     */
    interface Listener {
        fun onItemEditClicked(position: Int, item: Account)
        fun onItemDeleteClicked(position: Int, item: Account)
    }

    val section = ListSection<Account>()

    init {
        registerItemBinders(AccountBinder(listener))
        addSection(section)
    }
}
