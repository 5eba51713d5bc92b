/*
 * Turns each IncomeHistory into one row of the item_income_history layout for the multi-view
 * adapter. The adapter asks canBindData whether an item is an IncomeHistory, calls create to
 * inflate a holder, and then calls bind to fill that holder's text views. Each view is looked up
 * again on every bind and gets its text through asyncText. The description is styled differently
 * when the amount is positive.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.affiliate.IncomeHistory
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.value

import com.solnoria.android.affiliate.R
import com.solnoria.android.utils.TypeSpan
import com.solnoria.android.utils.toFormatCurrency
import com.solnoria.android.utils.toSpannable

class IncomeHistoryBinder : ItemBinder<IncomeHistory, ItemViewHolder<IncomeHistory>>() {
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<IncomeHistory> {
        return ItemViewHolder(inflater.inflate(R.layout.item_income_history, parent, false))
    }

    override fun bind(holder: ItemViewHolder<IncomeHistory>?, item: IncomeHistory?) {
        // A null holder is ignored. A null item leaves the views unchanged, so a recycled row
        // keeps its previous text.
        if (holder == null) return
        item?.let {
            // Every lookup uses !!, so the layout must contain each of these ids and containerView
            // must be non-null. Otherwise bind throws a NullPointerException.
            holder.containerView?.findViewById<TextView>(R.id.transactionId)!!
                .asyncText("#${it.money_id.value()}")
            holder.containerView?.findViewById<TextView>(R.id.createDate)!!.asyncText(it.created_date)
            holder.containerView?.findViewById<TextView>(R.id.paymentStatus)!!.asyncText(it.status)
            // Only positive amounts get the "from order" suffix. The blue span runs from the first
            // "#" after the description to the end of the combined text.
            if(it.amount > 0){
                // The search for "#" starts after the description and its trailing space. For a
                // description "Bonus" it starts at index 6, so a "#" inside the description itself
                // never starts the span.
                val des = "${it.description} ${String.format(getString(com.solnoria.android.R.string.from_order), it.order_id)}"
                holder.containerView?.findViewById<TextView>(R.id.paymentDescription)!!
                    .asyncText(
                        des.toSpannable(
                            TypeSpan(
                                ForegroundColorSpan(getColor(com.solnoria.android.R.color.blue_checkout)),
                                des.indexOf("#", "${it.description} ".length),
                                des.length
                            )
                        )
                    )
            }else{
                // Zero and negative amounts show the plain description, with no suffix and no
                // span.
                holder.containerView?.findViewById<TextView>(R.id.paymentDescription)!!
                    .asyncText(it.description)
            }
            // The amount is formatted whatever its sign.
            holder.containerView?.findViewById<TextView>(R.id.amount)!!
                .asyncText(it.amount.toFormatCurrency())
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is IncomeHistory
    }

}
