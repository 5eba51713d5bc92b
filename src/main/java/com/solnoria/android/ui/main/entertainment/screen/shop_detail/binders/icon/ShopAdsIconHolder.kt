/*
 * Shows a shop-detail icon tile and posts taps on the tile or its delete button to the default
 * EventBus as an event-name-to-item pair; bind shows the delete button only while the item is in
 * edit mode.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon

import android.view.View
import android.widget.ImageView

import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.visible
import solnoria.com.splitapp.ktshanoi.R

import org.greenrobot.eventbus.EventBus

open class ShopAdsIconHolder(view: View) : ItemViewHolder<ShopDetailData>(view) {

    /**
     * Null when the inflated layout has no view with this id, hence the safe calls below.
     */
    val ivDelete = itemView.findViewById<ImageView>(R.id.ivDelete)

    init {
        // The lambda reads item at tap time, so it reports whatever data is bound at that moment.
        itemView.setOnClickListener { EventBus.getDefault().post("event_shop_ads_icon_click" to item) }
        ivDelete?.let {
            it.setOpacityClick { EventBus.getDefault().post("event_shop_ads_icon_delete" to item) }
        }
    }

    open fun bind(data: ShopDetailData) {
        if (data.onEdit) {
            ivDelete?.visible()
        } else {
            ivDelete?.gone()
        }
    }
}
