/*
 * Renders a level-1 payment method as a radio row and passes taps on its bank label to
 * pickBankClick with the row's adapter position. Selection lives in the view holder: the row click
 * toggles it, and bindViewHolder reads it to check the radio and to show or hide the bank label.
 */
package com.solnoria.android.ui.main.cart.checkout.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.cart.PaymentMethod
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_payment_method_level_1.*

class PaymentMethodLevel1Binder(var pickBankClick: ((position:Int) -> Unit)?)
    : ItemBinder<PaymentMethod, ItemViewHolder<PaymentMethod>>() {

    override fun bindViewHolder(holder: ItemViewHolder<PaymentMethod>?, item: PaymentMethod?) {
        if (holder != null && item != null) {
            holder.rbPayment.isChecked = holder.isItemSelected
            holder.rbPayment.text = item.name.value()

            // Only the selected bank payment shows the bank label, with bankName or the
            // please-select-bank prompt while bankName is null.
            if (holder.isItemSelected && item.isBankPayment()) {
                holder.tvBank.visible()
                holder.tvBank.text = item.bankName ?: getString(R.string.please_select_bank)
            } else {
                holder.tvBank.gone()
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<PaymentMethod> {
        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_payment_method_level_1, parent, false)
        return ItemViewHolder<PaymentMethod>(view).apply {
            itemView.setOnClickListener {
                // A second tap on the selected row does nothing, so the choice can't be toggled
                // off this way.
                if (item.canSelect() && !isItemSelected) toggleItemSelection()
            }
            tvBank.setOnClickListener {
                pickBankClick?.invoke(adapterPosition)
            }
        }
    }

    override fun canBindData(item: Any?): Boolean = (item as? PaymentMethod)?.level == 1
}
