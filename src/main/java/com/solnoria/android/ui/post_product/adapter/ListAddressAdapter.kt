/*
 * Shows an editable list of address strings, each row a text field with a close button. Edits are
 * written back into dataSource at the row's current adapter position, and close removes that row,
 * so dataSource holds the text the user typed.
 */
package com.solnoria.android.ui.post_product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.utils.addOnChange
import solnoria.com.core_app.utils.text
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_item_address.*

class ListAddressAdapter(inflater: LayoutInflater) : BaseAdapter<String, ListAddressAdapter.AddressVh>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressVh {
        return AddressVh(inflater.inflate(R.layout.layout_item_address, parent, false))
    }

    inner class AddressVh(itemView: View) : BaseHolder<String>(itemView) {
        init {
            imgClose.setOnClickListener {
                // Focus is taken off the field first, so the row being removed does not keep input
                // focus.
                edtAddress.clearFocus()
                removeAtPosition(adapterPosition)
            }

            edtAddress.addOnChange {
                // adapterPosition is read at edit time rather than stored, so the edit lands in
                // the row's current slot even after rows above it were removed.
                dataSource[adapterPosition] = it
            }
        }

        override fun bind(data: String, position: Int) {
            // Both branches set the field, so a recycled row never keeps text from its previous
            // address.
            if (data.isNotEmpty()) {
                edtAddress.text(data)
            } else {
                edtAddress.text("")
            }
        }
    }
}
