/*
 * Shows a list of OrderTransport entries as a vertical timeline of status rows, each row showing
 * the entry's description and its reformatted creation time. onCreateViewHolder inflates one row
 * layout for each holder, and ItemVh.bind picks the node icon, connector lines, text colours and
 * node margin from the row's position compared with itemCount. The first row is highlighted and
 * has no line above it, and the last row has no line below it. Because holders are recycled, every
 * branch sets all of these properties again.
 */
package com.solnoria.android.ui.order_details.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderTransport
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_transport_status.*

class TransportStatusAdapter(inflater: LayoutInflater) : BaseAdapter<OrderTransport, TransportStatusAdapter.ItemVh>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVh {
        return ItemVh(inflater.inflate(R.layout.item_transport_status, parent, false))
    }

    // Declared inner so that bind can read the enclosing adapter's itemCount to find the last row.
    inner class ItemVh(itemView: View) : BaseHolder<OrderTransport>(itemView) {
        override fun bind(data: OrderTransport, position: Int) {
            tvStatus.text = data.description
            // Parses created_at with the pattern "yyyy-MM-dd HH:mm:ss" and shows it as "dd/MM/yyyy
            // - HH:mm". A null created_at gives null text, which leaves the field empty.
            tvTime.text = data.created_at?.toDateString("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy - HH:mm")

            // Position 0 is checked first, so with a single item that row takes this branch rather
            // than the last-row branch.
            if (position == 0) {
                lineTop.gone()
                lineBottom.visible()
                ivNode.visible()
                ivNodeBlur.gone()

                tvStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.blue_light_1))
                tvTime.setTextColor(ContextCompat.getColor(itemView.context, R.color.primary_color_solnoria))

                (layoutNode.layoutParams as ConstraintLayout.LayoutParams).leftMargin = UIUtils.dpToPx(0)
            } else if (position == itemCount - 1) {
                // Last row: a line joins it from above, but no line continues below it, and the
                // blurred node with grey text marks it as an older step.
                lineTop.visible()
                lineBottom.gone()
                ivNode.gone()
                ivNodeBlur.visible()

                tvStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.gray_41))
                tvTime.setTextColor(ContextCompat.getColor(itemView.context, R.color.gray_41))

                (layoutNode.layoutParams as ConstraintLayout.LayoutParams).leftMargin = UIUtils.dpToPx(4)
            } else {
                // Middle rows show lines on both sides so the timeline stays continuous.
                lineTop.visible()
                lineBottom.visible()
                ivNode.gone()
                ivNodeBlur.visible()

                tvStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.gray_41))
                tvTime.setTextColor(ContextCompat.getColor(itemView.context, R.color.gray_41))

                (layoutNode.layoutParams as ConstraintLayout.LayoutParams).leftMargin = UIUtils.dpToPx(4)
            }
        }
    }
}
