/*
 * Renders a shop-detail row of type "text" in a multi-view list. canBindData claims only
 * ShopDetailData whose type is "text", create inflates the title-text layout, and bind writes the
 * item's title and description into its two text views.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.text

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.asyncText

import com.solnoria.android.R

class TextBinder(val inflater: LayoutInflater) :
    ItemBinder<ShopDetailData, ItemViewHolder<ShopDetailData>>() {
    override fun create(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder<ShopDetailData> {
        return ItemViewHolder(inflater.inflate(R.layout.item_shop_detail_title_text, parent, false))
    }

    /**
     * A null holder or item returns before any text is set, so a recycled row keeps the text it
     * showed for its previous item.
     */
    override fun bind(holder: ItemViewHolder<ShopDetailData>?, item: ShopDetailData?) {
        if (holder == null) return
        if (item == null) return
        holder.containerView?.findViewById<TextView>(R.id.tvTitle)!!.asyncText(item.title)
        holder.containerView?.findViewById<TextView>(R.id.tvDes)!!.asyncText(item.description)
    }

    override fun canBindData(item: Any?): Boolean {
        // The comparison is case-sensitive, so an item whose type is "Text" or null is left for
        // another binder.
        return item is ShopDetailData && item.type == "text"
    }
}
