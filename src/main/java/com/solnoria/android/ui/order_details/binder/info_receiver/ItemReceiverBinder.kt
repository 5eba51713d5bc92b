/*
 * Renders a receiver-info row with name, phone and address, following the same pattern as the
 * buyer row. The chat icon's handler is attached once per created holder and forwards to whatever
 * listener is set when the tap happens. bindViewHolder refreshes the text and the chat-icon state
 * on every bind. canBindData accepts only ReceiverInfo, so the adapter sends no other item type
 * here.
 */
package com.solnoria.android.ui.order_details.binder.info_receiver

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.ReceiverInfo
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.formatPhone
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R

class ItemReceiverBinder(private var showChat: Boolean = false) :
    ItemBinder<ReceiverInfo, ItemViewHolder<ReceiverInfo>>() {

    private var listener: ClickItemListener? = null

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ReceiverInfo> {
        val viewHolder = ItemViewHolder<ReceiverInfo>(
            inflate(parent, R.layout.item_info_receiver)
        )
        viewHolder.containerView!!.findViewById<ImageView>(R.id.ivChat).setOnClickListener {
            // If no listener has been registered, the tap is ignored.
            listener?.clickChatBuyer()
        }
        return viewHolder
    }

    override fun bindViewHolder(holder: ItemViewHolder<ReceiverInfo>?, item: ReceiverInfo?) {
        // A null item or holder returns early and leaves the row unchanged.
        item ?: return
        holder ?: return
        holder.containerView!!.apply {
            findViewById<FontTextView>(R.id.tvName).text = item.name
            findViewById<FontTextView>(R.id.tvPhone).text = String().formatPhone(item.phone)
            // The address is always assigned, even when empty, unlike the buyer row, which calls
            // gone() on an empty email.
            findViewById<FontTextView>(R.id.tvAddress).text = item.address
            // Both branches set the icon's state so a recycled holder does not keep an earlier
            // one. The flag comes only from the constructor.
            if (showChat) {
                findViewById<View>(R.id.ivChat).visible()
            } else {
                findViewById<View>(R.id.ivChat).gone()
            }
        }

    }

    override fun canBindData(item: Any?): Boolean {
        return item is ReceiverInfo
    }

    interface ClickItemListener {
        fun clickChatBuyer()
    }

    fun setClickListener(listener: ClickItemListener) {
        this.listener = listener
    }
}
