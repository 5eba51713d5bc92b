/*
 * Shows each group member as a row with a checkbox, an avatar and a name. A tap on the row passes
 * the member and its adapter position to the listener given at construction. The checkbox shows
 * the holder's selection state, not a field of the member.
 */
package com.solnoria.android.group.chat.creation.binders

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.group.GroupMember
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

class MemberInvitableBinder(
    var listener: (GroupMember, Int) -> Unit
) : ItemBinder<GroupMember, ItemViewHolder<GroupMember>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<GroupMember> {
        val holder = ItemViewHolder<GroupMember>(inflate(parent, R.layout.item_mention_user_to_post))
        // This click handler is set once, when the holder is created. It reads holder.item and
        // adapterPosition at the time of the click, so it reports whatever member is bound to the
        // holder then.
        holder.itemView.setOnClickListener {
            listener(holder.item, holder.adapterPosition)
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<GroupMember>?, item: GroupMember?) {
        if (holder != null && item != null) {
            // The checkbox is set again on every bind, so a reused row does not keep the checked
            // state of the member it showed before.
            holder.itemView.findViewById<CheckBox>(solnoria.com.splitapp.ktshanoi.R.id.cbChoose).isChecked = holder.isItemSelected()
            holder.itemView.apply {
                ImageUtils.loadImage(context, item.avatar.value(), findViewById<ImageView>(com.solnoria.findaround.R.id.ivAvatar), null, getDimen(R.dimen._40dp).toInt(), getDimen(R.dimen._40dp).toInt())
                findViewById<RenderTextLayoutView>(solnoria.com.splitapp.ktshanoi.R.id.tvNameUser).setText(item.userName.value())
            }
        }
    }

    /**
     * Only GroupMember instances match; null or any other type returns false.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is GroupMember
    }
}
