/*
 * Renders a buyer-info row in a multi-view list. createViewHolder inflates the layout once and
 * wires the chat icon. bindViewHolder fills in the name, phone and email every time a row is
 * bound, and canBindData lets the adapter send BuyerInfo items here. The chat click reads the
 * listener field when the tap happens, so setClickListener works whether it is called before or
 * after holders exist. Until a listener is set, taps do nothing.
 */
package com.solnoria.android.ui.order_details.binder.info_buyer

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.BuyerInfo
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.formatPhone
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R

class ItemBuyerBinder(private var showChat: Boolean = false) :
    ItemBinder<BuyerInfo, ItemViewHolder<BuyerInfo>>() {

    private var listener: ClickItemListener? = null

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<BuyerInfo> {
        val viewHolder = ItemViewHolder<BuyerInfo>(
            inflate(parent, R.layout.item_info_buyer)
        )
        viewHolder.containerView!!.findViewById<ImageView>(R.id.ivChat).setOnClickListener {
            listener?.clickChatBuyer()
        }
        return viewHolder
    }

    override fun bindViewHolder(holder: ItemViewHolder<BuyerInfo>?, item: BuyerInfo?) {
        // A null item or holder returns early and leaves the row as it was, rather than failing.
        item ?: return
        holder ?: return
        holder.containerView!!.apply {

            findViewById<FontTextView>(R.id.tvName).text = item.name
            findViewById<FontTextView>(R.id.tvPhone).text = String().formatPhone(item.phone)
            // Both branches set the email view's state because holders are reused. An empty email
            // calls gone(); otherwise the text is set and visible() is called again.
            if (item.email.isEmpty()) {
                findViewById<View>(R.id.tvEmail).gone()
            } else {
                findViewById<FontTextView>(R.id.tvEmail).text = item.email
                findViewById<View>(R.id.tvEmail).visible()
            }

            // showChat is set only through the constructor, so every row bound by this binder gets
            // the same chat-icon state.
            if (showChat) {
                findViewById<View>(R.id.ivChat).visible()
            } else {
                findViewById<View>(R.id.ivChat).gone()
            }

        }

    }

    override fun canBindData(item: Any?): Boolean {
        return item is BuyerInfo
    }

    interface ClickItemListener {
        fun clickChatBuyer()
    }

    fun setClickListener(listener: ClickItemListener) {
        this.listener = listener
    }

}
