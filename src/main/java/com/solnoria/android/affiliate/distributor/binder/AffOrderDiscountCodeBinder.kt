/*
 * Binds an AffOrder of type 2 to the item_distributor_order_discount_code row, which shows the
 * discount code (sCode) alongside the order number, name, date, payment status, seller, total and
 * revenue. Unlike the type-1 binder, it assigns FontTextView.text directly, so every field is set
 * synchronously during bind. create attaches a single click handler per inflated row, and bind
 * overwrites every field on each call, so no value from an earlier order survives reuse.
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

class AffOrderDiscountCodeBinder(var listener: (AffOrder) -> Unit) : ItemBinder<AffOrder, ItemViewHolder<AffOrder>>() {


    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<AffOrder> {
        val itemViewHolder = ItemViewHolder<AffOrder>(inflater.inflate(R.layout.item_distributor_order_discount_code, parent, false))
        // Reads the holder's item at tap time, so the listener gets whichever order was last bound
        // to this row.
        itemViewHolder.itemView.setOnClickListener { listener.invoke(itemViewHolder.item) }
        return itemViewHolder
    }

    override fun bind(holder: ItemViewHolder<AffOrder>?, item: AffOrder?) {
        // Nothing is drawn for a null holder or item; a missing view id makes the !! calls throw.
        if (holder != null && item != null) {
            holder.containerView?.findViewById<FontTextView>(R.id.tvOrderId)!!.text = "#" + item.orderId
            holder.containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = item.name.value()
            holder.containerView?.findViewById<FontTextView>(R.id.tvOrderDate)!!.text = item.dateCreated.value()
            // Status 1 selects the affiliate_140 key and every other value selects affiliate_48;
            // the key is resolved through LanguageAppManager before it is shown.
            holder.containerView?.findViewById<FontTextView>(R.id.tvPaymentStatus)!!.text = if (item.iPaymentStatus.value() == 1) LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.affiliate_140)) else LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.affiliate_48))
            holder.containerView?.findViewById<FontTextView>(R.id.tvSeller)!!.text = item.sUserFullName.value()
            holder.containerView?.findViewById<FontTextView>(R.id.tvTotal)!!.text = item.amount.value().toFormatCurrency()
            holder.containerView?.findViewById<FontTextView>(R.id.tvCode)!!.text = item.sCode.value()
            holder.containerView?.findViewById<FontTextView>(R.id.tvRevenue)!!.text = item.priceRate.value().toFormatCurrency().value()
            ImageUtils.loadImage(holder.itemView.context!!,item.sImage.value(),holder.containerView?.findViewById<ImageView>(R.id.ivImage))
        }
    }

    override fun canBindData(item: Any?): Boolean {
        if (item is AffOrder && item.type == 2) {
            return true
        }

        return false
    }


}
