/*
 * Binds each `ShopBroker` to an `item_store` row and reports the user's actions to a
 * `ClickListener`. The send, exchange and row listeners are attached once per view holder and read
 * `holder.item` at click time, so a recycled holder always acts on the shop it currently shows.
 * The checkbox image keeps its checked state in the view tag, and each bind resets that tag from
 * the adapter's selection state. Every toggle both tells the listener and flips the adapter
 * selection.
 */
package com.solnoria.android.broker.omnichannel_seller.list_store_broker

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.broker.ShopBroker
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.R

class StoreBrokerBinder(private val listener: ClickListener) :
    ItemBinder<ShopBroker, ItemViewHolder<ShopBroker>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ShopBroker> {
        val holder = ItemViewHolder<ShopBroker>(inflate(parent, R.layout.item_store))

        // These lookups cast without a null check, so the layout must contain these ids.
        val mSendGoods = holder.containerView?.findViewById(R.id.ivSendGoods) as AppCompatImageView
        mSendGoods.setOnClickListener {
            listener.sendGoods(holder.item as ShopBroker)
        }

        val mExchangeSelling =
            holder.containerView?.findViewById(R.id.llExchangeSell) as LinearLayout
        mExchangeSelling.setOnClickListener {
            listener.showExchangeSelling(holder.item as ShopBroker)
        }

        // Clicking the row does the same as clicking the checkbox: it updates the icon and tag,
        // calls the listener, and toggles the adapter's selection.
        holder.itemView.setOnClickListener {
            val mSelect = holder.itemView.findViewById<ImageView>(R.id.ivSelect)
            validSetState(mSelect, holder.item as ShopBroker)
            holder.toggleItemSelection()
        }

        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<ShopBroker>?, item: ShopBroker?) {
        if (holder != null && item != null) {
            (holder.containerView?.findViewById(R.id.ivStoreAvatar) as ImageView).loadFromUrl(item.shopLogo.value())
            (holder.containerView?.findViewById(R.id.tvStoreName) as FontTextView).text = item.shopName.value()
            (holder.containerView?.findViewById(R.id.tvCountExchange) as FontTextView).text = item.totalAppOwner.value().toString()
            (holder.containerView?.findViewById(R.id.tvExchangeSell) as FontTextView).text =
                getStringFromAPI(solnoria.com.resources_app.R.string.broker_44) + ":"
            // The icon and tag are rebuilt from the adapter selection. This keeps a recycled view
            // from showing the previous shop's state.
            if (holder.isItemSelected) {
                setStateChoose(true,holder.containerView?.findViewById(R.id.ivSelect) as ImageView)
            } else {
                setStateChoose(false,holder.containerView?.findViewById(R.id.ivSelect) as ImageView)
            }
            (holder.containerView?.findViewById(R.id.ivSelect) as ImageView).setOnClickListener {
                val mChoose = holder.itemView.findViewById<ImageView>(R.id.ivSelect)
                validSetState(mChoose, item)
                holder.toggleItemSelection()
            }
        }
    }

    // The view's tag tells whether the shop is currently checked
    private fun validSetState(ivSelect: ImageView, item: ShopBroker) {
        // "select" means checked, so the click unchecks the shop and reports `unSelectShop`. Any
        // other tag, including none, checks it and reports `selectShop`.
        if (ivSelect.tag == "select") {
            setStateChoose(false, ivSelect)
            listener.unSelectShop(item)
        } else {
            setStateChoose(true, ivSelect)
            listener.selectShop(item)
        }
    }

    /**
     * The icon and the tag are always set together, so that `validSetState` can read the current
     * state back from the tag.
     */
    private fun setStateChoose(isChecked: Boolean, ivSelect: ImageView) {
        if (isChecked) {
            ivSelect.setImageResource(R.drawable.cbx_item_store_selected)
            ivSelect.tag = "select"
        } else {
            ivSelect.setImageResource(R.drawable.cbx_item_store_unselect)
            ivSelect.tag = "unselect"
        }
    }


    /**
     * The adapter uses this to send only `ShopBroker` items to this binder.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is ShopBroker
    }

    /**
     * Implemented by the list screen: selection changes update its chosen ids, while send and
     * exchange actions open other screens.
     */
    interface ClickListener {
        fun sendGoods(shop: ShopBroker)
        fun unSelectShop(shop: ShopBroker)
        fun selectShop(shop: ShopBroker)
        fun showExchangeSelling(shop: ShopBroker)
    }
}
