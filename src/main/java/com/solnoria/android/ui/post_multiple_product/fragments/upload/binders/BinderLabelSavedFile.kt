/*
 * Supplies a fixed label row for saved files to the multi-view adapter, matched by a sentinel
 * string instead of by item type.
 */
package com.solnoria.android.ui.post_multiple_product.fragments.upload.binders

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import com.solnoria.android.R

class BinderLabelSavedFile : ItemBinder<String, ItemViewHolder<String>>() {

    companion object {
        const val ITEM_LABEL_SAVED_FILE = "item_label_saved_file"
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        return ItemViewHolder(
            inflate(
                parent,
                R.layout.item_saved_file_label
            )
        )
    }

    override fun canBindData(item: Any?): Boolean {
        // Only the exact ITEM_LABEL_SAVED_FILE string matches, so any other String item is not
        // claimed by this binder.
        return item is String && item == ITEM_LABEL_SAVED_FILE
    }
}
