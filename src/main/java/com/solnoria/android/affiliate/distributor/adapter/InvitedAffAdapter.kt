/*
 * Shows InvitedUserAff items in rows inflated from item_invited_user_aff and passes the one
 * onClickUser callback given to the constructor to every InvitedUserVH it creates.
 */
package com.solnoria.android.affiliate.distributor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.data.model.affiliate.InvitedUserAff
import com.solnoria.android.affiliate.R

class InvitedAffAdapter(
    inflater: LayoutInflater,
    val onClickUser: OnClickUserInvited
) : BaseAdapter<InvitedUserAff, InvitedUserVH>(
    inflater = inflater
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvitedUserVH {
        return InvitedUserVH(
            inflater.inflate(R.layout.item_invited_user_aff, parent, false),onClickUser
        )
    }
}
