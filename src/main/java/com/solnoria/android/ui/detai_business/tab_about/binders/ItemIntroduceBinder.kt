/*
 * Fills a single text view with a shop's introduction. When the introduction is missing, it uses a
 * string resolved through getStringFromAPI from two resource ids instead.
 */
package com.solnoria.android.ui.detai_business.tab_about.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemIntroduce

class ItemIntroduceBinder : ItemBinder<ItemIntroduce, ItemViewHolder<ItemIntroduce>>() {

    override fun canBindData(item: Any?): Boolean {
        return item is ItemIntroduce
    }

    override fun bind(holder: ItemViewHolder<ItemIntroduce>?, item: ItemIntroduce?) {
        holder ?: return
        // A null item also takes this branch, because the safe call yields null and isNullOrEmpty
        // treats null as empty.
        if (item?.introduce.isNullOrEmpty()) holder.containerView!!.findViewById<FontTextView>(R.id.tvIntroduce).text = getStringFromAPI(R.string.shop_page_about_2, R.string.not_yet_update)
        else {
            holder.containerView!!.findViewById<FontTextView>(R.id.tvIntroduce).text = item?.introduce.value()
            holder.containerView!!.findViewById<View>(R.id.tvIntroduce).visible()
        }
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<ItemIntroduce> {
        // The base holder is enough here because bind looks up the one text view directly on each
        // call.
        return ItemViewHolder(inflater.inflate(R.layout.item_about_introduce, parent, false))
    }
}
