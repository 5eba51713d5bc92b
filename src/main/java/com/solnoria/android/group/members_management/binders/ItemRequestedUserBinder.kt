/*
 * Shows one requested user row. createViewHolder inflates the row and routes taps on the row, the
 * settings icon and the accept and reject buttons to the optional listener, which reads the member
 * from holder.item when tapped. bindViewHolder only loads the avatar and name, so unlike
 * ItemMemberBinder it changes no visibility and formats no time.
 */
package com.solnoria.android.group.members_management.binders

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.group.GroupMember
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.group.R
import kotlinx.android.synthetic.main.item_group_requested_user.*

class ItemRequestedUserBinder(
    var listener: MemberListener? = null
) : ItemBinder<GroupMember, ItemViewHolder<GroupMember>>() {

    override fun canBindData(item: Any?): Boolean {
        // This is the same test ItemMemberBinder uses, so this check alone does not decide which
        // of the two binders shows a given member.
        return item is GroupMember
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<GroupMember> {
        val holder = ItemViewHolder<GroupMember>(inflate(parent, R.layout.item_group_requested_user))
        holder.itemView.setOnClickListener {
            listener?.onItemClick(holder.item!!)
        }
        holder.ivSetting.setOnClickListener {
            listener?.onSettingClick(holder.item!!)
        }
        // The binder does not change the list or the buttons after a tap; it only passes the
        // member to the listener.
        holder.btnAccept.setOnClickListener {
            listener?.onAccept(holder.item!!)
        }
        holder.btnReject.setOnClickListener {
            listener?.onReject(holder.item!!)
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<GroupMember>?, item: GroupMember?) {
        super.bindViewHolder(holder, item)
        if (holder != null && item != null) {
            val context = holder.itemView.context
            val avatar = item.avatar.value()
            ImageUtils.loadImage(context, avatar, holder.ivAvatar)
            holder.tvName.text = item.userName.value()
        }
    }

    // There is one callback per tappable view, and all of them are skipped when listener is null.
    interface MemberListener {
        fun onItemClick(member: GroupMember)
        fun onSettingClick(member: GroupMember)
        fun onAccept(member: GroupMember)
        fun onReject(member: GroupMember)
    }
}
