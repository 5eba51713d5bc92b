/*
 * Draws one ad position as a row with a radio button in the shared selection list and wires up its
 * taps. Tapping the row toggles the adapter's selection for that item, while tapping the eye icon
 * passes the item to onClickEye instead.
 */
package com.solnoria.android.ui.post_advertising.creation.ads_location

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.data.model.AdsLocation

class AdsLocationBinder(var onClickEye: (location: AdsLocation) -> Unit) :
    ItemBinder<AdsLocation, ItemViewHolder<AdsLocation>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<AdsLocation> {
        return ItemViewHolder<AdsLocation>(
            inflate(parent, R.layout.item_ads_location)
        ).apply {
            itemView.setOnClickListener { this.toggleItemSelection() }
            containerView?.findViewById<View>(R.id.ivEye)?.setOpacityClick {
                onClickEye(this@apply.item)
            }
        }
    }

    override fun bindViewHolder(holder: ItemViewHolder<AdsLocation>?, item: AdsLocation?) {
        if (holder != null && item != null) {
            holder.containerView?.findViewById<RadioButton>(R.id.rbLocation)?.text =
                item.name.value()
            // The checked state is taken from the holder's selection rather than from the radio
            // button itself, and it is re-applied on every bind.
            holder.containerView?.findViewById<RadioButton>(R.id.rbLocation)?.isChecked = holder.isItemSelected
        }
    }

    /**
     * Returns true only for AdsLocation items, and refuses any other item, including null.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is AdsLocation
    }
}
