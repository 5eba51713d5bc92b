/*
 * Binds AffOrder items whose type is 5 into an order row showing image, id, date, payment status,
 * name, transporter, seller, total and revenue. create adds one click listener to each holder.
 * That listener passes the item the holder holds at click time to the lambda, so a recycled row
 * reports the item it currently shows. bind only fills views and does nothing when the holder or
 * item is null.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.affiliate.AffOrder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value

import com.solnoria.android.affiliate.R
import com.solnoria.android.utils.DataFactory

class AffOrderServiceBinder(var listener: (AffOrder) -> Unit) : ItemBinder<AffOrder, ItemViewHolder<AffOrder>>() {
    public override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<AffOrder> {
        return ItemViewHolder<AffOrder>(inflater.inflate(R.layout.item_distributor_order_service, parent, false)).apply {
            // item is read when the click happens, not when the holder is created, so the row
            // reports the item it is bound to now.
            itemView.setOnClickListener {
                listener(item)
            }
        }
    }

    public override fun bind(holder: ItemViewHolder<AffOrder>?, item: AffOrder?) {
        if (holder != null && item != null) {
            // context!! throws if the view has no context.
            holder.itemView.context!!.let {
                ImageUtils.loadImage(it, item.sImage.value(), holder.containerView?.findViewById(R.id.ivImage))
            }
            // The id gets a '#' prefix; for example, orderId 42 is shown as "#42".
            holder.containerView?.findViewById<FontTextView>(R.id.tvOrderId)!!.text = "#${item.orderId}"
            holder.containerView?.findViewById<FontTextView>(R.id.tvOrderDate)!!.text = item.dateCreated.value()

            // Only a payment status of 1 uses the affiliate_140 key; every other value, 0
            // included, uses affiliate_48. The resource string is used as a key for
            // LanguageAppManager, not shown as it is.
            holder.containerView?.findViewById<FontTextView>(R.id.tvPaymentStatus)!!.text = if (item.iPaymentStatus.value() == 1)
                LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.affiliate_140))
            else LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.affiliate_48))
            holder.containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = item.name.value()

            // DataFactory.getTransporter turns the transporter value into the text shown.
            holder.containerView?.findViewById<FontTextView>(R.id.tvTransporter)!!.text = DataFactory.getTransporter(item.transporter.value())
            holder.containerView?.findViewById<FontTextView>(R.id.tvSellBy)!!.text = item.sellBy.value()
            // Total comes from amount and revenue from priceRate; both are formatted as currency.
            holder.containerView?.findViewById<FontTextView>(R.id.tvTotal)!!.text = item.amount.value().toFormatCurrency().value()
            holder.containerView?.findViewById<FontTextView>(R.id.tvRevenue)!!.text = item.priceRate.value().toFormatCurrency().value()
        }
    }

    public override fun canBindData(item: Any?): Boolean {
        // AffOrder items of any other type are rejected here, so some other binder must handle
        // them.
        return item is AffOrder && item.type == 5
    }
}
