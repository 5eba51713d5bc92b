/*
 * Binds the rows of users who can be invited to a collection. create inflates a row and wires its
 * two taps once per holder. bind then writes the invitation status from listInviteUser onto the
 * item and redraws the holder. The status has to be written before the redraw, because the button
 * label is chosen from it.
 */
package com.solnoria.android.ui.detail_collection.invite_user.binders

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

/**
 * Rows of users who can be invited to a collection. listInviteUser maps a user's id to the
 * status of the invitation already sent (0 invited); users missing from it are not invited. The
 * avatar and the invite button report to itemClickListener.
 */
class InviteUserBinder(var itemClickListener: ItemViewHolder.OnItemClickListener<InviteUser>? = null) :
    ItemBinder<InviteUser, InviteUserBinder.InviteUserHolder>() {

    /**
     * Set by the caller and read only when a row is bound, so a change shows only on rows bound
     * again afterwards; a null map counts every user as missing.
     */
    var listInviteUser: SparseArray<Int>? = null

    override fun create(inflater: LayoutInflater, parent: ViewGroup): InviteUserHolder {
        return InviteUserHolder(inflater.inflate(R.layout.item_invite_user_collection, parent, false), itemClickListener)
    }

    override fun bind(holder: InviteUserHolder?, item: InviteUser?) {
        if (holder == null || item == null) return
        // Without a map entry the status is -1. For example, a map of {7 → 0} gives user 7 the
        // status 0, and any other user gets -1.
        item.statusInvite = listInviteUser?.get(item.id, -1) ?: -1
        holder.bind()
    }

    /**
     * The adapter uses this to pick a binder for an item; only InviteUser instances are accepted.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is InviteUser
    }

    class InviteUserHolder(
        itemView: View,
        itemClickListener: ItemViewHolder.OnItemClickListener<InviteUser>? = null
    ) : ItemViewHolder<InviteUser>(itemView) {

        init {
            // The listeners are set once per holder, and the lambdas read item when the tap
            // happens, so a recycled holder reports the item it is bound to at that moment.
            itemView.findViewById<ImageView>(R.id.ivAvatar).setOnClickListener { itemClickListener?.onItemClick(it, item) }
            itemView.findViewById<Button>(R.id.btInvite).setOnClickListener { itemClickListener?.onItemClick(it, item) }
        }

        fun bind() {
            itemView.findViewById<FontTextView>(R.id.tvName).asyncText(item.fullname.value())
            ImageUtils.loadImage(itemView.context, item.image.value(), itemView.findViewById<ImageView>(R.id.ivAvatar))
            // Status 0 shows the cancel label; every other status, including -1 for users missing
            // from the map, shows the invite label.
            itemView.findViewById<Button>(R.id.btInvite).setText(
                if (item.statusInvite == 0) R.string.collection_cancel_invite_user else R.string.collection_invite_user
            )
        }
    }
}
