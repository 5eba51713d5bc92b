/*
 * Binds a Transporter as a single-choice row showing name, time, price and description. Tapping an
 * unselected row toggles its selection in the view holder, and bindViewHolder checks the radio
 * button from that state.
 */
package com.solnoria.android.ui.main.cart.checkout.binders

import android.view.LayoutInflater
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.cart.Transporter
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.textOrGone
import solnoria.com.core_app.utils.toNumber
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_transporter.*

class TransporterItemBinder : ItemBinder<Transporter, ItemViewHolder<Transporter>>() {

    override fun bindViewHolder(holder: ItemViewHolder<Transporter>?, item: Transporter?) {
        if (holder != null && item != null) {
            holder.rb.isChecked=holder.isItemSelected
            holder.tvName.text=item.name
            holder.tvTime.textOrGone(item.time)
            // A null fee shows the quote-later text instead of a price; otherwise the fee goes
            // through value(), is converted to Double, is formatted by toNumber and is placed into
            // the money format string.
            holder.tvPrice.text=if(item.fee==null) getString(R.string.quote_later) else String.format(getString(R.string.format_VND_money), item.fee.value().toDouble().toNumber())
            holder.tvDescription.textOrGone(item.description)
        }
    }

    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<Transporter> {
        val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_transporter, parent, false)
        return ItemViewHolder<Transporter>(view).apply {
            itemView.setOnClickListener {
                // Tapping the already selected row does nothing, so a second tap can't clear the
                // selection.
                if(!isItemSelected) toggleItemSelection()
            }
        }
    }

    override fun canBindData(item: Any?): Boolean = item is Transporter
}
