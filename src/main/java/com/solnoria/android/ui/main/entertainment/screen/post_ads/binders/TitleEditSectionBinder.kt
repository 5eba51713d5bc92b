/*
 * Shows the title of a TitleEditSectionData with a nonzero blockId as a tappable row. A click
 * posts a Triple of the key "event_shop_detail_edit_block", the holder's item and its adapter
 * position to the default EventBus. Editing is left to whichever subscriber listens for that
 * event.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.utils.asyncText

import com.solnoria.android.R

import org.greenrobot.eventbus.EventBus

class TitleEditSectionBinder(val inflater: LayoutInflater) : ItemBinder<TitleEditSectionData, ItemViewHolder<TitleEditSectionData>>() {

    /**
     * Zero blockIds go to TitleEditSectionHeaderBinder, whose test is the exact complement.
     */
    override fun canBindData(item: Any?): Boolean = item is TitleEditSectionData && item.blockId != 0

    override fun create(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder<TitleEditSectionData> {
        val view = inflater.inflate(R.layout.item_shop_detail_title_edit_section, parent, false)
        val holder = ItemViewHolder<TitleEditSectionData>(view)
        view.setOnClickListener {
            // Item and position are read when clicked, not at creation, so they follow later
            // rebinding.
            EventBus.getDefault().post(Triple("event_shop_detail_edit_block", holder.item, holder.adapterPosition))
        }
        return holder
    }

    override fun bind(holder: ItemViewHolder<TitleEditSectionData>?, item: TitleEditSectionData?) {
        if (holder != null) {
            holder.containerView!!.findViewById<TextView>(R.id.tvName).asyncText(item?.title)
        }
    }

}
