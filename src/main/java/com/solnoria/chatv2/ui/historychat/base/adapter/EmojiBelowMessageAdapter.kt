/*
 * Shows the reaction emojis under a chat message and keeps them in step with reaction events. Each
 * row is one emoji type with the users who chose it; the add, remove and change methods edit the
 * adapter's own data list in place, refresh the whole view and return that list.
 */
package com.solnoria.chatv2.ui.historychat.base.adapter

import android.view.View
import android.widget.ImageView
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.chatv2.ReactEmoji
import solnoria.com.core_app.data.model.chatv2.socket.response.EventReactEmoji
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.utils.DataChatFactory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class EmojiBelowMessageAdapter :
        BaseQuickAdapter<ReactEmoji, BaseViewHolder>(R.layout.item_emoji_below_message){
    var imageWidth = 0
    private var listener: BaseListener.ItemClick<ReactEmoji>? = null

    fun setListener(listener: BaseListener.ItemClick<ReactEmoji>) {
        this.listener = listener
    }

    override fun createBaseViewHolder(view: View): BaseViewHolder {
        return super.createBaseViewHolder(view)
    }

    /**
     * Rows draw only the icon for their type.
     */
    override fun convert(holder: BaseViewHolder, item: ReactEmoji) {
        val ivEmoji = holder.getView<ImageView>(R.id.emojiIcon)

        ivEmoji.setImageResource(DataChatFactory.getEmojiResourceById(item.typeEmoji))
    }

    /**
     * Only the first row with a matching type is updated. If none matches, a new row is put at the
     * top, so a newly used emoji appears first.
     */
    fun addReactEmoji(eventReactEmoji: EventReactEmoji): MutableList<ReactEmoji> {
        for (item in data) {
            if (item.typeEmoji == eventReactEmoji.emoji.typeEmoji) {
                if (eventReactEmoji.emoji.user != null){
                    // The list is copied and reassigned; if listUser is null, the copy is null, so
                    // the user is not added.
                    val listUser = item.listUser?.toMutableList()
                    listUser?.add(eventReactEmoji.emoji.user!!)
                    item.listUser = listUser
                }
                notifyDataSetChanged()
                return data
            }
        }
        if (eventReactEmoji.emoji.user != null) {
            addData(0, ReactEmoji(eventReactEmoji.emoji.typeEmoji, mutableListOf(eventReactEmoji.emoji.user!!), null))
        }
        notifyDataSetChanged()
        return data
    }

    /**
     * Removes the user from the first row of that type and drops the row once it has no users
     * left; with no matching row nothing is refreshed.
     */
    fun removeReactEmoji(eventReactEmoji: EventReactEmoji): MutableList<ReactEmoji> {
        val iterator = data.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.typeEmoji == eventReactEmoji.emoji.typeEmoji) {
                if (isNotNullAndEmpty(item.listUser)){
                    if (eventReactEmoji.emoji.user != null){
                        val listUser = item.listUser?.toMutableList()
                        listUser?.remove(eventReactEmoji.emoji.user!!)
                        item.listUser = listUser

                        if (listUser?.isEmpty().value()){
                            iterator.remove()
                        }
                    }
                }
                notifyDataSetChanged()
                return data
            }
        }
        return data
    }

    /**
     * Every row is scanned, so the user leaves each type they were on, and emptied rows go.
     * Example: the sole user of like switches to love; the like row is removed, then addReactEmoji
     * adds them to love or inserts a love row at the top.
     */
    fun changeReactEmoj(eventReactEmoji: EventReactEmoji): MutableList<ReactEmoji> {
        val iterator = data.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (isNotNullAndEmpty(item.listUser)){
                if (eventReactEmoji.emoji.user != null){
                    val listUser = item.listUser?.toMutableList()
                    if (listUser?.contains(eventReactEmoji.emoji.user!!).value()){
                        listUser?.remove(eventReactEmoji.emoji.user!!)
                        if (listUser?.isEmpty().value()){
                            iterator.remove()
                        }else{
                            item.listUser = listUser
                        }
                    }
                }
            }
        }
        addReactEmoji(eventReactEmoji)
        return data
    }
}
