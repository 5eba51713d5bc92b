/*
 * Binds header items whose type is "link_type_04" and that are not videos. Each shows an image, a
 * title and a description. The video player and play icon are hidden once, when the view is
 * created. Tapping the title posts an EventBus pair that carries the open-link event name and the
 * item's link.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.external_link.header

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.setOpacityClick

import com.solnoria.android.R

import org.greenrobot.eventbus.EventBus

class ExternalLinkHeaderImageBinder(val inflater: LayoutInflater) :
    ItemBinder<ShopDetailData, ItemViewHolder<ShopDetailData>>() {
    /**
     * Setup that never depends on the item happens here, once per holder, instead of on every
     * bind.
     */
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<ShopDetailData> {
        val holder = ItemViewHolder<ShopDetailData>(
            inflater.inflate(
                R.layout.item_shop_detail_external_link_header,
                parent,
                false
            )
        )
        (holder.containerView?.findViewById<FrameLayout>(R.id.flMedia) as FrameLayout).clipToOutline = true
        holder.containerView!!.findViewById<View>(R.id.playerVideo).gone()
        holder.containerView!!.findViewById<View>(R.id.ivPlay).gone()
        holder.containerView!!.findViewById<View>(R.id.tvTitle).setOpacityClick {
            // holder.item is read at tap time, so the event carries the link of whatever item is
            // bound then. That link may be null.
            EventBus.getDefault().post(
                Pair("event_shop_detail_open_link", holder.item?.link))
        }
        return holder
    }

    override fun bind(holder: ItemViewHolder<ShopDetailData>?, item: ShopDetailData?) {
        // When either the holder or the item is null, the views keep their previous content.
        if (holder != null && item != null) {
            holder.containerView!!.findViewById<ImageView>(R.id.ivImage).loadFromUrl(item.imagePath)
            holder.containerView!!.findViewById<TextView>(R.id.tvTitle).asyncText(item.title)
            holder.containerView!!.findViewById<TextView>(R.id.tvDes).asyncText(item.description)
        }
    }

    override fun canBindData(item: Any?): Boolean {
        if (item is ShopDetailData) {
            // An item with type "link_type_04" that is a video returns false and is left to
            // another binder.
            if (item.type == "link_type_04" && item.isVideo().not()) {
                return true
            }
        }

        return false
    }
}
