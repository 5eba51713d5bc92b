/*
 * Binds ShopBroker items into selectable rows, using the same row layout as the broker binder and
 * showing the shop name beside a radio button. A click set up in createViewHolder toggles the
 * holder's selection and then calls onSelect with the holder's item; bindViewHolder fills the name
 * and sets the radio button from the holder's selection state.
 */
package com.solnoria.android.broker.revenue_management

import android.view.ViewGroup
import android.widget.RadioButton
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.broker.ShopBroker
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.R

class SelectShopBinder(
    var onSelect: (shop: ShopBroker) -> Unit
) : ItemBinder<ShopBroker, ItemViewHolder<ShopBroker>>() {
    override fun canBindData(item: Any?): Boolean {
        return item is ShopBroker
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ShopBroker> {
        val ivh = ItemViewHolder<ShopBroker>(inflate(parent, R.layout.item_select_shop_broker))
        // The listener belongs to the reused holder, so the ShopBroker passed to onSelect is
        // whatever item the holder holds at click time.
        ivh.itemView.setOpacityClick {
            // Only a click on an unselected item changes the selection
            if (!ivh.isItemSelected) {
                ivh.toggleItemSelection()
                onSelect(ivh.item)
            }
        }
        return ivh
    }

    override fun bindViewHolder(holder: ItemViewHolder<ShopBroker>?, item: ShopBroker?) {
        if (holder == null && item == null) return
        holder!!
        holder.containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = item?.shopName.value()
        // The checked state comes from the holder rather than from ShopBroker.
        holder.containerView?.findViewById<RadioButton>(R.id.rbSelect)!!.isChecked = holder.isItemSelected
    }

}
