/*
 * Binds top-level payment methods, those with level 0, as rows with a name and a radio button. The
 * button's checked state comes from the adapter's selection for the holder, not from a field on
 * the item. A row click selects the row when the method can be selected.
 */
package com.solnoria.android.ui.main.cart.checkout.binders

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.cart.PaymentMethod
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R

class PaymentMethodLevel0Binder : ItemBinder<PaymentMethod, ItemViewHolder<PaymentMethod>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<PaymentMethod> {
        val holder = ItemViewHolder<PaymentMethod>(inflate(parent, R.layout.item_payment_method_level_0))
        holder.itemView.setOnClickListener {
            // Toggling only when the row is not yet selected means a second tap never clears the
            // choice.
            if (holder.item.canSelect() && holder.isItemSelected().not()) {
                holder.toggleItemSelection()
            }
        }

        return holder
    }

    override fun canBindData(item: Any?): Boolean {
        return item is PaymentMethod && item.level == 0
    }

    override fun bindViewHolder(holder: ItemViewHolder<PaymentMethod>?, item: PaymentMethod?) {
        if (holder != null && item != null) {
            holder.containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = item.name

            // Invisible rather than gone keeps the button's space, so names of unselectable
            // methods stay aligned with the others.
            if (item.canSelect()) holder.containerView?.findViewById<View>(R.id.rbPayment)!!.visible()
            else holder.containerView?.findViewById<View>(R.id.rbPayment)!!.invisible()

            holder.containerView?.findViewById<RadioButton>(R.id.rbPayment)!!.isChecked = holder.isItemSelected()
        }
    }
}
