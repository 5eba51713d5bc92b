/*
 * Renders a tap target for adding an icon, matched by the Int 0 entry in the adapter list. Clicks
 * call onAddIcon, and bind does nothing because the row shows no item data.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.binders

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder

import com.solnoria.android.R

class AddIconBinder(
    val inflater: LayoutInflater, var onAddIcon: (() -> Unit)
) : ItemBinder<Int, ItemViewHolder<Int>>() {

    /**
     * Only an item equal to 0 matches, so other Int entries are not claimed here.
     */
    override fun canBindData(item: Any?): Boolean = item == 0

    override fun create(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder<Int> {
        val v = inflater.inflate(R.layout.item_shop_detail_add_icon, parent, false)
        val holder = ItemViewHolder<Int>(v)
        // onAddIcon is read at click time, so reassigning the var later still takes effect.
        v.setOnClickListener {
            onAddIcon()
        }
        return holder
    }

    override fun bind(holder: ItemViewHolder<Int>?, item: Int?) {
    }

}
