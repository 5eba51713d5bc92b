/*
 * Shows a TitleEditSectionData whose blockId is 0 as a header row, using the header preview layout
 * instead of the section layout. Clicking it posts the same "event_shop_detail_edit_block" Triple
 * as TitleEditSectionBinder, with the holder's item and its adapter position read at click time.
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

class TitleEditSectionHeaderBinder(val inflater: LayoutInflater) : ItemBinder<TitleEditSectionData, ItemViewHolder<TitleEditSectionData>>() {

    /**
     * blockId 0 marks the header, and every nonzero id belongs to TitleEditSectionBinder, so each
     * item matches exactly one of them.
     */
    override fun canBindData(item: Any?): Boolean = item is TitleEditSectionData && item.blockId == 0

    override fun create(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder<TitleEditSectionData> {
        val view = inflater.inflate(R.layout.item_shop_detail_add_title_header_preview, parent, false)
        val holder = ItemViewHolder<TitleEditSectionData>(view)
        view.setOnClickListener {
            EventBus.getDefault().post(Triple("event_shop_detail_edit_block", holder.item, holder.adapterPosition))
        }
        return holder
    }

    override fun bind(holder: ItemViewHolder<TitleEditSectionData>?, item: TitleEditSectionData?) {
        if (holder != null) {
            // A null item still binds, passing a null title to the field.
            holder.containerView!!.findViewById<TextView>(R.id.tvName).asyncText(item?.title)
        }
    }

}
