/*
 * Shows a single Double as a currency-formatted total in the footer row. canBindData accepts any
 * Double item. bind passes it through toFormatCurrency into the totalRevenue text view via
 * asyncText.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.utils.asyncText
import com.solnoria.android.affiliate.R
import com.solnoria.android.utils.toFormatCurrency

class HomeFooterBinder : ItemBinder<Double, ItemViewHolder<Double>>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<Double> {
        return ItemViewHolder(inflater.inflate(R.layout.item_distributor_tab_home_footer, parent, false))
    }


    /**
     * A null holder or null item skips the update, so the view keeps whatever text it showed
     * before; the !! throws if totalRevenue is missing.
     */
    override fun bind(holder: ItemViewHolder<Double>?, item: Double?) {
        holder?.let { _holder ->
            item?.let { _item ->
                _holder.containerView
                    ?.findViewById<TextView>(R.id.totalRevenue)!!
                    .asyncText(_item.toFormatCurrency())
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is Double
    }
}
