/*
 * Binds one UserEmoji row, used by PageListReactionBinder for its nested user list, showing the
 * user's avatar, full name and the icon of the emoji they reacted with. Both bind overloads do a
 * full bind, so a payload never narrows an update to part of the row.
 */
package com.solnoria.chatv2.ui.historychat.base.adapter

import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.UserEmoji
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.utils.DataChatFactory
import kotlinx.android.synthetic.main.layout_item_user_reaction.*

class UserReactionBinder : ItemBinder<UserEmoji, UserReactionBinder.UserVh>() {
    override fun createViewHolder(parent: ViewGroup): UserVh {
        val view = inflate(parent, R.layout.layout_item_user_reaction)
        return UserVh(view)
    }

    override fun canBindData(item: Any?) = item is UserEmoji

    override fun bindViewHolder(holder: UserVh, item: UserEmoji) {
        holder.bind(item)
    }

    override fun bindViewHolder(holder: UserVh, item: UserEmoji, payloads: List<Any>?) {
        holder.bind(item)
    }

    class UserVh(itemView: View) : ItemViewHolder<UserEmoji>(itemView) {
        fun bind(item: UserEmoji) {
            // The avatar is loaded as a circle sized 24 dp by 24 dp, with each side converted to
            // pixels for the device's density.
            ImageUtils.loadCircleImage(
                itemView.context,
                item.avatar.value(),
                ivAvatar,
                UIUtils.dpToPx(24),
                UIUtils.dpToPx(24)
            )
            tvName.text = item.userFullName
            // The icon comes from DataChatFactory keyed by typeEmoji, the same lookup the tabs use
            // for their non-summary types.
            ivReact.setImageResource(
                DataChatFactory.getEmojiResourceById(
                    item.typeEmoji
                )
            )
        }
    }
}
