/*
 * Binds SimpleUser items into member rows of a multi-view list. canBindData claims any SimpleUser,
 * and createViewHolder inflates the row and hands it the optional click listener. bindViewHolder
 * runs the base binding before MemberVh.bind fills in the avatar and full name. Clicks pass the
 * holder's current item and absolute adapter position to the listener.
 */
package com.solnoria.chatv2.ui.historychat.group.binder

import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R

class BaseMemberBinder(private val listener: BaseListener.ItemClick<SimpleUser>? = null) :
    ItemBinder<SimpleUser, BaseMemberBinder.MemberVh>() {

    override fun createViewHolder(parent: ViewGroup): MemberVh {
        return MemberVh(inflate(parent, R.layout.layout_item_base_member), listener)
    }

    override fun bindViewHolder(holder: MemberVh?, item: SimpleUser) {
        super.bindViewHolder(holder, item)
        holder?.bind(item)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is SimpleUser
    }

    class MemberVh(itemView: View, private val listener: BaseListener.ItemClick<SimpleUser>? = null) :
        ItemViewHolder<SimpleUser>(itemView) {

        init {
            itemView.setOnClickListener {
                // Item and position are read when the click happens, not when the listener is
                // attached, so a recycled holder reports its latest data; with no listener the
                // click does nothing.
                listener?.onItemClick(item, absoluteAdapterPosition)
            }
        }

        fun bind(item: SimpleUser) {
            ImageUtils.loadImage(itemView.context, item.avatar.value(), containerView?.findViewById(R.id.ivAvatar))

            containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = item.fullName
        }
    }

}
