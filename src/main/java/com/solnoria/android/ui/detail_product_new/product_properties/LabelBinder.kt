/*
 * Binds plain String items as label rows in the multi-view adapter. canBindData claims any String,
 * createViewHolder inflates the label layout, and bindViewHolder writes the string into the
 * tvLabel view.
 */
package com.solnoria.android.ui.detail_product_new.product_properties

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import com.solnoria.android.R

class LabelBinder : ItemBinder<String,ItemViewHolder<String>>() {

    override fun canBindData(item: Any?): Boolean {
        return item is String
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
        return ItemViewHolder<String>(inflate(parent, R.layout.item_lable_product_property))
    }

    override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {
        // A null holder or item leaves the row as it was.
        if (holder == null || item == null) return
        with(holder.containerView) {
            // The !! throws if the container view is null or the layout has no tvLabel.
            this?.findViewById<FontTextView>(R.id.tvLabel)!!.apply {
                text = item
            }
        }
    }
}
