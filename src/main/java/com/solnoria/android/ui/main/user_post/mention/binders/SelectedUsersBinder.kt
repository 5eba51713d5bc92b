/*
 * Binds InviteUser chips for users already picked for a post: each chip shows only the avatar, and
 * tapping its remove icon passes the bound user to the optional listener.
 */
package com.solnoria.android.ui.main.user_post.mention.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

class SelectedUsersBinder(var itemClickListener: ItemViewHolder.OnItemClickListener<InviteUser>? = null, var isBrowser : Boolean = false) : ItemBinder<InviteUser, SelectedUsersBinder.SelectedUsersHolder>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): SelectedUsersHolder {
        // Width is a fifth of the screen width minus 15dp, in integer pixels; for a 1080 px screen
        // where dpToPx(15) returns 45, 1080 / 5 − 45 = 171 px.
        val holder =  SelectedUsersHolder(inflater.inflate(R.layout.item_selected_user_to_post, parent, false), itemClickListener)
        // Five items per screen width
        holder.itemView.layoutParams.width = UIUtils.getScreenWidth(parent?.context) / 5 - UIUtils.dpToPx(15)
        return holder
    }

    override fun bind(holder: SelectedUsersHolder?, item: InviteUser?) {
        if (holder == null || item == null) return
        ImageUtils.loadImage(holder.itemView.context, item.image.value(), holder.containerView?.findViewById<ImageView>(R.id.ivAvatar))
    }

    override fun canBindData(item: Any?): Boolean = item is InviteUser

    class SelectedUsersHolder(itemView: View,  itemClickListener: ItemViewHolder.OnItemClickListener<InviteUser>? = null) : ItemViewHolder<InviteUser>(itemView) {

        init {
            // Uses ?. so a layout without ivRemove simply gets no handler; item is read at click
            // time, so it is the currently bound user.
            containerView?.findViewById<AppCompatImageView>(R.id.ivRemove)?.setOnClickListener { itemClickListener?.onItemClick(it, item) }
        }

    }

    override fun unbind(holder: SelectedUsersHolder?) {
        super.unbind(holder)

        if (holder != null) {
            // Releases the avatar image through ImageUtils.clearGlide each time a chip is unbound.
            ImageUtils.clearGlide(holder.itemView.context, holder.containerView?.findViewById<ImageView>(R.id.ivAvatar))
        }
    }
}
