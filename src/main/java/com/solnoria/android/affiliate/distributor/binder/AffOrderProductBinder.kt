/*
 * Binds an AffOrder of type 3 to the item_distributor_order_product row, the product variant among
 * the three order binders. Besides the order number, date, payment status, name, total and
 * revenue, it shows the transporter, the seller and the order status. The transporter and status
 * codes are turned into text through DataFactory. create attaches one click handler per row, and
 * bind rewrites every view on each call, starting the thumbnail load before the text fields are
 * set.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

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

class AffOrderProductBinder(var listener: (AffOrder) -> Unit) : ItemBinder<AffOrder, ItemViewHolder<AffOrder>>() {


    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<AffOrder> {
        val itemViewHolder = ItemViewHolder<AffOrder>(inflater.inflate(R.layout.item_distributor_order_product, parent, false))
        // The tap reports itemViewHolder.item as it stands at click time, which is the order most
        // recently bound to this holder.
        itemViewHolder.itemView.setOnClickListener { listener.invoke(itemViewHolder.item) }
        return itemViewHolder
    }

    override fun bind(holder: ItemViewHolder<AffOrder>?, item: AffOrder?) {
        // A null holder or item skips binding; each !! throws if the layout lacks that view id.
        if (holder != null && item != null) {
            ImageUtils.loadImage(holder.itemView.context!!, item.sImage.value(), holder.containerView?.findViewById<ImageView>(R.id.ivImage))
            holder.containerView?.findViewById<FontTextView>(R.id.tvOrderId)!!.text = "#" + item.orderId
            holder.containerView?.findViewById<FontTextView>(R.id.tvOrderDate)!!.text = item.dateCreated.value()
            // Only a payment status of 1 maps to affiliate_140; 0, 2 or any other value maps to
            // affiliate_48.
            holder.containerView?.findViewById<FontTextView>(R.id.tvPaymentStatus)!!.text = if (item.iPaymentStatus.value() == 1) LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.affiliate_140)) else LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.affiliate_48))

            holder.containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = item.name.value()
            holder.containerView?.findViewById<FontTextView>(R.id.tvTransporter)!!.text = DataFactory.getTransporter(item.transporter.value())
            holder.containerView?.findViewById<FontTextView>(R.id.tvSellBy)!!.text = item.sellBy.value()
            holder.containerView?.findViewById<FontTextView>(R.id.tvStatus)!!.text = DataFactory.getOrderStatusWithText(item.orderStatus.value())
            holder.containerView?.findViewById<FontTextView>(R.id.tvTotal)!!.text = item.amount.value().toFormatCurrency().value()
            holder.containerView?.findViewById<FontTextView>(R.id.tvRevenue)!!.text = item.priceRate.value().toFormatCurrency().value()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // Accepts type 3 only; types 1 and 2 belong to the solnoria and discount-code binders.
        if (item is AffOrder && item.type == 3) {
            return true
        }

        return false
    }

}
