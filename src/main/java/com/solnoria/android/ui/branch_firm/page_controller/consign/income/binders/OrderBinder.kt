/*
 * Shows one ConsignOrder per row: its order number, product name and thumbnail, creation time,
 * status text, shop name, and total and revenue formatted as currency. The click listener is set
 * once, at creation, and passes the holder's currently bound order to the constructor's lambda.
 * Nullable fields are unwrapped with value() before they are formatted or shown.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.income.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.consign.ConsignOrder
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.utils.DataFactory

import java.text.SimpleDateFormat

class OrderBinder(
var listener: (ConsignOrder)->Unit
): ItemBinder<ConsignOrder, ItemViewHolder<ConsignOrder>>() {

override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<ConsignOrder> {
    return ItemViewHolder<ConsignOrder>(LayoutInflater.from(parent?.context).inflate(R.layout.item_order,parent,false)).apply {
        itemView.setOnClickListener {
            // The item is read when the click happens, so it is whichever order was last bound to
            // this recycled holder.
            listener(item)
        }
    }
}

override fun bindViewHolder(holder: ItemViewHolder<ConsignOrder>?, item: ConsignOrder?) {
    if (holder == null || item == null)
        return
    // For example, an order id of 123 is shown as "#123".
    holder.containerView!!.findViewById<TextView>(R.id.orderServiceID).asyncText("#" + (item.order?.id.value()))
    holder.containerView!!.findViewById<TextView>(R.id.serviceName).asyncText(item.product?.name)
    // The timestamp is multiplied by 1000, so it is treated as seconds and passed to format as
    // milliseconds; for example, 1 becomes 1000 ms. A new formatter is built on each bind and uses
    // the default locale and time zone.
    holder.containerView!!.findViewById<TextView>(R.id.orderDate).asyncText(SimpleDateFormat("dd/MM/yyyy HH:mm").format((item.timeStampCreateAt.value() * 1000)))
    holder.containerView!!.findViewById<TextView>(R.id.paymentStatus).asyncText(DataFactory.getOrderStatusWithText(item.order?.orderStatus.value()))
    holder.containerView!!.findViewById<TextView>(R.id.seller).asyncText(item.shop?.shopName.value())
    holder.containerView!!.findViewById<TextView>(R.id.totalAmount).asyncText(item.shcTotal.value().toFormatCurrency())
    holder.containerView!!.findViewById<TextView>(R.id.income).asyncText(item.totalRevenue.value().toFormatCurrency())
    holder.containerView!!.findViewById<ImageView>(R.id.imgServiceThumb).loadFromUrl(item.product?.patchImage.value())
}

override fun canBindData(item: Any?): Boolean {
    // Any ConsignOrder instance matches, whatever its content.
    return item is ConsignOrder
}

}
