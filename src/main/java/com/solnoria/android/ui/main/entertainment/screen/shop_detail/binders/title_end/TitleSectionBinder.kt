/*
 * Renders a section heading row for TitleSectionData items by writing the item's title into the
 * name text view of the title-section layout.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.title_end

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.utils.asyncText

import com.solnoria.android.R

class TitleSectionBinder(val inflater: LayoutInflater) :
    ItemBinder<TitleSectionData, ItemViewHolder<TitleSectionData>>() {
    override fun create(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder<TitleSectionData> {
        return ItemViewHolder(inflater.inflate(R.layout.item_shop_detail_title_section, parent, false))
    }

    /**
     * Unlike the text binder, a null item is not skipped. asyncText is still called, with a null
     * title, so the row's previous text is not simply left in place.
     */
    override fun bind(holder: ItemViewHolder<TitleSectionData>?, item: TitleSectionData?) {
        if (holder == null) return
        holder.containerView?.findViewById<TextView>(R.id.tvName)!!.asyncText(item?.title)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is TitleSectionData
    }
}
