/*
 * Renders the balance header from a Balance item. It shows the available balance from iTotalMoney
 * and the requested withdrawal amount from iMoneyTransfer. Each value goes through value() and
 * then currency formatting. The withdraw button is wired once in create, and its callback takes no
 * argument, so it does not depend on which Balance is bound.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.affiliate.Balance
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import com.solnoria.android.affiliate.R

class HomeHeaderBinder(var withDrawListener: WithDrawListener) :
    ItemBinder<Balance, ItemViewHolder<Balance>>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<Balance> {
        val holder = ItemViewHolder<Balance>(inflater.inflate(R.layout.item_distributor_tab_home_balance, parent, false))
        // Set in create rather than bind, so a recycled holder keeps a single click listener no
        // matter how often it is rebound.
        holder.containerView?.findViewById<FontTextView>(R.id.withdraw)!!.setOnClickListener {
            withDrawListener.onWithDraw()
        }
        return holder
    }

    /**
     * Null holder or item leaves both texts unchanged; value() is applied to each field before
     * toFormatCurrency, so the formatter is given the result of value() rather than the raw field.
     */
    override fun bind(holder: ItemViewHolder<Balance>?, item: Balance?) {
        holder?.let { _holder ->
            item?.let { _item ->
                _holder.containerView
                    ?.findViewById<TextView>(R.id.availableBalance)!!
                    .asyncText(_item.iTotalMoney.value().toFormatCurrency())
                _holder.containerView
                    ?.findViewById<TextView>(R.id.amountRequestWithDraw)!!
                    .asyncText(_item.iMoneyTransfer.value().toFormatCurrency())
            }
        }
    }


    override fun canBindData(item: Any?): Boolean {
        return item is Balance
    }

    interface WithDrawListener {
        fun onWithDraw()
    }
}
