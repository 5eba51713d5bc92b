/*
 * Renders a shipping entry with the carrier name, the latest status and its time, plus a button
 * that opens transport details. The button's handler is set once in createViewHolder and calls
 * whichever listener is current at click time. bindViewHolder picks a compact or a full layout
 * from the entry's id and status description. It sets every affected view in both branches so
 * recycled holders never carry over the previous entry's layout.
 */
package com.solnoria.android.ui.order_details.binder.info_transport

import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.TransportInfo
import solnoria.com.core_app.ul.FontButton
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R

class ItemTransportBinder :
    ItemBinder<TransportInfo, ItemViewHolder<TransportInfo>>() {

    private var listener: ClickItemListener? = null

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<TransportInfo> {
        val viewHolder = ItemViewHolder<TransportInfo>(
            inflate(parent, R.layout.item_transport_info)
        )
        // With no listener set, the tap does nothing.
        viewHolder.containerView!!.findViewById<FontButton>(R.id.btnSee).setOnClickListener {
            listener?.openDetailTransport()
        }
        return viewHolder
    }

    override fun bindViewHolder(holder: ItemViewHolder<TransportInfo>?, item: TransportInfo?) {
        // A null item or holder returns without touching the views.
        item ?: return
        holder ?: return
        holder.containerView!!.apply {

            findViewById<FontTextView>(R.id.tvShipping).text = item.name
            findViewById<FontTextView>(R.id.tvStatus).text = item.transport.description
            // created_at is read with the first pattern and rewritten with the second. When
            // created_at is null, the safe call assigns null text.
            findViewById<FontTextView>(R.id.tvTime).text =
                item.transport.created_at?.toDateString("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy - HH:mm")
            // "SHO" entries and entries without a status description show only the compact row
            if (item.id == "SHO" || item.transport.description.isNullOrEmpty()) {
                // Compact layout: line2 is shown in place of line1, and gone() is called on the
                // status, time, node and button. That leaves no visible way to reach
                // openDetailTransport for these entries.
                findViewById<View>(R.id.line2).visible()
                findViewById<View>(R.id.line1).gone()
                findViewById<View>(R.id.tvStatus).gone()
                findViewById<View>(R.id.tvTime).gone()
                findViewById<View>(R.id.layoutNode).gone()
                findViewById<View>(R.id.btnSee).gone()
            } else {
                // The full layout reverses each of the six calls above, so both branches must
                // change together when views are added.
                findViewById<View>(R.id.line2).gone()
                findViewById<View>(R.id.line1).visible()
                findViewById<View>(R.id.tvStatus).visible()
                findViewById<View>(R.id.tvTime).visible()
                findViewById<View>(R.id.layoutNode).visible()
                findViewById<View>(R.id.btnSee).visible()
            }
        }
    }

    /**
     * Only TransportInfo items are routed to this binder.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is TransportInfo
    }


    interface ClickItemListener {
        fun openDetailTransport()
    }

    fun setClickListener(listener: ClickItemListener) {
        this.listener = listener
    }
}
