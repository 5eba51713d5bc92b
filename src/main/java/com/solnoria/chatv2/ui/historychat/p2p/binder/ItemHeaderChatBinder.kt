/*
 * Supplies a header row for a multi-view adapter. canBindData accepts only the exact string
 * "HeaderNews". createViewHolder wraps the view given to the constructor instead of inflating one,
 * and bindViewHolder adds nothing to the base binding.
 */
package com.solnoria.chatv2.ui.historychat.p2p.binder

import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder

class ItemHeaderChatBinder(var view: View?) : ItemBinder<String, ItemViewHolder<String>>() {
    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<String> {
        return ItemViewHolder(view)
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        super.bindViewHolder(holder, item)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is String && item == "HeaderNews"
    }
}
