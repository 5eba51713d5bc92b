/*
 * Binds broker order rows in a multi-view list and opens an order detail screen when a row is
 * tapped. The broker role and app owner are fixed for each binder. So createViewHolder decides
 * once per holder which commission line to hide and which detail activity to launch.
 * bindViewHolder then fills the order id, time, totals, commissions and status on every bind. Role
 * checks compare brokerRole with the string value of BrokerRole entries, and omnichannel seller
 * and resource operator form the broker-side group.
 */
package com.solnoria.android.broker.orders_management

import android.text.format.DateFormat
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.broker.BrokerOrder
import solnoria.com.core_app.data.model.broker.BrokerRole
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.broker.R
import com.solnoria.android.broker.new_order_detail.NewOrderDetailForBrokerActivity
import com.solnoria.android.broker.new_order_detail.NewOrderDetailForExchangeActivity
import com.solnoria.android.utils.DataFactory
import java.util.Date

/**
 * brokerRole is compared against BrokerRole value strings; any string that matches neither
 * broker-side role falls into the exchange branches below.
 */
class BrokerOrderBinder(val brokerRole: String,val appOwner:String): ItemBinder<BrokerOrder, ItemViewHolder<BrokerOrder>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<BrokerOrder> {
        return ItemViewHolder<BrokerOrder>(inflate(parent, R.layout.item_order_broker)).apply {
            // Runs once per created holder, not per bind. That is enough because brokerRole never
            // changes for this binder. The exchange commission line is hidden only for the two
            // broker-side roles.
            if (brokerRole == BrokerRole.OMNICHANNEL_SELLER.value || brokerRole == BrokerRole.RESOURCE_OPERATOR.value) {
                containerView?.findViewById<View>(R.id.tvCommissionForExchange)!!.gone()
            } else
                containerView?.findViewById<View>(R.id.tvCommissionForExchange)!!.visible()


            // getItem() is read when the click happens, so a recycled holder opens whichever order
            // it shows at that moment. The extras carry the order id, product type, role and app
            // owner to the chosen detail activity.
            itemView.setOnClickListener {
                val activity =  if(brokerRole==BrokerRole.RESOURCE_OPERATOR.value||brokerRole==BrokerRole.OMNICHANNEL_SELLER.value)  NewOrderDetailForBrokerActivity::class.java else NewOrderDetailForExchangeActivity::class.java
                (it.context).startActivity(Intent(it.context, activity)
                    .putExtra("bundle_order_id", getItem().orderId)
                    .putExtra("type-product", getItem().proType)
                    .putExtra("bundle_type_role",brokerRole)
                    .putExtra("bundle_app_owner",appOwner)
                )
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is BrokerOrder
    }

    override fun bindViewHolder(holder: ItemViewHolder<BrokerOrder>?, item: BrokerOrder?) {
        if (holder == null || item == null) return

        with(holder) {
            val orderId = item.orderId
            containerView?.findViewById<FontTextView>(R.id.tvOrderId)!!.text = "#$orderId"
            // Creation time is stored in seconds
            containerView?.findViewById<FontTextView>(R.id.tvOrderTime)!!.text =
                DateFormat.format("dd/MM/yyyy HH:mm", Date(item.orderCreated.value() * 1000))

            // Each amount goes through toFormatCurrency and value(). The same formatted string is
            // appended after the label and also handed to makeLinks with color_454749. The three
            // commission lines below repeat this pattern.
            val orderTotal = item.orderTotal?.toFormatCurrency().value()
            val tvRevenue = containerView?.findViewById<FontTextView>(R.id.tvRevenue)!!
            tvRevenue.text = getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_income_17) + ": $orderTotal"
            tvRevenue.makeLinks(Triple(orderTotal, solnoria.com.resources_app.R.color.color_454749, null))

            val commissionForExchange = item.commissionForExchange?.toFormatCurrency().value()
            val tvCommissionForExchange =
                containerView?.findViewById<FontTextView>(R.id.tvCommissionForExchange)!!
            tvCommissionForExchange.text =
                getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_income_18) + ": $commissionForExchange"
            tvCommissionForExchange.makeLinks(Triple(commissionForExchange, solnoria.com.resources_app.R.color.color_454749, null))

            val commissionForBroker = item.commissionForBroker?.toFormatCurrency().value()
            // The broker commission label depends on the role. Broker-side roles pass
            // broker_order_21 with your_commission to getStringFromAPI, and every other role
            // passes broker_order_20 with commission_for_operator.
            var  yourCommision = if(brokerRole == BrokerRole.RESOURCE_OPERATOR.value||brokerRole == BrokerRole.OMNICHANNEL_SELLER.value)getStringFromAPI(solnoria.com.resources_app.R.string.broker_order_21,solnoria.com.resources_app.R.string.your_commission) else getStringFromAPI(solnoria.com.resources_app.R.string.broker_order_20,solnoria.com.resources_app.R.string.commission_for_operator)
            val tvCommissionForBroker =
                containerView?.findViewById<FontTextView>(R.id.tvYourCommission)!!
            tvCommissionForBroker.text = "$yourCommision: $commissionForBroker"
            tvCommissionForBroker.makeLinks(Triple(commissionForBroker, solnoria.com.resources_app.R.color.color_454749, null))

            val commissionForMultiChannelSeller = item.commissionForMultiChannelSeller?.toFormatCurrency().value()
            val tvCommissionForMultiChannelSeller =
                containerView?.findViewById<FontTextView>(R.id.tvCommissionForMultiChannelSeller)!!
            tvCommissionForMultiChannelSeller.text =  "${getStringFromAPI(solnoria.com.resources_app.R.string.broker_order_19,solnoria.com.resources_app.R.string.commission_of_multi_channel_seller)}: $commissionForMultiChannelSeller"
            tvCommissionForMultiChannelSeller.makeLinks(Triple(commissionForMultiChannelSeller, solnoria.com.resources_app.R.color.color_454749, null))

            // Only the resource-operator role makes the multi-channel seller commission visible
            // here; this method has no branch that hides it.
            if(brokerRole == BrokerRole.RESOURCE_OPERATOR.value){
                containerView?.findViewById<View>(R.id.tvCommissionForMultiChannelSeller)!!.visible()
            }

            // DataFactory maps the status string to a pair. Its first value is the display text
            // and its second is the color, and both are passed to makeLinks after the label is
            // set.
            val status = item.orderStatus.value()
            val statusWithColor = DataFactory.getOrderStatusWithColor(status)
            val tvOrderStatus = containerView?.findViewById<FontTextView>(R.id.tvOrderStatus)!!
            tvOrderStatus.text = getStringMultiLanguage(solnoria.com.resources_app.R.string.broker_income_20) + ": " + statusWithColor.first
            tvOrderStatus.makeLinks(Triple(statusWithColor.first, statusWithColor.second, null))
        }

    }

}
