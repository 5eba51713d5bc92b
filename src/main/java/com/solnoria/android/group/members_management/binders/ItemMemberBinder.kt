/*
 * Shows one group member row. createViewHolder inflates the row once and wires taps on the row and
 * on ivSetting to the optional listener. bindViewHolder then sets the settings icon from login
 * state and user ID, loads the avatar and name, and fills tvTime asynchronously from the creation
 * time, depending on the member's role.
 */
package com.solnoria.android.group.members_management.binders

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.group.GroupMember
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.common.utils.DateUtils
import com.solnoria.android.group.R
import kotlinx.android.synthetic.main.item_group_member.*

class ItemMemberBinder(
    var listener: MemberListener? = null
) : ItemBinder<GroupMember, ItemViewHolder<GroupMember>>() {

    override fun canBindData(item: Any?): Boolean {
        return item is GroupMember
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<GroupMember> {
        val holder = ItemViewHolder<GroupMember>(inflate(parent, R.layout.item_group_member))
        holder.itemView.setOnClickListener {
            // holder.item is read when the tap happens, not at creation, so the listener gets
            // whatever member the holder holds at that moment; if none is set yet, !! throws.
            listener?.onItemClick(holder.item!!)
        }
        holder.ivSetting.setOnClickListener {
            listener?.onSettingClick(holder.item!!)
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<GroupMember>?, item: GroupMember?) {
        super.bindViewHolder(holder, item)
        // When either argument is null nothing below runs, so the views keep whatever an earlier
        // bind left in them.
        if (holder != null && item != null) {
            // Settings are only shown for other members when logged in
            if (Solnoria.isLogged()){
                // A member with no userId counts as another member, so the icon shows; only a
                // userId equal to the logged-in user's ID hides it.
                if (item.userId == null || item.userId != Solnoria.getInstance().userID){
                    holder.ivSetting.visible()
                } else {
                    holder.ivSetting.gone()
                }
            } else{
                holder.ivSetting.gone()
            }
            val context = holder.itemView.context
            val avatar = item.avatar.value()
            ImageUtils.loadImage(context, avatar, holder.ivAvatar)
            holder.tvName.text = item.userName.value()

            val time = item.created.value()

            // The time is formatted with this pattern first, and the label is chosen in the
            // callback; on an error it is printed and tvTime is hidden.
            DateUtils.getCommentTime(time,"yyyy-MM-dd HH:mm:ss").subscribe(
                {
                    // Only roles 4 and 6 show a time line, each with its own API text, where the
                    // formatted time replaces the solnoria_key_0 placeholder.
                    if (item.role == 4) {
                        // visible() is set on every bind because a recycled holder may have had
                        // tvTime hidden by an earlier bind.
                        holder.tvTime.visible()
                        holder.tvTime.apply {
                            text = replaceKeyContent(
                                getStringFromAPI(com.solnoria.android.R.string.group_detail_56),
                                getString(com.solnoria.android.R.string.solnoria_key_0) to it
                            )
                        }
                    } else if (item.role == 6) {
                        holder.tvTime.visible()
                        holder.tvTime.apply {
                            text = replaceKeyContent(
                                getStringFromAPI(com.solnoria.android.R.string.group_63),
                                getString(com.solnoria.android.R.string.solnoria_key_0) to it
                            )
                        }
                    } else {
                        // Any other role, for example 5, hides the time line.
                        holder.tvTime.gone()
                    }
                },
                {
                    // Errors are only logged, and the row is still shown, just without a time.
                    it.printStackTrace()
                    holder.tvTime.gone()
                }
            )
        }
    }

    // When listener is null, the ?. calls make both taps do nothing.
    interface MemberListener {
        fun onItemClick(member: GroupMember)
        fun onSettingClick(member: GroupMember)
    }
}
