/*
 * Shows each selected group member as a small avatar tile with a remove icon. A tap on the icon
 * passes the bound member to the listener given at construction. Each tile's width is set once,
 * from the screen width, when the holder is created.
 */
package com.solnoria.android.group.chat.creation.binders

import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.group.GroupMember
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

class MemberSelectedBinder(
    var listener: (GroupMember) -> Unit
) : ItemBinder<GroupMember, ItemViewHolder<GroupMember>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<GroupMember> {
        val holder = ItemViewHolder<GroupMember>(inflate(parent, R.layout.item_selected_user_to_post))
        // Width is screenWidth/5 minus 15dp in pixels, using integer division. For example, a
        // 1080px screen where dpToPx(15) returns 45 gives 216 − 45 = 171px.
        holder.itemView.layoutParams.width = UIUtils.getScreenWidth(parent.context)/5 - UIUtils.dpToPx(15)

        // The handler reads holder.item when the icon is tapped, so it removes the member
        // currently bound to the tile.
        holder.itemView.findViewById<ImageView>(solnoria.com.splitapp.ktshanoi.R.id.ivRemove).setOnClickListener {
            listener(holder.item)
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<GroupMember>?, item: GroupMember?) {
        if (holder != null && item != null) {
            holder.itemView.apply {
                ImageUtils.loadImage(context, item.avatar.value(), findViewById<ImageView>(com.solnoria.findaround.R.id.ivAvatar))
            }
        }
    }

    /**
     * Null or any type other than GroupMember returns false.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is GroupMember
    }
}
