/*
 * Shows a ThreadStranger entry as a row in the item_thread layout, with a fixed room name, a
 * summary line built from the item's count and time, and a fixed stranger avatar. The binder
 * inflates one ThreadStrangerVH per row and gives it the optional click listener. bindViewHolder
 * then passes each item to the holder's bindData.
 */
package com.solnoria.chatv2.ui.historychat.p2p.binder

import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.api.GlideApp
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.ThreadStranger
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R

import kotlinx.android.synthetic.main.item_thread.*

class StrangerBinder(private val listener: BaseListener.ItemClick<ThreadStranger>? = null) :
    ItemBinder<ThreadStranger, StrangerBinder.ThreadStrangerVH>() {

    override fun bindViewHolder(holder: ThreadStrangerVH?, item: ThreadStranger?) {
        // A null item returns early without binding, so the row keeps whatever it showed before.
        holder?.bindData(item ?: return)
    }

    override fun createViewHolder(parent: ViewGroup): ThreadStrangerVH {
        return ThreadStrangerVH(inflate(parent, R.layout.item_thread), listener)
    }

    override fun canBindData(item: Any?): Boolean = item is ThreadStranger

    class ThreadStrangerVH(itemView: View, private val listener: BaseListener.ItemClick<ThreadStranger>? = null) :
        ItemViewHolder<ThreadStranger>(itemView) {

        var glide: GlideRequests? = GlideApp.with(itemView.context)

        init {
            itemView.setOnClickListener {
                // item and absoluteAdapterPosition are read when the click fires, so the callback
                // gets the latest binding and position.
                listener?.onItemClick(item, absoluteAdapterPosition)
            }
        }

        fun bindData(item: ThreadStranger) {
            tv_room_name.asyncText(getStringFromAPI(R.string.chat_list_9))
            // For example, a total of 3 and a time of "10:00" give the chat_list_10 text with 3 in
            // place of the key, four spaces, then "10:00 " and the looked-up format text; a null
            // time leaves only that space.
            tv_last_message.asyncText(buildString {
                append(
                    "${getStringFromAPI(R.string.chat_list_10).replaceKeyContent(getString(R.string.solnoria_key_0) to item.total.value())}    ")
                append("${item.time ?: ""} ${getStringFromAPI(item.format.value())}")
            })
            img_avatar.setImageResource(R.drawable.ic_stranger_avatar)
            // The online indicator is always hidden for this row type.
            statusOnline.gone()
        }
    }
}
