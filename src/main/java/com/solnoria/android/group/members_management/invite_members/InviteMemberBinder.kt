/*
 * Builds and binds friend rows that have invite and cancel buttons. createViewHolder wires the
 * clicks once per holder. A tap on invite flips the bound item's invitedGroup, swaps which button
 * is shown and then passes the item to the listener. Cancel only performs an invite click, so both
 * buttons share one toggle. bindViewHolder fills in the name and avatar and restores the button
 * state from invitedGroup each time a holder is reused.
 */
package com.solnoria.android.group.members_management.invite_members

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.group.R

class InviteMemberBinder constructor(var context: Context, var listener: ((FriendsData) -> Unit)? = null) : ItemBinder<FriendsData, ItemViewHolder<FriendsData>>() {
    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<FriendsData> {
        val holder = ItemViewHolder<FriendsData>(
                LayoutInflater.from(parent?.context).
                        inflate(R.layout.item_invite_member,
                                parent, false)
        )
        holder.containerView?.findViewById<ViewGroup>(R.id.clRoot)!!.setTextForViews()
        holder.containerView?.findViewById<FontTextView>(R.id.tvInvite)!!.setOnClickListener {
            // holder.item is read at click time, so a recycled holder acts on the item it
            // currently shows, and the change is made on that list object itself.
            holder.item.invitedGroup = holder.item.invitedGroup.value().not()
            if (holder.item.invitedGroup.value()) {
                // tvInvite keeps its layout space while hidden, whereas tvCancel is removed with
                // gone on the reverse path.
                holder.containerView?.findViewById<View>(R.id.tvInvite)!!.invisible()
                holder.containerView?.findViewById<View>(R.id.tvCancel)!!.visible()
            } else {
                holder.containerView?.findViewById<View>(R.id.tvInvite)!!.visible()
                holder.containerView?.findViewById<View>(R.id.tvCancel)!!.gone()
            }
            // The listener runs after the flag and the buttons have changed, so it receives the
            // updated invitedGroup.
            listener?.invoke(holder.item)
        }
        holder.containerView?.findViewById<FontTextView>(R.id.tvCancel)!!.setOnClickListener {
            // Sends cancel through the invite handler so that the toggle and the listener call
            // live in one place.
            holder.containerView?.findViewById<FontTextView>(R.id.tvInvite)!!.performClick()
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<FriendsData>?, item: FriendsData?) {
        holder?.run {
            item?.run {
                holder.containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = useFullname
                ImageUtils.glideApp(this@InviteMemberBinder.context, avatar.value())?.into(holder.containerView?.findViewById<ImageView>(R.id.ivAvatar)!!)
                // Both branches set both views because a reused holder may still show the previous
                // item's button state.
                if (this.invitedGroup.value()) {
                    holder.containerView?.findViewById<View>(R.id.tvInvite)!!.invisible()
                    holder.containerView?.findViewById<View>(R.id.tvCancel)!!.visible()
                } else {
                    holder.containerView?.findViewById<View>(R.id.tvInvite)!!.visible()
                    holder.containerView?.findViewById<View>(R.id.tvCancel)!!.gone()
                }
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // The adapter uses this check to pick this binder for FriendsData items.
        return item is FriendsData
    }
}
