/*
 * Renders SimpleUser items as rows in a multi-view list. createViewHolder inflates the row layout
 * and hands the click listener to UserVh, and bindViewHolder forwards each item to UserVh.bind,
 * which loads the avatar and sets the name. A tap on a row reports the holder's current item back
 * through the same listener.
 */
package com.solnoria.chatv2.ui.search_message.binder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R

class UserGroupBinder(private val listener: BaseListener.ItemClick<SimpleUser>) :
    ItemBinder<SimpleUser, UserGroupBinder.UserVh>() {

    override fun createViewHolder(parent: ViewGroup): UserVh {
        val view = inflate(parent, R.layout.layout_item_user_group)
        return UserVh(view, listener)
    }

    /**
     * Returns true only for SimpleUser instances, whatever their contents.
     */
    override fun canBindData(item: Any): Boolean = item is SimpleUser

    override fun bindViewHolder(holder: UserVh, item: SimpleUser) {
        holder.bind(item)
    }


    class UserVh(view: View, private val listener: BaseListener.ItemClick<SimpleUser>) :
        ItemViewHolder<SimpleUser>(view) {

        init {
            // The listener is set once per holder, so it reads the holder's item property at click
            // time and always passes position 0, not the adapter position.
            itemView.setOnClickListener {
                listener.onItemClick(item, 0)
            }
        }

        internal fun bind(item: SimpleUser) {
            ImageUtils.loadImage(
                itemView.context,
                item.avatar.value(),
                containerView?.findViewById<ImageView>(R.id.ivAvatar)
            )
            // The !! makes a missing containerView or tvName view throw here instead of being
            // skipped.
            containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = item.fullName

        }

    }
}
