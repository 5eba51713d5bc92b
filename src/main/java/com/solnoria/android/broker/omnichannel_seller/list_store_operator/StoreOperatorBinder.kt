/*
 * Renders one ShopBroker as a list row showing the shop logo, the shop name, a label with the
 * count of app owners and, only when the shop has broker info, a line naming that broker. The view
 * holder is built once per inflated row and given a click listener there. bindViewHolder then
 * fills the views each time data is assigned, so both steps work through the holder's item.
 * canBindData limits this binder to ShopBroker values.
 */
package com.solnoria.android.broker.omnichannel_seller.list_store_operator

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.broker.ShopBroker
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.getString

import com.solnoria.android.broker.R

/**
 * onClick is a var, and the holders read the property when a row is tapped, so they call whichever
 * listener it holds at that moment.
 */
class StoreOperatorBinder(var onClick: ShopBrokerClickListener) :
    ItemBinder<ShopBroker, ItemViewHolder<ShopBroker>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ShopBroker> =
        ItemViewHolder<ShopBroker>(inflate(parent, R.layout.item_store_operator)).apply {
            // item is read when the row is tapped, not when the holder is created, so the click
            // reports the item last assigned to this holder.
            itemView.setOnClickListener { onClick.onItemClick(item) }
        }

    override fun canBindData(item: Any): Boolean {
        return item is ShopBroker
    }

    override fun bindViewHolder(holder: ItemViewHolder<ShopBroker>?, item: ShopBroker?) {
        // A null holder or item leaves the views untouched.
        if (holder != null && item != null) {
            holder.apply {
                // Each !! throws if containerView is null or the layout lacks the id, so
                // item_store_operator must contain ivAvatar, tvName, tvTitleCount, tvCount and
                // tvBelongTo.
                containerView?.findViewById<ImageView?>(R.id.ivAvatar)!!.apply {
                    loadFromUrl(item.shopLogo.value())
                }
                containerView?.findViewById<FontTextView?>(R.id.tvName)!!.text = item.shopName.value()
                containerView?.findViewById<FontTextView?>(R.id.tvTitleCount)!!.text =
                    getStringFromAPI(solnoria.com.resources_app.R.string.broker_44) + ":"
                // totalAppOwner is shown through toString(), so 12 is displayed as "12".
                containerView?.findViewById<FontTextView?>(R.id.tvCount)!!.text =
                    item.totalAppOwner.toString()

                // Both branches set the visibility, so a holder reused from a row that had a
                // broker does not keep showing that broker's line.
                if (item.infoBroker == null)
                    containerView?.findViewById<View?>(R.id.tvBelongTo)!!.gone()
                else {
                    containerView?.findViewById<View?>(R.id.tvBelongTo)!!.visible()
                    // The key string from solnoria_key_0 is paired with the broker name for
                    // replaceKeyContent, and the name passes through value() like the other
                    // fields.
                    containerView?.findViewById<FontTextView?>(R.id.tvBelongTo)!!.text =
                        getStringFromAPI(solnoria.com.resources_app.R.string.shop_management_collaborator_9).replaceKeyContent(
                            getString(solnoria.com.resources_app.R.string.solnoria_key_0) to item.infoBroker?.brokerName.value()
                        )
                }
            }
        }
    }
}
