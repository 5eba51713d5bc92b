/*
 * Draws one Transaction into a row of the cash-flow transaction layout and reports taps back to
 * the adapter's Listener. canBindData lets the adapter pick this binder for Transaction items,
 * createViewHolder inflates the row, and bindViewHolder fills its fields. The holder's click
 * handler passes along the item last bound to that holder.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.available_income.binder

import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.cash_flow.Transaction
import solnoria.com.core_app.utils.GregorianCalendar
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.cash_flow.cash_flow.available_income.adapter.TransactionAdapter
import kotlinx.android.synthetic.main.layout_item_cash_flow_transaction.*

class TransactionBinder(private val listener: TransactionAdapter.Listener) : ItemBinder<Transaction, TransactionBinder.TransactionViewHolder>() {

    override fun canBindData(item: Any?): Boolean = item is Transaction

    override fun createViewHolder(parent: ViewGroup): TransactionViewHolder = TransactionViewHolder(inflate(parent, R.layout.layout_item_cash_flow_transaction))

    override fun bindViewHolder(holder: TransactionViewHolder, item: Transaction) {
        super.bindViewHolder(holder, item)
        item.apply {
            holder.tvOrderCode.text =
                holder.itemView.context.getString(R.string.cash_flow_format_order_code, "$id")
            // Rewrites createdAt from year-first to day-first order, keeping the 24-hour time and
            // the seconds.
            holder.tvTime.text = GregorianCalendar("yyyy-MM-dd HH:mm:ss", createdAt.value())
                .formatDate("dd/MM/yyyy HH:mm:ss")
            holder.tvMessage.text = notice
            holder.tvAmount.text = getAmountText()
            holder.tvStatus.text = statusName.toString()
        }
    }

    inner class TransactionViewHolder(view: View) : ItemViewHolder<Transaction>(view) {

        init {
            itemView.setTouchableOpacity()
            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens, so it gives the row's current
                // place rather than where the holder was created.
                listener.onItemClicked(adapterPosition, item)
            }
        }
    }
}
