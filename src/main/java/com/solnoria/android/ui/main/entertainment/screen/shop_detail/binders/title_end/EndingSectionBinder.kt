/*
 * Renders the closing row of a shop-detail list for every EndingData item. create inflates the
 * ending-section layout, and bind shows or hides that row's border view according to the item's
 * flag.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.title_end

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R

class EndingSectionBinder(val inflater: LayoutInflater) :
    ItemBinder<EndingData, ItemViewHolder<EndingData>>() {
    override fun create(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder<EndingData> {
        return ItemViewHolder(inflater.inflate(R.layout.item_shop_detail_ending_section, parent, false))
    }

    /**
     * Both branches are needed because holders are recycled: a border hidden for one item must be
     * made visible again when the row is bound to the next. A null item is not skipped; its
     * missing flag goes through value() like a real one.
     */
    override fun bind(holder: ItemViewHolder<EndingData>?, item: EndingData?) {
        if (holder == null) return
        if (item?.hideBorderRadius.value()) {
            holder.containerView?.findViewById<View>(R.id.vBorder)!!.gone()
        } else {
            holder.containerView?.findViewById<View>(R.id.vBorder)!!.visible()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is EndingData
    }
}
