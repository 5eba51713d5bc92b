/*
 * Adapter for the popup's emoji reaction row. Each emoji cell is a square sized so the whole list
 * shares the popup width minus 40dp. A tap sends the chosen emoji's type to the listener, together
 * with the popup, the chat item position and the message.
 */
package com.solnoria.chatv2.ui.popupmessage.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.ReactEmoji
import solnoria.com.core_app.data.model.chatv2.socket.response.SingleUserEmoji
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.popupmessage.PopupClickChatItem
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class EmojiReactAdapter(var widthPopup : Int,var positionChatItem: Int,var chatMessage: ChatMessage,var popup : PopupClickChatItem,
                        var listener : PopupChatItemListener) : BaseQuickAdapter<ReactEmoji, BaseViewHolder>(R.layout.item_emoji) {

    var imageWidth = 0
    override fun createBaseViewHolder(view: View): BaseViewHolder {
        val base = super.createBaseViewHolder(view)

        val layoutParam = base.itemView.layoutParams
        // Width and height both come from imageWidth, which is set in onAttachedToRecyclerView
        // when the adapter is assigned, before any holder is created.
        layoutParam.width = imageWidth
        layoutParam.height = imageWidth
        setOnItemClickListener { adapter, view, position ->
            listener.reactMessage(popup,positionChatItem,chatMessage, SingleUserEmoji(data[position].typeEmoji))
        }
        return base
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        var w =   widthPopup - UIUtils.dpToPx(40)
        // Integer division over the item count: with a 1000 px popup and dpToPx(40) returning 120,
        // seven emojis get 880 / 7 = 125 px each. Items must be set before attaching, and an empty
        // list divides by zero.
        imageWidth = w / data.size
    }

    override fun convert(holder: BaseViewHolder, item: ReactEmoji) {
        holder.getView<ImageView>(R.id.emojiIcon).setImageResource(item.resourceId.value())

    }
}
