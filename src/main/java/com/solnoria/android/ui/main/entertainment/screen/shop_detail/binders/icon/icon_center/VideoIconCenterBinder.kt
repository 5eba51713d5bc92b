/*
 * Gives the multi-view adapter its icon tiles for video items at position 1, inflating the same
 * center layout as the image variant but binding through an IconVideoHolder.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_center

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData

import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.IconVideoHolder

class VideoIconCenterBinder(val inflater: LayoutInflater) :
    ItemBinder<ShopDetailData, IconVideoHolder>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup): IconVideoHolder {
        // With attachToRoot false, parent only supplies layout params and the list attaches the
        // returned view itself.
        val view = inflater.inflate(R.layout.item_shop_detail_icon_center, parent, false)
        return IconVideoHolder(view)
    }

    override fun bind(holder: IconVideoHolder?, item: ShopDetailData?) {
        // A null item skips binding, so the holder keeps whatever it showed before.
        item ?: return
        holder?.bind(item)
    }

    override fun canBindData(item: Any?): Boolean {
        // Example: type "icon", position 1 and isVideo() true matches here; flip isVideo() to
        // false and ImageIconCenterBinder claims the item.
        return item is ShopDetailData && item.type == "icon" && item.position == 1 && item.isVideo()
    }
}
