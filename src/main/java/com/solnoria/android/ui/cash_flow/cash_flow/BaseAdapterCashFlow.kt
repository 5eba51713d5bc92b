/*
 * Lets cash-flow adapters put a caller-supplied header view first, via a binder matching the
 * "Header" item added at section index 0.
 */
package com.solnoria.android.ui.cash_flow.cash_flow

import android.view.View

import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter

abstract class BaseAdapterCashFlow : MultiViewAdapter() {

    fun setHeaderView(headerView: View) {
        registerItemBinders(ItemHeaderBinder(headerView))
        addSection(0, ItemSection("Header"))
    }
}
