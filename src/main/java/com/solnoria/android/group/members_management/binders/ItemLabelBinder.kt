/*
 * Binds plain strings to the item_label row: canBindData claims any String except the two marker
 * values, createViewHolder inflates the row, and bindViewHolder writes the string into tvLabel.
 */
package com.solnoria.android.group.members_management.binders

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import com.solnoria.android.group.R
import kotlinx.android.synthetic.main.item_label.*

class ItemLabelBinder : ItemBinder<String, ItemViewHolder<String>>() {

    override fun canBindData(item: Any?): Boolean {
        // A null item fails the is check, so it is rejected as well.
        return item is String && item != "EmptyItem" && item != "LoadingItem"
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        return ItemViewHolder(inflate(parent, R.layout.item_label))
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        super.bindViewHolder(holder, item)
        if (holder != null && item != null) {
            holder.tvLabel.text = item
        }
    }

}
