/*
 * Fills one order-summary row from a ModelOrderData: a linked order id, seller, purchase date,
 * payment method, order and payment status, carrier and the receiver's address block. The chat
 * icon's click handler is set once when the holder is created, while every other field is
 * rewritten on each bind. That matters because holders are reused for different rows: each branch
 * in bind sets visibility both ways, so a row never keeps views hidden or shown by the item it
 * held before. Status texts come from DataFactory lookups, picked by the order's proType.
 */
package com.solnoria.android.ui.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderSeller
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelOrderData
import com.solnoria.android.utils.DataFactory

import kotlinx.android.synthetic.main.item_order_user_data.*

class ItemOrderDataForUserBinder(private var onChatListener: ((OrderSeller?) -> Unit)?) : ItemBinder<ModelOrderData, ItemViewHolder<ModelOrderData>>() {

    // The adapter calls this to choose a binder, so this one claims every ModelOrderData item.
    override fun canBindData(item: Any?): Boolean {
        return item is ModelOrderData
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<ModelOrderData> {
        // The click reads the holder's current item when the click happens, not when the holder is
        // created, so a reused holder sends the seller of the row it now shows, which may be null.
        return ItemViewHolder<ModelOrderData>(inflater.inflate(R.layout.item_order_user_data, parent, false)).also { itemViewHolder ->
            itemViewHolder.ivChat.setOnClickListener {
                onChatListener?.invoke(itemViewHolder.item.orderSeller)
            }
        }
    }

    override fun bind(holder: ItemViewHolder<ModelOrderData>?, item: ModelOrderData?) {
        // If either argument is null, the row is left as it was.
        if (holder == null || item == null) return

        // The id is formatted twice, once with format_id and then wrapped in format_order_id. The
        // same inner string is built again below so makeLinks can find that part of the text and
        // color it pink.
        holder.tvOrderId.text =
                getString(R.string.format_order_id)
                        .format(getString(R.string.format_id).format(item.orderId))
        holder.tvOrderId.makeLinks(Triple(getString(R.string.format_id).format(item.orderId),
                R.color.pink, null))

        holder.tvSeller.text = item.orderSeller?.shopName.value()
        holder.tvDateBuy.text = getString(R.string.format_date_buy)
                .format(item.dateBuy.toDateString("dd/MM/yyyy"))
        holder.tvPaymentMethod.text = DataFactory.getPaymentMethod(item.paymentMethod)
        // Orders with proType 3 take their status texts from the discount-code lookups. Both the
        // order and payment status are read from orderStatus, and this row shows no carrier.
        if (item.proType.value() == 3) {
            holder.tvOrderStatus.text =
                    DataFactory.getOrderDiscountCodeStatus(item.orderStatus.value())
            holder.tvPaymentStatus.text =
                    DataFactory.getOrderDiscountCodePaymentStatus(item.orderStatus.value())
            holder.lbTransporter.gone()
            holder.tvTransporter.gone()
        } else {
            // Visibility is set back to visible here because a reused holder may have hidden these
            // views for a proType 3 order.
            holder.lbTransporter.visibility = View.VISIBLE
            holder.tvTransporter.visibility = View.VISIBLE
            holder.tvTransporter.text = DataFactory.getTransporter(item.shippingMethod)
            holder.tvOrderStatus.text = DataFactory.getOrderStatusWithText(item.orderStatus)
            holder.tvPaymentStatus.text = DataFactory.getPaymentStatus(item.paymentStatus)
        }

        // The receiver views are made visible again for the same reuse reason. Each !! assumes
        // orderReceiver does not change after this check.
        if (item.orderReceiver!= null){
            listOf(holder.line1, holder.lbReceiverName, holder.tvReceiverName,
                    holder.lbReceiverPhone, holder.tvReceiverPhone, holder.lbProvince,
                    holder.tvReceiverProvince, holder.lbDistrict, holder.tvReceiverDistrict,
                    holder.lbWard, holder.tvReceiverWard, holder.lbAddress,
                    holder.tvReceiverAddress).forEach { it.visibility = View.VISIBLE }
            holder.tvReceiverName.text = item.orderReceiver!!.name.value()
            holder.tvReceiverPhone.text = item.orderReceiver!!.phone.value()
            holder.tvReceiverProvince.text =
                    item.orderReceiver!!.addressDetail?.province.value()
            holder.tvReceiverDistrict.text =
                    item.orderReceiver!!.addressDetail?.district.value()
            holder.tvReceiverWard.text = item.orderReceiver!!.ward?.name.value()
            holder.tvReceiverAddress.text = item.orderReceiver!!.address.value()
        } else {
            // These must be the same thirteen views as in the list above, so a change to one list
            // needs the same change to the other.
            holder.line1.gone()
            holder.lbReceiverName.gone()
            holder.tvReceiverName.gone()
            holder.lbReceiverPhone.gone()
            holder.tvReceiverPhone.gone()
            holder.lbProvince.gone()
            holder.tvReceiverProvince.gone()
            holder.lbDistrict.gone()
            holder.tvReceiverDistrict.gone()
            holder.lbWard.gone()
            holder.tvReceiverWard.gone()
            holder.lbAddress.gone()
            holder.tvReceiverAddress.gone()
        }
    }
}
