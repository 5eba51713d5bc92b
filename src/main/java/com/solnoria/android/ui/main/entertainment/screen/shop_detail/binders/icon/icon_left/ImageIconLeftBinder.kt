/*
 * Gives the multi-view adapter its icon tiles for non-video items at position 0, inflating the
 * left layout and passing each item to an IconImageHolder.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_left

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData

import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.IconImageHolder

class ImageIconLeftBinder(val inflater: LayoutInflater) :
    ItemBinder<ShopDetailData, IconImageHolder>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup): IconImageHolder {
        // With attachToRoot false, parent only supplies layout params and the returned view stays
        // unattached until the list adds it.
        val view = inflater.inflate(R.layout.item_shop_detail_icon_left, parent, false)
        return IconImageHolder(view)
    }

    override fun bind(holder: IconImageHolder?, item: ShopDetailData?) {
        // A null item skips binding entirely.
        item ?: return
        holder?.bind(item)
    }

    override fun canBindData(item: Any?): Boolean {
        // Example: type "icon", position 0 and isVideo() false matches here; with isVideo() true
        // the item belongs to VideoIconLeftBinder.
        return item is ShopDetailData && item.type == "icon" && item.position == 0 && !item.isVideo()
    }
}
