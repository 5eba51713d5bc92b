/*
 * Lists suggested FriendsData entries with an avatar, a name and an invite button, and sends row
 * and invite clicks to an OnClickFriend callback. Tapping the avatar opens DetailPersonalFragment
 * on the host MainActivity. After an invite, the caller uses updateInvitation to set the item's
 * invited flag and rebind that row, which turns the button into a disabled "invited" state.
 */
package com.solnoria.android.affiliate.distributor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value

import com.solnoria.android.affiliate.R
import com.solnoria.android.ui.detail_personal.DetailPersonalFragment
import com.solnoria.android.ui.main.MainActivity

import kotlinx.android.synthetic.main.item_invite_aff.*

class SuggestInviteAffAdapter constructor(inflater: LayoutInflater, onClickFriend: OnClickFriend) : BaseAdapter<FriendsData, BaseHolder<FriendsData>>(inflater) {
    // Held as a nullable var so it can be cleared or replaced later; the click handlers use ?. and
    // do nothing while it is null.
    var onClickFriend: OnClickFriend? = onClickFriend

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<FriendsData> {
        return FriendsVH(inflater.inflate(R.layout.item_invite_aff, parent, false), inflater)
    }

    // Precondition: position must be a valid index into dataSource. notifyItemChanged makes bind
    // run again, and bind then reads the new invited flag.
    fun updateInvitation(position: Int) {
        dataSource[position].invited = true
        notifyItemChanged(position)
    }

    inner class FriendsVH(itemView: View, inflater: LayoutInflater) : BaseHolder<FriendsData>(itemView) {

        /**
         * The listeners are attached once per holder. They read adapterPosition when the click
         * happens, not the position given to bind, so they follow the row after it is recycled or
         * moved.
         */
        init {
            ivAvatar?.setOnClickListener {
                (itemView.context as? MainActivity)?.pushKeepOldFragment(
                        DetailPersonalFragment.newInstance(dataSource[adapterPosition].useId.value().toLong()))
            }
            inviteBtn.setOnClickListener {
                onClickFriend?.onClickInviteFriend(adapterPosition)
            }
            itemView.setOnClickListener {
                onClickFriend?.onClickFriend(adapterPosition)
            }
        }

        override fun bind(data: FriendsData, position: Int) {
            ImageUtils.loadImage(itemView.context, data.avatar.value(), ivAvatar)
            tvFriendFullName.asyncText(data.useFullname.value())
            // The button state is rebuilt from the flag on every bind, so a recycled holder never
            // keeps a stale disabled state.
            if (data.invited.value()) {
                inviteBtn.text = getStringFromAPI(com.solnoria.android.R.string.affiliate_9)
                inviteBtn.isEnabled = false
            } else {
                inviteBtn.text = getStringFromAPI(com.solnoria.android.R.string.affiliate_8)
                inviteBtn.isEnabled = true
            }
        }
    }

    // Both callbacks get the adapter position, and the implementer reads the item from that index.
    interface OnClickFriend {
        fun onClickFriend(position: Int)
        fun onClickInviteFriend(position: Int)
    }
}
