/*
 * Gives the multi-view adapter its icon tiles for video items at position 2, inflating the right
 * layout shared with the image variant and binding through an IconVideoHolder.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_right

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData

import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.IconVideoHolder

class VideoIconRightBinder(val inflater: LayoutInflater) :
    ItemBinder<ShopDetailData, IconVideoHolder>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup): IconVideoHolder {
        // With attachToRoot false, parent only supplies layout params and the list attaches the
        // returned view itself.
        val view = inflater.inflate(R.layout.item_shop_detail_icon_right, parent, false)
        return IconVideoHolder(view)
    }

    override fun bind(holder: IconVideoHolder?, item: ShopDetailData?) {
        // A null item skips binding, so the holder keeps whatever it showed before.
        item ?: return
        holder?.bind(item)
    }

    override fun canBindData(item: Any?): Boolean {
        // Example: type "icon", position 2 and isVideo() true matches here; flip isVideo() to
        // false and ImageIconRightBinder claims the item.
        return item is ShopDetailData && item.type == "icon" && item.position == 2 && item.isVideo()
    }
}
