/*
 * Renders image-type shop banners in the multi-view list. canBindData accepts only ShopBanner
 * items whose isImage() is true, and each holder sends a tap anywhere on its row to onClickItem.
 * bind then loads the content's imagePath into the thumbnail.
 */
package com.solnoria.android.ui.detai_business.view

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.data.model.shop.ShopBanner
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.ul.ItemHolder

import kotlinx.android.synthetic.main.item_shop_banner.*

class ImageBannerBinder(
    var onClickItem: ((ShopBanner) -> Unit)
) : ItemBinder<ShopBanner, ItemHolder<ShopBanner>>() {
    override fun createViewHolder(parent: ViewGroup?): ItemHolder<ShopBanner> {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_shop_banner, parent, false)
        return object : ItemHolder<ShopBanner>(view) {

            init {
                itemView.setOnClickListener {
                    onClickItem(item)
                }
            }

            override fun bind(data: ShopBanner) {
                ivThumbnail.loadFromUrl(data.content?.imagePath.value())
            }
        }
    }

    override fun bindViewHolder(holder: ItemHolder<ShopBanner>?, item: ShopBanner?) {
        item?.let {
            // A null item is skipped, so the holder keeps showing whatever it last displayed.
            holder?.bind(it)
        }
    }

    // VideoBannerBinder also accepts ShopBanner, so isImage and isVideo decide which of the two
    // binders takes each banner.
    override fun canBindData(item: Any?): Boolean = item is ShopBanner && item.isImage()
}
