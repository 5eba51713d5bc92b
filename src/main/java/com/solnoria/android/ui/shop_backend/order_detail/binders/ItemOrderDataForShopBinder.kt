/*
 * Binds one order-data row in a multi-view list. canBindData claims ModelOrderData items, create
 * inflates the row and wires the chat icon once per holder, and bind fills the id, dates, payment,
 * buyer, status and receiver fields on every rebind. Rows with proType 3 hide the transporter
 * views and use discount-code status texts, and a missing receiver hides the whole receiver block.
 * Since holders are reused, each branch sets visibility both ways.
 */
package com.solnoria.android.ui.shop_backend.order_detail.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderBuyer
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelOrderData
import com.solnoria.android.utils.DataFactory
import kotlinx.android.synthetic.main.item_order_shop_data.*

class ItemOrderDataForShopBinder(private var onChatListener: ((buyer: OrderBuyer?) -> Unit)?) : ItemBinder<ModelOrderData, ItemViewHolder<ModelOrderData>>() {
    override fun canBindData(item: Any?): Boolean {
        return item is ModelOrderData
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<ModelOrderData> {
        return ItemViewHolder<ModelOrderData>(inflater.inflate(R.layout.item_order_shop_data, parent, false)).apply {
            // The listener is set once but reads the holder's current item at click time, so it
            // reports the buyer of whatever row the holder now shows; a null listener makes the
            // click do nothing.
            ivChat.setOnClickListener {
                onChatListener?.invoke(item.orderBuyer)
            }
        }
    }

    override fun bind(holder: ItemViewHolder<ModelOrderData>?, item: ModelOrderData?) {
        // Returning early leaves a reused holder showing the previous row's text.
        if (holder == null || item == null) return

        holder.tvOrderId.text = getString(R.string.format_id).format(item.orderId)
        holder.tvDateBuy.text = item.dateBuy.toDateString("dd/MM/yyyy")
        // The cancel date is formatted only when isNotNullAndZero passes, which is what makes the
        // !! below hold; otherwise the text is cleared so a recycled holder keeps no old date.
        if (item.dateCancel.isNotNullAndZero()) {
            holder.tvDateCancel.text = item.dateCancel!!.toDateString("dd/MM/yyyy")
        } else {
            holder.tvDateCancel.text = ""
        }

        //payment method
        holder.tvPaymentMethod.text = DataFactory.getPaymentMethod(item.paymentMethod)

        //buyer info
        holder.tvBuyerName.text = item.orderBuyer?.fullName.value()
        holder.tvBuyerPhone.text = item.orderBuyer?.phone.value()

        //discount code order ==> gone transport
        if (item.proType.value() == 3) {
            // For proType 3 both status lines come from orderStatus, and paymentStatus and
            // shippingMethod are not read.
            holder.tvOrderStatus.text = DataFactory.getOrderDiscountCodeStatus(item.orderStatus.value())
            holder.tvPaymentStatus.text = DataFactory.getOrderDiscountCodePaymentStatus(item.orderStatus.value())

            holder.lbTransporter.gone()
            holder.tvTransporter.gone()
        } else {
            //transport
            holder.lbTransporter.visibility = View.VISIBLE
            // Visibility is restored here because a recycled holder may have had these views
            // hidden by a proType 3 row.
            holder.tvTransporter.visibility = View.VISIBLE
            holder.tvTransporter.text = DataFactory.getTransporter(item.shippingMethod)
            holder.tvOrderStatus.text = DataFactory.getOrderStatusWithText(item.orderStatus)
            holder.tvPaymentStatus.text = DataFactory.getPaymentStatus(item.paymentStatus)
        }

        //receiver info
        item.orderReceiver?.let {
            // Re-shows every receiver view, since a bind with no receiver may have hidden them in
            // this holder.
            listOf(holder.line1, holder.lbReceiver, holder.tvReceiverName, holder.lbReceiverPhone, holder.tvReceiverPhone,
                    holder.lbProvince, holder.tvReceiverProvince, holder.lbDistrict, holder.tvReceiverDistrict,
                    holder.lbWard, holder.tvReceiverWard, holder.lbAddress, holder.tvReceiverAddress)
                    .forEach { v -> v.visibility = View.VISIBLE }
            holder.tvReceiverName.text = it.name.value()
            holder.tvReceiverPhone.text = item.orderReceiver?.phone.value()
            holder.tvReceiverProvince.text = item.orderReceiver?.addressDetail?.province.value()
            holder.tvReceiverDistrict.text = item.orderReceiver?.addressDetail?.district.value()
            holder.tvReceiverWard.text = item.orderReceiver?.ward?.name.value()
            holder.tvReceiverAddress.text = item.orderReceiver?.address.value()
        } ?: run {
            // These are the same 13 views shown above, hidden one by one when orderReceiver is
            // null.
            holder.line1.gone()

            holder.lbReceiver.gone()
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
