/*
 * Shows one pending invitation row, with the avatar, the inviter's name and a localized line
 * naming the shop, and turns taps into callbacks keyed by position. Click listeners are attached
 * once in init and read adapterPosition when the tap happens, so a recycled holder reports its
 * current row rather than the row it was created for. bind only refreshes what is displayed.
 */
package com.solnoria.android.affiliate.distributor.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.affiliate.InvitedUserAff
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value

import com.solnoria.android.affiliate.R

class InvitedUserVH(itemView: View, val onClickUser: OnClickUserInvited) : BaseHolder<InvitedUserAff>(itemView) {
    val avatar: ImageView = itemView.findViewById(R.id.ivAvatar)
    val tvUserName: TextView = itemView.findViewById(R.id.tvUserInvite)
    val tvShop: TextView = itemView.findViewById(R.id.tvShopInvite)
    val rejectBtn: FontTextView = itemView.findViewById(R.id.rejectInvite)
    val accepptBtn: FontTextView = itemView.findViewById(R.id.acceptInvite)


    /**
     * The avatar and the name both go to onClickUser, the whole row goes to onClickItem, and the
     * two buttons go to the accept and reject callbacks.
     */
    init {
        itemView.setOnClickListener {
            onClickUser.onClickItem(adapterPosition)
        }
        rejectBtn.setOnClickListener {
            onClickUser.onRejectInvite(adapterPosition)
        }
        accepptBtn.setOnClickListener {
            onClickUser.onAcceptInvite(adapterPosition)
        }
        tvUserName.setOnClickListener {
            onClickUser.onClickUser(adapterPosition)
        }
        avatar.setOnClickListener {
            onClickUser.onClickUser(adapterPosition)
        }

    }



    override fun bind(data: InvitedUserAff, position: Int) {
        ImageUtils.loadImage(itemView.context,data.avatar,avatar)
        tvUserName.asyncText(data.parentName.value().trim())
        tvShop.asyncText(String.format(itemView.context.getString(solnoria.com.resources_app.R.string.invite_you_be_partner_for),data.shopName))
    }

}
