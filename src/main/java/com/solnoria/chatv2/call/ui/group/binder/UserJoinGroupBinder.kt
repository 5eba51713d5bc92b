/*
 * Binds CallUser items into item_invited_user rows for a multi-view adapter. create inflates a row
 * and passes the click listener to a new holder. canBindData accepts only CallUser. bind asks the
 * holder to draw its avatar and a see-more icon.
 */
package com.solnoria.chatv2.call.ui.group.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.call.CallUser
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R

import kotlinx.android.synthetic.main.item_invited_user.view.*

class UserJoinGroupBinder(var itemClickListener: ItemViewHolder.OnItemClickListener<CallUser>? = null)
    : ItemBinder<CallUser, UserJoinGroupBinder.InvitedUserHolder>() {
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): InvitedUserHolder {
        return InvitedUserHolder(inflater.inflate(R.layout.item_invited_user, parent, false), itemClickListener)
    }

    // bind() takes no argument and reads the holder's own item. The passed item is only checked
    // for null, so a null holder or null item leaves the row untouched.
    override fun bind(holder: InvitedUserHolder?, item: CallUser?) {
        holder?.apply {
            item?.let {
                bind()
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is CallUser
    }

    class InvitedUserHolder(itemView: View?,
                            itemClickListener: ItemViewHolder.OnItemClickListener<CallUser>? = null) :
        ItemViewHolder<CallUser>(itemView) {

        init {
            // The item is read when the click happens, so the click passes whatever item the
            // holder holds at that moment. The listener is fixed at creation, and a null listener
            // makes clicks do nothing.
            itemView?.setOnClickListener { v: View? -> itemClickListener?.onItemClick(v, item)  }
        }

        /**
         * The see-more icon shows only on the row at adapter position 5, the sixth row, and is set
         * to GONE on every other row. This keeps recycled views from keeping the icon. The avatar
         * is then loaded at 40dp by 40dp.
         */
        fun bind() {
            (containerView?.ivSeeMore as AppCompatImageView).visibility =
                if (absoluteAdapterPosition == 5) View.VISIBLE else View.GONE
            ImageUtils.loadImage(
                itemView.context, item.avatar.value(),
                containerView?.ivAvatarInviteUser,
                null,
                getDimen(R.dimen._40dp).toInt(),
                getDimen(R.dimen._40dp).toInt()
            )
        }
    }
}
