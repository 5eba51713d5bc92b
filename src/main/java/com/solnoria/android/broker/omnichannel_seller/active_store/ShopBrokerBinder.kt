/*
 * Fills one ShopBroker row of the item_active_shop layout and forwards taps to a
 * ShopBrokerClickListener. createViewHolder attaches the tap handler once per holder.
 * bindViewHolder sets the logo, name, fee label, commission and an optional "belongs to" line each
 * time a shop is shown. canBindData lets the adapter send only ShopBroker items to this binder.
 */
package com.solnoria.android.broker.omnichannel_seller.active_store

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.broker.ShopBroker
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.broker.R

class ShopBrokerBinder(var onClick: ShopBrokerClickListener) :
    ItemBinder<ShopBroker, ItemViewHolder<ShopBroker>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ShopBroker> {
        val holder = ItemViewHolder<ShopBroker>(inflate(parent, R.layout.item_active_shop))
        holder.itemView.setOnClickListener {
            // holder.item is read when the tap happens, not when the holder is created, so a
            // reused holder reports the shop it currently shows.
            onClick.onItemClick(holder.item as ShopBroker)
        }
        return holder
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ShopBroker
    }

    override fun bindViewHolder(holder: ItemViewHolder<ShopBroker>?, item: ShopBroker?) {
        // If either the holder or the item is null, nothing is bound and the row keeps its earlier
        // content.
        if (holder != null && item != null) holder.apply {
            containerView?.findViewById<ImageView>(R.id.ivAvatar)!!.loadFromUrl(
                item.shopLogo.value()
            )
            containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = item.shopName.value()
            // The fee caption comes from getStringFromAPI, and a colon is appended to it here.
            containerView?.findViewById<FontTextView>(R.id.tvTitleFee)!!.text =
                "${getStringFromAPI(solnoria.com.resources_app.R.string.broker_68, com.solnoria.android.R.string.transaction_fee)}:"

            // When isNotNullAndZero is false, the literal 0% is shown. Otherwise the raw
            // commission gets a percent sign, so a commission of 5 reads "5%".
            if (item.commission.isNotNullAndZero()) {
                containerView?.findViewById<FontTextView>(R.id.tvFee)!!.text =
                    "${item.commission}%"
            } else {
                containerView?.findViewById<FontTextView>(R.id.tvFee)!!.text = "0%"
            }

            // Visibility is set in both branches because holders are reused. A row without
            // infoBroker could otherwise keep a "belongs to" line left visible by an earlier shop.
            if (item.infoBroker == null) {
                containerView?.findViewById<View>(R.id.tvBelongTo)!!.gone()
            } else {
                containerView?.findViewById<View>(R.id.tvBelongTo)!!.visible()
                // The broker's name replaces the solnoria_key_0 placeholder in the server-provided
                // template.
                containerView?.findViewById<FontTextView>(R.id.tvBelongTo)!!.text = replaceKeyContent(
                    getStringFromAPI(solnoria.com.resources_app.R.string.shop_management_collaborator_9),
                    getString(solnoria.com.resources_app.R.string.solnoria_key_0) to item.infoBroker?.brokerName.value()
                )
            }
        }
    }

}
