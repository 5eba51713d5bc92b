/*
 * Shows the chosen store's name in a single row, with a generic string when no store is set. A tap
 * anywhere on the row calls pickStore.
 */
package com.solnoria.android.ui.statistical.binders

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.getStringMultiLanguage
import com.solnoria.android.R
import com.solnoria.android.ui.statistical.model.StoreWrapper
import kotlinx.android.synthetic.main.item_pick_store_statistical.*

class ItemPickStoreBinder(var pickStore: () -> Unit) :
    ItemBinder<StoreWrapper, ItemViewHolder<StoreWrapper>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<StoreWrapper> {
        return ItemViewHolder(inflate(parent, R.layout.item_pick_store_statistical))
    }

    override fun bindViewHolder(holder: ItemViewHolder<StoreWrapper>?, item: StoreWrapper) {
        if (holder == null) return
        // A null store or a null store name shows the common_43 text.
        holder.tvStoreName.text = item.store?.name ?: getStringMultiLanguage(R.string.common_43)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is StoreWrapper
    }

    override fun initViewHolder(holder: ItemViewHolder<StoreWrapper>?) {
        holder?.let {
            // The listener is attached once when the holder is set up, not on each bind, and it
            // ignores which item is bound.
            holder.itemView.setOnClickListener {
                pickStore()
            }
        }
    }
}
