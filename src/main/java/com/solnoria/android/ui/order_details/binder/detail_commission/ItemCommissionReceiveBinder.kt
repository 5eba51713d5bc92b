/*
 * Shows a received commission with a title that depends on the order type. Broker and exchange
 * rows may also show an info icon that forwards taps to a ClickItemListener. listener and typeRole
 * are mutable binder state shared by every row this instance binds, and typeRole decides whether
 * the broker icon appears. Each bind first resets the title and hides the icon, then the when on
 * item.type applies what that type needs.
 */
package com.solnoria.android.ui.order_details.binder.detail_commission

import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.broker.BrokerRole
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.CommissionReceive
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone

import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import kotlinx.android.synthetic.main.item_commission_receive.*

class ItemCommissionReceiveBinder(
        var listener: ClickItemListener? = null,
        var typeRole: String? = null
) : ItemBinder<CommissionReceive, ItemViewHolder<CommissionReceive>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<CommissionReceive> {
        val view = inflate(parent, R.layout.item_commission_receive)
        return ItemViewHolder(view)
    }

    override fun canBindData(item: Any?): Boolean = item is CommissionReceive
    override fun bindViewHolder(holder: ItemViewHolder<CommissionReceive>?, item: CommissionReceive?) {
        if (holder == null || item == null) return
        holder.tvAmount.text = item.amount.toFormatCurrency()
        // item.type is compared with TypeOrder ordinals. Types not listed here, such as GROUP, show
        // no title.
        holder.tvTitleCommission.text = ""
        // The reset is needed because a holder can be rebound. Without it, a holder last bound as
        // EXCHANGE or BROKER could keep that row's title or visible icon.
        holder.ivInfo.gone()
        when (item.type) {
            TypeOrder.SHOP.ordinal -> {
                holder.tvTitleCommission.text = getStringFromAPI(R.string.shop_management_order_detail_91, R.string.commission_paid_for_ctv)
            }
            TypeOrder.CTV.ordinal -> {
                holder.tvTitleCommission.text = getStringFromAPI(R.string.shop_management_order_detail_100, R.string.commission_ctv_receive)
            }
            TypeOrder.BROKER.ordinal -> {
                holder.tvTitleCommission.text = getStringFromAPI(R.string.broker_order_21, R.string.your_commission)
                // The icon shows only when amount is neither null nor zero and typeRole equals the
                // RESOURCE_OPERATOR value. For example, amount 0 hides it whatever the role.
                if (item.amount.isNotNullAndZero() && typeRole == BrokerRole.RESOURCE_OPERATOR.value) {
                    holder.ivInfo.visible()
                } else {
                    holder.ivInfo.gone()
                }
                // The click handler is attached even when the icon is hidden. Because the lambda
                // reads listener when the click happens, a later setClickListener call also
                // reaches rows that were already bound.
                holder.ivInfo.setOnClickListener {
                    listener?.showDetailCommissionBroker()
                }
            }
            TypeOrder.CONSIGN_RECEIVER.ordinal -> {
                holder.tvTitleCommission.text = getStringFromAPI(R.string.shop_management_order_detail_96, R.string.commission_deposit_receive)
            }
            TypeOrder.EXCHANGE.ordinal -> {
                holder.tvTitleCommission.text = getStringFromAPI(R.string.shop_management_order_detail_97, R.string.commission_exchange_receive)

                // If isSellByBroker is false, the icon stays hidden from the earlier reset.
                if (item.isSellByBroker) {
                    holder.ivInfo.visible()
                }

                holder.ivInfo.setOnClickListener {
                    listener?.showDetailCommissionExchange()
                }
            }
        }
    }

    fun setClickListener(listener: ClickItemListener) {
        this.listener = listener
    }

    interface ClickItemListener {

        fun showDetailCommissionBroker()
        fun showDetailCommissionExchange()
    }

}
