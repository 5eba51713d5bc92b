/*
 * Binds ShopBroker items into the item_shop_broker row and forwards taps to a
 * ShopBrokerClickListener. Click handlers are set once in createViewHolder and read the holder's
 * item at click time, so they follow the row when it is rebound. Each bind fills the logo, name,
 * commission label, operator line and blocked icon.
 */
package com.solnoria.android.broker.shop_management

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.broker.ShopBroker
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.broker.R

class ShopBrokerBinder(var onClick: ShopBrokerClickListener) : ItemBinder<ShopBroker, ItemViewHolder<ShopBroker>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ShopBroker> {
        return ItemViewHolder<ShopBroker>(inflate(parent, R.layout.item_shop_broker)).apply {
            itemView.setOnClickListener { onClick.onItemClick(item as ShopBroker) }

            // Menu visibility is decided once per holder from the broker owner check, not on each
            // bind.
            if (Solnoria.getInstance().isBrokerOwner()) {
                containerView?.findViewById<View>(R.id.ivMenu)!!.visible()
            } else {
                containerView?.findViewById<View>(R.id.ivMenu)!!.gone()
            }
            containerView?.findViewById<AppCompatImageView>(R.id.ivMenu)!!.setOnClickListener {
                onClick.onSettingClick(item as ShopBroker)
            }
        }
    }

    /**
     * Returns true only for ShopBroker items.
     */
    override fun canBindData(item: Any): Boolean = item is ShopBroker
    override fun bindViewHolder(holder: ItemViewHolder<ShopBroker>?, item: ShopBroker?) {
        // A null holder or item skips binding, which leaves the row's previous content in place.
        if (holder == null || item == null) return

        with(holder.containerView) {
            this?.findViewById<ImageView>(R.id.ivAvatar)!!.loadFromUrl(item.shopLogo.value())
            this?.findViewById<FontTextView>(R.id.tvName)!!.text = item.shopName.value()
            this?.findViewById<FontTextView>(R.id.tvLevelCommission)!!.also { text ->
                val per = "${item.commission}%"
                text.text = getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_store_5) + " $per"
                text.makeLinks(Triple(per, solnoria.com.resources_app.R.color.color_454749, null))
            }

            // The belong-to line appears only when an operator is attached, and it shows that
            // operator's brokerName.
            if (item.infoOperator == null) {
                this?.findViewById<View>(R.id.tvBelongTo)!!.gone()
            } else {
                this?.findViewById<View>(R.id.tvBelongTo)!!.visible()
                this?.findViewById<FontTextView>(R.id.tvBelongTo)!!.text =
                    getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_store_6) + " " + item.infoOperator?.brokerName.value()
            }

            // A blockStatus of 0 shows the blocked icon and any other value hides it, so an
            // in-place toggle takes effect when the row is rebound.
            if (item.blockStatus != 0) {
                this?.findViewById<View>(R.id.ivBlocked)!!.gone()
            } else {
                this?.findViewById<View>(R.id.ivBlocked)!!.visible()
            }
        }
    }
}
