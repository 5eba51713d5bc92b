/*
 * Renders each ChatThread as a row with a circular avatar and the group name, and passes taps on
 * its message and video-call areas to a Listener supplied by the host screen. The click handlers
 * are attached once per holder when it is created. They read holder.item only at tap time, so they
 * always act on whichever thread the holder is bound to at that moment.
 */
package com.solnoria.android.group.chat

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.group.ChatThread
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value
import com.solnoria.android.group.R
import kotlinx.android.synthetic.main.item_chat_thread.*

class ChatThreadBinder(var listener: Listener) : ItemBinder<ChatThread, ItemViewHolder<ChatThread>>() {
    override fun canBindData(item: Any?): Boolean = item is ChatThread

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ChatThread> {
        val holder = ItemViewHolder<ChatThread>(inflate(parent, R.layout.item_chat_thread))
        holder.llSms.setOpacityClick {
            listener.sms(holder.item)
        }
        holder.llCallVideo.setOpacityClick {
            listener.callVideo(holder.item)
        }
        return holder
    }

    // A null holder or item leaves the row untouched, and a missing avatar path or name is passed
    // through value() before use.
    override fun bindViewHolder(holder: ItemViewHolder<ChatThread>?, item: ChatThread?) {
        if (holder != null && item != null) {
            ImageUtils.loadCircleImage(holder.itemView.context, item.avatarPath.value(), holder.ivAvatar)
            holder.tvName.text = item.groupName.value()
        }
    }

    interface Listener {
        fun sms(item: ChatThread)
        fun callVideo(item: ChatThread)
    }
}
