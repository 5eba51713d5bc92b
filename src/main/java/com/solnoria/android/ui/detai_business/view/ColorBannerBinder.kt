/*
 * Shows a shop banner that is a plain color. Its thumbnail is filled with the banner's color
 * string. The click listener is attached once, at creation, and passes whichever banner is bound
 * at click time to onClickItem.
 */
package com.solnoria.android.ui.detai_business.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.data.model.shop.ShopBanner
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.ItemHolder

class ColorBannerBinder(var onClickItem: (shopBannerItem: ShopBanner) -> Unit) :
    ItemBinder<ShopBanner, ItemHolder<ShopBanner>>() {

    override fun createViewHolder(parent: ViewGroup?): ItemHolder<ShopBanner> {
        val view =
            LayoutInflater.from(parent?.context).inflate(R.layout.item_shop_banner, parent, false)
        return object : ItemHolder<ShopBanner>(view) {
            init {
                itemView.setOnClickListener {
                    onClickItem.invoke(item)
                }
            }

            override fun bind(data: ShopBanner) {
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so
                // the content color must be in a form it accepts, such as #RRGGBB.
                containerView?.findViewById<AppCompatImageView>(R.id.ivThumbnail)!!
                    .setBackgroundColor(Color.parseColor(data.content?.color.value()))
            }

        }

    }

    override fun bindViewHolder(holder: ItemHolder<ShopBanner>?, item: ShopBanner?) {
        if (item == null || holder == null) return
        holder.bind(item)
    }

    override fun canBindData(item: Any?): Boolean {
        // Accepts only ShopBanner items whose isColor() returns true. All other items and banners
        // return false.
        return item is ShopBanner && item.isColor()
    }
}
