/*
 * Fills the group-detail member summary row from a GroupMemberInfo. The row holds a member-count
 * heading, an optional read-all link, and separate admin and inspector lines. Each of those lines
 * shows a joined name list and the first person's avatar. createViewHolder wires the click once.
 * bindViewHolder then sets both the visible and gone states on every bind, so the row's look
 * depends only on the current item.
 */
package com.solnoria.android.group.detail.binder

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.group.R
import com.solnoria.android.group.detail.midle_model.GroupMemberInfo
import com.solnoria.android.utils.format
import com.solnoria.android.utils.listName
import kotlinx.android.synthetic.main.item_group_member_info.*

class GroupMemberInfoBinder(val listener: (() -> Unit)? = null) :
    ItemBinder<GroupMemberInfo, ItemViewHolder<GroupMemberInfo>>() {
    // Runs once per holder: setTextForViews on llRoot and the read-all click wiring are not
    // repeated on later binds, and a null listener makes the tap do nothing.
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<GroupMemberInfo> {
        return ItemViewHolder<GroupMemberInfo>(inflate(parent, R.layout.item_group_member_info)).apply {
            llRoot.setTextForViews()
            tvReadAll.setOnClickListener {
                listener?.invoke()
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is GroupMemberInfo
    }

    override fun bindViewHolder(holder: ItemViewHolder<GroupMemberInfo>?, item: GroupMemberInfo?) {
        // A null holder or item returns before any view is touched.
        if (holder == null || item == null) return
        // The read-all link shows only when canViewAll.value() is true.
        if (item.canViewAll.value()) {
            holder.tvReadAll.visible()
        } else {
            holder.tvReadAll.gone()
        }
        // The heading is the translated label, one space, then the formatted total count.
        holder.tvMemberTitle.text =
            LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.group_detail_52)) + " " + item.totalMember.value().format()

        // A null or empty admin list hides both the admin avatar and the admin text.
        if (item.listAdmin.isNullOrEmpty()) {
            holder.ivAdminAvatar.gone()
            holder.tvAdmin.gone()
        } else {
            holder.ivAdminAvatar.visible()
            holder.tvAdmin.visible()
            // The placeholder named by solnoria_key_0 becomes the joined admin user names. If
            // getTextWithKey returns null, the ?. skips the replacement and null is assigned.
            holder.tvAdmin.text =
                LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.group_detail_84))
                    ?.replaceKeyContent(getString(com.solnoria.android.R.string.solnoria_key_0) to listName(item.listAdmin!!.map { it.userName.value() }))

            // Only the first admin's avatar is loaded. If glideApp returns null, no image is set.
            ImageUtils.glideApp(holder.itemView.context, item.listAdmin!!.firstOrNull()?.avatar.value())
                ?.into(holder.ivAdminAvatar)
        }

        // Inspectors follow the same rules as admins but fill the censor views, using the
        // group_detail_86 template.
        if (item.listInspector.isNullOrEmpty()) {
            holder.ivCensorAvatar.gone()
            holder.tvCensor.gone()
        } else {
            holder.ivCensorAvatar.visible()
            holder.tvCensor.visible()
            holder.tvCensor.text =
                LanguageAppManager.getInstance().getTextWithKey(getString(com.solnoria.android.R.string.group_detail_86))
                    ?.replaceKeyContent(getString(com.solnoria.android.R.string.solnoria_key_0) to listName(item.listInspector!!.map { it.userName.value() }))
            ImageUtils.glideApp(holder.itemView.context, item.listInspector!!.firstOrNull()?.avatar.value())
                ?.into(holder.ivCensorAvatar)
        }
    }
}
