/*
 * Shows one pinned chat message in the pinned list: its text, an owner label and, when present, a
 * stack of media thumbnails. StickyBinder inflates layout_item_sticky_message, gives every
 * StickyVH the shared Listener and passes items to bind. The holder wires its two tap targets once
 * in init, the unpin icon and the whole row. Both report the holder's current item, so a recycled
 * holder reports whatever it was bound to last.
 */
package com.solnoria.chatv2.ui.historychat.sticky

import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.chatv2.R
import com.solnoria.chatv2.utils.ChatUtils

import kotlinx.android.synthetic.main.layout_item_sticky_message.*

class StickyBinder(private val listener: Listener) : ItemBinder<ChatMessage, StickyBinder.StickyVH>() {

    override fun createViewHolder(parent: ViewGroup): StickyVH {
        return StickyVH(inflate(parent, R.layout.layout_item_sticky_message), listener)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ChatMessage
    }

    override fun bindViewHolder(holder: StickyVH, item: ChatMessage) {
        holder.bind(item)
    }

    class StickyVH(view: View, private val listener: Listener) : ItemViewHolder<ChatMessage>(view) {
        init {
            ivUnPin.setOnClickListener {
                listener.onUnpinClick(item)
            }
            itemView.setOnClickListener {
                listener.onItemClick(item)
            }
        }

        fun bind(item: ChatMessage) {
            tvMessage.text = item.text
            // The label is a fixed Vietnamese prefix followed by either the sender's name or the
            // string for the current user.
            tvOwner.text = "Tin nhắn của " + getOwner(item)
            val listMediaSticky = ChatUtils.getListMediaSticky(item)
            // The stack is shown only when ChatUtils returns a non-empty media list, with each
            // image sized to 35 dp in pixels; otherwise it is removed from layout.
            if (isNotNullAndEmpty(listMediaSticky)) {
                stackImage.visible()
                stackImage.setImage(UIUtils.dpToPx(35), listMediaSticky)
            } else {
                stackImage.gone()
            }
        }

        private fun getOwner(item: ChatMessage): String {
            // userID is converted to Long before the comparison with ownerID. A match uses the
            // common_83 text, and any other owner shows fullName.
            return if (item.ownerID != BaseApplication.instance.userID.toLong()) {
                item.fullName.value()
            } else {
                getStringFromAPI(R.string.common_83)
            }

        }
    }

    // StickyMessageDialog implements this and receives the tapped message for either action.
    interface Listener {
        fun onUnpinClick(item: ChatMessage)
        fun onItemClick(item: ChatMessage)
    }
}
