/*
 * Supplies a divider row for a multi-view adapter. canBindData accepts only the exact string
 * "line". createViewHolder inflates R.layout.line_divider, and bindViewHolder adds nothing to the
 * base binding, so the row shows no item data.
 */
package com.solnoria.chatv2.ui.historychat.p2p.binder

import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder

import com.solnoria.chatv2.R

class LineBinder : ItemBinder<String, ItemViewHolder<String>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        return ItemViewHolder(inflate(parent, R.layout.line_divider))
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        super.bindViewHolder(holder, item)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is String && item == "line"
    }
}
