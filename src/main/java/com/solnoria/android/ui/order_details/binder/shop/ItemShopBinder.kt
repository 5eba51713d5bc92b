/*
 * Binds a seller row that shows the shop name and, when allowed, a chat icon. Tap handlers are
 * attached once per holder in createViewHolder, and bindViewHolder only updates the text and the
 * icon's visibility. Taps go to the listener set through setClickListener.
 */
package com.solnoria.android.ui.order_details.binder.shop

import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderSeller
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R

/**
 * When showChat is false, the chat icon is hidden for every seller, whatever the seller's user id.
 */
class ItemShopBinder(private var showChat: Boolean = true) : ItemBinder<OrderSeller, ItemViewHolder<OrderSeller>>() {

    private var listener: ClickItemListener? = null

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<OrderSeller> {
        val view = inflate(parent, R.layout.item_shop_info)
        val holder = ItemViewHolder<OrderSeller>(view)
        // Both handlers pass holder.item as it is at tap time, so a recycled holder reports the
        // seller it currently shows; a tap before any listener is set does nothing.
        holder.containerView?.findViewById<ImageView>(R.id.ivChat)!!.setOnClickListener {
            listener?.clickChatShop(holder.item)
        }
        holder.containerView?.findViewById<FontTextView>(R.id.tvShop)!!.setOnClickListener {
            listener?.clickShopPage(holder.item)
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<OrderSeller>?, item: OrderSeller?) {
        if (holder == null || item == null) return
        holder.containerView?.findViewById<FontTextView>(R.id.tvShop)!!.text = item.shopName
        // Every branch sets visibility explicitly because a recycled view keeps the previous
        // item's state. For example, with showChat true and shopUserId equal to the current
        // userID, the icon ends up gone.
        if (showChat) {
            // Chat is offered only when the shop does not belong to the current user
            if (item.shopUserId != Solnoria.getInstance().userID) {
                holder.containerView?.findViewById<ImageView>(R.id.ivChat)!!.visible()
            } else {
                holder.containerView?.findViewById<ImageView>(R.id.ivChat)!!.gone()
            }
        } else {
            holder.containerView?.findViewById<ImageView>(R.id.ivChat)!!.gone()
        }
    }

    override fun canBindData(item: Any): Boolean = item is OrderSeller

    fun setClickListener(listener: ClickItemListener) {
        this.listener = listener
    }

    interface ClickItemListener {

        fun clickChatShop(seller: OrderSeller?)

        fun clickShopPage(seller: OrderSeller?)
    }

}
