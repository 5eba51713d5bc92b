/*
 * Binds the single "Header" marker item to a view supplied from outside. Every holder wraps that
 * same instance, and binding adds nothing beyond the base class, so the view's content is managed
 * by whoever created it.
 */
package com.solnoria.android.ui.cash_flow.cash_flow

import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder

class ItemHeaderBinder(var view: View) : ItemBinder<String, ItemViewHolder<String>>() {

    override fun canBindData(item: Any?): Boolean {
        return item is String && item == "Header"
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        return ItemViewHolder<String>(view)
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>, item: String) {
        super.bindViewHolder(holder, item)
    }
}
