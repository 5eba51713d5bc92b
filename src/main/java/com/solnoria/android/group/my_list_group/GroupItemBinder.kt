/*
 * Turns each Group in the multi-view list into a row inflated from item_group. createViewHolder
 * builds a row once and wires its click, and bindViewHolder fills the avatar, name, member count
 * and post count for the current item. canBindData routes only Group items to this binder. The
 * click lambda reads the holder's item when the row is tapped, so it reports the Group the row
 * shows at that moment, not one captured when the holder was created.
 */
package com.solnoria.android.group.my_list_group

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value

import com.solnoria.android.group.R
import com.solnoria.android.utils.format

import kotlinx.android.synthetic.main.item_group.view.*

class GroupItemBinder(context: Context, var onClick: ((Group) -> Unit)) : ItemBinder<Group, ItemViewHolder<Group>>() {

    override fun initViewHolder(holder: ItemViewHolder<Group>) {
        super.initViewHolder(holder)
    }

    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<Group> {
        return ItemViewHolder<Group>(LayoutInflater.from(parent?.context).inflate(R.layout.item_group, parent, false)).apply {
            // The double-bang throws if the row has no container view or no ivAvatar, so the
            // layout must keep that id; clipping to the outline makes the image follow the view's
            // outline shape.
            containerView?.findViewById<AppCompatImageView>(R.id.ivAvatar)!!.clipToOutline = true
            itemView.setOnClickListener {
                onClick.invoke(item)
            }
        }

    }

    override fun bindViewHolder(holder: ItemViewHolder<Group>?, item: Group?) {
        // With a null holder or item nothing is written, so the row keeps whatever it showed
        // before.
        if (holder != null && item != null) {
            holder.containerView!!.ivAvatar.loadFromUrl(item.fullPath.value())
            holder.containerView!!.tvName.text = item.name.value()
            // The member template is fetched by resource id, and its solnoria_key_0 placeholder is
            // replaced by memberCount passed through format(); the post line below does the same
            // with postCount.
            holder.containerView!!.tvMember.text = getStringFromAPI(com.solnoria.android.R.string.group_detail_34).replaceKeyContent(getString(com.solnoria.android.R.string.solnoria_key_0) to item.memberCount.value().format())
            holder.containerView!!.tvPost.text = getStringFromAPI(com.solnoria.android.R.string.group_detail_33).replaceKeyContent(getString(com.solnoria.android.R.string.solnoria_key_0) to item.postCount.value().format())
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is Group
    }
}
