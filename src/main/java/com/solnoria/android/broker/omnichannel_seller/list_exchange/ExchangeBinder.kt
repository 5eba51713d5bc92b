/*
 * Fills Broker rows of the item_exchange_selling layout, where a tap toggles the row's selection
 * instead of reporting a click. The brokerRole passed at construction decides the fee area for
 * every row. For RESOURCE_OPERATOR the transaction-fee block is shown and the commission block
 * hidden. For OMNICHANNEL_SELLER the reverse applies. For any other role, or null, neither block's
 * visibility or text is touched.
 */
package com.solnoria.android.broker.omnichannel_seller.list_exchange

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.data.model.broker.BrokerRole
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.broker.R

class ExchangeBinder(val brokerRole: String?) :
    ItemBinder<Broker, ItemViewHolder<Broker>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Broker> {
        return ItemViewHolder<Broker>(inflate(parent, R.layout.item_exchange_selling)).apply {
            this.itemView.setOnClickListener {
                // The only effect of a tap is toggleItemSelection on the holder, since this binder
                // takes no listener.
                toggleItemSelection()
            }
        }
    }

    override fun bindViewHolder(holder: ItemViewHolder<Broker>?, item: Broker?) {
        if (holder != null && item != null) holder.apply {
            containerView?.findViewById<ImageView>(R.id.ivStoreAvatar)!!.loadFromUrl(
                item.shopLogo.value()
            )
            containerView?.findViewById<FontTextView>(R.id.tvExchangeName)!!.text =
                item.appName.value()
            containerView?.findViewById<FontTextView>(R.id.tvTitleFee)!!.text =
                "${getStringFromAPI(solnoria.com.resources_app.R.string.broker_68, com.solnoria.android.R.string.transaction_fee)}:"

            // The role is compared by its string value, so it must match
            // BrokerRole.RESOURCE_OPERATOR.value or BrokerRole.OMNICHANNEL_SELLER.value exactly
            // for either branch to run.
            if (brokerRole == BrokerRole.RESOURCE_OPERATOR.value) {
                containerView?.findViewById<View>(R.id.llCommission)!!.gone()
                containerView?.findViewById<View>(R.id.llTransactionFee)!!.visible()
                // transactionFee takes precedence over commission, and 0% is shown when neither
                // passes isNotNullAndZero. For example, transactionFee 0 with commission 3 shows
                // "3%".
                when {
                    item.transactionFee.isNotNullAndZero() -> {
                        containerView?.findViewById<FontTextView>(R.id.tvFee)!!.text =
                            "${item.transactionFee.value()}%"
                    }
                    item.commission.isNotNullAndZero() -> {
                        containerView?.findViewById<FontTextView>(R.id.tvFee)!!.text =
                            "${item.commission.value()}%"
                    }
                    else -> {
                        containerView?.findViewById<FontTextView>(R.id.tvFee)!!.text = "0%"
                    }
                }
            } else if (brokerRole == BrokerRole.OMNICHANNEL_SELLER.value) {
                // Unlike the operator branch, the commission is shown here without a zero check,
                // and transactionFee is ignored.
                containerView?.findViewById<View>(R.id.llTransactionFee)!!.gone()
                containerView?.findViewById<View>(R.id.llCommission)!!.visible()
                containerView?.findViewById<FontTextView>(R.id.tvRateCommission)!!.text =
                    "${item.commission.value()}%"
            }
        }
    }

    /**
     * The adapter routes only Broker items to this binder.
     */
    override fun canBindData(item: Any?): Boolean = item is Broker
}
