/*
 * Gives the multi-view adapter its icon tiles for non-video items at position 2, inflating the
 * right layout and passing each item to an IconImageHolder.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.icon_right

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData

import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon.IconImageHolder

class ImageIconRightBinder(val inflater: LayoutInflater) :
    ItemBinder<ShopDetailData, IconImageHolder>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup): IconImageHolder {
        // Passing parent only supplies layout params; with attachToRoot false the view comes back
        // unattached for the list to add.
        val view = inflater.inflate(R.layout.item_shop_detail_icon_right, parent, false)
        return IconImageHolder(view)
    }

    override fun bind(holder: IconImageHolder?, item: ShopDetailData?) {
        // A null item leaves the holder showing its previous data.
        item ?: return
        holder?.bind(item)
    }

    override fun canBindData(item: Any?): Boolean {
        // Example: type "icon", position 2 and isVideo() false matches here, while the same item
        // with isVideo() true goes to VideoIconRightBinder.
        return item is ShopDetailData && item.type == "icon" && item.position == 2 && !item.isVideo()
    }
}
