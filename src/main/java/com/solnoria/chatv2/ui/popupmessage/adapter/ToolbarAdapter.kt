/*
 * Adapter for the popup's action toolbar. Each cell shows an icon and a label and gets the popup
 * width minus 40dp divided by the item count. A tap calls one PopupChatItemListener method, chosen
 * by the item's numeric type. Every callback receives the popup, the chat item position and the
 * message, and reply also receives the media quote index.
 */
package com.solnoria.chatv2.ui.popupmessage.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.popupmessage.PopupClickChatItem
import com.solnoria.chatv2.ui.popupmessage.data.MenuToolbarPopupItem
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ToolbarAdapter(var widthPopup: Int,
                     var positionChatItem: Int,
                     var indexMediaQuote:Int,
                     var chatMessage: ChatMessage,var popup : PopupClickChatItem,
                     var listener : PopupChatItemListener) : BaseQuickAdapter<MenuToolbarPopupItem, BaseViewHolder>(R.layout.item_popup_chat_message) {

    var imageWidth = 0
    override fun createBaseViewHolder(view: View): BaseViewHolder {
        val base = super.createBaseViewHolder(view)
        val layoutParam = base.itemView.layoutParams
        // Only the width is forced here; the height stays as the item layout defines it.
        layoutParam.width = imageWidth
        // The when below has no else branch, so an item whose type is not one of the listed codes
        // does nothing when tapped.
        setOnItemClickListener { adapter, view, position ->
            // dispatch by the menu item's type code
            when(data[position].type) {
                4 -> {
                    listener.deleteMessage(popup,positionChatItem,chatMessage)
                }
                5 -> {
                    listener.recallMessage(popup,positionChatItem,chatMessage)
                }
                1 -> {
                    listener.copy(popup,positionChatItem,chatMessage)
                }
                6 -> {
                    listener.download(popup,positionChatItem,chatMessage)
                }
                0 -> {
                    // Only reply takes indexMediaQuote, which is passed unchanged from showToolTip
                    // through the adapter's constructor.
                    listener.reply(popup,positionChatItem,chatMessage,indexMediaQuote)
                }
                3 -> {
                    listener.forward(popup,positionChatItem,chatMessage)
                }
                7 -> {
                    listener.pinMessage(popup,positionChatItem,chatMessage)
                }
            }
        }
        return base
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        var w =   widthPopup - UIUtils.dpToPx(40)
        // Same sizing as the emoji row: five items over 880 px of usable width give 176 px each.
        // setList must run before the adapter is attached, and zero items divides by zero.
        imageWidth = w / data.size
    }

    override fun convert(holder: BaseViewHolder, item: MenuToolbarPopupItem) {
        holder.getView<ImageView>(R.id.iconMenu).setImageResource(item.icon.value())
        holder.setText(R.id.tvLabel,item.name)
    }
}
