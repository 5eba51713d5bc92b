/*
 * Shows one ManageStore entry as a tappable row titled with the entry's text, and passes taps to
 * the onClick callback given at construction.
 */
package com.solnoria.android.broker.omnichannel_seller.manage_store

import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView

import com.solnoria.android.broker.R

class ManageStoreBinder(
    private val onClick: (ManageStore) -> Unit
) :
    ItemBinder<ManageStore, ItemViewHolder<ManageStore>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ManageStore> {
        return ItemViewHolder<ManageStore>(inflate(parent, R.layout.item_manage_store)).also { holder ->
            holder.itemView.setOnClickListener {
                // holder.item is read at tap time, so the callback gets the entry last bound to
                // this holder.
                onClick(holder.item)
            }
        }
    }

    override fun bindViewHolder(holder: ItemViewHolder<ManageStore>?, item: ManageStore?) {
        // super runs before the title is set, on every call, including those with a null holder or
        // item.
        super.bindViewHolder(holder, item)
        if (holder != null && item != null) {
            holder.containerView?.findViewById<FontTextView?>(R.id.tvTitle)!!.also { tv ->
                tv.text = item.text
            }
        }
    }

    override fun canBindData(item: Any): Boolean {
        return item is ManageStore
    }
}
