/*
 * Shows one TemporaryIncome as an order row with its id, name, date, payment status, seller,
 * formatted amount and income, and a thumbnail. Tapping the row hands the row's item to the
 * listener. The click handler is set once per holder in create and reads the holder's item at tap
 * time, so it follows whatever the row currently shows. listener is a public var that can be
 * replaced at any time; while it is null, taps do nothing.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.affiliate.TemporaryIncome
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import com.solnoria.android.affiliate.R

class TemporaryIncomeBinder(
    var listener: TemporaryIncomeListener? = null) : ItemBinder<TemporaryIncome, ItemViewHolder<TemporaryIncome>>() {
    
    public interface TemporaryIncomeListener {
        fun onClickOrder(order: TemporaryIncome)
    }
    
    override fun create(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder<TemporaryIncome> {
        val itemViewHolder = ItemViewHolder<TemporaryIncome>(inflater.inflate(R.layout.item_distributor_order_solnoria, parent, false))
        itemViewHolder.itemView.setOnClickListener {
            // The cast requires the holder's item to be a non-null TemporaryIncome when the row is
            // tapped.
            listener?.onClickOrder(itemViewHolder.item as TemporaryIncome)
        }
        return itemViewHolder
    }
    
    override fun bind(holder: ItemViewHolder<TemporaryIncome>?, item: TemporaryIncome?) {
        // If either the item or the holder is null, nothing is written, and the views keep
        // whatever they showed before.
        item?.let { _item ->
            holder?.let { _holder ->
                _holder.containerView?.findViewById<TextView>(R.id.orderServiceID)!!.asyncText("#${_item.order_id}")
                _holder.containerView?.findViewById<TextView>(R.id.serviceName)!!.asyncText(_item.name.value())
                // These fields are cast to String?, which throws if they hold a non-null value of
                // another type.
                _holder.containerView?.findViewById<TextView>(R.id.orderDate)!!.asyncText(_item.created_date as String?)
                _holder.containerView?.findViewById<TextView>(R.id.paymentStatus)!!.asyncText(_item.sPaymentStatus as String?)
                _holder.containerView?.findViewById<TextView>(R.id.seller)!!.asyncText(_item.user_seller as String?)
                // Both amount and income go through toFormatCurrency before display instead of
                // being shown raw.
                _holder.containerView?.findViewById<TextView>(R.id.totalAmount)!!.asyncText(toFormatCurrency(_item.amount.value()).value())
                _holder.containerView?.findViewById<TextView>(R.id.income)!!.asyncText(toFormatCurrency(_item.income.value()).value())
    
                ImageUtils.loadImage(_holder.itemView.context, _item.sImage.value(), _holder.containerView?.findViewById<ImageView>(R.id.imgServiceThumb))
            }
        }
    }
    
    /**
     * Selection is by type alone.
     */
    override fun canBindData(item: Any?) = item is TemporaryIncome
}
