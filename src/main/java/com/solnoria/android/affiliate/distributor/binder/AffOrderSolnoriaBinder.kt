/*
 * Binds an AffOrder whose type is 1 to the item_distributor_order_solnoria row, filling its text
 * fields through asyncText and loading its thumbnail with ImageUtils. create inflates the row and
 * attaches one click handler per holder. bind then repaints that same holder with each order it is
 * given, and canBindData decides which orders reach this binder. The sibling binders take types 2
 * and 3, so the type code alone separates the three order layouts.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.affiliate.AffOrder
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value

import com.solnoria.android.affiliate.R

class AffOrderSolnoriaBinder(var listener: (AffOrder) -> Unit) : ItemBinder<AffOrder, ItemViewHolder<AffOrder>>() {


    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<AffOrder> {
        val itemViewHolder = ItemViewHolder<AffOrder>(inflater.inflate(R.layout.item_distributor_order_solnoria, parent, false))
        // The lambda reads itemViewHolder.item when the tap happens, not when the handler is
        // created, so a reused holder reports the order it currently shows.
        itemViewHolder.itemView.setOnClickListener { listener.invoke(itemViewHolder.item) }
        return itemViewHolder
    }

    override fun bind(holder: ItemViewHolder<AffOrder>?, item: AffOrder?) {
        // A null holder or item leaves the row untouched; inside, each !! throws if the inflated
        // layout lacks that view id.
        if (holder != null && item != null) {
            holder.containerView?.findViewById<TextView>(R.id.orderServiceID)!!.asyncText("#" + item.orderId)
            holder.containerView?.findViewById<TextView>(R.id.serviceName)!!.asyncText(item.name.value())
            holder.containerView?.findViewById<TextView>(R.id.orderDate)!!.asyncText(item.dateCreated.value())
            // A payment status of exactly 1 picks the affiliate_140 key; any other value picks
            // affiliate_48, and either key is resolved through LanguageAppManager.
            holder.containerView?.findViewById<TextView>(R.id.paymentStatus)!!.asyncText(if (item.iPaymentStatus.value() == 1) LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.affiliate_140)) else LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.affiliate_48)))
            holder.containerView?.findViewById<TextView>(R.id.seller)!!.asyncText(item.sUserFullName.value())
            holder.containerView?.findViewById<TextView>(R.id.totalAmount)!!.asyncText(item.amount.value().toFormatCurrency())
            holder.containerView?.findViewById<TextView>(R.id.income)!!.asyncText(item.priceRate.value().toFormatCurrency())
            ImageUtils.loadImage(holder.itemView.context!!, item.sImage.value(), holder.containerView?.findViewById<ImageView>(R.id.imgServiceThumb))
        }
    }

    override fun canBindData(item: Any?): Boolean {
        if (item is AffOrder && item.type == 1) {
            return true
        }

        return false
    }


}
