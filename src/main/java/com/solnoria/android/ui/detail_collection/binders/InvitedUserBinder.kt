/*
 * Shows invited users as avatar items. create inflates item_invited_user and passes the optional
 * click listener into InvitedUserHolder. The holder's init finds the two image views and installs
 * one click handler, and bind loads the current item's image.
 */
package com.solnoria.android.ui.detail_collection.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

class InvitedUserBinder(var itemClickListener: ItemViewHolder.OnItemClickListener<InviteUser>? = null) :
    ItemBinder<InviteUser, InvitedUserBinder.InvitedUserHolder>() {

    override fun create(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): InvitedUserHolder {

        return InvitedUserHolder(
            inflater.inflate(R.layout.item_invited_user, parent, false),
            itemClickListener
        )
    }

    /**
     * A null holder or item is skipped silently, leaving whatever the view showed before.
     */
    override fun bind(holder: InvitedUserHolder?, item: InviteUser?) {
        if (holder != null && item != null) {
            holder.bind()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is InviteUser
    }

    class InvitedUserHolder(
        itemView: View,
        itemClickListener: ItemViewHolder.OnItemClickListener<InviteUser>? = null
    ) : ItemViewHolder<InviteUser>(itemView) {
        private var ivAvatarInviteUser: ImageView? = null
        private var ivSeeMore: ImageView? = null
        fun bind() {
            // Only adapter position 5, the sixth item, shows the see-more icon. Every other
            // position sets it to GONE explicitly, so a recycled holder that was at position 5
            // hides the icon again.
            ivSeeMore?.visibility = if (adapterPosition == 5) View.VISIBLE else View.GONE
            // The image is requested at the _40dp dimension for both width and height.
            ImageUtils.loadImage(
                itemView.context,
                item.image.value(),
                ivAvatarInviteUser,
                null,
                getDimen(R.dimen._40dp).toInt(),
                getDimen(R.dimen._40dp).toInt()
            )
        }

        init {
            ivAvatarInviteUser = itemView.bindView<ImageView>(R.id.ivAvatarInviteUser).value
            ivSeeMore = itemView.bindView<ImageView>(solnoria.com.splitapp.ktshanoi.R.id.ivSeeMore).value
            // The handler is set once but reads item at click time, so it reports whichever item
            // is bound at that moment; with no listener, a click does nothing.
            itemView.setOnClickListener { v ->
                itemClickListener?.onItemClick(
                    v, item
                )
            }
        }
    }
}
