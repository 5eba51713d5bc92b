/*
 * Shows one PaymentInfo row by inflating item_payment_methods and writing the payment name and
 * bank code into its two text views.
 */
package com.solnoria.android.ui.order_details.binder.payment_method

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.PaymentInfo
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_payment_methods.view.*

class ItemPaymentBinder: ItemBinder<PaymentInfo, ItemViewHolder<PaymentInfo>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<PaymentInfo> =
        ItemViewHolder(inflate(parent, R.layout.item_payment_methods))

    override fun bindViewHolder(holder: ItemViewHolder<PaymentInfo>?, item: PaymentInfo?) {
        // A null holder or a null item leaves the view as it was.
        if (holder == null || item == null) return

        holder.containerView.tvPaymentMethod.text = item.name
        holder.containerView.tvWallet.text = item.bankCode
    }

    // True for any PaymentInfo, subclasses included, and false for null or any other type.
    override fun canBindData(item: Any?): Boolean = item is PaymentInfo

}
